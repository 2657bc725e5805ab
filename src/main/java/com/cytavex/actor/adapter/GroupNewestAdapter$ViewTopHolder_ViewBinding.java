/*
 * Connects a GroupNewestAdapter.ViewTopHolder to its layout. The constructor finds the name,
 * company and rank labels, the picture, the two tag lists and the user data label, and stores them
 * in the holder. unbind clears all seven fields.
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
import com.cytavex.actor.view.TagListView;

public class GroupNewestAdapter$ViewTopHolder_ViewBinding implements Unbinder {
  private GroupNewestAdapter.ViewTopHolder target;

  @UiThread
  public GroupNewestAdapter$ViewTopHolder_ViewBinding(GroupNewestAdapter.ViewTopHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so all seven
    // views must exist in the row layout.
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
    GroupNewestAdapter.ViewTopHolder target = this.target;
    // Calling unbind twice throws here, because the first call set the target to null.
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
