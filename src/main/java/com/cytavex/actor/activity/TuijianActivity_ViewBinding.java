/*
 * Fills TuijianActivity's gv field from the layout when ButterKnife.bind runs, and clears it again
 * on unbind.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class TuijianActivity_ViewBinding implements Unbinder {
  private TuijianActivity target;

  @UiThread
  public TuijianActivity_ViewBinding(TuijianActivity target) {
    // Uses the window's decor view as the root that R.id.gv is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuijianActivity_ViewBinding(TuijianActivity target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuijianActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
  }
}
