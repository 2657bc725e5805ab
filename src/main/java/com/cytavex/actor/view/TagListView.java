/*
 * Shows TagEntity objects as flowing CheckBox chips, each with a rounded outline and text coloured
 * by checked state. setTags rebuilds all chips. The entities are shared with the caller, so clicks
 * write the selection straight into them and getCheckTag reads it back from them. Measuring and
 * layout run the same flow pass, first to size the view and then to place the children.
 */
package com.cytavex.actor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cytavex.actor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签墙：每个标签一个 CheckBox，一行放不下就换行。
 * 可选时点击切换选中（maxCheck > 0 时最多选 maxCheck 个，"其他"标签不会被选中）；
 * 不可选时只做展示，全部按选中样式显示。
 */
public class TagListView extends ViewGroup {
    private final List<TagEntity> mTags = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private int mMaxCheck;
    private final int mSpace;
    /**
     * Widest row found by the last flow pass; onMeasure uses it as the content width.
     */
    private int mUsedWidth;

    public interface OnTagClickListener {
        void onTagClick(CheckBox tagView, TagEntity tagEntity);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTags(List<TagEntity> tags, boolean checkable) {
        setTags(tags, checkable, 0);
    }

    public void setTags(List<TagEntity> tags, boolean checkable, int maxCheck) {
        removeAllViews();
        mTags.clear();
        // The list is copied but the entities are not, so checking a tag changes the caller's
        // objects.
        mTags.addAll(tags);
        mMaxCheck = maxCheck;
        for (TagEntity tag : mTags) {
            addView(createTagView(tag, checkable));
        }
    }

    public List<TagEntity> getCheckTag() {
        List<TagEntity> list = new ArrayList<>();
        for (TagEntity tag : mTags) {
            if (tag.isChecked()) {
                list.add(tag);
            }
        }
        return list;
    }

    public int getCheckCount() {
        return getCheckTag().size();
    }

    private CheckBox createTagView(final TagEntity tag, boolean checkable) {
        final CheckBox cb = new CheckBox(getContext());
        // Removes the check-box square so only the text and background show.
        cb.setButtonDrawable(null);
        cb.setMinHeight(0);
        // Both minimum heights are cleared so a chip's height comes from its text and padding
        // alone.
        cb.setMinimumHeight(0);
        cb.setPadding(dp(10), dp(4), dp(10), dp(4));
        cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cb.setText(tag.getTitle());
        int checkedColor = ContextCompat.getColor(getContext(), R.color.widget_tag_checked);
        int normalColor = ContextCompat.getColor(getContext(), R.color.widget_tag_normal);
        // The checked entry comes first because the empty state set matches any state and must be
        // the last fallback. The background below follows the same order.
        cb.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checkedColor, normalColor}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, frame(checkedColor));
        bg.addState(new int[]{}, frame(normalColor));
        cb.setBackground(bg);
        if (!checkable) {
            // Display-only chips all use the checked look and ignore taps.
            cb.setChecked(true);
            cb.setClickable(false);
            return cb;
        }
        cb.setChecked(tag.isChecked());
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked is already the new
                // state. An "other" tag is forced back to unchecked but still reaches the
                // listener.
                boolean checked = cb.isChecked() && !tag.isOther();
                // getCheckCount reads the entities, and this tag's entity is not updated yet, so
                // the count excludes it. With maxCheck 3 and 3 already checked, a fourth click
                // shows the toast and is undone.
                if (checked && mMaxCheck > 0 && getCheckCount() >= mMaxCheck) {
                    ToastUtil.show("最多选择" + mMaxCheck + "个");
                    checked = false;
                }
                // Writes the final state to both the view and the entity so that the two agree.
                cb.setChecked(checked);
                tag.setChecked(checked);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(cb, tag);
                }
            }
        });
        return cb;
    }

    private Drawable frame(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(12));
        d.setStroke(dp(1), color);
        return d;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 依次摆放标签，放不下就换行；layout 为 true 时真正 layout 子 view。返回内容高度。
     */
    private int flow(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        // Reset because each pass recomputes the widest row from scratch.
        mUsedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a chip, so a chip wider than maxWidth still
            // gets a row of its own.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            mUsedWidth = Math.max(mUsedWidth, x + w);
            // maxWidth 300, chips 120 wide, gap 16: the first two end at 120 and 256, the third
            // would end at 392 and so wraps, and mUsedWidth stays 256.
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
        // All earlier rows and their gaps, plus the tallest chip in the last row.
        return y + lineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // An unspecified width means no limit, so all chips stay on one row.
        int maxWidth = unlimited ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        // AT_MOST caps a long chip at the content width; heights are left unconstrained.
        int childSpec = unlimited ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = flow(maxWidth, false) + getPaddingTop() + getPaddingBottom();
        // Width is the widest row plus padding, so under wrap_content a short tag list does not
        // take the full width.
        setMeasuredDimension(resolveSize(mUsedWidth + paddingH, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs the flow again with the width actually assigned, this time placing each chip.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
