/*
 * Reply pairing a result status with another performer's profile object, held in actorVO.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.actorVOEntity;

import java.io.Serializable;

/**
 * 其他艺人资料
 */
public class FindUserOherInfoJson implements Serializable {
    public ResultEntity result;
    public actorVOEntity actorVO;
}
