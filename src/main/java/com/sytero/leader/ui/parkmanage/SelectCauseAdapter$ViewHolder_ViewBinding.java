/*
 * Binds the two views of a cause-list row to its view holder by resource id, and clears them
 * again. The constructor fills the holder's fields from the row view. A second call to unbind
 * throws, so unbind may run only once per binding.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class SelectCauseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCauseAdapter.ViewHolder target;

  @UiThread
  public SelectCauseAdapter$ViewHolder_ViewBinding(SelectCauseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row layout or the
    // view has another type, so a layout change fails at bind time rather than later.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvSelectCauseName = Utils.findRequiredViewAsType(source, R.id.tv_select_cause_name, "field 'tvSelectCauseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCauseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvSelectCauseName = null;
  }
}
