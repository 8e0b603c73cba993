/*
 * Binds and unbinds UserInfoActivity's twelve view fields for ButterKnife. The constructor looks
 * each view up by id under a root view, checks its type, and assigns it to the matching field.
 * unbind sets all twelve back to null. ButterKnife.bind in onCreate returns this object, and
 * onDestroy calls its unbind.
 */
package com.sytero.leader.ui.parkmanage.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Using the window's decor view as the root makes every view in the activity's layout
    // findable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.avatar_container = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatar_container'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name_container = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'name_container'", RelativeLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.gender_container = Utils.findRequiredViewAsType(source, R.id.gender_container, "field 'gender_container'", RelativeLayout.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    target.birth_container = Utils.findRequiredViewAsType(source, R.id.birth_container, "field 'birth_container'", RelativeLayout.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.show_phone_switch = Utils.findRequiredViewAsType(source, R.id.show_phone_switch, "field 'show_phone_switch'", SwitchButton.class);
    target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.avatar = null;
    target.avatar_container = null;
    target.name = null;
    target.name_container = null;
    target.gender = null;
    target.gender_container = null;
    target.birth = null;
    target.birth_container = null;
    target.phone_number = null;
    target.show_phone_switch = null;
    target.contact_us = null;
  }
}
