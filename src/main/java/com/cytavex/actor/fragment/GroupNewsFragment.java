/*
 * Shows a paged, searchable list of movie items from GroupHttpMethod.getMovies in a RecyclerView,
 * under a header of category tags, and adds a banner image to the adapter after each list request.
 * Three triggers call getData: the first layout build with an empty keyword, Enter in the search
 * box with the trimmed text, and pull-to-refresh, which clears the keyword. Scrolling to the
 * bottom calls getData again for the next page, using whatever keyword is stored. pageIndex and
 * pageCount are shared by these paths and overwritten from each successful response, and curPage
 * decides whether the items replace the list or are appended. Views are bound by Butter Knife in
 * onCreateView and unbound in onDestroyView.
 */
package com.cytavex.actor.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.GroupNewsAdapter;
import com.cytavex.actor.bean.BannerEntity;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpUtil;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.GroupMovieJson;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.view.TagEntity;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    private String video_url = "";
    private int seekTo = 0;
    private View headerView;
    /**
     * The search term used for paging. Enter sets it, refresh resets it to empty, and the scroll
     * listener sends it with every next-page request.
     */
    private String keyword = "";
    /**
     * Set once in onCreateView to the id of the first tag, which is 1.
     */
    private int type = 1;
    private String TAG = "tag";
    private String mParam1;

    public GroupNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 in the arguments Bundle under ARG_PARAM1, so it survives the platform recreating
     * the fragment through the empty constructor.
     */
    public static GroupNewsFragment newInstance(String param1) {
        GroupNewsFragment fragment = new GroupNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    protected Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_news, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views. groupEdit, recyclerView
        // and swipeRL can only be used after this line.
        unbinder = ButterKnife.bind(this, view);
        // Inflated against container for its layout params but not attached. The adapter takes it
        // as its header together with the tag list.
        headerView = inflater.inflate(R.layout.zuxun_headerview, container, false);
        // Tag ids do not follow list position: id 7 comes before id 6, so code that picks a tag by
        // index cannot assume the id is the index plus one.
        List<TagEntity> tagEntities = new ArrayList<>();
        tagEntities.add(new TagEntity(1, "院线电影"));
        tagEntities.add(new TagEntity(2, "网络大电影"));
        tagEntities.add(new TagEntity(3, "电视剧"));
        tagEntities.add(new TagEntity(4, "网络剧"));
        tagEntities.add(new TagEntity(5, "商业活动"));
        tagEntities.add(new TagEntity(7, "综艺"));
        tagEntities.add(new TagEntity(6, "微电影"));
        type = tagEntities.get(0).getId();
        groupEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Any Enter key event is consumed so the EditText does not handle it itself; only
                // the key-down acts. Blank or whitespace-only input only shows a toast and sends no
                // request.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String s = groupEdit.getText().toString().trim();
                    // Key-up and other actions reach this empty branch and do nothing, but still
                    // return true below.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    } else if (TextUtils.isEmpty(s)) {
                        ToastUtil.show("您的输入为空");
                    } else {
                        // The input is kept in keyword, so scroll paging keeps to it; refresh
                        // clears it.
                        pageIndex = 1;
                        keyword = s;
                        getData(s);
                        hideSoftInputView();
                    }
                    handled = true;
                }

                return handled;
            }
        });
        // Kept in a field because the scroll listener reads visible positions from it.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new GroupNewsAdapter(getActivity());
        adapter.addHeaderView(headerView, tagEntities);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        swipeRL.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last visible position
                // is the adapter's last item, and the server reported more pages. Example: with
                // pageCount 3, pageIndex 2 and the final row visible, pageIndex moves to 3 and
                // that page is requested. At 3 the check fails and no more requests go out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && pageCount > pageIndex) {
                    pageIndex++;
                    // The refresh spinner also serves as the next-page loading indicator. The
                    // response or failure callback turns it off.
                    swipeRL.setRefreshing(true);
                    getData(keyword);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are updated on every scroll step, so the idle check compares against
                // the latest last visible item.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // First load uses keyword, which starts as the empty string.
        getData(keyword);
        return view;
    }

    /**
     * Requests the banner with the argument "0" on an IO thread and handles the result on the main
     * thread. Only the first advertisement's img is used. Its path is appended to the http scheme,
     * the server from HttpUtil and the /ysq prefix, and the resulting Uri goes to the adapter.
     * Errors and completion are ignored, and each call overwrites mSubscription.
     */
    private void getBanner() {
        mSubscription = ApiImp.get().getBanner("0")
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
                        Uri uri = Uri.parse("http://" + HttpUtil.getServer() + "/ysq" + bannerEntity.getAdvertisementList().get(0).getImg());
                        adapter.addMovieURL(uri);
                    }
                });
    }

    @BindView(R.id.group_edit)
    EditText groupEdit;
    Unbinder unbinder;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the Butter Knife fields, so a network callback that arrives later finds swipeRL
        // null. onFailure checks for that, and the view calls in onResponse sit inside its try
        // block.
        unbinder.unbind();
    }

    LinearLayoutManager linearLayoutManager;
    GroupNewsAdapter adapter;
    /**
     * Both start at 1, so the scroll listener's pageCount > pageIndex check stays false until a
     * response reports a maxPage above 1.
     */
    int pageCount = 1;
    int pageIndex = 1;

    @Override
    public void onRefresh() {
        // Back to page 1 without the search keyword; the response then replaces the list,
        // because curPage below 2 calls setDate.
        pageIndex = 1;
        keyword = "";
        getData(keyword);
    }

    /**
     * Sends pageIndex, the fixed value 0 and the given keyword, and Gson parses the response into
     * GroupMovieJson before onResponse runs. The keyword parameter shadows the field, so the
     * caller chooses the term for this one request.
     */
    public void getData(String keyword) {
        GroupHttpMethod.getMovies(pageIndex, 0, keyword, new HttpCallback<GroupMovieJson>(new GsonParser<GroupMovieJson>(new TypeToken<GroupMovieJson>() {
        }.getType())) {
            @Override
            public void onResponse(GroupMovieJson result) {
                // The banner is requested after every list response, and again in onFailure, so
                // each list load also adds a banner Uri to the adapter.
                getBanner();
                try {
                    swipeRL.setRefreshing(false);
                    if (result != null && result.result != null && result.result != null) {
                        if (result.result.getStatus() == 0) {
                            if (result.pageBean != null && result.pageBean.items != null && result.pageBean.items.length > 0) {
                                // The server's page numbers override the local counters. maxPage
                                // limits scroll loading, and curPage becomes the page the next
                                // scroll builds on.
                                pageCount = result.pageBean.maxPage;
                                pageIndex = result.pageBean.curPage;
                                // Example: a refresh or new search requests page 1, curPage comes
                                // back as 1, and the items replace the list. A scroll that
                                // requested page 2 gets curPage 2, and the items are appended.
                                if (pageIndex < 2) {
                                    adapter.setDate(Arrays.asList(result.pageBean.items));
                                } else {
                                    adapter.addDate(Arrays.asList(result.pageBean.items));
                                }
                            } else {
                                // A missing or empty item array passes null to setDate on any
                                // page, including a next page requested by scrolling.
                                adapter.setDate(null);
                            }
                        } else {
                            // A non-zero status shows the server's message and leaves the list and
                            // page counters unchanged.
                            ToastUtil.show(result.result.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(IOException e) {
                getBanner();
                super.onFailure(e);
                // A failed next page is asked for again on the next scroll.
                if (pageIndex > 1) {
                    // Example: a scroll moved pageIndex from 2 to 3 and the request failed, so it
                    // drops back to 2. The same idle check can then ask for page 3 again.
                    pageIndex--;
                }
                if (swipeRL != null) {
                    swipeRL.setRefreshing(false);
                }
                ToastUtil.show("加载失败，请检测网络");
            }
        });
    }

    /**
     * Hides the keyboard from the focused view's window. This is skipped when the window's soft
     * input mode is SOFT_INPUT_STATE_HIDDEN or nothing has focus. HIDE_NOT_ALWAYS leaves in place
     * a keyboard that was shown with SHOW_FORCED.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
