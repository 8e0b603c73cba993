package com.sytero.leader.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.caldedex.controller.Constant;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.dbBean.DaoMaster;
import com.sytero.leader.ui.dbBean.DaoSession;
import com.sytero.leader.ui.parkmanage.userinfo.api.LoginApi;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.LocalPreferencesHelper;

import io.reactivex.schedulers.Schedulers;

/**
 * The application: shared context and preferences, the image loader, the greenDAO session and
 * logout.
 */
public class IShuidiApplication extends Application {

    private static final String DB_NAME = "ishuidi.db";

    public static Context context;

    public static LocalPreferencesHelper localPreferencesHelper;

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        try {
            Constant.VERSIONCODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /** The greenDAO session, opened on first use. */
    public static synchronized DaoSession getDaoInstant() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Ends the session on the server (its answer is not waited for), forgets the signed-in account
     * (the keys the old logout screens cleared, plus the chosen school and status, which belong to
     * the account), drops AccountDataManage's cached copy, closes every screen and starts the app
     * again from its launcher.
     */
    public void logout() {
        HttpStore.getInstance().createApi(LoginApi.class).logout(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN))
                .subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_ID, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.FIRST_START_APP, false);
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.CURRENT_CLASS_ID, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.SCHOOL_NAME, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.AT_SCHOOL_ID, "");
        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, "");
        AccountDataManage.getInstance(this).accountBean = null;

        ActivitiesHelper.getInstance().closeAll();
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launcher != null) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launcher);
        }
    }
}
