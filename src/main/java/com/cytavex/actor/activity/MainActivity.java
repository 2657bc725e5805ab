/*
 * Hosts the app's main screen: a content frame above a bar of five tabs, each showing one fragment
 * that is created the first time it is needed. A tap goes from onClick through selectTab, which
 * restyles the icons and labels, to chackTab, which shows the chosen fragment and hides the others
 * in one transaction. Tabs 1 to 4 need a logged-in user from UserCenter; otherwise the login
 * screen opens. After setup, onCreate may offer a daily check-in dialog whose result is remembered
 * by date in SettingUtil. A static Instance lets other code reach the running activity, and the
 * back key needs two presses within 2000 ms to exit.
 */
package com.cytavex.actor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.fragment.CardTabFragment;
import com.cytavex.actor.fragment.GroupTabFragment;
import com.cytavex.actor.fragment.IntegralTabFragment;
import com.cytavex.actor.fragment.MineTabFragment;
import com.cytavex.actor.fragment.MsgTabFragment;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.JiFengHttpMethod;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.tools.Utils;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Points at the latest created MainActivity, assigned in onCreate and cleared when that one is destroyed.
     */
    public static MainActivity Instance;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.teleplayGroupIconIv)
    ImageView teleplayGroupIconIv;
    @BindView(R.id.teleplayGroupTv)
    TextView teleplayGroupTv;
    @BindView(R.id.tabTeleplayGroupLayout)
    LinearLayout tabTeleplayGroupLayout;
    @BindView(R.id.msgIconIv)
    ImageView msgIconIv;
    @BindView(R.id.msgTv)
    TextView msgTv;
    @BindView(R.id.tabMsgLayout)
    LinearLayout tabMsgLayout;
    @BindView(R.id.visitingCardIconIv)
    ImageView visitingCardIconIv;
    @BindView(R.id.visitingCardTv)
    TextView visitingCardTv;
    @BindView(R.id.tabvisitingCardLayout)
    LinearLayout tabvisitingCardLayout;
    @BindView(R.id.integralIconIv)
    ImageView integralIconIv;
    @BindView(R.id.integralTv)
    TextView integralTv;
    @BindView(R.id.tabIntegralLayout)
    LinearLayout tabIntegralLayout;
    @BindView(R.id.mineIconIv)
    ImageView mineIconIv;
    @BindView(R.id.mineTv)
    TextView mineTv;
    @BindView(R.id.tabMineLayout)
    LinearLayout tabMineLayout;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    List<Fragment> fragments = null;
    private FragmentManager fm;
    /**
     * Maps a tab index (0 to 4) to its fragment. getFragmentItem fills it, so each tab's fragment
     * is built once and afterwards only shown or hidden by chackTab.
     */
    private Map<Integer, Fragment> mFragmentMap = new WeakHashMap<>();

    /**
     * Opens the main screen and finishes the caller, which drops the caller from the back stack.
     * The context must be an Activity, or the cast throws after the new screen has already been
     * started.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        ((Activity) activity).finish();
    }

    /**
     * Same as launch(Context), but also passes isRegister; when it is true, onCreate opens
     * UserInfoActivity over the main screen.
     */
    public static void launch(Context activity, boolean isRegister) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        activity.startActivity(intent);
        ((Activity) activity).finish();
    }

    /**
     * Binding must run right after setContentView, because every later step and selectTab use the
     * bound views. fm must also be set before any chackTab call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Instance = this;
        // A missing extra reads as false, so only launch(Context, boolean) called with true opens
        // the profile screen.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            UserInfoActivity.launch(this);
        }
        //设置全局适配
        SettingUtil.SetDisplayMetrics(this);
        // Tab 0 is added directly rather than through chackTab. getFragmentItem also stores it in
        // mFragmentMap, so later tab switches can hide it.
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_content, getFragmentItem(0));
        ft.commit();
        // Runs after the first fragment is committed. It returns at once when no user is logged in
        // or when check-in is already recorded for today.
        signShow();
    }

    /**
     * Switches to tab 0 and, when GroupTabFragment's static Intance is set, asks it to
     * selectGuangchang. If Intance is null, only the tab switch happens.
     */
    public void setSelectOne() {
        selectTab(0);
        GroupTabFragment fragment = new GroupTabFragment().getInstance();
        if (fragment.Intance != null) {
            fragment.Intance.selectGuangchang();
        }
    }

    /**
     * Forwards every result to UMShareAPI so the sharing SDK can finish flows it started from this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tab 0 always opens. The other four check UserCenter.getUser(); when it is null they launch
     * LoginActivity instead and leave the current tab and its styling unchanged.
     */
    @OnClick({R.id.tabTeleplayGroupLayout, R.id.tabMsgLayout, R.id.tabvisitingCardLayout, R.id.tabIntegralLayout, R.id.tabMineLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabTeleplayGroupLayout:
                selectTab(0);
                break;
            case R.id.tabMsgLayout:
                //未登录时跳转到登录界面
                if (UserCenter.getUser() == null) {
                    LoginActivity.launch(this);
                } else {
                    selectTab(1);
                }
                break;
            case R.id.tabvisitingCardLayout:
                if (UserCenter.getUser() == null) {
                    LoginActivity.launch(this);
                } else {
                    selectTab(2);
                }
                break;
            case R.id.tabIntegralLayout:
                if (UserCenter.getUser() == null) {
                    LoginActivity.launch(this);
                } else {
                    selectTab(3);
                }
                break;
            case R.id.tabMineLayout:
                if (UserCenter.getUser() == null) {
                    LoginActivity.launch(this);
                } else {
                    selectTab(4);
                }
                break;
        }
    }

    /**
     * Expects 0 to 4. Every tab is first reset to its normal icon and color, then only tab i gets
     * the selected ones, and finally its fragment is brought to the front.
     */
    private void selectTab(int i) {
        resetTab();
        switch (i) {
            case 0:
                teleplayGroupIconIv.setImageResource(R.mipmap.tab_teleplay_group_select);
                teleplayGroupTv.setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                break;
            case 1:
                msgIconIv.setImageResource(R.mipmap.tab_msg_select);
                msgTv.setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                break;
            case 2:
                visitingCardIconIv.setImageResource(R.mipmap.tab_visiting_card_select);
                visitingCardTv.setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                break;
            case 3:
                integralIconIv.setImageResource(R.mipmap.tab_integral_select);
                integralTv.setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                break;
            case 4:
                mineIconIv.setImageResource(R.mipmap.tab_mine_select);
                mineTv.setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                break;
        }
        chackTab(i);
    }

    /**
     * Puts all five tabs back into the unselected look, so selectTab only has to highlight one.
     */
    private void resetTab() {
        teleplayGroupIconIv.setImageResource(R.mipmap.tab_teleplay_group_normal);
        teleplayGroupTv.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

        msgIconIv.setImageResource(R.mipmap.tab_msg_normal);
        msgTv.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

        visitingCardIconIv.setImageResource(R.mipmap.tab_visiting_card_normal);
        visitingCardTv.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

        integralIconIv.setImageResource(R.mipmap.tab_integral_normal);
        integralTv.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

        mineIconIv.setImageResource(R.mipmap.tab_mine_normal);
        mineTv.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

    }

    /**
     * In a single transaction, shows the fragment stored for position and hides every other stored
     * one. For example, on the first switch to tab 2 the map holds only 0, so 0 is hidden and tab
     * 2's new fragment is added, visible by default.
     */
    public void chackTab(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Integer key : mFragmentMap.keySet()) {
            if (position == key)
                ft.show(mFragmentMap.get(key));
            else
                ft.hide(mFragmentMap.get(key));
        }
        // A fragment not yet in the map has never been added, so it is created and added here.
        // getFragmentItem also stores it, so the next switch finds it by key and only shows or
        // hides it.
        if (mFragmentMap.get(position) == null) {
            ft.add(R.id.fragment_content, getFragmentItem(position));
        }
        ft.commit();
    }

    /**
     * Returns the cached fragment for position, or builds the one for that tab and passes its
     * title to newInstance.
     */
    public Fragment getFragmentItem(int position) {
        Fragment mContentFragment = mFragmentMap.get(position);
        if (mContentFragment == null) {
            switch (position) {
                case 0:
                    mContentFragment = GroupTabFragment.newInstance("剧组");
                    break;
                case 1:
                    mContentFragment = MsgTabFragment.newInstance("消息");
                    break;
                case 2:
                    mContentFragment = CardTabFragment.newInstance("名片");
                    break;
                case 3:
                    mContentFragment = IntegralTabFragment.newInstance("积分");
                    break;
                case 4:
                    mContentFragment = MineTabFragment.newInstance("我的");
                    break;
            }
            // Cached right after creation, so repeated calls for the same index return the same
            // fragment instead of adding a second copy.
            mFragmentMap.put(position, mContentFragment);
        }

        return mContentFragment;
    }

    /**
     * Offers check-in at most once per day by comparing the stored signDate with
     * Utils.getDateFormat(); the dialog appears only when they differ or nothing is stored. The
     * positive button calls sign. The negative button just closes the dialog, so it appears again
     * the next time this method runs that day.
     */
    public void signShow() {
        if (UserCenter.getUser() == null) {
            return;
        }
        String date = SettingUtil.getTagString("signDate");
        // Equal strings mean today's check-in was already done. An empty value, as on first use,
        // falls through to the dialog.
        if (!TextUtils.isEmpty(date) && TextUtils.equals(date, Utils.getDateFormat()))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("每日签到");
        builder.setMessage("每日一签，签到送积分");
        builder.setPositiveButton("立即签到", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sign();

            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows a wait dialog, then posts the check-in request. The callback parses the reply into
     * ResultEntity, and both outcomes close the wait dialog.
     */
    public void sign() {
        DialogTools.showWaittingDialog(this);
        JiFengHttpMethod.sign(new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                DialogTools.closeWaittingDialog();
                // Today's date is stored on any response, even a null result, so signShow will not
                // ask again today. Only onFailure leaves the date unset.
                SettingUtil.setTagString("signDate", Utils.getDateFormat());
                if (result != null) {
                    ToastUtil.show(result.getMsg());
                }
            }

            // Nothing is stored here, so the dialog is offered again the next time signShow runs.
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.show("签到失败，请检测网络");
                DialogTools.closeWaittingDialog();
            }
        });
    }

    /**
     * Clears Instance only if it still points at this activity. Destroying an older MainActivity
     * after a newer one was created therefore leaves the newer reference in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Instance == this) {
            Instance = null;
        }
    }

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static int INTERAL = 2000;
    private long mExitTime = 0;

    /**
     * A back press more than 2000 ms after the last recorded one shows a hint and records the
     * time; a press within the window ends the process. Example: presses at 10000 and 11500 ms
     * differ by 1500, so the app exits; at 10000 and 12500 they differ by 2500, so the hint shows
     * again. Because mExitTime starts at 0, the first press always shows the hint.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > INTERAL) {
                ToastUtil.show("再按一次可直接退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        }
        return false;
    }

}
