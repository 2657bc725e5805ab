/*
 * Square screen: onCreate puts a new GroupSquareFragment into the add_fragment container and shows
 * the logged-in user's avatar. Back closes the screen, and the publish area opens
 * ReleaseShareActivity. getDataLists and getListSum fetch the user's posts and notices through
 * ApiImp with RxJava; each request runs on the IO scheduler and delivers results on the main
 * thread. Each call stores its Subscription in mSubscription, and getDataLists falls back to
 * getListSum when its request fails.
 */
package com.cytavex.actor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.adapter.holder.SquareAdapter;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.fragment.GroupSquareFragment;
import com.cytavex.actor.network.ApiImp;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.CircleImageView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SquareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.headimg)
    CircleImageView headimg;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.faburela)
    RelativeLayout faburela;
    /**
     * Holds the most recent request from getListSum or getDataLists; each call replaces the
     * previous reference.
     */
    protected Subscription mSubscription;

    SquareAdapter adapter;
    int orderBy = 1;
    int pageCount = 1;
    /**
     * Page number sent to getMyFaTie as a string; starts at 1, and onRefresh resets it to 1.
     */
    int pageIndex = 1;

    LinearLayoutManager linearLayoutManager;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SquareActivity.class);
        activity.startActivity(intent);
    }

    GroupSquareFragment mGroupSquareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        ButterKnife.bind(this);
        // A single transaction is begun and committed here; replace drops any fragment already in
        // add_fragment before adding the new one.
        manager =  getSupportFragmentManager();
        transaction = manager.beginTransaction();
        mGroupSquareFragment = new GroupSquareFragment();
        transaction.replace(R.id.add_fragment,mGroupSquareFragment);
        transaction.commit();
        // The avatar is loaded only when a user is logged in; otherwise headimg is left untouched.
        UserEntity user = UserCenter.getUser();
        if (user != null) {
            PhotoUtil.loadingCircle(SquareActivity.this, headimg, user.getHeadImg(), R.mipmap.avatar_default_icon);
        }
    }

    @SuppressLint("NewApi")
    private void setDefaultFragment() {
    }
    @OnClick({R.id.backIv, R.id.faburela})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.faburela:
                ReleaseShareActivity.launch(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh only rewinds pageIndex to the first page.
        pageIndex = 1;
    }

    public void getListSum() {
        // Nothing is requested without a logged-in user.
        if (UserCenter.getUser() != null) {
            // The user id is sent as a string; results arrive on the main thread, and errors and
            // completion are ignored.
            mSubscription = ApiImp.get().getNotice(UserCenter.getUserId() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NoticeEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(NoticeEntity noticeEntity) {
                            if (noticeEntity.getSquareMessageList().size() == 0) {
                            }
                        }
                    });
        }
    }

    /**
     * Items from the latest getDataLists response, replaced on each onNext.
     */
    private List<MyFatieEntity.PageBeanBean.ItemsBean> list;

    public void getDataLists() {
        if (UserCenter.getUser() != null) {
            // Requests page pageIndex of the user's posts, with an empty third argument.
            mSubscription = ApiImp.get().getMyFaTie(UserCenter.getUser().getId() + "", pageIndex + "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyFatieEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed posts request triggers the notice request instead.
                            getListSum();

                        }

                        @Override
                        public void onNext(MyFatieEntity myFatieEntity) {
                            list = myFatieEntity.getPageBean().getItems();
                            // Builds right-aligned RelativeLayout params only for one or two
                            // items: wrap_content width for one item, 300 pixels for two; with
                            // none or more than two, nothing is built.
                            if (myFatieEntity.getPageBean().getItems().size() != 0) {
                                if (myFatieEntity.getPageBean().getItems().size() == 1) {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                } else if (myFatieEntity.getPageBean().getItems().size() == 2) {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                }
                            }
                            Log.e("22222222222222", "onNext: 1111111111111111111");
                        }
                    });
        }
    }

}
