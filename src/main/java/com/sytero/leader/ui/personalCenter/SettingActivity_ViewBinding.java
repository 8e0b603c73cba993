/*
 * Connects SettingActivity's annotated view fields to its content views and clears them again. The
 * one-argument constructor, used when the activity binds itself, searches the window's decor view
 * and passes it to the two-argument form, which looks up each required id. unbind nulls every
 * field and refuses to run twice.
 */
package com.sytero.leader.ui.personalCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The decor view is the root of the whole window, so it contains every view set with
   * setContentView.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.goto_market = Utils.findRequiredViewAsType(source, R.id.goto_market, "field 'goto_market'", RelativeLayout.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", RelativeLayout.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", RelativeLayout.class);
    // The layout id logout_btn fills the field named btn_logout; the string names the field for
    // the error that is raised if the view is missing.
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'btn_logout'", TextView.class);
    target.tv_versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tv_versionName'", TextView.class);
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.goto_market = null;
    target.agreement = null;
    target.privacy = null;
    target.btn_logout = null;
    target.tv_versionName = null;
    target.app_logo = null;
  }
}
