package com.sytero.leader.ui.parkmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caldedex.controller.bean.AccountBean;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps the school-management tests share. */
final class ParkScreens {
    private ParkScreens() {
    }

    /** Signs in as the login screen does (AccountDataManage keeps the first test's Application: hand it the account). */
    static void signIn(String phone) {
        TestServer.Login login = TestServer.signIn(phone);
        AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).accountBean =
                new Gson().fromJson(login.account, AccountBean.class);
    }

    /** The activity the given one starts next (waits for it), started with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity from) {
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens a wheel dialog with the opener (again, until its data has arrived), picks the value and confirms. */
    static void pick(View opener, String value) {
        NumberPicker[] wheel = new NumberPicker[1];
        TestServer.waitFor(() -> {
            opener.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            wheel[0] = d.findViewById(R.id.views_wheel_first);
            if (wheel[0].getDisplayedValues() == null) d.dismiss();
            return wheel[0].getDisplayedValues() != null;
        });
        wheel[0].setValue(Arrays.asList(wheel[0].getDisplayedValues()).indexOf(value));
        ShadowDialog.getLatestDialog().findViewById(R.id.views_wheel_confirm).performClick();
        ShadowLooper.idleMainLooper(); // lets Butterknife's debounced clicks through again
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
