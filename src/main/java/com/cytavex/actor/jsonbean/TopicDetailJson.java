/*
 * Reply pairing a result status with one topic's detail body, held in squareVO.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TopicDeatailBodyEntity;

import java.io.Serializable;

/**
 * 话题详情
 */
public class TopicDetailJson implements Serializable {
    public ResultEntity result;
    public TopicDeatailBodyEntity squareVO;
}
