/*
 * Lists group movies for one movieId page by page, with pull-to-refresh, load-more on scroll and
 * an optional keyword search. getData is the single request path: onCreate, onRefresh, search and
 * the scroll listener each set pageIndex and call it. Its callback stores pageIndex and pageCount
 * from the server, replacing the list for the first page and appending for later ones. The search
 * field starts hidden behind searchDescTv until that view is tapped.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.GroupNewsAdapter;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.GroupMovieJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;

/**
 * 剧组选择
 */

public class GroupSelectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    String title = "";
    /**
     * Defaults to 1 and is overwritten from the launching intent, where 1 is also the fallback
     * when the extra is missing.
     */
    int movieId = 1;

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.searchBt)
    ImageView searchBt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.searchDescTv)
    TextView searchDescTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;

    LinearLayoutManager linearLayoutManager;
    GroupNewsAdapter adapter;
    Handler handler = new Handler();
    public static void launch(Context activity, String title, int movieId) {
        Intent intent = new Intent(activity, GroupSelectActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("movieId",movieId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_select);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        movieId = getIntent().getIntExtra("movieId",1);
        titleTv.setText(title);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false leaves
                // other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return  true;
                }
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new GroupNewsAdapter(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        swipeRL.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the final adapter item
                // visible and the server has reported more pages. For example, with maxPage 3
                // after page 2, pageIndex becomes 3 and the request runs, but at page 3 nothing
                // happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (pageCount > pageIndex) {
                        pageIndex++;
                        // The spinner is shown by hand because this load is not started by a pull
                        // gesture.
                        swipeRL.setRefreshing(true);
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRL.setRefreshing(true);
        getData();
    }

    @OnClick({R.id.backIv, R.id.searchBt, R.id.searchDescTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.searchBt:
                search();
                break;
            case R.id.searchDescTv:
                searchBt.setVisibility(View.VISIBLE);
                mEtSearch.setVisibility(View.VISIBLE);
                searchDescTv.setVisibility(View.GONE);
                // Focus and the keyboard are requested 500 ms later, after the field has been made
                // visible in the lines above.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInputView();
                    }
                },500);
                break;
        }
    }

    public void search(){
        String search = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)){
            ToastUtil.show("请输入拍摄地");
        }else {
            hideSoftInputView();
            // getData reads the search field itself, so refreshes and later pages also use the
            // current keyword. A new search starts again from the first page.
            pageIndex = 1;
            getData();
        }
    }
    //隐藏软键盘
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hiding is skipped when the window's soft input state is already hidden, and
        // getCurrentFocus is checked because its window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(GroupSelectActivity.this
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //显示软键盘
    public void showSoftInputView() {
        mEtSearch.requestFocus();
        ((InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page, which getData's response then
        // treats as a replace rather than an append.
        pageIndex = 1;
        getData();
    }
    /**
     * Total pages as last reported by the server; starting at 1 means no load-more happens before
     * the first response.
     */
    int pageCount = 1;
    int pageIndex = 1;


    public void getData() {
        GroupHttpMethod.getMovies(pageIndex, movieId, mEtSearch.getText().toString().trim(), new HttpCallback<GroupMovieJson>(new GsonParser<GroupMovieJson>(new TypeToken<GroupMovieJson>() {
        }.getType())) {

            @Override
            public void onResponse(GroupMovieJson result) {
                swipeRL.setRefreshing(false);
                if (result != null && result.result != null) {
                    if (result.result.getStatus() == 0) {
                        if (result.pageBean != null && result.pageBean.items != null && result.pageBean.items.length > 0) {
                            // Both counters come from the response, so pageIndex follows the page
                            // the server actually returned.
                            pageCount = result.pageBean.maxPage;
                            pageIndex = result.pageBean.curPage;
                            // A curPage below 2 replaces the list, and higher pages append to it.
                            if (pageIndex < 2) {
                                adapter.setDate(Arrays.asList(result.pageBean.items));
                            } else {
                                adapter.addDate(Arrays.asList(result.pageBean.items));
                            }
                        } else {
                            // An empty page clears the list whatever page was asked for.
                            adapter.setDate(null);
                            ToastUtil.show("数据为空");
                        }
                    } else {
                        ToastUtil.show(result.result.getMsg());
                    }
                } else {
                    ToastUtil.show("加载失败");
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                swipeRL.setRefreshing(false);
                // The page that failed is asked for again on the next scroll to the end.
                if (pageIndex > 1) pageIndex--;
                ToastUtil.show("加载失败，请检测网络");
            }
        });
    }
}
