/*
 * Connects a No1RecordAdapter.ViewRightHolder to the title, points, picture and time views of its
 * row, looking each up by id in source and failing with an exception when one is missing or of
 * another type. unbind nulls those four holder fields after clearing target, so any second call
 * throws instead of running again.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class No1RecordAdapter$ViewRightHolder_ViewBinding implements Unbinder {
  private No1RecordAdapter.ViewRightHolder target;

  @UiThread
  public No1RecordAdapter$ViewRightHolder_ViewBinding(No1RecordAdapter.ViewRightHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.jifengTv = Utils.findRequiredViewAsType(source, R.id.jifengTv, "field 'jifengTv'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    No1RecordAdapter.ViewRightHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titleTv = null;
    target.jifengTv = null;
    target.pic = null;
  }
}
