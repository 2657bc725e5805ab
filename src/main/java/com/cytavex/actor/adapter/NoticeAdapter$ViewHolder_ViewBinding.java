/*
 * Connects a NoticeAdapter.ViewHolder to the six views of one notice row: the constructor looks
 * each up by id in source, casts it to the type of the holder field and stores it, and unbind sets
 * every field back to null. A lookup fails with an exception when the layout lacks the id or the
 * view has another type, and the quoted field name appears in that message. unbind accepts one
 * call only, since target is cleared first and a second call then throws.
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
import com.cytavex.actor.view.CircleImageView;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.noticeItemCirimg = Utils.findRequiredViewAsType(source, R.id.notice_item_cirimg, "field 'noticeItemCirimg'", CircleImageView.class);
    target.noticeItemName = Utils.findRequiredViewAsType(source, R.id.notice_item_name, "field 'noticeItemName'", TextView.class);
    target.noticeItemContent = Utils.findRequiredViewAsType(source, R.id.notice_item_content, "field 'noticeItemContent'", TextView.class);
    target.noticeItemDate = Utils.findRequiredViewAsType(source, R.id.notice_item_date, "field 'noticeItemDate'", TextView.class);
    target.noticeItemNum = Utils.findRequiredViewAsType(source, R.id.notice_item_num, "field 'noticeItemNum'", TextView.class);
    target.noticeItemImg = Utils.findRequiredViewAsType(source, R.id.notice_item_img, "field 'noticeItemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeItemCirimg = null;
    target.noticeItemName = null;
    target.noticeItemContent = null;
    target.noticeItemDate = null;
    target.noticeItemNum = null;
    target.noticeItemImg = null;
  }
}
