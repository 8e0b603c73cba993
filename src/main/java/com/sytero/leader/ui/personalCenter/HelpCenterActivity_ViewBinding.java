/*
 * Generated ButterKnife binding for HelpCenterActivity: the constructor looks up each view by id
 * and assigns it to the matching field, and unbind clears those fields and its own target
 * reference.
 */
package com.sytero.leader.ui.personalCenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.MyWebView;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // target is set to null on the first call, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.status_bar_placeholder = null;
    target.myWebView = null;
  }
}
