/*
 * Connects the BindView fields of CreateSchoolActivity to the views of its layout. The constructor
 * looks up each view by id under a root view, checks its type and assigns it to the matching
 * field. unbind sets those same fields back to null and may run only once. Every id listed must
 * exist in the layout with the stated widget type, or binding fails as the activity starts.
 */
package com.sytero.leader.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

/**
 * Assigns the BindView fields of CreateSchoolActivity. ButterKnife.bind creates it.
 */
public class CreateSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the fields are bound; unbind sets it to null to record that bindings were
   * cleared.
   */
  private CreateSchoolActivity target;

  @UiThread
  public CreateSchoolActivity_ViewBinding(CreateSchoolActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's view hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSchoolActivity_ViewBinding(CreateSchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the given class, and
    // the quoted field name identifies the field in that error.
    target.leftBackIcon = Utils.findRequiredViewAsType(source, R.id.left_back_icon, "field 'leftBackIcon'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.schoolNameEdit = Utils.findRequiredViewAsType(source, R.id.school_name_edit, "field 'schoolNameEdit'", EditText.class);
    target.schoolNameLayout = Utils.findRequiredViewAsType(source, R.id.school_name_layout, "field 'schoolNameLayout'", RelativeLayout.class);
    target.schoolAddressArrow = Utils.findRequiredViewAsType(source, R.id.school_address_arrow, "field 'schoolAddressArrow'", ImageView.class);
    target.schoolAddressText = Utils.findRequiredViewAsType(source, R.id.school_address_text, "field 'schoolAddressText'", TextView.class);
    target.schoolAddressLayout = Utils.findRequiredViewAsType(source, R.id.school_address_layout, "field 'schoolAddressLayout'", RelativeLayout.class);
    target.schoolKindArrow = Utils.findRequiredViewAsType(source, R.id.school_kind_arrow, "field 'schoolKindArrow'", ImageView.class);
    target.schoolKindText = Utils.findRequiredViewAsType(source, R.id.school_kind_text, "field 'schoolKindText'", TextView.class);
    target.schoolKindLayout = Utils.findRequiredViewAsType(source, R.id.school_kind_layout, "field 'schoolKindLayout'", RelativeLayout.class);
    target.classSetArrow = Utils.findRequiredViewAsType(source, R.id.class_set_arrow, "field 'classSetArrow'", ImageView.class);
    target.classSetText = Utils.findRequiredViewAsType(source, R.id.class_set_text, "field 'classSetText'", TextView.class);
    target.classSetLayout = Utils.findRequiredViewAsType(source, R.id.class_set_layout, "field 'classSetLayout'", RelativeLayout.class);
    // userNameEdit and schoolNameEdit are EditText, while userPhone is a plain TextView, so the
    // layout must use those exact widget classes for these ids.
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userNameTips = Utils.findRequiredViewAsType(source, R.id.user_name_tips, "field 'userNameTips'", TextView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", RelativeLayout.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userPhoneArrow = Utils.findRequiredViewAsType(source, R.id.user_phone_arrow, "field 'userPhoneArrow'", ImageView.class);
    target.userPhoneLayout = Utils.findRequiredViewAsType(source, R.id.user_phone_layout, "field 'userPhoneLayout'", RelativeLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // schoolNameArrow is looked up last, but lookup order has no effect; only the presence and
    // type of each id matter.
    target.schoolNameArrow = Utils.findRequiredViewAsType(source, R.id.school_name_arrow, "field 'schoolNameArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateSchoolActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeat call is caught by the check
    // above.
    this.target = null;

    // Nulling every field drops the activity's references to its views; each field bound above is
    // cleared here.
    target.leftBackIcon = null;
    target.titleLayout = null;
    target.schoolNameEdit = null;
    target.schoolNameLayout = null;
    target.schoolAddressArrow = null;
    target.schoolAddressText = null;
    target.schoolAddressLayout = null;
    target.schoolKindArrow = null;
    target.schoolKindText = null;
    target.schoolKindLayout = null;
    target.classSetArrow = null;
    target.classSetText = null;
    target.classSetLayout = null;
    target.userNameEdit = null;
    target.userNameTips = null;
    target.userNameLayout = null;
    target.userPhone = null;
    target.userPhoneArrow = null;
    target.userPhoneLayout = null;
    target.submitBtn = null;
    target.schoolNameArrow = null;
  }
}
