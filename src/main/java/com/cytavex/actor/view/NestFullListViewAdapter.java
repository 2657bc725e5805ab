/*
 * Holds one row layout id and a list of items, and leaves binding an item into a row holder to the
 * subclass.
 */
package com.cytavex.actor.view;

import java.util.List;

/**
 * NestFullListView 的适配器：一条数据对应 itemLayoutId 的一行。
 */
public abstract class NestFullListViewAdapter<T> {
    private final int mItemLayoutId;
    private final List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        this.mItemLayoutId = itemLayoutId;
        // The list is kept by reference, so the caller's changes show up on the next updateUI.
        this.mDatas = datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);

    int getItemLayoutId() {
        return mItemLayoutId;
    }

    List<T> getDatas() {
        return mDatas;
    }

    void bind(int pos, NestFullViewHolder holder) {
        // Looks the item up by position so that onBind receives both the index and the item.
        onBind(pos, mDatas.get(pos), holder);
    }
}
