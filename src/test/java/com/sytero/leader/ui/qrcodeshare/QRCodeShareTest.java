/*
 * Covers the school and class invitation screens. Each is launched through its static launch
 * method from a host activity. The code it shows is decoded from pixels and checked for its query,
 * and its share button is followed into the share dialog, whose choices are recorded in
 * ShareAction.SHARED. The school test also walks the storage permission request and the follow-up
 * dialog that opens the audit screen. The class test grants storage up front, so its share dialog
 * opens directly.
 */
package com.sytero.leader.ui.qrcodeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.bean.AccountBean;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The invitation codes of a school and a class, and sharing them through the umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeShareTest {
    /**
     * Caller activity whose started intents start() turns into the screen under test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // signIn returns the login, whose account JSON is parsed below into the bean the screens
        // read.
        TestServer.Login login = TestServer.signIn("13800000001");
        // AccountDataManage keeps the first test's Application (and its preferences): hand it this login
        AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).accountBean =
                new Gson().fromJson(login.account, AccountBean.class);
        // Cleared so that each test finds its own share at index 0.
        ShareAction.SHARED.clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void schoolCodeAsksForStorageSharesToWeChatAndOffersApprovals() throws Exception {
        Activity a = start(h -> SchoolQRCodeActivity.launch(h, "3001", "阳光幼儿园", "", false), SchoolQRCodeActivity.class);
        String code = qr(a);
        // The code must be a leader-type invitation for the school id passed to launch, with the
        // signed-in user 2001 as share_user_id.
        assertTrue(code, code.contains("type=leader&school_id=3001&share_user_id=2001&time="));

        a.findViewById(R.id.tv_share).performClick();
        // No storage permission was granted in this test, so sharing first requests
        // WRITE_EXTERNAL_STORAGE. A grant for both requested entries is fed back, after which the
        // share dialog shows.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog share = ShadowDialog.getLatestDialog();
        // The newest dialog must be the share dialog itself, not another prompt.
        assertTrue(share instanceof ShareDialog);

        share.findViewById(R.id.tv_wechat).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertNotNull(ShareAction.SHARED.get(0).getMedia().getBitmap());
        // After the WeChat share a further dialog is showing; its right button must start
        // AuditManagementActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick(); // 前往审核
        assertEquals(AuditManagementActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classCodeSharesToQQ() throws Exception {
        // Storage is granted before the screen opens, so the share button shows the dialog without
        // a permission round trip.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = start(h -> ClassQRCodeActivity.launch(h, "3001", "阳光幼儿园", "", "4001", "小一班"), ClassQRCodeActivity.class);
        String code = qr(a);
        // A class code is a teacher-type invitation carrying both the school and class ids.
        assertTrue(code, code.contains("type=teacher&school_id=3001&class_id=4001&share_user_id=2001&time="));

        a.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.get(0).getPlatform());
    }

    /**
     * Runs the screen's launch method on the host, then builds the screen from the recorded intent
     * and makes it visible so the code view is laid out.
     */
    private <T extends Activity> T start(Consumer<Activity> launch, Class<T> type) {
        launch.accept(host);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /** Decodes the code drawn on screen. */
    private static String qr(Activity a) throws Exception {
        ImageView iv = a.findViewById(R.id.iv_qr);
        // If the drawn image holds no readable code, decode throws and the calling test fails.
        TestServer.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
