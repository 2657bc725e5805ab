/*
 * Connects TopicDetailActivity's annotated fields to views in its layout and sends clicks on the
 * back, face and submit views to the activity's onClick. The constructor looks up each view with
 * ButterKnife's required-view helpers, which throw when an id is not found, so it must run after
 * the content view is set. unbind undoes this by clearing the fields and click listeners, and a
 * second call throws.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * References kept only so unbind can remove the click listeners it set.
   */
  private View backIvView;
  private View faceView;
  private View submitBtView;

  /**
   * Searches from the window's decor view, so the layout must already be set; onCreate calls
   * ButterKnife.bind after setContentView.
   */
  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The description names both the field and the method, so a missing view error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener ignores a click that comes in too soon after the previous
    // one, then hands the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = Utils.castView(view, R.id.face, "field 'face'", ImageView.class);
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mEtChat is bound to the view id mEtPhone.
    target.mEtChat = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBt, "field 'submitBt' and method 'onClick'");
    target.submitBt = Utils.castView(view, R.id.submitBt, "field 'submitBt'", Button.class);
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.faceLayout, "field 'faceLayout'", FrameLayout.class);
    target.ativityTopicDetail = Utils.findRequiredViewAsType(source, R.id.activity_topic_detail, "field 'ativityTopicDetail'", LinearLayout.class);
    target.swipeRL = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRL'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.recylerView = null;
    target.face = null;
    target.mEtChat = null;
    target.submitBt = null;
    target.faceLayout = null;
    target.ativityTopicDetail = null;
    target.swipeRL = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    backIvView.setOnClickListener(null);
    backIvView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
