/*
 * Fills the views SearchSchoolActivity marks with @BindView by looking up each id under a source
 * view and assigning it to the matching field, then clears them on unbind. The one-argument
 * constructor uses the window's decor view, so setContentView must run first. Every lookup is
 * required, so a missing id or a wrong view type throws.
 */
package com.sytero.leader.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
  private SearchSchoolActivity target;

  @UiThread
  public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
    // The decor view covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name goes
    // into that message.
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", EditText.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.listSchool = Utils.findRequiredViewAsType(source, R.id.list_school, "field 'listSchool'", ListView.class);
    target.noFindSchoolBtn = Utils.findRequiredViewAsType(source, R.id.no_find_school_btn, "field 'noFindSchoolBtn'", TextView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noResultLayout'", LinearLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSchoolActivity target = this.target;
    // Works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityName = null;
    target.schoolName = null;
    target.backBtn = null;
    target.rightLayout = null;
    target.listSchool = null;
    target.noFindSchoolBtn = null;
    target.noResultLayout = null;
    target.cityLayout = null;
    target.centerLayout = null;
  }
}
