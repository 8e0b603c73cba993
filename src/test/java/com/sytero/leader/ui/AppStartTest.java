/*
 * Checks, under Robolectric, two things about the application built from the manifest: that it has
 * initialised the image loader, and that logging out empties both stored account entries. It also
 * checks that the account manager obtained before logout then reports no account and an empty
 * token.
 */
package com.sytero.leader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts from the manifest, and logout forgets the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void logoutClearsTokenAndAccount() {
        // The server is started before anything else so that the logout call has a server to
        // reach; the returned instance itself is not used.
        TestServer.get(); // logout tells the server replacement
        IShuidiApplication app = (IShuidiApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());

        LocalPreferencesHelper prefs = IShuidiApplication.localPreferencesHelper;
        prefs.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, "t1");
        // The saved account JSON carries the same token, t1, as the separate token entry, so the
        // check below holds whichever of the two the manager reads.
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON,
                "{\"data\":{\"user\":{\"user_id\":\"7\"},\"access\":{\"token\":\"t1\"}}}");
        AccountDataManage account = AccountDataManage.getInstance(app);
        assertEquals("t1", account.getToken());

        app.logout();

        // Both entries read back as empty strings, and the same manager instance taken before
        // logout also reports no account and an empty token.
        assertEquals("", prefs.getString(LocalPreferencesHelper.ACCESS_TOKEN));
        assertEquals("", prefs.getString(LocalPreferencesHelper.USER_INFO_JSON));
        assertNull(account.getAccountBean());
        assertEquals("", account.getToken());
    }
}
