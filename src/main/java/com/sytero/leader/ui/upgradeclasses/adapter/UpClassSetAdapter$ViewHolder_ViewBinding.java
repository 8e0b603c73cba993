/*
 * Binds the three views of an UpClassSetAdapter row to its holder's fields and clears them on
 * unbind. The constructor finds each view under the given row root and throws if an ID is missing
 * or the view has the wrong type. unbind nulls the target before clearing the fields, so a second
 * call throws.
 */
package com.sytero.leader.ui.upgradeclasses.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class UpClassSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpClassSetAdapter.ViewHolder target;

  @UiThread
  public UpClassSetAdapter$ViewHolder_ViewBinding(UpClassSetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivJt = Utils.findRequiredViewAsType(source, R.id.iv_jt, "field 'ivJt'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpClassSetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivJt = null;
    target.tvHint = null;
  }
}
