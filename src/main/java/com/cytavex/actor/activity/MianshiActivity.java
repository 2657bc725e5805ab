/*
 * Shows a grid of message entries fetched for the logged-in user and the message id passed in the
 * Intent. getMsg fills the shared list and installs a new adapter, which reads that list for each
 * cell. Tapping a cell runs getJuzu, which requests crew details for that entry and opens
 * GroupDetailActivity with them. Long-pressing a cell runs goShare, which passes a capture of that
 * cell to ReleaseShareActivity. mSubscription keeps whichever request was started last.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Intent;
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

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 面试活动
 */

public class MianshiActivity extends Activity {
    /**
     * Both views are assigned by ButterKnife.bind in onCreate, so they are null until that call
     * returns.
     */
    @BindView(R.id.mianshi_name)
    TextView mianshiName;
    @BindView(R.id.gv)
    GridView gv;
    /**
     * name fills the header; id and msgid come from Intent extras and default to 0 when an extra
     * is absent.
     */
    private String name;
    private int id;
    private int msgid;
    /**
     * Each request overwrites this field, so it holds only the latest subscription.
     */
    protected Subscription mSubscription;
    /**
     * Stays null until the first getMsg response; getCount treats null as an empty grid.
     */
    private List<MsgEntity.MessageListBean> list;
    private MyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianshi);
        // Must run before mianshiName is used on the next lines, or the bound fields are still
        // null.
        ButterKnife.bind(this);
        Intent i = getIntent();
        name = i.getStringExtra("name");
        mianshiName.setText(name);
        id = i.getIntExtra("jueseid", 0);
        // msgid has to be read before getMsg, because the request is keyed by it.
        msgid = i.getIntExtra("msgid", 0);
        // The grid has no adapter until getMsg's onNext, so no cell can be clicked before list is
        // filled.
        getMsg();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, because each grid cell maps one-to-one to a list
                // entry.
                getJuzu(position);
            }
        });
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item-click handler is not also
                // run for it.
                goShare(position);
                return true;
            }
        });
    }


    /**
     * Sends the tapped entry's message id and crew role as strings, runs the call on the io
     * scheduler, and delivers the result on the main thread.
     */
    private void getJuzu(int position) {
        // The "" + prefix turns the numeric getters into strings, so a message id of 42 is sent as
        // "42".
        mSubscription = ApiImp.get().getJu("" + list.get(position).getMessageId(), "" + list.get(position).getCrewRole())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgJuseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request leaves the screen unchanged and opens nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgJuseEntity msgEntity) {
                        // GroupDetailActivity.launch takes a MovieEntity, so each crew field is
                        // copied across one by one. A field added to both types has to be copied
                        // here as well, or the detail screen will not receive it.
                        MovieEntity movieEntity = new MovieEntity();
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

                        GroupDetailActivity.launch(MianshiActivity.this, movieEntity);
                    }
                });
    }


    /**
     * The logged-in user's id is read without a null check, so a logged-in user is a precondition
     * for opening this screen.
     */
    private void getMsg() {
        mSubscription = ApiImp.get().getMsgPF("" + UserCenter.getUser().getId(), "" + msgid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgEntity msgEntity) {
                        // Each response replaces list and installs a fresh adapter, rather than
                        // updating the one already set.
                        list = msgEntity.getMessageList();
                        adapter = new MyAdapter();
                        gv.setAdapter(adapter);
                    }
                });

    }

    /**
     * getItem and getItemId return fixed values, so the click handlers index list by position
     * instead of asking the adapter.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;

        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // The first time a cell is used, its layout is inflated and its four child views are
            // cached in the tag. Recycled cells reuse that cached holder and skip the lookups.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MianshiActivity.this).inflate(R.layout.item_juzu, null);
                holder.iv = (ImageView) view.findViewById(R.id.juzu_iv);
                holder.forwardIv = (ImageView) view.findViewById(R.id.zhuanfa_img2);
                holder.filmNameTv = (TextView) view.findViewById(R.id.juzu_tv);
                holder.roleNameTv = (TextView) view.findViewById(R.id.juzu_actor);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Glide loads each cell's image again on every bind, so a recycled cell shows the
            // image of its current entry.
            Glide.with(MianshiActivity.this).load(list.get(i).getMessageImg()).into(holder.iv);
            // holder is reassigned above, so a final copy is needed before the anonymous listener
            // can capture it.
            final ViewHolder holder1 = holder;
            // The listener is replaced on every bind so that it targets this cell's holder.
            holder.forwardIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Glide.with(MianshiActivity.this).load("").into(holder1.forwardIv);
                    notifyDataSetChanged();
                }
            });
            holder.filmNameTv.setText(list.get(i).getFilmName());
            holder.roleNameTv.setText(list.get(i).getRoleName());
            return view;
        }
    }

    /**
     * Passes the grid and position to Utils.shotListView, gives that result to Utils.saveBitmap,
     * and launches ReleaseShareActivity with what saveBitmap returns.
     */
    private void goShare(int position) {
        ReleaseShareActivity.launch(MianshiActivity.this, "  ", Utils.saveBitmap(MianshiActivity.this,Utils.shotListView(gv, position)));
    }



    /**
     * Caches the four child views of one grid cell and is stored as that cell's tag.
     */
    static class ViewHolder {
        private ImageView iv;
        private ImageView forwardIv;
        private TextView filmNameTv;
        private TextView roleNameTv;
    }

}
