package com.sytero.leader.ui.common.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view and the requests started for it. BaseActivity calls {@link #detach()} in
 * onDestroy, which cancels those requests so no answer reaches a destroyed screen.
 */
public class BasePresenter<V extends BaseContract.View> {

    protected V view;

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detach() {
        compositeDisposable.clear();
    }
}
