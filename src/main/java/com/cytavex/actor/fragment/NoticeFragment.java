/*
 * Lists the like and comment notices for the current user's square posts. It reloads on every
 * onResume and on pull-to-refresh. The fetched list is kept in a field shared with the adapter, so
 * a click can read the post id by position and open TopicDetailActivity. After each load, the
 * first notice with state 0 lights the tab badge through SlidingTabLayouts.setnotice.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.TopicDetailActivity;
import com.cytavex.actor.adapter.NoticeAdapter;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.videopicker.SlidingTabLayouts;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 互动：广场上别人对我的帖子的点赞、评论通知。点一条通知打开对应的帖子。
 */
public class NoticeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    Unbinder unbinder;
    NoticeAdapter adapter;
    /**
     * 与适配器共用的同一份列表，点击时按位置取帖子 id。
     */
    private List<NoticeEntity.SquareMessageListBean> list;

    public NoticeFragment() {
        // Required empty public constructor
    }

    public static NoticeFragment newInstance(String param1) {
        return new NoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new NoticeAdapter(getActivity());
        adapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks the bounds so a click that arrives before or during a reload cannot index
                // past the list.
                if (list != null && position < list.size()) {
                    // Opens the post named by the notice's squareId.
                    TopicDetailActivity.launch(getActivity(), list.get(position).getSquareId(), true, null);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRL.setOnRefreshListener(this);
        // No request is sent here; onResume, which follows view creation, does the first load.
        return view;
    }

    /**
     * 每次回到页面都重新加载，看帖子回来后未读状态能更新。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the first, so the list and badge are always fetched
        // again.
        getNoticeList();
    }

    @Override
    public void onRefresh() {
        getNoticeList();
    }

    public void getNoticeList() {
        // A logged-out user is sent as "0". The request runs on an io thread and the result is
        // delivered on the main thread.
        ApiImp.get().getNotice(UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoticeEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the spinner stops; the old list and adapter stay as they
                        // were.
                        if (swipeRL != null) {
                            swipeRL.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(NoticeEntity noticeEntity) {
                        // A null swipeRL means the view was destroyed, so the result is dropped.
                        if (swipeRL == null) {
                            return;
                        }
                        swipeRL.setRefreshing(false);
                        // The field and the adapter get the same list object, so click positions
                        // match the rows shown.
                        list = noticeEntity.getSquareMessageList();
                        adapter.setDate(list);
                        // 有未读通知时点亮“互动”标签上的红点
                        for (NoticeEntity.SquareMessageListBean notice : list) {
                            if (notice.getState() == 0) {
                                SlidingTabLayouts.setnotice();
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; late callbacks then see swipeRL as null and return
        // early.
        unbinder.unbind();
    }
}
