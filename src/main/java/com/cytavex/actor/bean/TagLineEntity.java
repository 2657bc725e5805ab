/*
 * One option with an int id and its display name, lineName. It has getters only.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 线位
 */
public class TagLineEntity implements Serializable {
    private int id;
    private String lineName;

    public int getId() {
        return id;
    }

    public String getLineName() {
        return lineName;
    }
}
