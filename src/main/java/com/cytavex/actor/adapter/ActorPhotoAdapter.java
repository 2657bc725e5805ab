/*
 * Shows a list of PhotoEntity images and opens a full-screen viewer at the tapped one. setDate
 * copies the caller's items into the adapter's own list and refreshes, and onBindViewHolder loads
 * each photo URL through PhotoUtil. Each ViewHolder's click handler rebuilds the full URL list
 * when it is tapped and passes that list, with the tapped position, to PicActivity.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.PicActivity;
import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.tools.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人相册：两列瀑布流，点击打开大图浏览（从点中的那张开始）。
 */
public class ActorPhotoAdapter extends RecyclerView.Adapter<ActorPhotoAdapter.ViewHolder> {
    /**
     * Kept as the adapter's own list, so later adds or removes on the list passed to setDate do
     * not change what is shown.
     */
    private List<PhotoEntity> list = new ArrayList<>();
    private Activity mContext;

    public ActorPhotoAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Replaces the contents; null leaves the list empty.
     */
    public void setDate(List<PhotoEntity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_actor_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoUtil.loadingImg(mContext, holder.pic, list.get(position).getPhotoUrl());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.photoIv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built from the current list on each click, so the viewer gets every photo.
                    // For example, tapping the third of five items passes five URLs and index 2.
                    ArrayList<String> urls = new ArrayList<>();
                    for (PhotoEntity p : list) {
                        urls.add(p.getPhotoUrl());
                    }
                    PicActivity.launch(mContext, urls, getAdapterPosition());
                }
            });
        }
    }
}
