/*
 * Binds PersonManageSearchActivity's refresh layout, result list and search field to views under a
 * root view. It also wires the cancel text to onViewClicked through a debouncing listener. Only
 * the cancel view is kept in this class, because the activity has no field for it and unbind must
 * still detach its listener. unbind clears the activity's fields and throws if it is run twice.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.person_manage.widget.ClearEditText;

public class PersonManageSearchActivity_ViewBinding implements Unbinder {
    private PersonManageSearchActivity target;

    /**
     * Holds the cancel view only so unbind can remove its click listener.
     */
    private View txtCancelView;

    @UiThread
    public PersonManageSearchActivity_ViewBinding(PersonManageSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonManageSearchActivity_ViewBinding(final PersonManageSearchActivity target, View source) {
        this.target = target;


        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", XsdRefreshLayout.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);

        // The cancel view is required even though no field stores it; a layout without txt_cancel
        // throws here.
        View view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        txtCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonManageSearchActivity target = this.target;
        // The target is nulled just below, so a repeat call fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rcv = null;
        target.etSearch = null;

        // Removing the listener drops its reference to the activity before the view field is
        // cleared.
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
    }
}
