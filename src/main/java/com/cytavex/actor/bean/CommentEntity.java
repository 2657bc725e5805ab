/*
 * Holds one comment with its author details, its text and a long addTime, plus an array of nested
 * replies held as CommentChildEntity objects.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    public int id;
    public int actorId;
    public String realName;
    public String headImg;
    public int beenCommentId;
    public String beenCommentName;
    public String content;
    public long addTime;
    public String integralName;
    public CommentChildEntity[] beenCommentList;
}
