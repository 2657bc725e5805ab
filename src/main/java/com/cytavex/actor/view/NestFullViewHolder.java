/*
 * Wraps one row view and finds children by id on every call, without caching them.
 */
package com.cytavex.actor.view;

import android.view.View;
import android.widget.TextView;

/**
 * NestFullListView 一行的视图查找与常用设置。
 */
public class NestFullViewHolder {
    private final View mConvertView;

    public NestFullViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    public View getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }

    /**
     * viewId must name a TextView or a subclass of it, or the cast fails.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
