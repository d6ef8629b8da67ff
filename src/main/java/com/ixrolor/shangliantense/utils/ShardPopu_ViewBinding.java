/*
 * Assigns ShardPopu's three view fields from the inflated layout and clears them again on unbind.
 * Each lookup fails with an exception when the id is absent or the view has the wrong type. A
 * second unbind throws, because the first one clears the target reference.
 */
package com.ixrolor.shangliantense.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrolor.shangliantense.R;

public class ShardPopu_ViewBinding implements Unbinder {
  private ShardPopu target;

  @UiThread
  public ShardPopu_ViewBinding(ShardPopu target, View source) {
    this.target = target;

    target.canel = Utils.findRequiredViewAsType(source, R.id.canel, "field 'canel'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", ImageView.class);
    target.wechatment = Utils.findRequiredViewAsType(source, R.id.wechatment, "field 'wechatment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShardPopu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canel = null;
    target.wechat = null;
    target.wechatment = null;
  }
}
