/*
 * Row holder for CommonAdapter that looks up a child view by id inside its item view on every call
 * and attaches click and long-click listeners to it.
 */
package com.cytavex.actor.view.recyclerviewcommon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * CommonAdapter 的一行。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // findViewById gives null for an id not in this row, so this line then throws
        // NullPointerException.
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
    }
}
