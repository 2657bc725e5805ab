/*
 * Reply pairing a result status with one page of topic comments, held in pageBean.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.CommentBodyEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 话题评论 (分页)
 */
public class CommentJson implements Serializable {
    public ResultEntity result;
    public CommentBodyEntity pageBean;
}
