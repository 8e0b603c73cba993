package com.sytero.leader.ui.common.base;

/**
 * What every MVP screen offers its presenter. BaseActivity already implements these four methods,
 * so a screen only adds the ones its own contract declares.
 */
public interface BaseContract {

    interface View {
        void showProgressDialog(String message);

        void dismissProgressDialog();

        /** Same as dismissProgressDialog(); callers pass true, and the flag changes nothing. */
        void dismissProgressDialog(boolean flag);

        void showMessage(String message);
    }
}
