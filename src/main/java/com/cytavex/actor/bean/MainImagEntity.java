/*
 * Wraps one actor photo that holds only an image string. actorPhoto stays null when not set, so
 * check it before reading img.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 演员主图
 */
public class MainImagEntity implements Serializable {
    private ActorPhotoBean actorPhoto;

    public ActorPhotoBean getActorPhoto() {
        return actorPhoto;
    }

    public static class ActorPhotoBean implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
