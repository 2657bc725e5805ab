/*
 * Holds a topic's main record with counters for reads, comments, forwards and praise, plus the id
 * and name it replies to and a quoteId.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 话题详情主体实体类
 */

public class TopicDeatilEntity implements Serializable{

    public int id;
    public int actorId;
    public int beenCommentId;
    public String beenCommentName;
    public int type;
    public int pid;
    public String content;
    public String videoUrl;
    public int readCount;
    public int commentCount;
    public int forward;
    public int praise;
    public long addTime;
    public int category;
    public int state;
    /**
     * isLike is false unless it is set; false is also Java's default for a boolean field, so the
     * starting value is the same however the object is created.
     */
    public boolean isLike=false;
    public int praiseType;
    public String realName;
    public int quoteId;

}
