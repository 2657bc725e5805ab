/*
 * Paged crew list reply: a result status plus pageBean, which gives the current page, the last
 * page and that page's movie items.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 剧组列表 (分页)
 */
public class GroupMovieJson implements Serializable {
    public ResultEntity result;
    public PageBean pageBean;

    public static class PageBean implements Serializable {
        public int curPage;
        public int maxPage;
        public MovieEntity[] items;
    }
}
