/*
 * Binds the widgets of the class-upgrade settings screen to the activity's fields and clears them
 * again. The two-argument constructor finds each view by resource ID under a root view and writes
 * it straight into the activity's package-visible fields. The one-argument form uses the window's
 * decor view as that root. unbind must run at most once: it drops the activity reference first, so
 * a second call fails, and then it nulls every field so the activity no longer holds the layout's
 * views.
 */
package com.sytero.leader.ui.upgradeclasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class UpClassSetActivity_ViewBinding implements Unbinder {
  private UpClassSetActivity target;

  @UiThread
  public UpClassSetActivity_ViewBinding(UpClassSetActivity target) {
    // The decor view is searched, so the content view must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpClassSetActivity_ViewBinding(UpClassSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent; the typed lookups below also throw if the view is of
    // another class. The quoted field name goes into that error message.
    target.statusBarPlaceholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'statusBarPlaceholder'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'ivBell'", ImageView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpClassSetActivity target = this.target;
    // A repeated unbind ends here, because the reference below was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarPlaceholder = null;
    target.toolbar = null;
    target.head = null;
    target.ivBell = null;
    target.textView10 = null;
    target.rlCard = null;
    target.recyclerview = null;
    target.tvBtn = null;
    target.rlBtn = null;
    target.tvTime = null;
  }
}
