/*
 * Groups a list of WorkEntity objects under one type string, with getters and setters for both
 * fields.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 演员作品分类
 */

public class WorkPEntity implements Serializable {

    private String type;
    private List<WorkEntity> list;//作品对象，数组

    public WorkPEntity() {
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the held list itself, not a copy, or null when none was set.
     */
    public List<WorkEntity> getList() {
        return list;
    }

    /**
     * Stores the given list reference, so later changes made to that list show through getList.
     */
    public WorkPEntity(String type, List<WorkEntity> list) {
        this.type = type;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setList(List<WorkEntity> list) {
        this.list = list;
    }

}
