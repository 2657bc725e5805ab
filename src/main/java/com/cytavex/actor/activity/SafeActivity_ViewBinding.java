/*
 * Finds SafeActivity's views by id under a root view, stores them in its fields, and routes clicks
 * on the six clickable ones to its onClick. Each clickable view is also kept in a field of its
 * own, so unbind can detach its listener. unbind clears the target's fields and those listeners,
 * and can run only once per binding.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  private View view2131689612;

  private View view2131689705;

  private View view2131689706;

  private View view2131689708;

  private View view2131689710;

  private View view2131689712;

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description text when source does not
    // contain the id.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131689612 = view;
    // DebouncingOnClickListener drops a second click that arrives before its reset runs, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are only looked up and cast to their type.
    target.rankPb = Utils.findRequiredViewAsType(source, R.id.rankPb, "field 'rankPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.updatePwdTv, "field 'updatePwdTv' and method 'onClick'");
    target.updatePwdTv = Utils.castView(view, R.id.updatePwdTv, "field 'updatePwdTv'", TextView.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneTv, "field 'bindPhoneTv' and method 'onClick'");
    target.bindPhoneTv = Utils.castView(view, R.id.bindPhoneTv, "field 'bindPhoneTv'", TextView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindPhoneSateTv = Utils.findRequiredViewAsType(source, R.id.bindPhoneSateTv, "field 'bindPhoneSateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bindWxTv, "field 'bindWxTv' and method 'onClick'");
    target.bindWxTv = Utils.castView(view, R.id.bindWxTv, "field 'bindWxTv'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindWxSateTv = Utils.findRequiredViewAsType(source, R.id.bindWxSateTv, "field 'bindWxSateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bindQqTv, "field 'bindQqTv' and method 'onClick'");
    target.bindQqTv = Utils.castView(view, R.id.bindQqTv, "field 'bindQqTv'", TextView.class);
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindQqSateTv = Utils.findRequiredViewAsType(source, R.id.bindQqSateTv, "field 'bindQqSateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bindSinaTv, "field 'bindSinaTv' and method 'onClick'");
    target.bindSinaTv = Utils.castView(view, R.id.bindSinaTv, "field 'bindSinaTv'", TextView.class);
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindSinaSateTv = Utils.findRequiredViewAsType(source, R.id.bindSinaSateTv, "field 'bindSinaSateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views.
    target.backIv = null;
    target.rankPb = null;
    target.updatePwdTv = null;
    target.bindPhoneTv = null;
    target.bindPhoneSateTv = null;
    target.bindWxTv = null;
    target.bindWxSateTv = null;
    target.bindQqTv = null;
    target.bindQqSateTv = null;
    target.bindSinaTv = null;
    target.bindSinaSateTv = null;

    // Removing each listener stops clicks from reaching the target after unbind.
    view2131689612.setOnClickListener(null);
    view2131689612 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
  }
}
