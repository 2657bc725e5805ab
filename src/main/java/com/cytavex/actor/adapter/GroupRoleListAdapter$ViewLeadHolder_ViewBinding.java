/*
 * Binds and releases the views of a GroupRoleListAdapter.ViewLeadHolder for ButterKnife.
 * ButterKnife.bind(holder, view) finds this class by the holder's class name plus "_ViewBinding"
 * and calls its constructor. The constructor looks up each required view by id in the item view
 * and assigns it to the holder's field, and unbind() later clears the same fields. Both share the
 * target reference, which unbind sets to null, so a second unbind call throws.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.TagListView;

public class GroupRoleListAdapter$ViewLeadHolder_ViewBinding implements Unbinder {
  private GroupRoleListAdapter.ViewLeadHolder target;

  @UiThread
  public GroupRoleListAdapter$ViewLeadHolder_ViewBinding(GroupRoleListAdapter.ViewLeadHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // given class; the quoted string names the field in that error message.
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
    target.roleXianweiTv = Utils.findRequiredViewAsType(source, R.id.roleXianweiTv, "field 'roleXianweiTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.genderTv, "field 'genderTv'", TextView.class);
    target.ageGroupTv = Utils.findRequiredViewAsType(source, R.id.ageGroupTv, "field 'ageGroupTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.roleTagView = Utils.findRequiredViewAsType(source, R.id.roleTagView, "field 'roleTagView'", TagListView.class);
    target.xiaozhuagnTv = Utils.findRequiredViewAsType(source, R.id.xiaozhuagnTv, "field 'xiaozhuagnTv'", TextView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRoleListAdapter.ViewLeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleNameTv = null;
    target.roleXianweiTv = null;
    target.genderTv = null;
    target.ageGroupTv = null;
    target.weightTv = null;
    target.heightTv = null;
    target.roleTagView = null;
    target.xiaozhuagnTv = null;
    target.bt = null;
  }
}
