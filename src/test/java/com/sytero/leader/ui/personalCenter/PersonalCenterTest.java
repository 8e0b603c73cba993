/*
 * Opens the main screen from a bare host, switches to the me tab and checks what it shows and
 * where its rows lead. The name is changed on the server after sign-in, so a header showing the
 * new name proves it was fetched. The account store is checked for the same name. Each row click
 * is followed by reading the next started intent, and rows pair with screens by array index. The
 * service line opens a confirm dialog, and its right button starts a dial intent.
 */
package com.sytero.leader.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.parkmanage.MyParkActivity;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.sytero.leader.ui.parkmanage.userinfo.UserInfoActivity;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "我" tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Test
    public void headerDotRowsAndServiceLine() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        TestServer.get().state().user("2001").name = "王丽华"; // changed since the login: the header asks the server
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainActivity.launch(host);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnMe).performClick();
        // Idling runs the tab switch so the fourth tab's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.findViewById(R.id.main_layout_tab4);
        TextView name = tab.findViewById(R.id.name);
        TestServer.waitFor(() -> "王丽华".equals(name.getText().toString()));
        // The middle four digits of the signed-in phone number are masked.
        assertEquals("138****0001", ((TextView) tab.findViewById(R.id.phone_number)).getText().toString());
        // The fetched name is also stored in the account data, not only shown.
        assertEquals("王丽华", AccountDataManage.getInstance(main).getUserBean().name);
        // applications wait for 王丽's decision
        TestServer.waitFor(() -> tab.findViewById(R.id.audit_red).getVisibility() == View.VISIBLE);

        // Rows and screens pair by index, so both arrays must keep the same length and order;
        // avatar, name and phone all open the user info screen.
        int[] rows = {R.id.audit_management, R.id.avatar, R.id.name, R.id.phone_number_container, R.id.help_center,
                R.id.my_kg, R.id.scan, R.id.setting};
        Class<?>[] screens = {AuditManagementActivity.class, UserInfoActivity.class, UserInfoActivity.class,
                UserInfoActivity.class, HelpCenterActivity.class, MyParkActivity.class, CaptureActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // Reading the next intent after every click also consumes it, so each check sees only
            // its own click's intent.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        tab.findViewById(R.id.txt_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString().contains("客服电话"));
        dialog.findViewById(R.id.common_dialog_right).performClick();
        // The dialog's right button confirms, and the dial intent carries the service line's tel:
        // URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());
    }
}
