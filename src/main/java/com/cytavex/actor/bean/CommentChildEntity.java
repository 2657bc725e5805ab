/*
 * Holds one nested reply under a comment, with its author and the id and name of the one it
 * answers.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class CommentChildEntity implements Serializable {
    public int id;
    public int actorId;
    public String realName;
    public int beenCommentId;
    public String beenCommentName;
    public String content;
}
