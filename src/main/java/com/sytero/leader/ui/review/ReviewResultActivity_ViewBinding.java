package com.sytero.leader.ui.review;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;

public class ReviewResultActivity_ViewBinding implements Unbinder {
  private ReviewResultActivity target;

  @UiThread
  public ReviewResultActivity_ViewBinding(ReviewResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewResultActivity_ViewBinding(ReviewResultActivity target, View source) {
    this.target = target;

    target.leftBackIcon = Utils.findRequiredViewAsType(source, R.id.left_back_icon, "field 'leftBackIcon'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
    target.reviewDetail = Utils.findRequiredViewAsType(source, R.id.review_detail, "field 'reviewDetail'", TextView.class);
    target.unableBottomLayout = Utils.findRequiredViewAsType(source, R.id.unable_bottom_layout, "field 'unableBottomLayout'", TextView.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", Button.class);
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", Button.class);
    target.ableBottomLayout = Utils.findRequiredViewAsType(source, R.id.able_bottom_layout, "field 'ableBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBackIcon = null;
    target.titleLayout = null;
    target.lineView = null;
    target.reviewTitle = null;
    target.reviewDetail = null;
    target.unableBottomLayout = null;
    target.refuseBtn = null;
    target.agreeBtn = null;
    target.ableBottomLayout = null;
  }
}
