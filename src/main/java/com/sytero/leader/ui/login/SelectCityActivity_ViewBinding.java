/*
 * Looks up gps_city_name under the decor view or a given source view and assigns it to
 * SelectCityActivity.gpsCityName. unbind clears it and throws if called a second time.
 */
package com.sytero.leader.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // A missing id or a non-TextView throws, naming the field.
    target.gpsCityName = Utils.findRequiredViewAsType(source, R.id.gps_city_name, "field 'gpsCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpsCityName = null;
  }
}
