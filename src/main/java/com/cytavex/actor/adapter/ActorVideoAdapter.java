/*
 * Shows video covers from a list of VideoEitity and plays a tapped video in VideoActivity. setDate
 * replaces the adapter's own list and refreshes, and onBindViewHolder loads each cover with
 * R.mipmap.defaut_eorr passed along to PhotoUtil. The click handler reads the item at the holder's
 * current adapter position and starts playback only when that item has a video URL.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.VideoActivity;
import com.cytavex.actor.bean.VideoEitity;
import com.cytavex.actor.tools.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人视频：封面列表，点击全屏播放。
 */
public class ActorVideoAdapter extends RecyclerView.Adapter<ActorVideoAdapter.ViewHolder> {
    /**
     * Filled only through setDate, and it starts empty, so getItemCount returns 0 until data
     * arrives.
     */
    private List<VideoEitity> list = new ArrayList<>();
    private Activity mContext;

    public ActorVideoAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Replaces the contents; null leaves the list empty.
     */
    public void setDate(List<VideoEitity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_actor_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoUtil.loadingImg(mContext, holder.videoPic, list.get(position).getVideoImg(), R.mipmap.defaut_eorr);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView videoPic;

        public ViewHolder(View view) {
            super(view);
            videoPic = (ImageView) view.findViewById(R.id.videoPicIv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while a row is being removed or
                    // before layout, and the check below skips that case so list.get never gets
                    // -1. A null or empty URL also means nothing is launched.
                    int pos = getAdapterPosition();
                    // VideoActivity puts the server address in front of the path itself.
                    if (pos != RecyclerView.NO_POSITION && !TextUtils.isEmpty(list.get(pos).getVideoUrl()))
                        VideoActivity.launch(mContext, list.get(pos).getVideoUrl());
                }
            });
        }
    }
}
