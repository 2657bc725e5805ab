/*
 * Attaches the avatar, name and rank views of a LikeAdapter.ViewContentHolder, found by id in the
 * row view that ButterKnife.bind passes in, and detaches them in unbind().
 */
package com.cytavex.actor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;

public class LikeAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private LikeAdapter.ViewContentHolder target;

  @UiThread
  public LikeAdapter$ViewContentHolder_ViewBinding(LikeAdapter.ViewContentHolder target,
      View source) {
    this.target = target;

    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the null check and throw,
    // rather than clearing an already released holder twice.
    this.target = null;

    target.avaterIv = null;
    target.nameTv = null;
    target.rankTv = null;
  }
}
