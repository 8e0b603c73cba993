/*
 * Binds ModifyNameActivity's toolbar, name field and cancel image to views found under a root
 * view, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup throws if the view is missing or has another type, so the
 * layout must contain all three ids.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;


    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        // Uses the whole window as the search root, so the views must already be in the content
        // view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
        this.target = target;


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyNameActivity target = this.target;
        // The target is nulled right after this check, so a second unbind throws instead of
        // silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.name = null;
        target.cancel = null;

    }
}
