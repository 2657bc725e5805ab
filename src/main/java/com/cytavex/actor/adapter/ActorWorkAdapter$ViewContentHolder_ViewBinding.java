/*
 * Connects an ActorWorkAdapter.ViewContentHolder to its item layout. The constructor finds the
 * type label and the nested works list in the source view and stores them in the holder. unbind
 * later clears those fields, releasing the holder from the views.
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.NestFullListView;

public class ActorWorkAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private ActorWorkAdapter.ViewContentHolder target;

  @UiThread
  public ActorWorkAdapter$ViewContentHolder_ViewBinding(ActorWorkAdapter.ViewContentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must contain both views.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.worksListView = Utils.findRequiredViewAsType(source, R.id.worksListView, "field 'worksListView'", NestFullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorWorkAdapter.ViewContentHolder target = this.target;
    // A second unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.worksListView = null;
  }
}
