/*
 * Connects the five annotated view fields of JoinParkSelectActivity to the views in its layout,
 * and releases them again. The one-argument constructor searches the window's decor view; the
 * two-argument constructor looks up each id in the given source view. A missing view, or one of
 * the wrong type, makes the Utils lookup fail, and the field name is included in the error. unbind
 * sets the fields back to null and can run only once.
 */
package com.sytero.leader.ui.parkmanage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class JoinParkSelectActivity_ViewBinding implements Unbinder {
    private JoinParkSelectActivity target;

    @UiThread
    public JoinParkSelectActivity_ViewBinding(JoinParkSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinParkSelectActivity_ViewBinding(JoinParkSelectActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
        target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
        target.scan_kg = Utils.findRequiredViewAsType(source, R.id.scan_kindergarten, "field 'scan_kg'", ConstraintLayout.class);
        target.create_kg = Utils.findRequiredViewAsType(source, R.id.create_kindergarten, "field 'create_kg'", ConstraintLayout.class);
        target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinParkSelectActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.status_bar_placeholder = null;
        target.scan_kg = null;
        target.create_kg = null;
        target.contact_us = null;
    }
}
