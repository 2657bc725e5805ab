/*
 * Binds the views of the card-tab layout to fields of CardTabFragment and sends clicks on five of
 * them to the fragment's onClick. The constructor looks up each required view by id in source and
 * casts it to the field's type. The five clickable views are also kept in private fields, so
 * unbind can detach their listeners after it has nulled the target's fields. unbind may run only
 * once per binding; a second call throws IllegalStateException.
 */
package com.cytavex.actor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;
import com.cytavex.actor.view.NestFullListView;
import com.cytavex.actor.view.PicLayout;
import com.cytavex.actor.view.TagListView;

public class CardTabFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the bindings as
   * already cleared.
   */
  private CardTabFragment target;

  /**
   * The views that carry click listeners are held here, apart from the target's fields, because
   * unbind nulls those fields before it removes the listeners.
   */
  private View avaterIvView;
  private View videoPicView;
  private View playIvView;
  private View shareTvView;
  private View ssetTvView;

  @UiThread
  public CardTabFragment_ViewBinding(final CardTabFragment target, View source) {
    this.target = target;

    View view;
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    // A clickable view is fetched once as a plain View and then cast. The same instance gets the
    // typed field, the listener and the private reference that unbind later clears.
    view = Utils.findRequiredView(source, R.id.avaterIv, "field 'avaterIv' and method 'onClick'");
    target.avaterIv = Utils.castView(view, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    avaterIvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same target.onClick with the clicked view, so onClick
        // must tell avaterIv, videoPic, playIv, shareTv and ssetTv apart by the view's id.
        target.onClick(p0);
      }
    });
    target.tagHobbyView = Utils.findRequiredViewAsType(source, R.id.tagHobbyView, "field 'tagHobbyView'", TagListView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.tagSpecialtyView = Utils.findRequiredViewAsType(source, R.id.tagSpecialtyView, "field 'tagSpecialtyView'", TagListView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.picLayout, "field 'picLayout'", PicLayout.class);
    target.worksMore = Utils.findRequiredViewAsType(source, R.id.worksMore, "field 'worksMore'", ImageView.class);
    target.worksTitle = Utils.findRequiredViewAsType(source, R.id.worksTitle, "field 'worksTitle'", TextView.class);
    target.worksListView = Utils.findRequiredViewAsType(source, R.id.worksListView, "field 'worksListView'", NestFullListView.class);
    target.videoMore = Utils.findRequiredViewAsType(source, R.id.videoMore, "field 'videoMore'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoPic, "field 'videoPic' and method 'onClick'");
    target.videoPic = Utils.castView(view, R.id.videoPic, "field 'videoPic'", ImageView.class);
    videoPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.picMore = Utils.findRequiredViewAsType(source, R.id.picMore, "field 'picMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playIv, "field 'playIv' and method 'onClick'");
    target.playIv = Utils.castView(view, R.id.playIv, "field 'playIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoFL = Utils.findRequiredViewAsType(source, R.id.videoFL, "field 'videoFL'", FrameLayout.class);
    target.picTv = Utils.findRequiredViewAsType(source, R.id.picTv, "field 'picTv'", TextView.class);
    // The odd-numbered Tv fields are bound before the even ones; each lookup is independent, so
    // the order does not change the result.
    target.Tv1 = Utils.findRequiredViewAsType(source, R.id.Tv1, "field 'Tv1'", TextView.class);
    target.Tv3 = Utils.findRequiredViewAsType(source, R.id.Tv3, "field 'Tv3'", TextView.class);
    target.Tv5 = Utils.findRequiredViewAsType(source, R.id.Tv5, "field 'Tv5'", TextView.class);
    target.Tv7 = Utils.findRequiredViewAsType(source, R.id.Tv7, "field 'Tv7'", TextView.class);
    target.Tv9 = Utils.findRequiredViewAsType(source, R.id.Tv9, "field 'Tv9'", TextView.class);
    target.Tv11 = Utils.findRequiredViewAsType(source, R.id.Tv11, "field 'Tv11'", TextView.class);
    target.Tv2 = Utils.findRequiredViewAsType(source, R.id.Tv2, "field 'Tv2'", TextView.class);
    target.Tv4 = Utils.findRequiredViewAsType(source, R.id.Tv4, "field 'Tv4'", TextView.class);
    target.Tv6 = Utils.findRequiredViewAsType(source, R.id.Tv6, "field 'Tv6'", TextView.class);
    target.Tv8 = Utils.findRequiredViewAsType(source, R.id.Tv8, "field 'Tv8'", TextView.class);
    target.Tv10 = Utils.findRequiredViewAsType(source, R.id.Tv10, "field 'Tv10'", TextView.class);
    target.Tv12 = Utils.findRequiredViewAsType(source, R.id.Tv12, "field 'Tv12'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", TextView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssetTv, "field 'ssetTv' and method 'onClick'");
    target.ssetTv = Utils.castView(view, R.id.ssetTv, "field 'ssetTv'", TextView.class);
    ssetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target's view fields, then the click listeners, leaving this binding unusable.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardTabFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to those
    // views.
    target.pic = null;
    target.rankTv = null;
    target.avaterIv = null;
    target.tagHobbyView = null;
    target.descTv = null;
    target.tagSpecialtyView = null;
    target.picLayout = null;
    target.worksMore = null;
    target.worksTitle = null;
    target.worksListView = null;
    target.videoMore = null;
    target.videoTitle = null;
    target.videoPic = null;
    target.picMore = null;
    target.playIv = null;
    target.videoFL = null;
    target.picTv = null;
    target.Tv1 = null;
    target.Tv3 = null;
    target.Tv5 = null;
    target.Tv7 = null;
    target.Tv9 = null;
    target.Tv11 = null;
    target.Tv2 = null;
    target.Tv4 = null;
    target.Tv6 = null;
    target.Tv8 = null;
    target.Tv10 = null;
    target.Tv12 = null;
    target.shareTv = null;
    target.ssetTv = null;

    // Removing each listener drops the anonymous class that captures target, so the view no longer
    // keeps the fragment reachable.
    avaterIvView.setOnClickListener(null);
    avaterIvView = null;
    videoPicView.setOnClickListener(null);
    videoPicView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    ssetTvView.setOnClickListener(null);
    ssetTvView = null;
  }
}
