/*
 * Covers the settings screen, the garden code screen and the help page. Each is launched from a
 * bare host after a fresh sign-in and built from the intent the host recorded. Logout is checked
 * three ways: the stored user info is cleared, the screen is finishing and the server has dropped
 * the token read before the click. The garden code test compares the renewed code with the one in
 * the server state. The help test builds its expected URL from the current H5 base.
 */
package com.sytero.leader.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.store.EnvironmentUtils;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.login.ServerTipsActivity;
import com.sytero.leader.ui.personalCenter.HelpCenterActivity;
import com.sytero.leader.ui.personalCenter.KgAccountActivity;
import com.sytero.leader.ui.personalCenter.SettingActivity;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings (logout, agreement pages, version), the garden code and the help page. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Rebuilt per test after sign-in; the intents it records start each screen.
     */
    private FragmentActivity host;

    @Before
    public void signIn() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void settingShowsVersionOpensAgreementAndLogsOut() {
        SettingActivity.launch(host);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The version text is the fixed label followed by the app's version name.
        assertEquals("版本号:3.4.2", ((TextView) a.findViewById(R.id.version_name)).getText().toString());

        a.findViewById(R.id.privacy).performClick();
        // The privacy row starts ServerTipsActivity, which is built from that intent so its title
        // and loaded URL can be checked.
        ServerTipsActivity tips = Robolectric.buildActivity(ServerTipsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) tips.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://m.service.example/#/static/app/privacy",
                shadowOf((WebView) tips.findViewById(R.id.webview)).getLastLoadedUrl());

        LocalPreferencesHelper prefs = new LocalPreferencesHelper(RuntimeEnvironment.getApplication(), LocalPreferencesHelper.DB_NAME);
        // Read before logout so the server check below knows which session should be gone.
        String token = prefs.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        a.findViewById(R.id.logout_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.views_bottom_items)).getChildAt(0).performClick();
        assertEquals("", prefs.getString(LocalPreferencesHelper.USER_INFO_JSON));
        assertTrue(a.isFinishing());
        TestServer.waitFor(() -> !TestServer.get().state().tokens.containsKey(token)); // the server ends the session too
    }

    @Test
    public void kgAccountShowsAndRenewsTheGardenCode() {
        KgAccountActivity.launch(host);
        KgAccountActivity a = Robolectric.buildActivity(KgAccountActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView code = a.findViewById(R.id.code);
        // The seeded garden code appears once the load finishes.
        TestServer.waitFor(() -> "368215".equals(code.getText().toString()));
        assertEquals("王丽", ((TextView) a.findViewById(R.id.account_name)).getText().toString());

        a.findViewById(R.id.change_code).performClick();
        // Confirms the renewal in the dialog, after which the server issues a new code.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> !"368215".equals(code.getText().toString()));
        // The shown code must match the one now stored for school 3001, and must differ from the
        // seeded code.
        assertEquals(TestServer.get().state().school("3001").garden_code, code.getText().toString());
        assertNotEquals("368215", code.getText().toString());
    }

    @Test
    public void helpCenterLoadsTheHelpPage() {
        HelpCenterActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
        // The expected URL is built from the current H5 base at run time, so it holds for
        // whichever environment is set.
        assertEquals(EnvironmentUtils.getCurrentH5Url() + "#/question/help?type=leader",
                shadowOf((WebView) a.findViewById(R.id.my_web_view)).getLastLoadedUrl());
    }
}
