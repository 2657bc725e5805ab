/*
 * A BaseAdapter for ListView and GridView that holds its own list of items and inflates one layout
 * per row. getView gets or reuses a CommonViewHolder, then hands it to the subclass's convert
 * along with the item.
 */
package com.cytavex.actor.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 通用适配器：每行一个 layoutId，由子类 convert 填数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * 复制一份数据再刷新，调用方之后改自己的列表不会影响到这里。
     */
    public void setData(List<T> datas) {
        // The ArrayList copy constructor throws NullPointerException for a null list, so callers
        // must pass an empty list instead.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public abstract void convert(CommonViewHolder viewHolder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row when convertView is null; otherwise it reuses the holder stored in
        // that row's tag.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
