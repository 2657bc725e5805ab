/*
 * Connects the seven view fields of a GroupNewestTopHolder.TopView to the views with matching ids
 * under a source view, and releases them later. The constructor looks up every id with
 * Utils.findRequiredViewAsType, which throws, naming the quoted field, when a view is missing or
 * has another type; unbind nulls the fields and forgets the target.
 */
package com.cytavex.actor.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.TagListView;

public class GroupNewestTopHolder$TopView_ViewBinding implements Unbinder {
  /**
   * Holds the bound TopView until unbind and is null afterwards.
   */
  private GroupNewestTopHolder.TopView target;

  @UiThread
  public GroupNewestTopHolder$TopView_ViewBinding(GroupNewestTopHolder.TopView target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.tagHobbyView = Utils.findRequiredViewAsType(source, R.id.tagHobbyView, "field 'tagHobbyView'", TagListView.class);
    target.userDataTv = Utils.findRequiredViewAsType(source, R.id.userDataTv, "field 'userDataTv'", TextView.class);
    target.tagSpecialtyView = Utils.findRequiredViewAsType(source, R.id.tagSpecialtyView, "field 'tagSpecialtyView'", TagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNewestTopHolder.TopView target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.companyTv = null;
    target.rankTv = null;
    target.pic = null;
    target.tagHobbyView = null;
    target.userDataTv = null;
    target.tagSpecialtyView = null;
  }
}
