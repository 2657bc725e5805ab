/*
 * A ViewPager subclass with no added behaviour; its constructor only forwards the context and XML
 * attributes.
 */
package com.cytavex.actor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * GroupNewestTopHolder 的 ViewPager 类型。没有布局用到它，也没有代码创建它，所以不加任何行为。
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
