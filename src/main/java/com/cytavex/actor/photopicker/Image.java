package com.cytavex.actor.photopicker;

import java.io.Serializable;

/**
 * 图片实体：文件路径和文件名。
 */
public class Image implements Serializable {

    public String path;
    public String name;

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
