/*
 * Full-screen image viewer that pages through one URL or a list of URLs and shows a
 * "current/total" counter. It can be launched with a single url extra, which takes precedence and
 * becomes a one-item list, or with a urls list plus a starting index. onCreate inflates one page
 * view per URL up front and hands them to MyViewPageAdapter, which attaches and detaches those
 * same views as the pager scrolls. A page-change listener keeps the counter in step with the
 * pager.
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

public class PicActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.totalTv)
    TextView totalTv;
    @BindView(R.id.backIv)
    ImageView backIv;

    List<String> urls = null;
    String url = null;
    int postion = 0;
    int mPostion = 0;
    /**
     * Set only by the list form of launch.
     */
    static Context mContext;
    List<View> pageViews = new ArrayList<>();

    public static void launch(Context activity, String url) {
        Intent intent = new Intent(activity, PicActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * The postion extra is the zero-based page to open first.
     */
    public static void launch(Context activity, ArrayList<String> urls, int postion) {
        mContext = activity;
        Intent intent = new Intent(activity, PicActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("postion", postion);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        urls = getIntent().getStringArrayListExtra("urls");
        postion = getIntent().getIntExtra("postion", 0);
        // A non-empty single url replaces any list that was passed. For example, url "a" together
        // with urls [b, c] shows only "a", as 1/1.
        if (!TextUtils.isEmpty(url)) {
            urls = new ArrayList<>();
            urls.add(url);
        }

        if (urls != null && urls.size() > 0) {
            totalTv.setText("1/" + urls.size());
            for (int i = 0; i < urls.size(); i++) {
                String u = urls.get(i);
                // Inflated without a parent; the adapter adds the view to the pager later. Its
                // image is loaded here and again in instantiateItem.
                View view = LayoutInflater.from(this).inflate(R.layout.item_pic, null);
                pageViews.add(view);
                PhotoUtil.loadingFitImg(PicActivity.this, (ImageView) view.findViewById(R.id.pic), u);
            }
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page shows 3/N.
                totalTv.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setAdapter(new MyViewPageAdapter(pageViews));
        try {
            // The start index is applied only when it is in range, but the counter is set from it
            // either way; for example, postion 2 with three URLs shows 3/3. If urls is null,
            // size() throws and the catch only prints the stack trace.
            if (postion < urls.size()) {
                vp.setCurrentItem(postion);
            }
            totalTv.setText((postion + 1) + "/" + urls.size());
            // Holds the one-based start page.
            mPostion = postion + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }

    /**
     * Its pages are the pre-inflated views themselves, which is why isViewFromObject compares them
     * by identity.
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
            // Loads the image again each time the page is instantiated, using the URL at the same
            // index as the view.
            PhotoUtil.loadingFitImg(PicActivity.this, (ImageView) list.get(position).findViewById(R.id.pic), urls.get(position));

            return list.get(position);
        }

        /**
         * Removes the view from the pager but keeps it in the list, so instantiateItem can add it
         * again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }
    }
}
