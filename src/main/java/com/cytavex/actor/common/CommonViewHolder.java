/*
 * Wraps one row view of CommonAdapter and stores itself in that view's tag. This lets a recycled
 * row give back its holder instead of being inflated again.
 */
package com.cytavex.actor.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的一行，挂在行视图的 tag 上以便复用。
 */
public class CommonViewHolder {
    private final View mConvertView;

    private CommonViewHolder(View convertView) {
        this.mConvertView = convertView;
        // Setting the tag here is what allows get to recover the holder later from a recycled
        // convertView.
        convertView.setTag(this);
    }

    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Assumes every recycled view was created through this class, so its tag is a
        // CommonViewHolder.
        return (CommonViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        // Looks the view up with findViewById on each call; no child views are cached.
        return mConvertView.findViewById(viewId);
    }

    /**
     * The id must name a TextView or one of its subclasses, otherwise the cast throws
     * ClassCastException.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
