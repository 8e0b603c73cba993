/*
 * Binds and clears the view fields of WebViewFragment for ButterKnife. The constructor looks up
 * each view by id in the inflated root and casts it, and unbind sets every field and the stored
 * target back to null.
 */
package com.sytero.leader.ui.common.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.MyWebView;
import com.sytero.leader.ui.common.view.morePop.MorePopView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type, naming
    // the quoted field in the message, so each of these ids must be in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'myWebView'", MyWebView.class);
    target.morePopView = Utils.findRequiredViewAsType(source, R.id.more, "field 'morePopView'", MorePopView.class);
    target.toolbar_menu_icon = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_icon, "field 'toolbar_menu_icon'", ImageView.class);
    target.toolbar_menu_text = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_text, "field 'toolbar_menu_text'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the fragment's view fields are null and must not be used until the fragment
    // is bound again.
    target.toolbar = null;
    target.myWebView = null;
    target.morePopView = null;
    target.toolbar_menu_icon = null;
    target.toolbar_menu_text = null;
    target.toolbar_title = null;
    target.imageView = null;
  }
}
