/*
 * Shows a grid of recommended messages for the current user, fetched through ApiImp.getMsgtj each
 * time the screen resumes. Each response replaces the shared list field and installs a fresh
 * adapter, which reads that list for its count and its cells. A tap uses the tapped position to
 * fetch crew details, copies them into a MovieEntity and opens GroupDetailActivity. A long press
 * captures the tapped cell as a bitmap and opens ReleaseShareActivity with it. Both gestures index
 * into list, so they rely on getMsg having delivered data first.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.bean.MsgEntity;
import com.cytavex.actor.bean.MsgJuseEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TuijianActivity extends Activity {
    @BindView(R.id.gv)
    GridView gv;
    /**
     * Rebuilt on every successful getMsg response rather than created once.
     */
    private MyAdapter adapter;
    /**
     * Holds whichever request was started last; getJuzu and getMsg both overwrite it.
     */
    protected Subscription mSubscription;
    /**
     * Null until the first getMsg response arrives; the adapter, getJuzu and the grid callbacks
     * all read it.
     */
    private List<MsgEntity.MessageListBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
        ButterKnife.bind(this);

        // The grid position maps directly to an index in list, because the adapter builds cell n
        // from list.get(n).
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               getJuzu(position);

            }
        });

        // Returning true consumes the long press, so Android does not also deliver a click and
        // start getJuzu for the same cell.
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                 goShare(position);


                return true;
            }
        });
    }

    /**
     * 获取剧组消息
     *
     * @param position
     */
    private void getJuzu(int position) {
        // Both ids are turned into strings by concatenating with an empty string. The request runs
        // on the io scheduler and results arrive on the main thread, so onNext can start an
        // activity directly.
        mSubscription = ApiImp.get().getJu(list.get(position).getMessageId() + "",
                list.get(position).getCrewRole() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgJuseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed crew request only shows a network-failure toast; the grid is
                        // left as it was.
                        ToastUtil.show("加载失败，请检测网络");
                    }

                    @Override
                    public void onNext(MsgJuseEntity msgEntity) {
                        /***
                         * 把剧组信息转换为影片实体
                         */
                        MovieEntity movieEntity = new MovieEntity();

                        // Copies the crew fields one by one into a new MovieEntity. Any
                        // MovieEntity field not set here keeps its default value when
                        // GroupDetailActivity receives it.
                        movieEntity.setCompany(msgEntity.getCrewMessage().getCompany());
                        movieEntity.setBeginTime(msgEntity.getCrewMessage().getBeginTime());
                        movieEntity.setCrewId(msgEntity.getCrewMessage().getCrewId());
                        movieEntity.setDeputyDirector(msgEntity.getCrewMessage().getDeputyDirector());
                        movieEntity.setEmail(msgEntity.getCrewMessage().getEmail());
                        movieEntity.setEndTime(msgEntity.getCrewMessage().getEndTime());
                        movieEntity.setExecutivePorducer(msgEntity.getCrewMessage().getExecutivePorducer());
                        movieEntity.setFileProducer(msgEntity.getCrewMessage().getFileProducer());
                        movieEntity.setMessageImg(msgEntity.getCrewMessage().getMessageImg());

                        movieEntity.setId(msgEntity.getCrewMessage().getId());
                        movieEntity.setDirector(msgEntity.getCrewMessage().getDirector());
                        movieEntity.setMovieId(msgEntity.getCrewMessage().getMovieId());
                        movieEntity.setOriginal(msgEntity.getCrewMessage().getOriginal());
                        movieEntity.setShotCycle(msgEntity.getCrewMessage().getShotCycle());
                        movieEntity.setShotPlace(msgEntity.getCrewMessage().getShotPlace());
                        movieEntity.setScreenwriter(msgEntity.getCrewMessage().getScreenwriter());
                        movieEntity.setState(msgEntity.getCrewMessage().getState());
                        movieEntity.setTheme(msgEntity.getCrewMessage().getTheme());
                        movieEntity.setToStar(msgEntity.getCrewMessage().getToStar());
                        movieEntity.setPublisher(msgEntity.getCrewMessage().getPublisher());
                        movieEntity.setPerformerOveral(msgEntity.getCrewMessage().getPerformerOveral());
                        movieEntity.setReadCount(msgEntity.getCrewMessage().getReadCount());
                        movieEntity.setStartTime(msgEntity.getCrewMessage().getStartTime());
                        movieEntity.setStoryIntroduction(msgEntity.getCrewMessage().getStoryIntroduction());
                        // Opens the detail screen once per onNext call.
                        GroupDetailActivity.launch(TuijianActivity.this, movieEntity);
                    }

                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the grid whenever the user returns
        // from the detail or share screens.
        getMsg();
    }

    /**
     * 获取消息
     */
    private void getMsg() {

        mSubscription = ApiImp.get().getMsgtj(UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("加载失败，请检测网络");
                    }

                    @Override
                    public void onNext(MsgEntity msgEntity) {
                        // The list is replaced wholesale, and a new adapter is set so the grid
                        // re-reads getCount and rebuilds every cell from the new data.
                        list = msgEntity.getMessageList();
                        adapter = new MyAdapter();
                        gv.setAdapter(adapter);
                    }

                });

    }

    /**
     * Captures the cell at position with Utils.shotListView, passes it through Utils.saveBitmap,
     * and hands the result to ReleaseShareActivity together with a text of two spaces.
     */
    private void goShare(int position) {
        ReleaseShareActivity.launch(TuijianActivity.this, "  ",
                Utils.saveBitmap(TuijianActivity.this, Utils.shotListView(gv, position)));
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while list is still null, so the grid shows no cells before the first
            // response.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up child views only when the grid has no recycled cell; a
            // recycled cell reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TuijianActivity.this)
                        .inflate(R.layout.item_juzu, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.juzu_iv);
                holder.forwardIv = (ImageView) convertView.findViewById(R.id.zhuanfa_img2);
                holder.filmNameTv = (TextView) convertView.findViewById(R.id.juzu_tv);
                holder.roleNameTv = (TextView) convertView.findViewById(R.id.juzu_actor);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the image asynchronously; when a recycled cell is rebound, the new load
            // into the same ImageView replaces the earlier request for it.
            Glide.with(TuijianActivity.this)
                    .load(list.get(position).getMessageImg())
                    .into(holder.iv);

            holder.filmNameTv.setText(list.get(position).getFilmName());
            holder.roleNameTv.setText(list.get(position).getRoleName());
            return convertView;
        }
    }

    /**
     * Caches the child views of one cell so findViewById runs once per inflated view, not on every
     * bind.
     */
    static class ViewHolder {
        private ImageView iv;
        private ImageView forwardIv;
        private TextView filmNameTv;
        private TextView roleNameTv;
    }
}
