/*
 * Shows an actor's profile page: a header with the main image, avatar, nickname, rank name and
 * champion badge, and four tabs below it. The actor id comes from the launching intent and is
 * passed to every tab fragment with its title. Each fragment is created on first request and kept
 * in a per-position map. BindActorData fills the header and stores the entity. BindPhoto depends
 * on that stored entity, so it must run after BindActorData has received a non-null entity.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.ActorEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.CommentTool;
import com.cytavex.actor.fragment.ActorInfoFragment;
import com.cytavex.actor.fragment.ActorPhotoFragment;
import com.cytavex.actor.fragment.ActorVideoFragment;
import com.cytavex.actor.fragment.ActorWorkFragment;
import com.cytavex.actor.tools.PhotoUtil;
import com.cytavex.actor.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

//演员 主页
public class ActorPageActivity extends BaseActivity {
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.avaterIv)
    CircleImageView avaterIv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.userRankTv)
    TextView userRankTv;
    @BindView(R.id.rankTv)
    TextView rankTv;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Read from the "ActorId" extra set by launch, falling back to 0 when the extra is absent.
     */
    private int ActorId;
    public static void launch(Context activity, int AcotorId)
    {
        Intent intent=new Intent(activity,ActorPageActivity.class);
        intent.putExtra("ActorId",AcotorId);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_actor_page);
        ButterKnife.bind(this);
        ActorId=getIntent().getIntExtra("ActorId",0);
        // The champion badge stays hidden until BindActorData decides from the star type.
        rankTv.setVisibility(View.GONE);
        initFragmentPageState();
    }
    /**
     * Tab order; getCount, getPageTitle and the getItem switch all index into this array, so
     * reordering it changes which fragment each tab gets.
     */
    String[] titles ={"简介","照片","视频","作品"};
    private void  initFragmentPageState(){
        mSectionsPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
        tabs.setupWithViewPager(viewpager);

        // Fixed mode gives the four tabs equal width with no scrolling.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // First color is for unselected tab text, second for the selected tab.
        tabs.setTabTextColors(ContextCompat.getColor(this, R.color.black_text), ContextCompat.getColor(this, R.color.head_text_colior));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.red_text));
    }
    FragmentPageAdapter mSectionsPagerAdapter;
    public class FragmentPageAdapter extends FragmentPagerAdapter {

        private Fragment mContentFragment;
        /**
         * Caches fragments by position so repeated getItem calls for a position return the same
         * instance from this adapter.
         */
        private Map<Integer, Fragment> mFragmentMap = new HashMap<>();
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
            mContentFragment = mFragmentMap.get(position);
            if(mContentFragment==null){
                switch (position){
                    case 0:
                        // 简介
                        mContentFragment = ActorInfoFragment.newInstance(titles[position],ActorId);
                        break;
                    case 1:
                        // 照片
                        mContentFragment = ActorPhotoFragment.newInstance(titles[position],ActorId);
                        break;
                    case 2:
                        // 视频
                        mContentFragment = ActorVideoFragment.newInstance(titles[position],ActorId);
                        break;
                    case 3:
                        // 作品
                        mContentFragment = ActorWorkFragment.newInstance(titles[position],ActorId);
                        break;
                    // With getCount at 4, positions only run from 0 to 3, so this branch is not
                    // reached.
                    default:
                        // 视频
                        mContentFragment = ActorVideoFragment.newInstance(titles[position],ActorId);
                        break;
                }
                mFragmentMap.put(position,mContentFragment);
            }
            return mContentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private ActorEntity mActorEntity;
    //显示个人基本信息
    public void BindActorData(ActorEntity actorEntity)
    {
        if (actorEntity != null)
        {
            mActorEntity = actorEntity;
            // The large header image is looked up by actor id through CommentTool, separately from
            // the avatar URL.
            CommentTool.getActorZhutu(this,actorEntity.getId(),pic);
            PhotoUtil.loadingCircle(this,avaterIv,actorEntity.getHeadImg(), R.mipmap.avatar_default_icon);
            nickNameTv.setText(actorEntity.getNickName());
            userRankTv.setText(actorEntity.getIntegralName());
            // Star type 0 hides the badge, 1 shows the weekly champion label, and any other value,
            // e.g. 2, shows the monthly champion label.
            if (actorEntity.getStarType() == 0)
            {
                rankTv.setVisibility(View.GONE);
            }
            else if (actorEntity.getStarType() == 1)
            {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("周冠军");
            } else {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText("月冠军");
            }
        }


    }

    /**
     * Dereferences mActorEntity without a check, so it fails if BindActorData has not yet stored
     * an entity.
     */
    public void BindPhoto(String picStr)
    {
        // Loads picStr into the header image only when the head image string equals ""; a null
        // head image does not match, and nothing is loaded.
        if ("".equals(mActorEntity.getHeadImg()))
        {
            PhotoUtil.loadingImg(this, pic, picStr, R.mipmap.default_icon);
        }
    }

}
