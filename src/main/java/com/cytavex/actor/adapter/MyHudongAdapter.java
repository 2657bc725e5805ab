/*
 * Shows a list of topic posts in a RecyclerView and lets the user open or delete them. setDate
 * replaces the adapter's own list and addDate appends to it. onBindViewHolder copies one
 * TopicListEntity into a holder's views and stores that topic in the holder. The holder's click
 * handlers later read the stored topic to open the detail screen or to call del, which asks the
 * server to delete the topic and removes it from the list only when the reply reports success.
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
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.bean.ImgEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TopicListEntity;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.PicLayout;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyHudongAdapter extends RecyclerView.Adapter<MyHudongAdapter.ViewContentHolder> {


    private Activity mContext;
    /**
     * Read only when a holder is constructed, so it must be set before the list first creates its
     * rows; holders built earlier keep the visibility they got then.
     */
    private boolean isShowDelBt = false;

    public void setShowDelBt(boolean showDelBt) {
        isShowDelBt = showDelBt;
    }

    /**
     * The adapter's own list: setDate and addDate copy the given elements in, so later adds or
     * removes on the caller's list do not show here.
     */
    private List<TopicListEntity> list = new ArrayList<>();

    public MyHudongAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument empties the list and refreshes, leaving no rows.
     */
    public void setDate(List<TopicListEntity> dates) {
        list.clear();
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; null adds nothing but still refreshes every row.
     */
    public void addDate(List<TopicListEntity> dates) {
        if (dates != null) {
            list.addAll(dates);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new ViewContentHolder(mInflater.inflate(R.layout.item_goup_square_body_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewContentHolder holder, int position) {

        TopicListEntity topic = list.get(position);

        holder.cotentTv.setText(topic.content);
        holder.rankTv.setText(topic.integralName);
        holder.likeTv.setText(topic.praise + "");
        holder.msgTv.setText(topic.commentCount + "");
        // Concatenating with an empty string turns each count into its text, so a praise value of
        // 12 shows as 12.
        holder.shareTv.setText(topic.forward+"");

        holder.nameTv.setText(topic.nickName);
        holder.timeTv.setText(Utils.getDateTime(topic.addTime));
        PhotoUtil.loadingCircle(mContext, holder.avaterIv, topic.headImg, R.mipmap.avatar_default_icon);

        // Only the image URLs are passed on; a null imgList gives an empty list, so setPicList is
        // still called for every row.
        List<String> imgs = new ArrayList<>();
        if (topic.imgList != null) {
            for (ImgEntity img : topic.imgList) {
                imgs.add(img.imgUrl);
            }
        }
        holder.picLayout.setPicList(imgs, 5,topic.getState());
        // Stores the topic so the row and delete clicks act on the item now shown, not on whatever
        // this recycled holder showed before.
        holder.setData(topic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void del(final TopicListEntity topic) {
        // The waiting dialog is closed in both callbacks, including when the parsed result is
        // null.
        DialogTools.showWaittingDialog(mContext);
        GroupHttpMethod.delTopic(topic.id, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                if (result != null) {
                    // Status 0 counts as success; any other status shows the server's message and
                    // keeps the row.
                    if (result.getStatus() == 0) {
                        // remove(Object) drops the first element equal to topic, which is the
                        // element bound into the holder that was clicked.
                        list.remove(topic);
                        MyHudongAdapter.this.notifyDataSetChanged();
                        ToastUtil.show("删除成功");
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // On a failed request the list is left unchanged.
                ToastUtil.show("删除失败，请检测网络");
                DialogTools.closeWaittingDialog();
            }
        });
    }

    public class ViewContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avaterIv)
        CircleImageView avaterIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.rankTv)
        TextView rankTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.cotentTv)
        TextView cotentTv;
        @BindView(R.id.picLayout)
        PicLayout picLayout;
        @BindView(R.id.likeTv)
        TextView likeTv;
        @BindView(R.id.msgTv)
        TextView msgTv;
        @BindView(R.id.shareTv)
        TextView shareTv;
        @BindView(R.id.delTv)
        TextView delTv;


        private TopicListEntity topic;

        public void setData(TopicListEntity topic) {
            this.topic = topic;
        }

        public ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Delete button visibility is fixed once per holder, here, from the adapter's flag at
            // that moment.
            if (isShowDelBt) {
                delTv.setVisibility(View.VISIBLE);
            } else {
                delTv.setVisibility(View.GONE);
            }
            // Tapping anywhere on the row opens the topic's detail screen; before the first bind
            // topic is null and the tap is ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (topic != null) {
                        TopicDetailActivity.launch(mContext, topic.id, true, topic);
                    }
                }
            });
        }


        @OnClick({R.id.likeTv, R.id.msgTv, R.id.delTv})
        public void onClick(View view) {
            switch (view.getId()) {
                // The delete button deletes the topic stored by the latest bind; with none stored,
                // nothing happens.
                case R.id.delTv:
                    if (topic != null) {
                        del(topic);
                    }
                    break;
            }
        }

    }
}
