/*
 * Connects five LikeListActivity fields to views under a root view and sends clicks on backIv to
 * the activity's no-argument onClick(). unbind() nulls the fields and removes the click listener,
 * and it throws if called a second time.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class LikeListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private LikeListActivity target;

  /**
   * Keeps the back view so its listener can be removed after the activity's backIv field is
   * nulled.
   */
  private View view2131689612;

  @UiThread
  public LikeListActivity_ViewBinding(LikeListActivity target) {
    // The decor view as root makes the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeListActivity_ViewBinding(final LikeListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131689612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick() because the activity's handler is bound to this one view
        // only and needs no view parameter.
        target.onClick();
      }
    });
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    target.swipeRL = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRL'", SwipeRefreshLayout.class);
    target.activityTopicDetail = Utils.findRequiredViewAsType(source, R.id.activity_topic_detail, "field 'activityTopicDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeListActivity target = this.target;
    // Guards against clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.recylerView = null;
    target.swipeRL = null;
    target.activityTopicDetail = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131689612.setOnClickListener(null);
    view2131689612 = null;
  }
}
