/*
 * Lists notices in a RecyclerView and reports item taps to an outside listener. setDate swaps in
 * the caller's list, and onBindViewHolder fills each row with title, content, formatted time, an
 * unread marker and two images, then stores the row's position as the item view's tag. The adapter
 * itself is the click listener of every row it creates, so onClick reads that tag back and
 * forwards it to the OnItemClickListener given to setOnItemClickListener.
 */
package com.cytavex.actor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Written by every holder's setPosition, so it holds the position bound most recently, not one
     * value per row.
     */
    private int mPosition;
  protected Subscription mSubscription;
    //定义接口
    public interface OnItemClickListener {
        /**
         * position is the adapter position stored in the tag when the tapped row was last bound.
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    private List<NoticeEntity.SquareMessageListBean> list = new ArrayList<>();
    private Context context;
    public NoticeAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the caller's list object itself, so later changes to it show here after the next
     * refresh; null gives an empty list.
     */
    public void setDate(List<NoticeEntity.SquareMessageListBean> dates) {
        list = new ArrayList<>();
        if (dates != null) {
            list = dates;
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        // One listener, the adapter, serves every row and tells rows apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        holder.noticeItemName.setText(list.get(position).getTitle());
        holder.noticeItemContent.setText(list.get(position).getContent());
        // The time value is turned into text and parsed again by stampToDate as milliseconds since
        // the epoch.
        holder.noticeItemDate.setText(stampToDate(list.get(position).getAddTime() +""));
        // State 0 shows the marker; any other state hides it but keeps its space, since an
        // INVISIBLE view still takes part in layout.
        if (list.get(position).getState() == 0) {
            holder.noticeItemNum.setVisibility(View.VISIBLE);
        }else{
            holder.noticeItemNum.setVisibility(View.INVISIBLE);
        }
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
        Glide.with(context).load(list.get(position).getHeadImg()).thumbnail(0.1f).into(holder.noticeItemCirimg);
        Glide.with(context).load(list.get(position).getSquareImg()).thumbnail(0.1f).into(holder.noticeItemImg);
        // The tag must be an Integer, because onClick casts it without checking.
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notice_item_cirimg)
        CircleImageView noticeItemCirimg;
        @BindView(R.id.notice_item_name)
        TextView noticeItemName;
        @BindView(R.id.notice_item_content)
        TextView noticeItemContent;
        @BindView(R.id.notice_item_date)
        TextView noticeItemDate;
        @BindView(R.id.notice_item_num)
        TextView noticeItemNum;
        @BindView(R.id.notice_item_img)
        ImageView noticeItemImg;
        public void setPosition(int position) {
            mPosition = position;
        }

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * Parses s as a millisecond timestamp and formats it in the device's default time zone with a
     * 24-hour clock, so "0" gives 1970-01-01 00:00 when that zone is UTC; a null or non-numeric
     * string throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
