/*
 * Connects UpgradeClassEditActivity's annotated fields and confirm click to the views of its
 * layout, and undoes that on unbind. The constructor looks up each required view under the given
 * root and fails if one is missing or of the wrong type. unbind may run only once; it clears the
 * fields and the click listener so the activity's views are no longer held.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class UpgradeClassEditActivity_ViewBinding implements Unbinder {
  private UpgradeClassEditActivity target;

  private View btnConfirmView;

  @UiThread
  public UpgradeClassEditActivity_ViewBinding(UpgradeClassEditActivity target) {
    // With no root given, lookup starts from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeClassEditActivity_ViewBinding(final UpgradeClassEditActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    // Clicks on the confirm view reach onViewClicked through a listener that drops repeat clicks
    // arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeClassEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcv = null;
    target.btnConfirm = null;
    target.bottomView = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
