/*
 * ButterKnife binding for AddSchoolModeActivity: the constructor looks up each annotated view by
 * id under a source view and assigns it to the matching activity field. unbind nulls those fields
 * and drops the activity. findRequiredViewAsType throws, naming the field, when an id is missing
 * or its view has the wrong type.
 */
package com.sytero.leader.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class AddSchoolModeActivity_ViewBinding implements Unbinder {
  private AddSchoolModeActivity target;

  @UiThread
  public AddSchoolModeActivity_ViewBinding(AddSchoolModeActivity target) {
    // With only the activity given, lookups start from the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSchoolModeActivity_ViewBinding(AddSchoolModeActivity target, View source) {
    this.target = target;

    target.leftBackIcon = Utils.findRequiredViewAsType(source, R.id.left_back_icon, "field 'leftBackIcon'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.addModeOneLayout = Utils.findRequiredViewAsType(source, R.id.add_mode_one_layout, "field 'addModeOneLayout'", LinearLayout.class);
    target.scanText = Utils.findRequiredViewAsType(source, R.id.scan_text, "field 'scanText'", TextView.class);
    target.addModeTwoLayout = Utils.findRequiredViewAsType(source, R.id.add_mode_two_layout, "field 'addModeTwoLayout'", RelativeLayout.class);
    target.createText = Utils.findRequiredViewAsType(source, R.id.create_text, "field 'createText'", TextView.class);
    target.addModeThreeLayout = Utils.findRequiredViewAsType(source, R.id.add_mode_three_layout, "field 'addModeThreeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSchoolModeActivity target = this.target;
    // A second unbind throws, so each binding can be released only once; target is cleared before
    // the fields to mark it released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding view references after unbind.
    target.leftBackIcon = null;
    target.titleLayout = null;
    target.addModeOneLayout = null;
    target.scanText = null;
    target.addModeTwoLayout = null;
    target.createText = null;
    target.addModeThreeLayout = null;
  }
}
