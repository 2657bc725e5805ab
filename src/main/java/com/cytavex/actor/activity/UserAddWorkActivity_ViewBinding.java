/*
 * Wires UserAddWorkActivity's views after its layout is set. The three TextViews rightTv, leftTv
 * and addTv are found, cast and stored, and each gets a DebouncingOnClickListener that forwards to
 * target.onClick. The four EditTexts are only assigned to fields. unbind clears every field,
 * removes the three listeners and rejects a second call.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class UserAddWorkActivity_ViewBinding implements Unbinder {
  private UserAddWorkActivity target;

  /**
   * Keeps the rightTv view so unbind can remove its listener after the target field is cleared.
   */
  private View view2131689731;

  private View view2131689732;

  private View view2131689733;

  @UiThread
  public UserAddWorkActivity_ViewBinding(UserAddWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddWorkActivity_ViewBinding(final UserAddWorkActivity target, View source) {
    this.target = target;

    View view;
    // The view is found and cast in two steps because the same reference is needed for the field,
    // the listener and the kept view field.
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view2131689731 = view;
    // The debouncing listener lets only one of several rapid clicks through to onClick, so a
    // double tap on save does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'onClick'");
    target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.addTv, "field 'addTv'", TextView.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields get no listeners and only need a typed lookup.
    target.videoNameEt = Utils.findRequiredViewAsType(source, R.id.videoNameEt, "field 'videoNameEt'", EditText.class);
    target.roleNameEt = Utils.findRequiredViewAsType(source, R.id.roleNameEt, "field 'roleNameEt'", EditText.class);
    target.directorNameEt = Utils.findRequiredViewAsType(source, R.id.directorNameEt, "field 'directorNameEt'", EditText.class);
    target.actorsNameEt = Utils.findRequiredViewAsType(source, R.id.actorsNameEt, "field 'actorsNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddWorkActivity target = this.target;
    // Throws on a second call, since target is already null then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.leftTv = null;
    target.addTv = null;
    target.videoNameEt = null;
    target.roleNameEt = null;
    target.directorNameEt = null;
    target.actorsNameEt = null;

    // Removing the listeners drops their reference to the activity held by each view.
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
  }
}
