/*
 * Connects TeacherInfoActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, assigns it to the matching field, and wires
 * txt_del to onViewClicked. unbind reverses all of this and can run only once per binding.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  private TeacherInfoActivity target;

  /**
   * Keeps the txt_del view so unbind can detach its listener.
   */
  private View view2131297551;

  @UiThread
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", XsdRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_del, "method 'onViewClicked'");
    view2131297551 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // fast double tap opens a single delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcv = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtPhone = null;
    target.refreshLayout = null;

    view2131297551.setOnClickListener(null);
    view2131297551 = null;
  }
}
