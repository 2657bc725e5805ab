/*
 * Holds one square topic. The fields are public, so code can read or write them directly as well
 * as through the accessors, which cover only id, state and a few author fields.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 广场话题 (列表一项)；state 为图片显示方式，传给 PicLayout.setPicList
 */
public class TopicListEntity implements Serializable {
    public int id;
    public int actorId;
    public String content;
    public long addTime;
    public int praise;
    public int commentCount;
    public int forward;
    public int state;
    public String nickName;
    public String headImg;
    public String integralName;
    /**
     * Images arrive as an array, not a list. It stays null when no images are given, so check for
     * null before reading its length.
     */
    public ImgEntity[] imgList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIntegralName(String integralName) {
        this.integralName = integralName;
    }
}
