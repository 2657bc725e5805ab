/*
 * Shows pictures in a full-screen pager. It is started either with one url, or with parallel lists
 * of urls, ids and types plus a start position. onCreate inflates one page view per url and gives
 * the list to MyViewPageAdapter. An "n/total" counter and the main-picture button follow the
 * selected page. The button opens SheweizhutuActivity with the url and id of the page shown, from
 * the context stored by the list form of launch.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.tools.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInforPicActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.totalTv)
    TextView totalTv;
    @BindView(R.id.zhutuTV)
    TextView zhutuTV;
    @BindView(R.id.vp)
    ViewPager vp;
    List<String> urls = null;
    List<String> ids = null;
    List<Integer> types = null;
    String url = null;
    /**
     * Zero-based start page from the intent, 0 by default. It is ignored unless it is below the
     * url count.
     */
    int postion = 0;
    static Context mContext;
    /**
     * One-based index of the page shown, used by onZhutuClick. It stays 0 when there are no urls.
     */
    int mPostion = 0;
    List<View> pageViews = new ArrayList<>();

    public static void launch(Context activity, String url) {
        Intent intent = new Intent(activity, UserInforPicActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * onPageSelected and onZhutuClick read types and ids at the same index as urls, so each list
     * needs an entry for every url.
     */
    public static void launch(Context activity, ArrayList<String> urls, int postion, ArrayList<String> ids, ArrayList<Integer> types) {
        // onZhutuClick later starts the next screen from this stored context, not from the
        // activity itself.
        mContext = activity;
        Intent intent = new Intent(activity, UserInforPicActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putStringArrayListExtra("ids", ids);
        intent.putIntegerArrayListExtra("types", types);
        intent.putExtra("postion", postion);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pic);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        urls = getIntent().getStringArrayListExtra("urls");
        ids = getIntent().getStringArrayListExtra("ids");
        types = getIntent().getIntegerArrayListExtra("types");
        postion = getIntent().getIntExtra("postion", 0);

        // A non-empty single url replaces any url list, so this form of launch always shows
        // exactly one page.
        if (!TextUtils.isEmpty(url)) {
            urls = new ArrayList<>();
            urls.add(url);
        }

        if (urls != null && urls.size() > 0) {
            // The counter and mPostion begin at page one. Applying the start page below can change
            // them.
            totalTv.setText("1/" + urls.size());
            mPostion = 1;
            for (String url : urls) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_pic, null);
                pageViews.add(view);
                ImageView pic = (ImageView) view.findViewById(R.id.pic);
                // Each image is loaded here, and instantiateItem loads it again whenever the page
                // is attached.
                PhotoUtil.loadingFitImg(this, pic, url);
            }
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 of 5 reads "1/5". A types value of 0 hides the
                // main-picture button, and any other value shows it.
                totalTv.setText(position + 1 + "/" + urls.size());
                mPostion = position + 1;
                if (types.get(position) == 0) {
                    zhutuTV.setVisibility(View.INVISIBLE);
                } else {
                    zhutuTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // The listener is registered before this call, so setCurrentItem below triggers
        // onPageSelected for a non-zero start. For a start of 0 no change fires, and mPostion
        // keeps the 1 set above.
        vp.setAdapter(new MyViewPageAdapter(pageViews));
        try {
            // For example, postion 3 with 5 urls opens the fourth page and reads "4/5", while
            // postion 7 stays on the first page. Exceptions here, such as urls being null, are
            // printed and skipped.
            if (postion < urls.size()) {
                vp.setCurrentItem(postion);
            }
            totalTv.setText(vp.getCurrentItem() + 1 + "/" + urls.size());
            // Without types (the single-url launch) there are no ids to set a main picture with.
            zhutuTV.setVisibility(types == null || types.get(vp.getCurrentItem()) == 0 ? View.INVISIBLE : View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }

    /**
     * Pages are the views inflated in onCreate. Because instantiateItem returns the view itself,
     * isViewFromObject compares by identity. destroyItem only detaches a view, so the same view is
     * added again when its page comes back.
     */
    public class MyViewPageAdapter extends PagerAdapter {

        List<View> list = new ArrayList<>();

        public MyViewPageAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(list.get(position), 0);
            ImageView pic = (ImageView) list.get(position).findViewById(R.id.pic);
            PhotoUtil.loadingFitImg(UserInforPicActivity.this, pic, UserInforPicActivity.this.urls.get(position));
            return list.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView(list.get(position));

        }
    }


    @OnClick(R.id.zhutuTV)
    public void onZhutuClick() {
        // mPostion is one-based, so one is subtracted to index urls and ids.
        SheweizhutuActivity.launch(mContext, urls.get(mPostion - 1), ids.get(mPostion - 1));
    }
}
