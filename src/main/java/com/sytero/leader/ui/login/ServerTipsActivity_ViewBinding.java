/*
 * Butterknife view binding for ServerTipsActivity. The constructors find the toolbar and web view
 * by id and store them on the activity, and unbind sets them back to null. unbind can succeed only
 * once; a second call throws because target is already cleared.
 */
package com.sytero.leader.ui.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class ServerTipsActivity_ViewBinding implements Unbinder {
  private ServerTipsActivity target;

  @UiThread
  public ServerTipsActivity_ViewBinding(ServerTipsActivity target) {
    // Binding with only the activity searches its window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerTipsActivity_ViewBinding(ServerTipsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
