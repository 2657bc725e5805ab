/*
 * Shows a two-tab pager of message pages above a message list, and lets the user clear every
 * message for the current user on the server. The tab strip is bound to a pager whose adapter
 * builds each page on first request and caches it by position. A click on the delete text checks
 * the list held in the static adapter of MsgFragment, asks for confirmation, then calls
 * removeAllMsg. That call shows a waiting dialog, sends the user id and, on success, empties that
 * same shared adapter. The static item field is shared by every instance and is written by setsun
 * and setcreitem.
 */
package com.cytavex.actor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.MsgAdapter;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.MsgHttpMethod;
import com.cytavex.actor.videopicker.SlidingTabLayouts;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MsgTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each title's index is also the position whose case in getItem builds that page, and getCount
     * and getPageTitle both read this array.
     */
    String[] titles = new String[]{"消息","互动"};
    FragmentPageAdapter fragmentPageAdapterdapter;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRL;
    @BindView(R.id.tables)
    SlidingTabLayouts tables;
    @BindView(R.id.viewpagers)
    ViewPager viewpagers;

    @BindView(R.id.delTv)
    TextView delTv;
    LinearLayoutManager linearLayoutManager;
    MsgAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Static, so one value is shared by all instances and the static setsun can write it without a
     * fragment.
     */
    public static  int item=0;

    public static MsgTabFragment newInstance(String param1) {
        return new MsgTabFragment();
    }

    public MsgTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_tab, container, false);
        ButterKnife.bind(this, view);
        // This layout manager is also read by the scroll listener below to find the visible
        // positions.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new MsgAdapter(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Pages are managed by this fragment's child manager, so they go with its view.
        fragmentPageAdapterdapter=new FragmentPageAdapter(getChildFragmentManager());
        viewpagers.setAdapter(fragmentPageAdapterdapter);
        // Bound after the pager has its adapter, so the tab strip is attached to a pager that
        // already has pages.
        tables.setViewPager(viewpagers);

        swipeRL.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()){
                }
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        return view;
    }
    /**
     * Caches each page by position, so repeated getItem calls on one adapter return the same
     * fragment instead of building a new one.
     */
    public class FragmentPageAdapter extends FragmentPagerAdapter {
        private Fragment mContentFragment;
        private Map<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();

        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        @SuppressLint("ValidFragment")
        public Fragment getItem(int position) {
            // 首先在集合中通过位置获取fragment
            mContentFragment = mFragmentMap.get(position);

            if (mContentFragment == null) {
                // 如果对应的fragment在集合中不存在，则创建
                switch (position) {
                    case 0:
                        mContentFragment =MsgFragment.newInstance(titles[position]);
                        break;
                    case 1:
                        mContentFragment =NoticeFragment.newInstance(titles[position]);
                        break;
                    default:
                        break;

                }
                // 并且加入集合
                mFragmentMap.put(position, mContentFragment);
            }
            return mContentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.i("tag","destroy view xiaoxi");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Reads the static adapter of MsgFragment, so the count reflects whatever list that fragment
     * last set, whichever tab is showing.
     */
    @OnClick(R.id.delTv)
    public void onClick() {
        if(MsgFragment.adapter.getItemCount()==0){
            // An empty list ends here with a toast, and no dialog or request is made.
            ToastUtil.show("消息列表无数据");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确认清空消息列表");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button sends the request, and the cancel listener does nothing
                // beyond closing the dialog.
                removeAllMsg();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        builder.show();

    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Static, so it can run without an instance, and it only overwrites the shared item value.
     */
    public static void  setsun(int sum){
        NoticeFragment.newInstance("");
        item=sum;

    }


    /**
     * A value of 1 triggers the static setnotice call and then resets item to 0, so only other
     * values stay stored.
     */
    public  void setcreitem(int i){
        item=i;
        if(i==1){
            SlidingTabLayouts.setnotice();
            item=0;
        }
    }

    /**
     * 删除所有
     */
    public void removeAllMsg() {
        // The waiting dialog is closed in both onResponse and onFailure, so each finished request
        // removes it.
        DialogTools.showWaittingDialog(getActivity());
        // The numeric user id is turned into a string by concatenating it with an empty string.
        MsgHttpMethod.removeAllMsg(UserCenter.getUserId() + "", new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {}.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();

                // A null result, where the body could not be parsed into a ResultEntity, gets a
                // generic error toast.
                if (result == null) {
                    ToastUtil.show("操作异常");
                } else {
                    // Status 0 means the server cleared the list, so the shared adapter is emptied
                    // with setDate(null), and any other status shows the server's message.
                    if (result.getStatus() == 0) {
                        ToastUtil.show("清除成功");
                        MsgFragment.adapter.setDate(null);
                    } else {
                        ToastUtil.show(result.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // A network error only closes the dialog and shows a toast, and the list is left
                // as it was.
                DialogTools.closeWaittingDialog();
                ToastUtil.show("操作失败，请检查网络");
            }
        });

    }

}
