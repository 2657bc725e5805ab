/*
 * Data for one tag: an id, a title, whether it is selected, and whether it is the "other" tag.
 * TagListView writes checked when the tag is clicked.
 */
package com.cytavex.actor.view;

/**
 * TagListView 的一个标签。other 为"其他"标签：点它不选中，由调用方做自定义。
 */
public class TagEntity {
    /**
     * Set only through the two-argument constructor, since there is no setter.
     */
    private int id;
    private String title;
    private boolean checked;
    private boolean other;

    public TagEntity() {
    }

    public TagEntity(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }
}
