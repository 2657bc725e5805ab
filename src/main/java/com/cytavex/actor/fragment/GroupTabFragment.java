/*
 * Hosts a three-page swipeable tab set. onCreateView binds the pager and the tab strip, clears any
 * fragments left in the child fragment manager, then attaches an adapter built on the activity's
 * fragment manager and hands the pager to the tab strip. The adapter's page count and tab labels
 * both come from the titles array, so its length and the switch in getItem must agree. Pages are
 * created lazily by position and kept in a weak map, so a page asked for again can be reused while
 * it is still reachable.
 */
package com.cytavex.actor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavex.actor.R;
import com.cytavex.actor.view.SlidingTabLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Use the {@link GroupTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GroupTabFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Tab labels in page order. getCount and getPageTitle both read this array, so adding an entry
     * also needs a matching case in getItem; otherwise getItem hands back null for that position.
     */
    String [] titles={"组讯","最新","广场"};
    public GroupTabFragment Intance;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    FragmentStatePagerAdapter adapter ;
    private String mParam1;
    FragmentManager fm;
    Unbinder unbinder;

    public GroupTabFragment getInstance(){
        return Intance;
    }

    /**
     * Records this instance so that getInstance returns the fragment itself.
     */
    public GroupTabFragment() {
        Intance=this;
    }

    public static GroupTabFragment newInstance ( String param1) {
        GroupTabFragment fragment = new GroupTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_group_tab, container, false);
        unbinder=ButterKnife.bind(this,view);
        fm=getChildFragmentManager();
        // Must run after fm is set. It removes every non-null fragment the child manager still
        // holds, all in one committed transaction.
        removeAllFragments();
        adapter = new FragmentStatePageAdapter(getActivity().getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Keeps two pages on each side alive. With three pages, every page stays created while
        // this view exists.
        vp.setOffscreenPageLimit(2);
        // Called after setAdapter so the strip is given a pager that already has its adapter.
        tab.setViewPager(vp);
        return view;
    }

    private void removeAllFragments(){
        // Guards against a null list from getFragments; when it is null no transaction is started.
        if(fm.getFragments()!=null){
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.commit();
        }
    }
    
    public void selectGuangchang(){
        // Index 2 is the third title, whose page getItem builds with GroupSquareFragment.
        vp.setCurrentItem(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("tag","destroy view juzu");

        // Clears the bound views. vp and tab must not be used after this until onCreateView binds
        // again.
        unbinder.unbind();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public class FragmentStatePageAdapter extends FragmentStatePagerAdapter {
        private Fragment mContentFragment;
        private Map<Integer, Fragment> mFragmentMap = new WeakHashMap<Integer, Fragment>();

        public FragmentStatePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as gone whenever
            // the data set is reported changed, so each page is rebuilt through getItem.
            return POSITION_NONE;
        }

        @SuppressLint("ValidFragment")
        @Override
        public Fragment getItem(int position) {
            // Looks up a page made earlier for this position. Because the map holds its keys
            // weakly, an entry can disappear, and the page is then built again.
            mContentFragment = mFragmentMap.get(position);
            if (null == mContentFragment) {
                switch (position) {
                    case 0:
                        mContentFragment = GroupNewsFragment.newInstance(titles[position]);
                        break;
                    case 1:
                        mContentFragment = GroupNewestFragment.newInstance(titles[position]);
                        break;
                    case 2:
                        mContentFragment = GroupSquareFragment.newInstance(titles[position]);
                        break;
                }
                // Caches the new page under its position for later calls.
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
