/*
 * Shows a list of LikeEntity rows, each with an avatar, nickname and rank name, and opens the
 * actor page for a tapped row. The owner fills the list with setDate or extends it with addDate.
 * onBindViewHolder copies the item's fields into a ViewContentHolder and records its position,
 * which the row's click listener later uses to read the item's actorId.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.ActorPageActivity;
import com.cytavex.actor.bean.LikeEntity;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewContentHolder> {
    private List<LikeEntity> list = new ArrayList<>();
    private Activity mContext;

    public LikeAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list; a null argument leaves it empty, and the full refresh redraws every
     * row.
     */
    public void setDate(List<LikeEntity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; a null argument changes nothing but still triggers a full
     * refresh.
     */
    public void addDate(List<LikeEntity> dates) {
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new ViewContentHolder(mInflater.inflate(R.layout.item_sign_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewContentHolder holder, int position) {
        LikeEntity actor = list.get(position);
        holder.nameTv.setText(actor.nickName);
        holder.rankTv.setText(actor.integralName);
        PhotoUtil.loadingCircle(mContext,holder.avaterIv,actor.headImg);
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewContentHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the row last bound to this holder, set in onBindViewHolder and read by the
         * click listener, because a holder is reused for different rows.
         */
        int position;
        @BindView(R.id.avaterIv)
        CircleImageView avaterIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.rankTv)
        TextView rankTv;

        public void setPosition(int p) {
            position = p;
        }

        public ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorPageActivity.launch(mContext,list.get(position).actorId);
                }
            });
        }

    }
}
