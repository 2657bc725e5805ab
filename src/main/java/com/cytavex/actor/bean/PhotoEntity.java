/*
 * One album photo with an id, a type code and its URL. ActorPhotoAdapter shows photoUrl and passes
 * all the URLs to the viewer.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 相册图片；type 0 = 当前主图，1 = 普通照片
 */
public class PhotoEntity implements Serializable {
    private int id;
    private int type;
    private String photoUrl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
