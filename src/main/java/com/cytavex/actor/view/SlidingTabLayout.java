/*
 * Builds one equal-width TextView per ViewPager page, colours the current page's title, and draws
 * a bar one tab wide under it that moves with the pager's scroll offset. setViewPager fills the
 * strip and registers the listener. updateTabs re-syncs colours and bar with the pager's current
 * page. The most recently constructed strip is kept in a weak static field so refreshCurrent can
 * re-sync it.
 */
package com.cytavex.actor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavex.actor.R;

import java.lang.ref.WeakReference;

/**
 * ViewPager 上方的标签栏：每页一个等宽的文字标签，点击切页；选中页文字为 tab_select，
 * 其余为 tab_normal，选中页下方画一条跟随滑动的指示条。
 */
public class SlidingTabLayout extends LinearLayout {
    /**
     * 最近创建的标签栏，供 refreshCurrent() 使用。
     */
    private static WeakReference<SlidingTabLayout> sCurrent;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    /**
     * mPosition is the page the bar starts at and mOffset the fraction scrolled toward the next
     * page.
     */
    private int mPosition;
    private float mOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.tab_select));
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        // Weak so that this static field alone does not keep the view and its context in memory;
        // each new strip replaces the previous one.
        sCurrent = new WeakReference<>(this);
    }

    /**
     * 让当前标签栏的选中文字和指示条回到 ViewPager 当前页（例如广场页重新显示时）。
     */
    public static void refreshCurrent() {
        SlidingTabLayout tab = sCurrent == null ? null : sCurrent.get();
        // Skips a strip that has been collected or was never given a pager, because updateTabs
        // reads mViewPager.
        if (tab != null && tab.mViewPager != null) {
            tab.updateTabs();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Old tabs are removed so that child indexes match page indexes again.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        // A null adapter leaves the strip empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(adapter.getPageTitle(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, padding, 0, padding);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with equal weight splits the strip evenly, which dispatchDraw relies on
            // when it moves the bar by whole tab widths.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the scroll, so the offset runs from 0 to 1 toward
                // position + 1.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == current ? R.color.tab_select : R.color.tab_normal));
        }
        // Resetting the offset snaps the bar fully under the current page.
        mPosition = current;
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No bar is drawn when there are no tabs or the position is out of range.
        if (mPosition < 0 || mPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mPosition);
        // Moves by a fraction of one tab's width: with tabs 120 px wide, position 0 and offset
        // 0.25 draw the bar from 30 to 150.
        float left = tab.getLeft() + mOffset * tab.getWidth();
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tab.getWidth(), getHeight(), mIndicatorPaint);
    }
}
