/*
 * Lists the logged-in user's posts with pull-to-refresh. Each row shows an MM-dd date, the post
 * text, up to two images and a delete button. getDataLists fetches the posts, replaces the shared
 * list and installs a new adapter. del removes a post on the server and, when the status is 0,
 * removes it from list and redraws. Tapping a row builds a TopicListEntity from that row and opens
 * TopicDetailActivity.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.TopicListEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 全部发帖
 */

public class MoreMyFaTieActivity extends Activity {
    /**
     * These views are assigned by ButterKnife.bind, so init must run after that call.
     */
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Starts the screen with no extras; all of its data comes from the logged-in user.
     */
    public static void lunch(Context c) {
        Intent i = new Intent(c, MoreMyFaTieActivity.class);
        c.startActivity(i);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moremyfatie_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The request starts before the listeners are set, but taps cannot reach rows until onNext
        // installs an adapter.
        getDataLists();
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns the full request. The spinner is stopped in both onNext and
                // onError.
                getDataLists();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the topic header that the detail screen receives, using six fields of the
                // tapped row. The row id is also passed separately, together with the flag true.
                TopicListEntity top=new TopicListEntity();
                top.setActorId(list.get(position).getActorId());
                top.setId(list.get(position).getId());
                top.setNickName(list.get(position).getNickName());
                top.setHeadImg(list.get(position).getHeadImg());
                top.setIntegralName(list.get(position).getIntegralName());
                top.setAddTime(list.get(position).getAddTime());
                TopicDetailActivity.launch(MoreMyFaTieActivity.this,list.get(position).getId(),true,top);
            }
        });
    }

    public void getDataLists() {
        // With no logged-in user, no request is made and the list keeps its current contents.
        if(UserCenter.getUser()!=null) {
            mSubscription = ApiImp.get().getMyFaTie("" + UserCenter.getUser().getId(), "1","")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyFatieEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            swipeRL.setRefreshing(false);
                        }

                        @Override
                        public void onNext(MyFatieEntity myFatieEntity) {
                            swipeRL.setRefreshing(false);
                            // The response replaces list wholesale, so each refresh discards local
                            // removals and shows the server's current items.
                            list = myFatieEntity.getPageBean().getItems();
                            adapter = new MoreMyFaTieActivity.MyAdapter();
                            lv.setAdapter(adapter);
                        }
                    });
        }
    }


    /**
     * Shared by the adapter, the row-click handler and del. A null value shows as an empty list.
     */
    private List<MyFatieEntity.PageBeanBean.ItemsBean> list;
    private MoreMyFaTieActivity.MyAdapter adapter;
    protected Subscription mSubscription;


    /**
     * position is the index that was captured when the row was last bound. After a removal,
     * notifyDataSetChanged rebinds the rows, so each delete button gets its new index. The waiting
     * dialog closes on both the response path and the failure path.
     */
    public void del(final int position) {
        DialogTools.showWaittingDialog(this);
        GroupHttpMethod.delTopic(list.get(position).getId(), new HttpCallback<ResultEntity>
                (new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
                }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // A null result only closes the dialog; neither the list nor a toast changes.
                if (result != null) {
                    if (result.getStatus() == 0) {
                        list.remove(position);
                        ToastUtil.show("删除成功");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }

            // super.onFailure runs first, then the toast is shown and the dialog is closed.
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("删除失败，请检测网络");
                DialogTools.closeWaittingDialog();
            }

        });
    }


    /**
     * getItem and getItemId return fixed values; rows are read straight from list by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MoreMyFaTieActivity.ViewHolder holder;
            // A recycled row reuses the holder in its tag, so every view it holds must be set
            // again below.
            if (convertView == null) {
                holder = new MoreMyFaTieActivity.ViewHolder();
                convertView = LayoutInflater.from(MoreMyFaTieActivity.this).inflate(R.layout.item_myfatie, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img1);
                holder.iv2 = (ImageView) convertView.findViewById(R.id.img2);
                holder.tv = (TextView) convertView.findViewById(R.id.day);
                holder.tv2 = (TextView) convertView.findViewById(R.id.month);
                holder.contentTv = (TextView) convertView.findViewById(R.id.content);
                holder.delTv = (TextView) convertView.findViewById(R.id.delTv);
                convertView.setTag(holder);
            } else {
                holder = (MoreMyFaTieActivity.ViewHolder) convertView.getTag();
            }

            // getDate yields "MM-dd", so for an addTime on March 7 the string is "03-07". That
            // gives s[0] = "03", the month, which goes into tv. s[1] = "07", the day, goes into
            // tv2.
            String[] s = getDate(list.get(position).getAddTime()).split("-");
            if (s.length == 2) {
                holder.tv.setText(s[0]);
                holder.tv2.setText(s[1]);
            } else {
                // Clearing both views stops a recycled row from showing the previous row's date.
                holder.tv.setText("");
                holder.tv2.setText("");
            }
            holder.contentTv.setText(list.get(position).getContent());
            // An empty or missing image list hides both views. One image shows only the first
            // view. Two or more fill both views, and any further images are not shown.
            if (list.get(position).getImgList() != null) {
                if (list.get(position).getImgList().size() == 0) {
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.iv2.setVisibility(View.INVISIBLE);
                } else {
                    // recycled rows may have hidden image views
                    holder.iv.setVisibility(View.VISIBLE);
                    if (list.get(position).getImgList().size() == 1) {
                        Glide.with(MoreMyFaTieActivity.this).load(list.get(position).getImgList().get(0).getImgUrl()).into(holder.iv);
                        holder.iv2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv2.setVisibility(View.VISIBLE);
                        Glide.with(MoreMyFaTieActivity.this).load(list.get(position).getImgList().get(0).getImgUrl()).into(holder.iv);
                        Glide.with(MoreMyFaTieActivity.this).load(list.get(position).getImgList().get(1).getImgUrl()).into(holder.iv2);
                    }
                }

            } else {
                holder.iv.setVisibility(View.INVISIBLE);
                holder.iv2.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on each bind so that it deletes the row at the current
            // position.
            holder.delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del(position);
                }
            });
            return convertView;
        }
    }

    /**
     * time is epoch milliseconds and is formatted in the device's default time zone. For example,
     * 0 gives "01-01" in UTC. A new formatter is created on each call.
     */
    public static String getDate(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        return df.format(new Date(time));
    }

    /**
     * Caches one row's two images, two date parts, content and delete views.
     */
    static class ViewHolder {
        private ImageView iv;
        private ImageView iv2;
        private TextView tv;
        private TextView tv2;

        private TextView contentTv;
        private TextView delTv;
    }
}
