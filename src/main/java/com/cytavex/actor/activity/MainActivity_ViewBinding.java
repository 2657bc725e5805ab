/*
 * Connects MainActivity's annotated view fields and its tab click handler to the inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id in the given root and
 * assigns it to the target's field. The five tab layouts also get listeners that forward clicks to
 * target.onClick. Those five views are kept here so unbind can detach their listeners after it
 * nulls the target's fields.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the click listeners that point back at the activity.
   */
  private View tabTeleplayGroupView;
  private View tabMsgView;
  private View tabVisitingCardView;
  private View tabIntegralView;
  private View tabMineView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The string names the field in that error.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.teleplayGroupIconIv = Utils.findRequiredViewAsType(source, R.id.teleplayGroupIconIv, "field 'teleplayGroupIconIv'", ImageView.class);
    target.teleplayGroupTv = Utils.findRequiredViewAsType(source, R.id.teleplayGroupTv, "field 'teleplayGroupTv'", TextView.class);
    // The view is fetched and cast in two steps because it serves both as the field and as the
    // holder of the click listener.
    view = Utils.findRequiredView(source, R.id.tabTeleplayGroupLayout, "field 'tabTeleplayGroupLayout' and method 'onClick'");
    target.tabTeleplayGroupLayout = Utils.castView(view, R.id.tabTeleplayGroupLayout, "field 'tabTeleplayGroupLayout'", LinearLayout.class);
    tabTeleplayGroupView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself on the main thread. It then hands the view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgIconIv = Utils.findRequiredViewAsType(source, R.id.msgIconIv, "field 'msgIconIv'", ImageView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tabMsgLayout, "field 'tabMsgLayout' and method 'onClick'");
    target.tabMsgLayout = Utils.castView(view, R.id.tabMsgLayout, "field 'tabMsgLayout'", LinearLayout.class);
    tabMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.visitingCardIconIv = Utils.findRequiredViewAsType(source, R.id.visitingCardIconIv, "field 'visitingCardIconIv'", ImageView.class);
    target.visitingCardTv = Utils.findRequiredViewAsType(source, R.id.visitingCardTv, "field 'visitingCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tabvisitingCardLayout, "field 'tabvisitingCardLayout' and method 'onClick'");
    target.tabvisitingCardLayout = Utils.castView(view, R.id.tabvisitingCardLayout, "field 'tabvisitingCardLayout'", LinearLayout.class);
    tabVisitingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.integralIconIv = Utils.findRequiredViewAsType(source, R.id.integralIconIv, "field 'integralIconIv'", ImageView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'integralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tabIntegralLayout, "field 'tabIntegralLayout' and method 'onClick'");
    target.tabIntegralLayout = Utils.castView(view, R.id.tabIntegralLayout, "field 'tabIntegralLayout'", LinearLayout.class);
    tabIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineIconIv = Utils.findRequiredViewAsType(source, R.id.mineIconIv, "field 'mineIconIv'", ImageView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mineTv, "field 'mineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tabMineLayout, "field 'tabMineLayout' and method 'onClick'");
    target.tabMineLayout = Utils.castView(view, R.id.tabMineLayout, "field 'tabMineLayout'", LinearLayout.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  /**
   * Must be called at most once. It clears every bound field of the target and removes the five
   * tab listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
    target.fragmentContent = null;
    target.teleplayGroupIconIv = null;
    target.teleplayGroupTv = null;
    target.tabTeleplayGroupLayout = null;
    target.msgIconIv = null;
    target.msgTv = null;
    target.tabMsgLayout = null;
    target.visitingCardIconIv = null;
    target.visitingCardTv = null;
    target.tabvisitingCardLayout = null;
    target.integralIconIv = null;
    target.integralTv = null;
    target.tabIntegralLayout = null;
    target.mineIconIv = null;
    target.mineTv = null;
    target.tabMineLayout = null;
    target.activityMain = null;

    // Removing the listeners drops their reference to the activity, since each anonymous listener
    // holds target.
    tabTeleplayGroupView.setOnClickListener(null);
    tabTeleplayGroupView = null;
    tabMsgView.setOnClickListener(null);
    tabMsgView = null;
    tabVisitingCardView.setOnClickListener(null);
    tabVisitingCardView = null;
    tabIntegralView.setOnClickListener(null);
    tabIntegralView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
