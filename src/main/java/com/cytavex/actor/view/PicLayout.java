/*
 * Creates one ImageView per picture address up to the allowed count, starts loading each through
 * PhotoUtil, and arranges them in a grid whose columns and cell size depend on the count and the
 * state. Measuring derives one square cell size from the width and gives it to every child. Layout
 * then places children row by row using those measured sizes. Tapping any picture opens
 * PicActivity with the full address list.
 */
package com.cytavex.actor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytavex.actor.activity.PicActivity;
import com.cytavex.actor.tools.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张时占 2/3 宽，4 张时 2×2，其余每行 3 张，最多 9 张。
 * state 为 1（转发的截图）时每张占满宽度、不裁剪。点一张打开 PicActivity 看全部图片。
 */
public class PicLayout extends ViewGroup {
    private static final int MAX_PICS = 9;
    private final ArrayList<String> mUrls = new ArrayList<>();
    private int mState;
    private final int mSpace;

    public PicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp gap between cells, rounded to whole pixels.
        mSpace = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPicList(List<String> urls) {
        setPicList(urls, -1, 0);
    }

    /**
     * @param max   最多显示几张，小于 0 为不限（仍最多 9 张）
     * @param state 帖子的 state，1 为截图
     */
    public void setPicList(List<String> urls, int max, int state) {
        mUrls.clear();
        // Copied so that later changes to the caller's list don't affect what a tap opens.
        mUrls.addAll(urls);
        mState = state;
        removeAllViews();
        // max 3 with 5 addresses shows 3; max -1 or max 12 is capped at 9.
        int count = Math.min(mUrls.size(), max < 0 ? MAX_PICS : Math.min(max, MAX_PICS));
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(state == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a copy of every address, including any beyond the shown count,
                    // together with the tapped index.
                    PicActivity.launch(getContext(), new ArrayList<>(mUrls), position);
                }
            });
            addView(iv);
            PhotoUtil.loadingImg(getContext(), iv, mUrls.get(i));
        }
    }

    private int columns(int count) {
        return mState == 1 || count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int width, int count) {
        // State 1 uses the full width, a single picture uses two thirds, and otherwise three cells
        // plus two gaps fill the width.
        return mState == 1 ? width : count == 1 ? width * 2 / 3 : (width - 2 * mSpace) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight(), count);
        // Ceiling division: 5 pictures in 3 columns make 2 rows.
        int rows = count == 0 ? 0 : (count + columns(count) - 1) / columns(count);
        // Clamped to 0 because padding wider than the view would make the cell size negative.
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Width 300, no padding, gap 8, 5 pictures: cells are (300 − 16) / 3 = 94 and the height
        // is 2 × 94 + 8 = 196. The incoming height spec is not consulted.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int cols = columns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Column and row come from the index: with 4 pictures in 2 columns, index 3 lands at
            // column 1, row 1.
            int left = getPaddingLeft() + (i % cols) * (child.getMeasuredWidth() + mSpace);
            int top = getPaddingTop() + (i / cols) * (child.getMeasuredHeight() + mSpace);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
