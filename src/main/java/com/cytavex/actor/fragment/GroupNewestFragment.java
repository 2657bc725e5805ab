/*
 * Shows the newest system topics with a header holding a banner carousel and the weekly and
 * monthly champions. getData fetches topics and both champions in one call. It fills the adapter
 * only when both champions are present, then starts getBanner, which feeds banner image URLs into
 * the same adapter. Pull-to-refresh repeats the whole sequence. swipeRL being null is used as the
 * sign that the view is already destroyed.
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
import com.cytavex.actor.adapter.GroupNewestAdapter;
import com.cytavex.actor.bean.BannerEntity;
import com.cytavex.actor.bean.SystemTopicBodyEntity;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.HttpUtil;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最新：头部是轮播图和周冠军、月冠军，下面是系统话题列表。
 */
public class GroupNewestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    Unbinder unbinder;
    private View headerView;
    GroupNewestAdapter adapter;

    public GroupNewestFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment; param1 is not stored.
     */
    public static GroupNewestFragment newInstance(String param1) {
        return new GroupNewestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_newest, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 头部（轮播图 + 周/月冠军）在两位冠军都有时才交给适配器，作为第 0 行显示
        headerView = inflater.inflate(R.layout.fragment_group_newest_header, container, false);
        adapter = new GroupNewestAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRL.setOnRefreshListener(this);
        // Loads right away, so the first display needs no pull.
        getData();
        return view;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * 最新话题和两位冠军一次返回。适配器的头部要读两位冠军，所以两位都有时才加上头部并填充列表。
     */
    public void getData() {
        // The TypeToken makes GsonParser build the whole response as a SystemTopicBodyEntity.
        GroupHttpMethod.getSysyemTopic(new HttpCallback<SystemTopicBodyEntity>(new GsonParser<SystemTopicBodyEntity>(new TypeToken<SystemTopicBodyEntity>() {
        }.getType())) {
            @Override
            public void onResponse(SystemTopicBodyEntity result) {
                // Called before the view check, on every response including a null one, so a
                // banner request goes out even when the topics failed to parse.
                getBanner();
                // After onDestroyView, unbind has set swipeRL to null, so nothing below may touch
                // the views.
                if (swipeRL == null) {
                    return;
                }
                // The spinner is stopped on every path that gets here.
                swipeRL.setRefreshing(false);
                if (result == null) {
                    ToastUtil.show("加载失败，服务器异常");
                } else if (result.weekStar != null && result.weekStar.getActor() != null
                        && result.monthStar != null && result.monthStar.getActor() != null) {
                    adapter.addHeaderView(headerView);
                    // newest is an array; Arrays.asList wraps it as a List, and a null array is
                    // passed on as null.
                    adapter.setDate(result.weekStar, result.monthStar, result.newest == null ? null : Arrays.asList(result.newest));
                } else {
                    // When either champion is missing, the adapter is left unchanged and only this
                    // toast is shown.
                    ToastUtil.show("暂无最新内容");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // Guarded because the failure may arrive after the view was destroyed.
                if (swipeRL != null) {
                    swipeRL.setRefreshing(false);
                }
                ToastUtil.show("加载失败，请检测网络");
            }
        });
    }

    /**
     * 轮播图（广告类型 "1"）：每条广告的图片都放进头部的轮播。
     */
    private void getBanner() {
        // Requests ads of type "1"; errors and completion are ignored, so the carousel simply
        // stays as it was.
        ApiImp.get().getBanner("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerEntity bannerEntity) {
                        // No ad list means the carousel is not updated.
                        if (bannerEntity.getAdvertisementList() == null) {
                            return;
                        }
                        List<String> bars = new ArrayList<>();
                        for (int i = 0; i < bannerEntity.getAdvertisementList().size(); i++) {
                            bars.add("http://" + HttpUtil.getServer() + "/ysq" + bannerEntity.getAdvertisementList().get(i).getImg());
                        }
                        // The full URL list replaces the carousel images in the adapter.
                        adapter.setBar(bars);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which swipeRL reads as null in late callbacks.
        unbinder.unbind();
    }
}
