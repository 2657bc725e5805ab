/*
 * Gives each staggered-grid cell space on the outer edges and splits the same space between
 * neighbouring columns.
 */
package com.cytavex.actor.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流的间距（像素）：每列四周都留 space，列与列之间也是 space。
 */
public class StaggGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public StaggGridDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With spanCount 2 and space 20, column 0 gets left 20 and right 10, and column 1 gets
        // left 10 and right 20. The outer edges get 20, and the gap between columns is 10 + 10 =
        // 20.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Top space goes only to the first spanCount adapter positions; bottom space goes to every
        // item and so also forms the gap between rows.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
