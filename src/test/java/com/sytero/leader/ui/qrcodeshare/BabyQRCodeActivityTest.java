/*
 * Checks the baby invitation screen. The QR code it draws is decoded from the ImageView's pixels
 * and must carry a parent invitation for the school, class and baby ids passed to launch, plus the
 * sharing user and a time. Sharing is observed through the ShareAction.SHARED list. A second test
 * checks that the code bitmap survives a layout pass but is replaced when the activity stops and
 * restarts.
 */
package com.sytero.leader.ui.qrcodeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A baby's invitation code for the parents, shared as a picture. */
@RunWith(RobolectricTestRunner.class)
public class BabyQRCodeActivityTest {

    @Test
    public void codeInvitesParentsOfTheBabyAndIsShared() throws Exception {
        TestServer.signIn("13800000001");
        // SHARED is cleared so that index 0 below is the share made by this test.
        ShareAction.SHARED.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BabyQRCodeActivity.launch(host, "3001", "阳光幼儿园", "文三路100号", "4001", "小一班", "6001", "刘子涵小朋友呀", "");
        // visible() attaches the window, so the views are laid out and sized like on a device.
        BabyQRCodeActivity a = Robolectric.buildActivity(BabyQRCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();

        ImageView iv = a.findViewById(R.id.iv_qr);
        // The code is set asynchronously; the wait ends once the ImageView holds a BitmapDrawable.
        TestServer.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Pixels are copied with a stride equal to the width into one ARGB array. ZXing then
        // binarizes that array and decodes it back to the embedded text.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text is the failure message, so a mismatch shows what was encoded. time= is
        // only required to be present.
        assertTrue(code, code.contains("type=parent&school_id=3001&class_id=4001&baby_id=6001&share_user_id=2001&time="));
        // Seven characters are passed as the name, but the label shows the first six followed by
        // three dots.
        assertEquals("刘子涵小朋友...", ((TextView) a.findViewById(R.id.tv_baby_name)).getText().toString());

        a.findViewById(R.id.tv_share).performClick();
        // Choosing WeChat in the share dialog must record a WEIXIN share with a bitmap attached.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertNotNull(ShareAction.SHARED.get(0).getMedia().getBitmap());
    }

    @Test
    public void aLayoutPassKeepsTheCodeAndComingBackRenewsIt() {
        TestServer.signIn("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BabyQRCodeActivity.launch(host, "3001", "阳光幼儿园", "文三路100号", "4001", "小一班", "6001", "刘子涵", "");
        ActivityController<BabyQRCodeActivity> c = Robolectric.buildActivity(BabyQRCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        ImageView iv = c.get().findViewById(R.id.iv_qr);
        TestServer.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();

        // A relayout must not regenerate the code; after the main looper runs, the same Bitmap
        // instance is still shown.
        iv.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ((BitmapDrawable) iv.getDrawable()).getBitmap());

        // A full stop and restart cycle must leave a different bitmap in the view, so the code is
        // renewed when the user comes back.
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, ((BitmapDrawable) iv.getDrawable()).getBitmap());
    }
}
