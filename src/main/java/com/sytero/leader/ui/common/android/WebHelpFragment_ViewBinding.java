/*
 * Looks up WebHelpFragment's three bound views by id in the inflated layout and assigns them to
 * its fields; unbind clears them again. findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package com.sytero.leader.ui.common.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.MyWebView;

public class WebHelpFragment_ViewBinding implements Unbinder {
  private WebHelpFragment target;

  @UiThread
  public WebHelpFragment_ViewBinding(WebHelpFragment target, View source) {
    this.target = target;

    target.web_help = Utils.findRequiredViewAsType(source, R.id.web_help, "field 'web_help'", RelativeLayout.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebHelpFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_help = null;
    target.btn_close = null;
    target.myWebView = null;
  }
}
