/*
 * Callback for class-circle data: delivered lists, loaded pages, refresh outcomes, and failures
 * with state codes.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import java.util.ArrayList;

public interface ClassCircleListener<T> {
    void success(ArrayList<T> t);

    void onFail(int state, String errorMsg, Object... obj);

    void successRefreshData(int type);

    void successLoad(ArrayList<T> array);
}
