/*
 * Builds one equal-width inflated tab per ViewPager page, colours the selected title, and draws an
 * underline that slides toward the next tab while the pager scrolls. setViewPager must be called
 * first: it fills the strip, registers the pager listener and records this strip in the static
 * field. The static setnotice uses that field to show the dot on the notice tab, and the dot is
 * hidden again whenever the pager lands on that tab.
 */
package com.cytavex.actor.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavex.actor.R;

/**
 * 消息页的标签条：等分的标题、随页面滑动的下划线，以及“互动”标签上的新通知红点。
 */
public class SlidingTabLayouts extends LinearLayout {
    /**
     * 红点所在的页（消息页的第 2 页“互动”）。
     */
    private static final int NOTICE_TAB = 1;
    /**
     * Static so the static setnotice can reach the strip that was last given a pager.
     */
    private static SlidingTabLayouts current;

    private ViewPager viewPager;
    private Paint paint = new Paint();
    private int indicatorHeight;
    /**
     * selected is the page the underline starts from, and offset is the fraction of the way toward
     * the next page. The scroll callback updates both.
     */
    private int selected = 0;
    private float offset = 0;

    public SlidingTabLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paint.setColor(ContextCompat.getColor(context, R.color.picker_tab_select));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = this;
        // Clears tabs left from any previous pager so that children match this adapter's pages one
        // to one, which every index-based lookup below relies on.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_sliding_tab, this, false);
            ((TextView) tab.findViewById(R.id.tabTitleTv)).setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll, so during a swipe from page 1 to
                // page 0, selected is already 0 with offset near 1.
                selected = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabs();
                // 打开“互动”页即视为已看过通知
                if (position == NOTICE_TAB) showNotice(false);
            }
        });
        // Syncs colours and underline with the page the pager already shows, because no callback
        // fires for that page.
        selected = pager.getCurrentItem();
        updateTabs();
    }

    /**
     * 有新的互动通知时点亮红点；正停在“互动”页时不显示。
     */
    public static void setnotice() {
        // current is only set after viewPager has been assigned in setViewPager, so viewPager is
        // non-null whenever current is.
        if (current != null && current.viewPager.getCurrentItem() != NOTICE_TAB) {
            current.showNotice(true);
        }
    }

    private void showNotice(boolean show) {
        // Skips adapters with fewer than two pages, where no notice tab exists.
        if (NOTICE_TAB < getChildCount()) {
            getChildAt(NOTICE_TAB).findViewById(R.id.tabDotV).setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewById(R.id.tabTitleTv)).setTextColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.picker_tab_select : R.color.picker_tab_normal));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws nothing when selected has no tab, for example before any pages exist.
        if (selected >= getChildCount()) return;
        View tab = getChildAt(selected);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动中下划线从当前标签移向下一个标签
        if (offset > 0 && selected + 1 < getChildCount()) {
            View next = getChildAt(selected + 1);
            // Both edges are interpolated, so tabs of different widths still line up: tab 0 at
            // 0–300 and tab 1 at 300–600 with offset 0.5 give 150–450.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Drawn after the children so the bar sits on top of them, across the bottom
        // indicatorHeight pixels.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }
}
