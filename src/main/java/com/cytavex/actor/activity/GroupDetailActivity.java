/*
 * Shows a movie's detail page: a header image and two tabs backed by GroupDetailCrewFragment and
 * GroupDetailRoleFragment. launch passes the MovieEntity as a serializable extra, and onCreate
 * reads it and takes the id from it. onCreate then builds both fragments up front and hands them
 * to the inner pager adapter, which serves them by position, with titles supplying the tab labels.
 */
package com.cytavex.actor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.MovieEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.fragment.GroupDetailCrewFragment;
import com.cytavex.actor.fragment.GroupDetailRoleFragment;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧组详情
 */

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * Tab labels; getCount uses this length, so it must match the number of fragments added to
     * fragmentList.
     */
    String[] titles = {"剧组信息","角色信息"};
    private int id;
    private int msgid;
    MovieEntity movieEntity;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    FragmentPageAdapter adapter;
    List<Fragment> fragmentList;
    public static void launch(Context activity, MovieEntity movieEntity) {
        Intent intent = new Intent(activity,GroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("movieEntity",movieEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        Intent i = getIntent();
        // launch puts neither id nor msgid, so through that path both start at 0; id is then
        // replaced by the entity's id when the entity is present.
        id = i.getIntExtra("id",0);
        msgid = i.getIntExtra("msgid",0);

        movieEntity = (MovieEntity) getIntent().getSerializableExtra("movieEntity");
        // A missing entity only shows a toast; the tabs are still built, with whatever id came
        // from the extras.
        if (movieEntity == null){
            ToastUtil.show("数据异常");
        }else {
            PhotoUtil.loadingImg(this, pic, movieEntity.getMessageImg());
            id = movieEntity.getId();
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(GroupDetailCrewFragment.newInstance(id));
        fragmentList.add(GroupDetailRoleFragment.newInstance(id,msgid));
        adapter = new FragmentPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // The first color is for unselected tab text and the second for the selected tab.
        tabs.setTabTextColors(ContextCompat.getColor(this, R.color.red_text),
                ContextCompat.getColor(this, R.color.head_text_colior));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.red_text));
    }
    public class FragmentPageAdapter extends FragmentPagerAdapter {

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
            // Returns the instances made in onCreate rather than creating new ones, so each
            // fragment keeps the id it was given there.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
