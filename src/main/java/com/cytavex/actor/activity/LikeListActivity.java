/*
 * Shows a paged list of likes for one topic, loaded from GroupHttpMethod.likeList into a
 * LikeAdapter inside a pull-to-refresh RecyclerView. Three paths call getDataList(): onCreate for
 * the first page, onRefresh after resetting to page 1, and the scroll listener after stepping to
 * the next page. The fields pageIndex and pageCount are shared by all three paths and by the
 * response callback, which overwrites both with the server's curPage and maxPage. Start it through
 * launch() so the "topicId" extra is set; without it, topicId stays 0.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.LikeAdapter;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.LikeJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;

public class LikeListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.activity_topic_detail)
    LinearLayout activityTopicDetail;
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    LinearLayoutManager linearLayoutManager;
    LikeAdapter adapter;
    /**
     * Read from the "topicId" intent extra in onCreate; 0 when the extra is absent.
     */
    int topicId = 0;
    /**
     * Starts at 1, so scrolling cannot request a second page until a response reports maxPage.
     */
    int pageCount = 1;//总页数
    int pageIndex = 1;  //页码
    /**
     * Puts the topic id under the key that onCreate reads back.
     */
    public static void launch(Context activity,int id) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("topicId",id);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        topicId = getIntent().getIntExtra("topicId",0);
        ButterKnife.bind(this);
        swipeRL.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new LikeAdapter(this);
        recylerView.setLayoutManager(linearLayoutManager);
        recylerView.setAdapter(adapter);
        // Loads the next page when scrolling stops on the adapter's last item. Example: pageCount
        // 3, pageIndex 1, scrolling settles on the last row, so pageIndex becomes 2 and page 2 is
        // fetched; once page 3 has loaded, pageIndex equals pageCount and no further request is
        // made.
        recylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event below, so the idle check uses the position from the
            // most recent scroll.
            int lastVisibleItem = 0;
            int firstVisibleItem =0;//当前第一个可见子项的位置
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //if后的条件整个是一个条件，用来判断滑动到了最底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    // Stops requests beyond the last page the server reported.
                    if(pageCount > pageIndex){
                        pageIndex++;
                        getDataList();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取第一个和最后一个可见视图在适配器的位置。
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
        // First load uses pageIndex 1.
        getDataList();
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        this.finish();
    }

    @Override
    public void onRefresh() {//刷新
        // A reset to page 1 makes the response replace the list instead of appending to it.
        pageIndex = 1;
        getDataList();

    }

    public void getDataList(){
        // The TypeToken hands GsonParser the full LikeJson type to deserialize into.
        GroupHttpMethod.likeList(topicId, pageIndex, new HttpCallback<LikeJson>(new GsonParser<LikeJson>(new
                TypeToken<LikeJson>() {
                }.getType())) {
            @Override
            public void onResponse(LikeJson result) {
                // Stops the refresh spinner whatever the response contains.
                swipeRL.setRefreshing(false);
                try {
                    if (result == null) {
                        ToastUtil.show("数据为空");
                    }else if(result.pageBean == null){
                        ToastUtil.show("没有数据");
                    } else if (result.pageBean != null && result.pageBean.items.length > 0) {
                        // The server's values replace the local counters, so pageIndex always
                        // matches the page actually returned.
                        pageCount = result.pageBean.maxPage;
                        pageIndex = result.pageBean.curPage;
                        // Example: curPage 1 replaces the adapter's data; curPage 2 or higher
                        // appends to it.
                        if(pageIndex < 2){
                            adapter.setDate(Arrays.asList(result.pageBean.items));//第一页的数据，或者重新获取
                        }else {
                            adapter.addDate(Arrays.asList(result.pageBean.items));
                        }
                    } else {
                        // An empty items array clears the list rather than leaving earlier rows.
                        adapter.setDate(null);
                        ToastUtil.show("数据为空");
                    }
                } catch (Exception e) {
                    // Any exception raised while applying the result is printed and swallowed, and
                    // the list keeps its previous contents.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(IOException ioe) {
                super.onFailure(ioe);
                swipeRL.setRefreshing(false);
                // Undoes the scroll listener's increment, so the next scroll to the bottom asks
                // for the same page again; page 1 stays at 1.
                if (pageIndex > 1) pageIndex--;//失败的页下次再取
                ToastUtil.show("加载失败，请检测网络");
            }
        });
    }
}
