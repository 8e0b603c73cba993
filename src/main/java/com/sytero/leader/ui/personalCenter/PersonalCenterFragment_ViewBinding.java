/*
 * Connects PersonalCenterFragment's annotated view fields to views in its inflated layout, and
 * clears them again. The constructor, called through ButterKnife.bind in onCreateView, looks up
 * each id in the source view and assigns it to the matching field; unbind, called from
 * onDestroyView, sets the same fields back to null.
 */
package com.sytero.leader.ui.personalCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Returned to the fragment as its Unbinder; it holds the fragment only between binding and unbind.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment target, View source) {
    this.target = target;

    // The lookup is required: ButterKnife's Utils throws when the id is missing from source, and
    // the string given here names the field in that error.
    target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
    // The AsType form also checks that the found view can be cast to the stated class, and fails
    // with the field name if it can't.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.my_kg = Utils.findRequiredViewAsType(source, R.id.my_kg, "field 'my_kg'", RelativeLayout.class);
    target.audit_management = Utils.findRequiredViewAsType(source, R.id.audit_management, "field 'audit_management'", RelativeLayout.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.audit_red = Utils.findRequiredViewAsType(source, R.id.audit_red, "field 'audit_red'", ImageView.class);
    target.kg_prefix = Utils.findRequiredViewAsType(source, R.id.kg_prefix, "field 'kg_prefix'", LinearLayout.class);
    target.phone_number_container = Utils.findRequiredViewAsType(source, R.id.phone_number_container, "field 'phone_number_container'", LinearLayout.class);
    target.kg_account_container = Utils.findRequiredViewAsType(source, R.id.kg_account_container, "field 'kg_account_container'", LinearLayout.class);
    target.scan_container = Utils.findRequiredViewAsType(source, R.id.scan_container, "field 'scan_container'", LinearLayout.class);
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the fragment even while it
    // nulls them.
    this.target = null;

    // After this the fragment's view fields are null, so any later callback that touches them must
    // check first, as initData does with getView().
    target.status_bar_placeholder = null;
    target.toolbar = null;
    target.avatar = null;
    target.name = null;
    target.phone_number = null;
    target.my_kg = null;
    target.audit_management = null;
    target.scan = null;
    target.setting = null;
    target.scroll = null;
    target.audit_red = null;
    target.kg_prefix = null;
    target.phone_number_container = null;
    target.kg_account_container = null;
    target.scan_container = null;
    target.help_center = null;
  }
}
