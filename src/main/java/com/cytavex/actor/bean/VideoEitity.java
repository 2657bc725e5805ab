/*
 * Holds one video's id, cover image path and video address; with only getters, values arrive
 * through deserialization, as in UserCenter's "userVideo" list.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 视频：封面图和视频地址
 */
public class VideoEitity implements Serializable {
    private int id;
    private String videoImg;
    private String videoUrl;

    public int getId() {
        return id;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
