/*
 * Lists messages and sends each tap to a screen chosen by message type. setDate fills the
 * adapter's own list. onBindViewHolder picks a title from the type, using the system title for any
 * unknown value, and shows a fixed icon for system messages but loads messageImg for the others. A
 * tap goes through open, which first sends a read-state update for the message id and then starts
 * the screen for its type, again treating unknown types like system messages.
 */
package com.cytavex.actor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.MianshiActivity;
import com.cytavex.actor.activity.MsgDetailActivity;
import com.cytavex.actor.activity.TuijianActivity;
import com.cytavex.actor.bean.MsgEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.MsgHttpMethod;
import com.cytavex.actor.tools.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表。type 决定点击去向：0 系统消息 → 详情，1 面试邀请 → 面试活动，2 剧组推荐 → 推荐列表。
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_MIANSHI = 1;
    public static final int TYPE_TUIJIAN = 2;

    private List<MsgEntity.MessageListBean> list = new ArrayList<>();
    private Activity mContext;

    public MsgAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Replaces the contents; null empties the list.
     */
    public void setDate(List<MsgEntity.MessageListBean> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgEntity.MessageListBean msg = list.get(position);
        // Any type other than 1 or 2 gets the system title here. For example, type 5 shows "系统消息".
        switch (msg.getType()) {
            case TYPE_MIANSHI:
                holder.titleTv.setText("面试邀请");
                break;
            case TYPE_TUIJIAN:
                holder.titleTv.setText("剧组推荐");
                break;
            default:
                holder.titleTv.setText("系统消息");
                break;
        }
        holder.contentTv.setText(msg.getContent());
        // Only an exact 0 gets the fixed icon. Unlike the title switch above, a type 5 message
        // would load messageImg, with default_icon passed along.
        if (msg.getType() == TYPE_SYSTEM) {
            holder.msgIv.setImageResource(R.mipmap.default_icon);
        } else {
            PhotoUtil.loadingImg(mContext, holder.msgIv, msg.getMessageImg(), R.mipmap.default_icon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called from the row click with the message at its current position. The read update and the
     * navigation run on every tap.
     */
    private void open(MsgEntity.MessageListBean msg) {
        // 打开即标记已读，回复不用
        MsgHttpMethod.updateMsgReadState(msg.getId() + "", new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(ResultEntity.class)));
        // Navigation does not wait for the read update. The id is sent as a string, so id 42
        // becomes "42".
        switch (msg.getType()) {
            case TYPE_MIANSHI:
                // The extra keys "name", "jueseid" and "msgid" must match what MianshiActivity
                // reads. The role value is the message's int crewRole.
                Intent intent = new Intent(mContext, MianshiActivity.class);
                intent.putExtra("name", msg.getFilmName());
                intent.putExtra("jueseid", msg.getCrewRole());
                // 面试列表按这条消息自己的 id 查询（messageId）
                intent.putExtra("msgid", msg.getId());
                mContext.startActivity(intent);
                break;
            case TYPE_TUIJIAN:
                // The recommendation screen gets no extras, so it opens the same way whichever
                // message was tapped.
                mContext.startActivity(new Intent(mContext, TuijianActivity.class));
                break;
            default:
                // Types other than 1 and 2, including unknown ones, pass the whole bean to the
                // detail screen.
                MsgDetailActivity.launch(mContext, msg);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView msgIv;
        TextView titleTv;
        TextView contentTv;

        public ViewHolder(View view) {
            super(view);
            msgIv = (ImageView) view.findViewById(R.id.msgIv);
            titleTv = (TextView) view.findViewById(R.id.msgTitleTv);
            contentTv = (TextView) view.findViewById(R.id.msgContentTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at bind time, so rows that
                    // later updates have shifted still open the right message. NO_POSITION is
                    // skipped.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION)
                        open(list.get(pos));
                }
            });
        }
    }
}
