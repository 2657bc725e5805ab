/*
 * Connects an IntegralDetailActivity's widget fields to views found under a root view, and sends
 * clicks on four of them to the activity's onClick(View). The constructor that takes only the
 * activity searches the window's decor view. Each lookup uses Butterknife's required-view helpers,
 * which fail at bind time if an id is missing from the layout. unbind() reverses the work once: it
 * nulls every field, detaches the four click listeners and marks the binding cleared, so a second
 * call throws.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.NestFullListView;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null is the marker that bindings were already
   * cleared.
   */
  private IntegralDetailActivity target;

  /**
   * This field and the next three keep the four clickable views so unbind() can still reach them
   * to remove listeners after the activity's own fields are nulled.
   */
  private View view2131689612;

  private View view2131689656;

  private View view2131689659;

  private View view2131689662;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // Using the decor view as the root lets every lookup search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, so the same object can be
    // cast into the typed field and also stored for listener removal.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131689612 = view;
    // The same onClick(View) receives clicks from all four views, so the activity has to tell them
    // apart by the clicked view's id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.intergralTv = Utils.findRequiredViewAsType(source, R.id.intergralTv, "field 'intergralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiaoqingBt, "field 'jiaoqingBt' and method 'onClick'");
    target.jiaoqingBt = Utils.castView(view, R.id.jiaoqingBt, "field 'jiaoqingBt'", TextView.class);
    view2131689656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqingListView = Utils.findRequiredViewAsType(source, R.id.yaoqingListView, "field 'yaoqingListView'", NestFullListView.class);
    view = Utils.findRequiredView(source, R.id.signBt, "field 'signBt' and method 'onClick'");
    target.signBt = Utils.castView(view, R.id.signBt, "field 'signBt'", TextView.class);
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signListView = Utils.findRequiredViewAsType(source, R.id.signListView, "field 'signListView'", NestFullListView.class);
    view = Utils.findRequiredView(source, R.id.hudongBt, "field 'hudongBt' and method 'onClick'");
    target.hudongBt = Utils.castView(view, R.id.hudongBt, "field 'hudongBt'", TextView.class);
    view2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hudongListView = Utils.findRequiredViewAsType(source, R.id.hudongListView, "field 'hudongListView'", NestFullListView.class);
    target.yaoqingScrollView = Utils.findRequiredViewAsType(source, R.id.yaoqingScrollView, "field 'yaoqingScrollView'", HorizontalScrollView.class);
    target.signScrollView = Utils.findRequiredViewAsType(source, R.id.signScrollView, "field 'signScrollView'", HorizontalScrollView.class);
    target.hudongScrollView = Utils.findRequiredViewAsType(source, R.id.hudongScrollView, "field 'hudongScrollView'", HorizontalScrollView.class);
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.rankTv = null;
    target.intergralTv = null;
    target.jiaoqingBt = null;
    target.yaoqingListView = null;
    target.signBt = null;
    target.signListView = null;
    target.hudongBt = null;
    target.hudongListView = null;
    target.yaoqingScrollView = null;
    target.signScrollView = null;
    target.hudongScrollView = null;
    target.avaterIv = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by the
    // view.
    view2131689612.setOnClickListener(null);
    view2131689612 = null;
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689662.setOnClickListener(null);
    view2131689662 = null;
  }
}
