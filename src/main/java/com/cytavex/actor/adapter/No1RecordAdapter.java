/*
 * Shows champion records in alternating left and right row layouts chosen by position parity.
 * getItemViewType sends even positions to ViewLeftHolder and odd ones to ViewRightHolder,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row from the
 * No1RecordEntity at that position. Right rows also get vertical margins set on their layout
 * params, which must be StaggeredGridLayoutManager params, so the RecyclerView needs that layout
 * manager.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.No1RecordEntity;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class No1RecordAdapter extends RecyclerView.Adapter {

    private Activity mContext;
    private List<No1RecordEntity> list = new ArrayList<>();
    /**
     * The two view type values; getItemViewType returns only these, so onCreateViewHolder always
     * finds a matching case for the types it receives.
     */
    private final int TYPE_Left = 0;
    private final int TYPE_Right = 1;

    public No1RecordAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the records with a copy of the given elements; null leaves the list empty.
     */
    public void setDate(List<No1RecordEntity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);

        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_Left:
                holder = new ViewLeftHolder(mInflater.inflate(R.layout.item_no1record_left, parent, false));
                break;
            case TYPE_Right:
                holder = new ViewRightHolder(mInflater.inflate(R.layout.item_no1record_right, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Right rows, that is odd positions, are the only ones whose margins are changed.
        if (holder instanceof ViewRightHolder) {
            ViewGroup.LayoutParams lp = ((ViewRightHolder) holder).view.getLayoutParams();
            // This cast throws ClassCastException unless the RecyclerView uses a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Position 1, the first right row, gets 76dp above and below; later odd positions such
            // as 3 or 5 get only 76dp below. Both branches set all four margins, so a recycled
            // holder never keeps the top margin from position 1.
            if (position == 1) {
                params.setMargins(0, SettingUtil.dip2px(76), 0, SettingUtil.dip2px(76));
            } else {
                params.setMargins(0, 0, 0, SettingUtil.dip2px(76));
            }
            ((ViewRightHolder) holder).view.setLayoutParams(params);
            ((ViewRightHolder) holder).bindDate(list.get(position));
        } else {
            ((ViewLeftHolder) holder).bindDate(list.get(position));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example positions 0 and 2 give TYPE_Left, positions 1 and 3 give TYPE_Right.
        return position % 2 == 0 ? TYPE_Left : TYPE_Right;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewRightHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;

        @BindView(R.id.jifengTv)
        TextView jifengTv;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.timeTv)
        TextView timeTv;

        /**
         * Root item view, kept so onBindViewHolder can change its layout params.
         */
        View view;

        public ViewRightHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public void bindDate(No1RecordEntity nr) {
            if (nr != null) {
                // Type 1 shows the weekly-champion title and any other value the monthly-champion
                // title; the points suffix is appended, so 300 shows as 300积分.
                if (nr.type == 1) {
                    titleTv.setText("周冠军");
                } else {
                    titleTv.setText("月冠军");
                }
                jifengTv.setText(nr.integra + "积分");
                timeTv.setText(nr.addTime);
                PhotoUtil.loadingImg(mContext, pic, nr.photoUrl);
            }

        }

    }

    public class ViewLeftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.jifengTv)
        TextView jifengTv;
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewLeftHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void bindDate(No1RecordEntity nr) {
            // A null record leaves the views showing whatever this recycled row showed last.
            if (nr != null) {
                if (nr.type == 1) {
                    titleTv.setText("周冠军");
                } else {
                    titleTv.setText("月冠军");
                }
                jifengTv.setText(nr.integra + "积分");
                timeTv.setText(nr.addTime);
                PhotoUtil.loadingImg(mContext, pic, nr.photoUrl);
            }

        }

    }
}
