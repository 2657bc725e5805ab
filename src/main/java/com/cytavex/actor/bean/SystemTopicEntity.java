/*
 * Holds one system topic: id, image URL, text and read count.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class SystemTopicEntity implements Serializable {
    public int id;
    public String imgUrl;
    public String content;
    public int readCount;
}
