/*
 * Exercises classroom screens against the signed-in seeded leader, with a plain host activity
 * whose started intents are captured and replayed as new activities. The address test walks the
 * region picker through its levels, passes each result back to the address screen by hand, and
 * checks the joined address. Further tests cover how the picker handles a city without areas and a
 * doubled tap, the album grid opening the browser, and the school screen's QR code, share and
 * rename. The last test opens the finished-lesson list and sends a lesson guide from the web page
 * screen.
 */
package com.sytero.leader.ui.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.GradeAlbumInfoBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The address picker over the server's region lists, the school's code, lessons and guides, the album grid. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomScreensTest {
    /**
     * A bare activity used only as the caller whose launches are captured.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestServer.get().reset();
        // The signed-in account is needed by the school and lesson screens that read it.
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void addressIsRegionStreetAndDetail() {
        // The address screen is started for a result, so its intent is taken from the for-result
        // queue.
        ChoseAddressActivity.launch(host);
        ChoseAddressActivity address = Robolectric.buildActivity(ChoseAddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        address.findViewById(R.id.tv_chose_city).performClick(); // android:onClick="onMyClick"
        // The region picker is a ChoseCityActivity started for a result. Each tap waits for the
        // next level to load.
        Intent regionRequest = shadowOf(address).getNextStartedActivityForResult().intent;
        ChoseCityActivity region = Robolectric.buildActivity(ChoseCityActivity.class, regionRequest).setup().get();
        tap(region, "浙江省");
        tap(region, "杭州市");
        tap(region, "西湖区");
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        // The result id is the area's, the last level tapped.
        assertEquals("330106", shadowOf(region).getResultIntent().getStringExtra("id"));
        // Robolectric does not return results between built activities, so the region picker's
        // result is handed back to the address screen here.
        shadowOf(address).receiveResult(regionRequest, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        assertEquals("浙江省杭州市西湖区", ((TextView) address.findViewById(R.id.tv_chose_city)).getText().toString());

        address.findViewById(R.id.tv_chose_street).performClick();
        Intent streetRequest = shadowOf(address).getNextStartedActivityForResult().intent;
        // The street request carries the chosen area's id under the key street.
        assertEquals("330106", streetRequest.getStringExtra("street"));
        ChoseCityActivity street = Robolectric.buildActivity(ChoseCityActivity.class, streetRequest).setup().get();
        tap(street, "北山街道");
        shadowOf(address).receiveResult(streetRequest, Activity.RESULT_OK, shadowOf(street).getResultIntent());

        ((EditText) address.findViewById(R.id.et_detial)).setText("文三路100号");
        // Confirming joins region, street and detail into one address, and also returns city and
        // area separately.
        address.findViewById(R.id.right).performClick();
        Intent result = shadowOf(address).getResultIntent();
        assertEquals("浙江省杭州市西湖区北山街道文三路100号", result.getStringExtra("address"));
        assertEquals("杭州市", result.getStringExtra("city"));
        assertEquals("西湖区", result.getStringExtra("area"));
    }

    @Test
    public void regionLevelsFollowTheListShown() {
        ChoseCityActivity region = Robolectric.buildActivity(ChoseCityActivity.class).setup().get();
        RecyclerView list = region.findViewById(R.id.recycler);
        tap(region, "广东省");
        tap(region, "东莞市"); // a city without areas: the cities stay, and back goes to the provinces
        // The server has no areas for this city, so a no-data toast appears while the city list
        // stays.
        TestServer.waitFor(() -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(list, "广州市") != null);
        region.onBackPressed();

        // a province tapped twice before its cities arrive
        TestServer.waitFor(() -> find(list, "浙江省") != null);
        // Both taps go out before the cities arrive, so two replies for the same level come back.
        find(list, "浙江省").performClick();
        find(list, "浙江省").performClick();
        TestServer.waitFor(() -> find(list, "杭州市") != null);
        // Waits a further second so the second reply has also landed before the next level is
        // tapped.
        long settled = System.currentTimeMillis() + 1000; // the second tap's cities arrive too
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        tap(region, "杭州市");
        tap(region, "西湖区");
        // The id and city still come from the levels tapped, despite the duplicate reply.
        assertEquals("330106", shadowOf(region).getResultIntent().getStringExtra("id"));
        assertEquals("杭州市", shadowOf(region).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void albumPhotoOpensTheBrowserAtIt() {
        ArrayList<GradeAlbumInfoBean.Data.PhotosBean> photos = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1:9/p1.jpg", "http://127.0.0.1:9/p2.jpg"}) {
            GradeAlbumInfoBean.Data.PhotosBean p = new GradeAlbumInfoBean.Data.PhotosBean();
            p.url = url;
            photos.add(p);
        }
        ClassPhotoInfoActivity.launch(host, photos);
        ClassPhotoInfoActivity a = Robolectric.buildActivity(ClassPhotoInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = a.findViewById(R.id.grade_album_grid);
        // The row for position 1 is built straight from the adapter, so the click needs no grid
        // layout pass.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.grade_image_info).performClick();

        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1:9/p1.jpg", "http://127.0.0.1:9/p2.jpg"), browse.getStringArrayListExtra("images"));
        // The browser gets all of the album's photos in order, and position is the tapped index.
        assertEquals(1, browse.getIntExtra("position", -1));
    }

    @Test
    public void schoolCodeIsSharedAndTheSchoolRenamed() throws Exception {
        // the home tab (ClassroomFragment) keeps the signed-in account where this screen reads it
        ClassroomFragment.accountBean = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getAccountBean();
        // The shared record is cleared so that this test's share is at index 0.
        ShareAction.SHARED.clear();
        SchoolInfoActivity.launch(host);
        SchoolInfoActivity a = Robolectric.buildActivity(SchoolInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Reads the shown QR bitmap's pixels and decodes them with ZXing, so the encoded text is
        // checked rather than the image.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // type carries the school id, and the school name follows the time stamp.
        assertTrue(code, code.contains("download.html?type=3001&time=") && code.contains("&schoolName=阳光幼儿园"));

        a.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        // Idling lets the share queued by the dialog run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.get(0).getPlatform());

        a.findViewById(R.id.school_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.user_name_edit)).setText("阳光实验幼儿园");
        rename.findViewById(R.id.common_dialog_right).performClick();
        // The rename goes through the server; once the title shows the new name, the server's
        // record is checked too.
        TestServer.waitFor(() -> "阳光实验幼儿园".equals(((TextView) a.findViewById(R.id.schoolname)).getText().toString()));
        assertEquals("阳光实验幼儿园", TestServer.get().state().school("3001").school_name);
    }

    @Test
    public void finishedLessonsOpenTheirPageAndAGuideIsSent() {
        LocalPreferencesHelper prefs = new LocalPreferencesHelper(host, LocalPreferencesHelper.DB_NAME);
        // The lesson list reads the current class from this preference store.
        prefs.saveOrUpdate(LocalPreferencesHelper.CURRENT_CLASS_ID, "4001");
        // The count passed in is the one the title reports, and here it also matches the two
        // lessons the server returns.
        SuccessLessonActivity.launch(host, 2);
        SuccessLessonActivity a = Robolectric.buildActivity(SuccessLessonActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView lessons = a.findViewById(R.id.plan_list);
        TestServer.waitFor(() -> lessons.getAdapter().getCount() == 2);
        assertTrue(((TextView) a.findViewById(R.id.title_tips)).getText().toString().endsWith("已完成课时2节"));
        // The clicked row is built by the adapter. Position 1 opens the second lesson's page,
        // whose address carries type 12 and id 7002.
        lessons.performItemClick(lessons.getAdapter().getView(1, null, lessons), 1, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("lesson?type=12&id=7002&access_token="));

        // the page screen sends the lesson's guide to the class when its caller asks for the button
        WebViewActivity.launch(a, "http://127.0.0.1:9/lesson", "7102", "", "小手拍拍", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        web.findViewById(R.id.right_next_text_layout).performClick();
        TestServer.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The guide is marked as sent on the server's second lesson.
        assertTrue(TestServer.get().state().lessons.get(1).guide_sent);
    }

    /** Waits for the list (the next region level) to hold name, then taps it. */
    private static void tap(ChoseCityActivity a, String name) {
        RecyclerView list = a.findViewById(R.id.recycler);
        TestServer.waitFor(() -> find(list, name) != null);
        find(list, name).performClick();
    }

    /**
     * Only rows that are currently laid out are searched, so a row that exists but is not shown
     * yields null. Every row must have a tv_name view.
     */
    private static TextView find(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(row.getText().toString())) return row;
        }
        return null;
    }
}
