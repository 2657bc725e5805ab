/*
 * Splits a fixed gap between grid cells so that every column gives up the same width and the outer
 * edges get none.
 */
package com.cytavex.actor.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayoutManager 的格子间距（像素）：格子之间留 space，四周不留。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With spanCount 3 and space 30, column 0 gets 0 left and 20 right, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Each cell gives up 20 and every inner gap is 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Every item after the first spanCount adapter positions gets top space; this assumes each
        // item takes one span.
        outRect.top = parent.getChildAdapterPosition(view) >= spanCount ? space : 0;
    }
}
