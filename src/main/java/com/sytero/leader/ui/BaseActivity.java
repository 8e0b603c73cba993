package com.sytero.leader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.NetworkUtils;
import com.yg.utils.android.ScreenUtils;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen. It registers the activity with ActivitiesHelper while it lives (so
 * closeAll/closeExcept and getTopActivity see it), and on destroy cancels the requests held in
 * compositeDisposable and in the presenter. It also implements BaseContract.View for MVP screens.
 */
public class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseContract.View {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected P presenter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // A screen may have cleared and nulled the field itself.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (presenter != null) {
            presenter.detach();
        }
        ActivitiesHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void addDispose(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void dismissProgressDialog(boolean flag) {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True: a touch outside the focused text field hides the soft keyboard. */
    protected boolean hideKeyBoardAuto() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hideKeyBoardAuto() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            Rect rect = new Rect();
            if (focus instanceof EditText && focus.getGlobalVisibleRect(rect)
                    && !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(this);
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The versionName of the manifest, or "" if the package cannot be read. */
    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    /** Sizes a ListView inside a ScrollView to the sum of its rows and dividers. */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Sizes a GridView inside a scrolling parent to all of its rows, taking the first cell's
     * height as the row height. Static so BaseFragment shares it.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0 || numColumns <= 0) {
            return;
        }
        View item = adapter.getView(0, null, gridView);
        item.measure(0, 0);
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
        gridView.setLayoutParams(params);
    }
}
