/*
 * Lists the current user's messages in a RecyclerView with pull-to-refresh, and offers a static
 * call that deletes all of them on the server. Each onCreateView builds a fresh layout manager and
 * MsgAdapter and puts the adapter in the static field. The list is fetched on every resume and on
 * each swipe refresh through an RxJava request that runs on the io scheduler and is observed on
 * the main thread. Its subscription is held in mSubscription and cancelled when the view is
 * destroyed.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cytavex.actor.adapter.MsgAdapter;
import com.cytavex.actor.bean.MsgEntity;
import com.cytavex.actor.bean.MsgRead;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.MsgHttpMethod;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    Unbinder unbinder;
    /**
     * Static so that the static removeAllMsg and MsgTabFragment's clear button can reach the list.
     * It holds the adapter of the most recently created view.
     */
    static MsgAdapter adapter;
    /**
     * Kept as a field so the scroll listener can ask it for visible positions.
     */
    private LinearLayoutManager linearLayoutManager;

    public static MsgFragment newInstance(String param1) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public MsgFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager and adapter are attached before setlistener runs, because its scroll
        // callbacks query both.
        adapter = new MsgAdapter(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        setlistener();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list after returning from any other screen.
        getMsgList();
    }

    private void setlistener() {
        // Swipes are handled by this fragment's onRefresh, which runs the same fetch as onResume.
        swipeRL.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check holds when the last row is on screen, e.g. with 10 items it needs
                // lastVisibleItem to be 9.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == adapter.getItemCount())) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both positions are read again on every scroll event, so they match the latest
                // layout.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();


            }
        });

    }

    /**
     * Requests the message list for the current user id and hands it to the adapter on the main
     * thread.
     */
    public void getMsgList() {
        mSubscription = ApiImp.get().getMsg("" + UserCenter.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on error as well, so a failed refresh does not
                        // keep spinning.
                        swipeRL.setRefreshing(false);
                    }

                    @Override
                    public void onNext(MsgEntity msgEntity) {
                        swipeRL.setRefreshing(false);
                        // setDate gets the whole list from this reply.
                        adapter.setDate(msgEntity.getMessageList());
                    }
                });
    }

    private void msgRed(int id) {
        mSubscription = ApiImp.get().xitmsgRead(UserCenter.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgRead>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MsgRead msgRead) {
                    }
                });
    }

    /**
     * Each request overwrites this reference, so onDestroyView cancels only the most recent one.
     */
    protected Subscription mSubscription;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null)
            mSubscription.unsubscribe();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        getMsgList();
    }

    /**
     * Deletes all of the user's messages on the server; it needs a MsgFragment view to have been
     * created first, because the static adapter is only assigned in onCreateView.
     */
    public static void removeAllMsg() {
        MsgHttpMethod.removeAllMsg("" + UserCenter.getUserId(), new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {

            @Override
            public void onResponse(ResultEntity result) {
                // The waiting dialog is closed in every outcome, including onFailure.
                DialogTools.closeWaittingDialog();
                if (result == null) {
                    ToastUtil.show("操作异常");
                } else if (result.getStatus() == 0) {
                    ToastUtil.show("清除成功");
                    // The list is emptied only after the server confirms with status 0; any other
                    // status shows the server's own message.
                    adapter.setDate(null);
                } else ToastUtil.show(result.getMsg());
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                // A network failure leaves the list as it was and only shows a toast.
                ToastUtil.show("操作失败，请检查网络");
            }
        });
    }
}
