/*
 * Paged like list reply with no result status: pageBean gives the current page, the last page and
 * the items.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.LikeEntity;

import java.io.Serializable;

/**
 * 点赞列表 (分页)
 */
public class LikeJson implements Serializable {
    public PageBean pageBean;

    public static class PageBean implements Serializable {
        public int curPage;
        public int maxPage;
        public LikeEntity[] items;
    }
}
