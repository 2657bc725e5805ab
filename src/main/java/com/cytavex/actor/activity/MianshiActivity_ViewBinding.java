/*
 * Assigns MianshiActivity's title TextView and GridView by looking up required views by id, and
 * clears both again in unbind. The one-argument constructor uses the activity window's decor view
 * as the root to search. unbind also drops the target, so a second call throws.
 */
package com.cytavex.actor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class MianshiActivity_ViewBinding implements Unbinder {
  private MianshiActivity target;

  @UiThread
  public MianshiActivity_ViewBinding(MianshiActivity target) {
    // Searching from the decor view covers every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MianshiActivity_ViewBinding(MianshiActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, with the field name in the message.
    target.mianshiName = Utils.findRequiredViewAsType(source, R.id.mianshi_name, "field 'mianshiName'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MianshiActivity target = this.target;
    // A cleared target marks an earlier unbind, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mianshiName = null;
    target.gv = null;
  }
}
