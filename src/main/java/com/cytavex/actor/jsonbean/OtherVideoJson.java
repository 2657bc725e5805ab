/*
 * Reply pairing a result status with another performer's video entries in actorVideoList.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.VideoEitity;

import java.io.Serializable;

/**
 * 其他艺人视频
 */
public class OtherVideoJson implements Serializable {
    public ResultEntity result;
    public VideoEitity[] actorVideoList;
}
