package com.sytero.leader.ui;

import android.content.res.Resources;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.sytero.leader.ui.common.Statistics.StatisticsManager;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments. Dialogs and the keyboard are handled by the host, which is always a
 * BaseActivity; compositeDisposable is cleared when the fragment is destroyed.
 */
public class BaseFragment extends Fragment {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // A fragment may have cleared and nulled the field itself.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    public Resources getResource() {
        return getResources();
    }

    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showProgressDialog(String message) {
        if (host() != null) {
            host().showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (host() != null) {
            host().dismissProgressDialog();
        }
    }

    public void hideSoftInput() {
        if (host() != null) {
            host().hideSoftInput();
        }
    }

    public void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        BaseActivity.setGridViewHeightBasedOnChildren(gridView, numColumns);
    }

    /**
     * Hands the event to StatisticsManager's full form, whose body is empty: analytics is not part
     * of this code, so nothing is sent.
     */
    public void sendCustomizeEvent(String eventName, String eventId, String pageId, String belongPageName,
                                   long beginTime, long endTime, Map<String, Object> stdKvList,
                                   Map<String, Object> expKvList, Map<String, Object> extKvList) {
        StatisticsManager.getInit().sendCustomizeEvent(eventId, belongPageName, pageId, eventName, null, null,
                beginTime, endTime, stdKvList, expKvList, extKvList);
    }
}
