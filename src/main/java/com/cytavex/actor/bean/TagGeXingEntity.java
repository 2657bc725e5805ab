/*
 * One tag option: an int id paired with its display name, labelName. It has getters only.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 个性标签
 */
public class TagGeXingEntity implements Serializable {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }
}
