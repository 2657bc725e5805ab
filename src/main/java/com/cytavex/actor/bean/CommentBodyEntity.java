/*
 * Carries one page of comments: the page number, the page count, a size and the array of comments
 * on that page.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class CommentBodyEntity implements Serializable {
    public int curPage;
    public CommentEntity[] items;
    public int maxPage;
    public int size;
}
