/*
 * Shows a paged list of topics fetched by GroupHttpMethod.myhudong for the type passed in through
 * the arguments. Page 1 loads when the view is created and again on pull to refresh. Scrolling to
 * the last item loads the next page while the server reports more pages. Each successful response
 * sets pageIndex and pageCount from the server's page data, replaces the list for page 1 and
 * appends for later pages. A failed request for a later page steps pageIndex back by one, so the
 * next scroll to the end asks for the same page again.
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

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.MyHudongAdapter;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.TopicListJson;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyHudongFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyHudongFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * The two start equal, so no next page is requested until a response reports a larger maxPage.
     */
    int pageIndex=1;
    int pageCount=1;
    /**
     * Taken from the arguments and sent with every request, and 0 also turns on the adapter's
     * delete buttons.
     */
    int type=0;

    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    MyHudongAdapter adapter;
    private int mParam1;
    public MyHudongFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MyHudongFragment.
     */
    public static MyHudongFragment newInstance(int param1) {
        MyHudongFragment fragment = new MyHudongFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, so the value is read again in onCreate when the system
        // re-creates the fragment.
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type keeps its default of 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            type=mParam1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_hudong, container, false);
        ButterKnife.bind(this, view);
        swipeRL.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter=new MyHudongAdapter(getActivity());
        if(type==0){
            adapter.setShowDelBt(true);
        }
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items and position 9 last visible, 9 + 1 == 10 matches; with
                // pageCount 3 and pageIndex 1, pageIndex becomes 2 and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()){
                    if(pageCount>pageIndex)
                    {
                        pageIndex++;
                        swipeRL.setRefreshing(true);
                        getDataList();
                    }

                }
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Runs on every view creation, using whatever pageIndex the fragment still holds.
        getDataList();
        return view;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response replace the list rather than append to it.
        pageIndex=1;
        getDataList();
    }


    public void getDataList() {

        GroupHttpMethod.myhudong(pageIndex,type, new HttpCallback<TopicListJson>(new GsonParser<TopicListJson>(new TypeToken<TopicListJson>() {}.getType())) {
            @Override
            public void onResponse(TopicListJson result) {
                // The refresh spinner is stopped for every response before the result is checked.
                swipeRL.setRefreshing(false);
                if (result != null && result.result != null) {
                    if (result.result.getStatus() == 0) {
                        // A missing page or an empty items array clears the list, unless a
                        // later page was requested.
                        if (result.pageBean != null && result.pageBean.items.length>0) {
                            // The server's curPage and maxPage overwrite the local values, so the
                            // next scroll continues from what the server reports.
                            pageCount=result.pageBean.maxPage;
                            pageIndex=result.pageBean.curPage;
                            if(pageIndex<2){
                                adapter.setDate(Arrays.asList(result.pageBean.items));
                            }else{
                                adapter.addDate(Arrays.asList(result.pageBean.items));
                            }
                        }else if(pageIndex<2){
                            adapter.setDate(null);
                        }
                    } else {
                        ToastUtil.show(result.result.getMsg());
                        // A failed next page is asked for again on the next scroll.
                        if(pageIndex>1) pageIndex--;
                    }
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                swipeRL.setRefreshing(false);
                // Page 1 is never stepped below 1, so a failed first load or refresh keeps
                // pageIndex at 1.
                if(pageIndex>1) pageIndex--;
            }
        });
    }
}
