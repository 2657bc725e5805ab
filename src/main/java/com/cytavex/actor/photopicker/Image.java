/*
 * Serializable holder for one picture's file path, used by the picker.
 */
package com.cytavex.actor.photopicker;

import java.io.Serializable;

/**
 * 图片实体：文件路径。
 */
public class Image implements Serializable {

    public String path;

    public Image(String path) {
        this.path = path;
    }
}
