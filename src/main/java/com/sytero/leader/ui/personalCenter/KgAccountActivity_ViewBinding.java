/*
 * Generated ButterKnife binding for KgAccountActivity: the constructor finds each of the five
 * views by id and assigns it to the matching field, and unbind clears them. The activity creates
 * it through ButterKnife.bind after setContentView and calls unbind in onDestroy.
 */
package com.sytero.leader.ui.personalCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class KgAccountActivity_ViewBinding implements Unbinder {
  private KgAccountActivity target;

  @UiThread
  public KgAccountActivity_ViewBinding(KgAccountActivity target) {
    // Looks up views from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KgAccountActivity_ViewBinding(KgAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.account_name = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'account_name'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.change_code = Utils.findRequiredViewAsType(source, R.id.change_code, "field 'change_code'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KgAccountActivity target = this.target;
    // Guards against a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here releases the activity, and the field clears below stop it from
    // holding stale views.
    this.target = null;

    target.account_name = null;
    target.account = null;
    target.change_code = null;
    target.code = null;
    target.toolbar = null;
  }
}
