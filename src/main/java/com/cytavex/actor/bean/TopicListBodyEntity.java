/*
 * Carries one page of topics with curPage, size, maxPage and the items array.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class TopicListBodyEntity implements Serializable {
    public int curPage;
    public int size;
    public int maxPage;
    public TopicListEntity[] items;
}
