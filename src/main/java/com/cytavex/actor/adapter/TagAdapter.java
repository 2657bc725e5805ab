/*
 * Shows a fixed row of TagEntity titles and reports taps to a listener. The tags are copied once
 * in the constructor, and no method replaces them. onBindViewHolder sets each title, and the row
 * click passes the clicked view and its current position to the registered OnItemClickListener.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavex.actor.R;
import com.cytavex.actor.view.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组讯头部的影片类型横向标签条，点击回调位置。
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private List<TagEntity> list = new ArrayList<>();
    private Activity mContext;
    /**
     * Optional. Taps are ignored while it is null, so it can be set after the adapter is attached.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A null tag list gives an empty adapter with zero items.
     */
    public TagAdapter(Activity context, List<TagEntity> tags) {
        this.mContext = context;
        if (tags != null) {
            list.addAll(tags);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tagTv.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagTv;

        public ViewHolder(View view) {
            super(view);
            tagTv = (TextView) view.findViewById(R.id.tagTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // The position is read at click time so it matches the row's current place.
                    // NO_POSITION is dropped.
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION)
                        onItemClickListener.onItemClick(v, pos);
                }
            });
        }
    }
}
