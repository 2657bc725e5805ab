/*
 * Shows the signed-in user's points screen: name, avatar, point total, level name, a row of
 * fifteen level icons, and a progress bar that fills while the icon row scrolls. onCreateView
 * fills the text from the cached user in UserCenter and calls getdetail. getdetail's response
 * saves fresh point data back to UserCenter, works out the target progress and, if the view is
 * still bound, calls setDate to pick the icons and start the runnable. The runnable advances
 * currentProgress one step per tick on the shared handler until it reaches progress;
 * onHiddenChanged rewinds and replays it when the fragment is shown again. The buttons open other
 * screens, call sign, or show a share dialog.
 */
package com.cytavex.actor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.activity.IntegralDetailActivity;
import com.cytavex.actor.activity.SquareActivity;
import com.cytavex.actor.activity.UserInfoActivity;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.dialog.ShareDialog;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.JiFengHttpMethod;
import com.cytavex.actor.jsonbean.JiFengHeadJson;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntegralTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntegralTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.avaterIv)
    CircleImageView avaterIv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.rankProgressBar)
    ProgressBar rankProgressBar;
    @BindView(R.id.intergralTv)
    TextView intergralTv;
    @BindView(R.id.lookDetalBt)
    TextView lookDetalBt;
    @BindView(R.id.perfectTv)
    TextView perfectTv;
    @BindView(R.id.signTv)
    TextView signTv;
    @BindView(R.id.hudongTv)
    TextView hudongTv;
    @BindView(R.id.yaoqingTv)
    TextView yaoqingTv;
    @BindView(R.id.rankTv)
    TextView rankTv;
    @BindView(R.id.rankIv1)
    ImageView rankIv1;
    @BindView(R.id.rankIv2)
    ImageView rankIv2;
    @BindView(R.id.rankIv3)
    ImageView rankIv3;
    @BindView(R.id.rankIv4)
    ImageView rankIv4;
    @BindView(R.id.rankIv5)
    ImageView rankIv5;
    @BindView(R.id.rankIv6)
    ImageView rankIv6;
    @BindView(R.id.rankIv7)
    ImageView rankIv7;
    @BindView(R.id.rankIv8)
    ImageView rankIv8;
    @BindView(R.id.rankIv9)
    ImageView rankIv9;
    @BindView(R.id.rankIv10)
    ImageView rankIv10;
    @BindView(R.id.rankIv11)
    ImageView rankIv11;
    @BindView(R.id.rankIv12)
    ImageView rankIv12;
    @BindView(R.id.rankIv13)
    ImageView rankIv13;
    @BindView(R.id.rankIv14)
    ImageView rankIv14;
    @BindView(R.id.rankIv15)
    ImageView rankIv15;
    @BindView(R.id.horScView)
    HorizontalScrollView horScView;

    Unbinder unbinder;

    private FragmentManager manager;
    private FragmentTransaction ft;

    /**
     * The fifteen level icons in level order; index i - 1 holds the icon for level i, as setDate
     * uses it.
     */
    List<ImageView> rankImageView = new ArrayList<ImageView>();

    private String mParam1;
    /**
     * progress is the bar's target and currentProgress the value shown so far; the runnable moves
     * the second toward the first.
     */
    int progress = 0,currentProgress=0;
    private Handler handler = new Handler();

    /**
     * smootByx is the pixel step scrolled per tick; smootByxAll is the total scroll worked out in
     * setDate.
     */
    private int smootByx = 0,smootByxAll = 0;
    /**
     * Each run adds one to the bar, posts itself again 10 ms later and scrolls the icon row by
     * smootByx. It stops once currentProgress reaches progress, so a target of 25 takes 25 ticks,
     * about a quarter second plus scheduling delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(currentProgress < progress) {
                currentProgress++;
                rankProgressBar.setProgress(currentProgress);
                handler.postDelayed(runnable, 10);
                horScView.smoothScrollBy(smootByx,0);
            }
        }
    };
    int integraId=0;
    UserEntity user = null;


    public static IntegralTabFragment newInstance(String param1) {
        IntegralTabFragment fragment = new IntegralTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public IntegralTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager=getFragmentManager();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    int leftX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_integral_tab, container, false);
        unbinder=ButterKnife.bind(this,view);
        // Reads the cached user before the network reply so the header is filled at once;
        // getdetail later overwrites these values.
        user = UserCenter.getUser();
        userNameTv.setText(user.getNickName());
        intergralTv.setText("累计积分："+user.getIntegra());
        rankTv.setText(user.getIntegralName());
        PhotoUtil.loadingCircle(getActivity(), avaterIv, UserCenter.getUser().getHeadImg(), R.mipmap.avatar_default_icon);
            // Emptied first so a new view's icons are not added after the old view's.
            rankImageView.clear();
            rankImageView.add(rankIv1);
            rankImageView.add(rankIv2);
            rankImageView.add(rankIv3);
            rankImageView.add(rankIv4);
            rankImageView.add(rankIv5);
            rankImageView.add(rankIv6);
            rankImageView.add(rankIv7);
            rankImageView.add(rankIv8);
            rankImageView.add(rankIv9);
            rankImageView.add(rankIv10);
            rankImageView.add(rankIv11);
            rankImageView.add(rankIv12);
            rankImageView.add(rankIv13);
            rankImageView.add(rankIv14);
            rankImageView.add(rankIv15);
        // Started after rankImageView is filled, since setDate indexes that list.
        getdetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar's run stops with the view; a new view restarts it through getdetail.
        handler.removeCallbacks(runnable);
        unbinder.unbind();
        Log.i("tag","destroy view jifen");
    }

    /**
     * All five clickable views route here through the binding class, and the view id decides the
     * action.
     */
    @OnClick({R.id.lookDetalBt, R.id.perfectTv, R.id.signTv, R.id.hudongTv, R.id.yaoqingTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lookDetalBt:
                IntegralDetailActivity.launch(getActivity());
                break;
            case R.id.perfectTv:
                UserInfoActivity.launch(getActivity());
                break;
            case R.id.signTv:
                sign();
                break;
            case R.id.hudongTv:
                SquareActivity.launch(getActivity());
                break;
            case R.id.yaoqingTv:
                ShareDialog.show(getActivity());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Replays the fill from zero toward the last computed progress, after scrolling the
            // icon row back to its start. A pending run is dropped first so that only one chain of
            // ticks runs.
            currentProgress = 0;
            horScView.smoothScrollTo(0,0);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,50);
            // Refreshes the header from UserCenter, which getdetail may have updated since this
            // fragment was last shown.
            user = UserCenter.getUser();
            if(user!=null){
                userNameTv.setText(user.getNickName());
                intergralTv.setText("累计积分："+user.getIntegra());
                rankTv.setText(user.getIntegralName());
                PhotoUtil.loadingCircle(getActivity(), avaterIv, UserCenter.getUser().getHeadImg(), R.mipmap.avatar_default_icon);
            }
        }
    }
    public void sign(){
        // The waiting dialog is closed on both the response path and the failure path.
        DialogTools.showWaittingDialog(getActivity());
        JiFengHttpMethod.sign(new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {}.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // Stores the date under signDate whenever a response arrives, before the result is
                // checked for null.
                SettingUtil.setTagString("signDate", Utils.getDateFormat());
                if(result != null){
                    ToastUtil.show(result.getMsg());
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("签到失败，请检测网络");
                DialogTools.closeWaittingDialog();
            }
        });
    }
    public void getdetail() {
        JiFengHttpMethod.getUserJifeng(new HttpCallback<JiFengHeadJson>(new GsonParser<JiFengHeadJson>(new TypeToken<JiFengHeadJson>() {}.getType())) {
            @Override
            public void onResponse(JiFengHeadJson result) {
                DialogTools.closeWaittingDialog();
                if(result!=null&&result.DIntegraHonor!=null){
                    // Status 0 is the only case that updates the user; any other status shows the
                    // server's message instead.
                    if (result.result.getStatus() == 0){
                        user = UserCenter.getUser();
                        user.setIntegra(result.DIntegraHonor.integra);
                        user.setIntegralName(result.DIntegraHonor.integralName);
                        user.setIntegralId(result.DIntegraHonor.id);
                        // Saving to UserCenter lets onHiddenChanged read the new totals later.
                        UserCenter.saveUser(user);
                        // The bar has ten steps per level. With owerLimit 100, upperLimit 200 and
                        // integra 150, rangeDone / rangeSize is 0.5, so num is 5. If rangeSize is
                        // 0, the float division gives infinity or NaN: positive infinity exceeds
                        // 10 and becomes 9, negative infinity becomes 0, and NaN fails both tests
                        // and truncates to 0.
                        int rangeSize = result.DIntegraHonor.upperLimit - result.DIntegraHonor.owerLimit;
                        int rangeDone =   result.DIntegraHonor.integra - result.DIntegraHonor.owerLimit;
                        float num = 10*((float)rangeDone/rangeSize);
                        // A value above 10 is cut to 9, exactly 10 is kept, and values below 0
                        // become 0.
                        if(num > 10) {
                            num = 9;
                        }else if(num < 0) {
                            num = 0;
                        }
                        // Each level before the current one counts as ten steps, so level id 3
                        // with num 5 gives 20 + 5 = 25.
                        progress = (result.DIntegraHonor.id - 1)*10 + (int)num;
                        // Drawn only while the view is bound.
                        if (rankProgressBar != null)
                            setDate();
                    }else{
                        ToastUtil.show(result.result.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // On failure the cached user is reloaded but nothing is redrawn.
                user = UserCenter.getUser();
            }
        });
    }
    public void setDate(){
        if(user !=null){
            // The user's level id decides which icon counts as current.
            integraId = user.getIntegralId();
            intergralTv.setText("累计积分："+user.getIntegra());
            rankTv.setText(user.getIntegralName());
            int resID;
            // Runs i from 1 to 15, the size of rankImageView, because the icon resource names are
            // numbered from 1.
            for (int i = 1; i < rankImageView.size() + 1; i++) {
                resID = 0;
                if (i == integraId) {
                    // Suffix _c marks the current level, _b levels above it and _a levels already
                    // passed. getIdentifier returns 0 when no mipmap of that name exists in the
                    // package.
                    resID = getResources().getIdentifier("rank_" + i + "_c", "mipmap", "com.cytavex.actor");
                } else if (i > integraId) {
                    resID = getResources().getIdentifier("rank_" + i + "_b", "mipmap", "com.cytavex.actor");
                } else if (i < integraId) {
                    resID = getResources().getIdentifier("rank_" + i + "_a", "mipmap", "com.cytavex.actor");
                }
                rankImageView.get(i - 1).setImageResource(resID);
                 // The total scroll is 80 dp per level beyond the second; for integraId 5 that is
                 // three times dip2px(80). For level 1 or 2, or when progress is 0, the total is
                 // set to 0 and smootByx keeps its previous value.
                 smootByxAll = SettingUtil.dip2px(80) * (integraId - 2);
                if (smootByxAll < 1 || progress == 0) {
                    smootByxAll = 0;
                } else {
                    // Integer division spreads the total over the ticks. The row moves smootByx
                    // pixels per step and can end a few pixels short of smootByxAll.
                    smootByx = smootByxAll / progress;
                }
                // One run at a time: a post still pending is taken back before this one.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 0);
            }
        }
    }
}
