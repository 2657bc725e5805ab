/*
 * Reply pairing a result status with the identity record, which stays null when none was set.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 实名认证信息；无记录时 result.msg 为 "暂无完成实名认证"
 */
public class IDAuthJson implements Serializable {
    public ResultEntity result;
    public IDAuthEntity actorCard;
}
