/*
 * One specialty option: an int id and its display name, specialtyName. It is exposed through
 * getters only.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 特长标签
 */
public class TagTeChangEnttiy implements Serializable {
    private int id;
    private String specialtyName;

    public int getId() {
        return id;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }
}
