/*
 * Holds one liker's id, actor id and head image URL, as listed in praiseList.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class TopicUserLikeEntity implements Serializable {

    public int id;
    public int actorId;
    public String headImg;
}
