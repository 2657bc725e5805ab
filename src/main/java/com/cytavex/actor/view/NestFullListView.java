/*
 * Adds every item of a NestFullListViewAdapter as its own inflated row in a LinearLayout.
 * setAdapter triggers a full rebuild. updateUI has to be called again after the adapter's list
 * changes, because nothing here watches the list. Each row gets a click handler that forwards to
 * whichever listener is set at the time of the click.
 */
package com.cytavex.actor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 嵌在 ScrollView / RecyclerView 里的"列表"：一次把每条数据都 inflate 成一行加进来，不复用。
 * 布局没写 orientation 时竖排。
 */
public class NestFullListView extends LinearLayout {
    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the raw XML attribute, so this constructor needs the attribute set passed in by
        // inflation.
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    /**
     * 按当前数据重建所有行。
     */
    public void updateUI() {
        // Old rows are dropped before rebuilding; with no adapter or a null list the view stays
        // empty.
        removeAllViews();
        if (mAdapter == null || mAdapter.getDatas() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            // Inflated against this parent without attaching, so the row gets LinearLayout layout
            // params.
            final View view = inflater.inflate(mAdapter.getItemLayoutId(), this, false);
            mAdapter.bind(i, new NestFullViewHolder(view));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after setAdapter still receives
                    // clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(NestFullListView.this, view, position);
                    }
                }
            });
            addView(view);
        }
    }
}
