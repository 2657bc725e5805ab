/*
 * Binds the five views of a GroupRoleListAdapter.ViewMoreHolder from its inflated item layout and
 * releases them again, following the same ButterKnife pattern: the constructor fills the holder's
 * fields by id, and unbind() nulls them and drops the target so that calling it twice throws
 * IllegalStateException.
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

public class GroupRoleListAdapter$ViewMoreHolder_ViewBinding implements Unbinder {
  private GroupRoleListAdapter.ViewMoreHolder target;

  @UiThread
  public GroupRoleListAdapter$ViewMoreHolder_ViewBinding(GroupRoleListAdapter.ViewMoreHolder target,
      View source) {
    this.target = target;

    target.xianWeiTv = Utils.findRequiredViewAsType(source, R.id.xianWeiTv, "field 'xianWeiTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    // The button reuses the id bt, like the lead holder's binding, since each lookup searches only
    // the source view it is given.
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRoleListAdapter.ViewMoreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xianWeiTv = null;
    target.numTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.bt = null;
  }
}
