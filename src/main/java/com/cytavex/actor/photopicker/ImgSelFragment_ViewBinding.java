/*
 * Wires an ImgSelFragment to its layout. The constructor looks up the grid, the album button and
 * the bottom bar in the given root view, stores them in the fragment's fields, and routes button
 * clicks to the fragment's onClick through a debouncing listener. unbind reverses this and can
 * succeed only once.
 */
package com.cytavex.actor.photopicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;

public class ImgSelFragment_ViewBinding implements Unbinder {
  private ImgSelFragment target;

  private View viewBtnAlbumSelected;

  @UiThread
  public ImgSelFragment_ViewBinding(final ImgSelFragment target, View source) {
    this.target = target;

    View view;
    target.mRvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'mRvImageList'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btnAlbumSelected, "field 'mBtnAlbumSelected' and method 'onClick'");
    target.mBtnAlbumSelected = Utils.castView(view, R.id.btnAlbumSelected, "field 'mBtnAlbumSelected'", Button.class);
    // Kept so that unbind can detach the click listener later.
    viewBtnAlbumSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgSelFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvImageList = null;
    target.mBtnAlbumSelected = null;
    target.mRlBottom = null;

    viewBtnAlbumSelected.setOnClickListener(null);
    viewBtnAlbumSelected = null;
  }
}
