/*
 * Reply pairing a result status with one page of topics, held in pageBean.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TopicListBodyEntity;

import java.io.Serializable;

/**
 * 话题列表 (分页)
 */
public class TopicListJson implements Serializable {
    public ResultEntity result;
    public TopicListBodyEntity pageBean;
}
