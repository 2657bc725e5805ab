/*
 * Shows a tabbed pager whose tab titles come from the my_hudong string array and whose pages are
 * MyHudongFragment instances created by the inner adapter. onCreate must load the titles before it
 * attaches the adapter, because getCount and getPageTitle read that array. The TabLayout then
 * builds its tabs from the pager's titles and gets fixed mode, text colors and indicator color.
 */
package com.cytavex.actor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.fragment.MyHudongFragment;

import java.util.Map;
import java.util.WeakHashMap;

public class MyHudongActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.backIv)
    ImageView backIv;
    FragmentPageAdapter mSectionsPagerAdapter;

    /**
     * Stays null until onCreate fills it. The adapter indexes it directly, so the array's length
     * sets the number of pages.
     */
    String[] titles = null;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MyHudongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hudong);
        ButterKnife.bind(this);

        titles = getResources().getStringArray(R.array.my_hudong);

        mSectionsPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabTextColors(ContextCompat.getColor(this, R.color.back_444), ContextCompat.getColor(this, R.color.head_text_colior));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.red_text));

    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();

    }

    /**
     * Builds pages from the titles array and caches each created fragment by its position in
     * mFragmentMap.
     */
    public class FragmentPageAdapter extends FragmentPagerAdapter {

        /**
         * Holds whichever fragment getItem returned last.
         */
        private Fragment mContentFragment;
        private Map<Integer, Fragment> mFragmentMap = new WeakHashMap<Integer, Fragment>();


        public FragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @SuppressLint("ValidFragment")
        @Override
        public Fragment getItem(int position) {

            // Reuses a cached fragment for this position when one exists. Otherwise position 0
            // gets MyHudongFragment.newInstance(1) and every other position gets newInstance(3),
            // so with three titles, pages 1 and 2 are both built with 3.
            mContentFragment = mFragmentMap.get(position);
            if (mContentFragment == null) {
                if (position == 0) {
                    mContentFragment = MyHudongFragment.newInstance(1);
                } else {
                    mContentFragment = MyHudongFragment.newInstance(3);
                }
                // Caches the new fragment so a later call for the same position returns the same
                // object.
                mFragmentMap.put(position, mContentFragment);
            }
            return mContentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
