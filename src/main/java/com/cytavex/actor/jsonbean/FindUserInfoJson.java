/*
 * Reply pairing a result status with the current user's profile object, held in actorMessageVO.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserVOEntity;

import java.io.Serializable;

/**
 * 当前用户资料和标签
 */
public class FindUserInfoJson implements Serializable {
    public ResultEntity result;
    public UserVOEntity actorMessageVO;
}
