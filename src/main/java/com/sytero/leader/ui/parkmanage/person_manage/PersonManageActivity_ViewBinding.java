/*
 * Binds PersonManageActivity's toolbar, refresh layout, list and search field to views under a
 * root view. Taps on the search field call onViewClicked through a debouncing listener. That
 * search view is kept in its own field so unbind can remove the listener after clearing the
 * activity's fields. unbind throws if it is called twice.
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
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.person_manage.widget.ClearEditText;

public class PersonManageActivity_ViewBinding implements Unbinder {
    private PersonManageActivity target;

    /**
     * Kept here because unbind nulls target.etSearch before it detaches the click listener.
     */
    private View etSearchView;

    @UiThread
    public PersonManageActivity_ViewBinding(PersonManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonManageActivity_ViewBinding(final PersonManageActivity target, View source) {
        this.target = target;


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", XSDToolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", XsdRefreshLayout.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);

        // One lookup serves both the field and the click method, so the description used in the
        // missing-view error names both.
        View view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        // castView throws if the view found under et_search is not a ClearEditText.
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        etSearchView = view;
        // Collapses rapid repeated taps into one call, so the search screen is not launched twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonManageActivity target = this.target;
        // The target is cleared right after this check, so only the first unbind does any work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.refreshLayout = null;
        target.rcv = null;
        target.etSearch = null;

        // Detaching the listener drops its reference to the activity; the view field is then
        // cleared too.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
    }
}
