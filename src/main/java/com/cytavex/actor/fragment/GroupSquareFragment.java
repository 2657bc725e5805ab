/*
 * Shows a paged list of square topics in a RecyclerView, with a header built from the logged-in
 * user's own posts. Loading starts from page 1 in onResume and on pull-to-refresh, and scrolling
 * to the bottom asks for the next page. Each successful topic response then triggers a request for
 * the user's posts, which sets the header. pageIndex and pageCount are shared by these paths and
 * overwritten from the server's page info, and curPage decides between replacing and appending.
 * Topics arrive through GroupHttpMethod callbacks, and the header posts through an RxJava call
 * whose subscription is kept for onDestroyView.
 */
package com.cytavex.actor.fragment;

import android.content.Context;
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

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.MyfatieAdapter;
import com.cytavex.actor.adapter.holder.SquareAdapter;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.TopicListJson;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.view.SlidingTabLayout;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广场
 */
public class GroupSquareFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    private String mParam1;
    private String TAG = "666666666666666666";
    protected Subscription mSubscription;
    /**
     * The header's items: the first page of the logged-in user's posts, reassigned on each header
     * response.
     */
    private List<MyFatieEntity.PageBeanBean.ItemsBean> list;
    /**
     * Inflated in onCreateView, but given to the adapter only when the user's posts arrive in
     * getDataLists.
     */
    View headerView;

    public GroupSquareFragment() {
        // Required empty public constructor
    }

    public static GroupSquareFragment newInstance(String param1) {
        GroupSquareFragment fragment = new GroupSquareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the value newInstance stored, when the fragment was created with
            // arguments.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Sets up views and listeners only. The first request comes from onResume, which runs after
     * this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_square, container, false);
        ButterKnife.bind(this, view);
        swipeRL.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new SquareAdapter(getActivity());
        headerView = inflater.inflate(R.layout.group_headerview, container, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the same next-page rule as the news list: scrolling is idle, the last
                // adapter item is visible, and pageCount is above pageIndex. With pageCount 4 and
                // pageIndex 4, nothing is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && pageCount > pageIndex) {
                    pageIndex++;
                    swipeRL.setRefreshing(true);
                    getDataList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SlidingTabLayout.refreshCurrent();
        // The square list is requested from page 1 on every resume, not only once in
        // onCreateView, so it replaces the list instead of appending a page again.
        pageIndex = 1;
        getDataList();
    }

    LinearLayoutManager linearLayoutManager;
    SquareAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    MyfatieAdapter myfatieAdapter;
    /**
     * The sort order sent with every square request. Nothing here changes it from 1.
     */
    int orderBy = 1;
    /**
     * Both start at 1, so no next page loads until a response reports a maxPage above 1.
     */
    int pageCount = 1;
    int pageIndex = 1;

    @Override
    public void onRefresh() {
        // Same reset as onResume. The page-1 response replaces the list through setDate.
        pageIndex = 1;
        getDataList();
    }

    /**
     * Requests the page in pageIndex with orderBy, and Gson parses the body into TopicListJson
     * before onResponse runs.
     */
    public void getDataList() {
        GroupHttpMethod.getSquareDate(pageIndex, orderBy, new HttpCallback<TopicListJson>(new GsonParser<TopicListJson>(new TypeToken<TopicListJson>() {
        }.getType())) {
            @Override
            public void onResponse(TopicListJson result) {
                // Each topic response first reloads the header posts, so a logged-in user's header
                // is refreshed on every page, including next pages.
                getDataLists();
                swipeRL.setRefreshing(false);
                if (result != null && result.result != null && result.result != null) {
                    if (result.result.getStatus() == 0) {
                        // An empty page only shows a toast and keeps the list and counters as they
                        // were, so this path never clears the list.
                        if (result.pageBean != null && result.pageBean.items.length > 0) {
                            pageCount = result.pageBean.maxPage;
                            pageIndex = result.pageBean.curPage;
                            // Example: pageIndex 1 from onResume gives curPage 1 and replaces the
                            // list. A scroll to page 2 gives curPage 2 and appends.
                            if (pageIndex < 2)
                                adapter.setDate(Arrays.asList(result.pageBean.items));
                            else
                                adapter.addDate(Arrays.asList(result.pageBean.items));
                        } else
                            ToastUtil.show("加载完了");
                    } else
                        ToastUtil.show(result.result.getMsg());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // pageIndex is not rolled back on failure, so it keeps the value the scroll
                // listener advanced it to.
                swipeRL.setRefreshing(false);
                ToastUtil.show("广场列表加载失败，请检测网络");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getDataLists() {
        // Skipped entirely when no user is logged in, so the header is never set then. The header
        // always shows the first page of the user's posts.
        if (UserCenter.getUser() != null)
            mSubscription = ApiImp.get().getMyFaTie(UserCenter.getUser().getId() + "", "1", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyFatieEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(MyFatieEntity myFatieEntity) {
                            // Also stops the spinner, because this response can arrive after the
                            // topic response has already done so.
                            swipeRL.setRefreshing(false);
                            list = myFatieEntity.getPageBean().getItems();
                            // The header view and posts are handed to the adapter on each
                            // response. An error leaves the header as it was.
                            adapter.setHeaderView(headerView, list);
                        }
                    });
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before truncating so positive
     * values round half up. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mSubscription holds only the most recent header request, so that is the one
        // unsubscribed.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }


}
