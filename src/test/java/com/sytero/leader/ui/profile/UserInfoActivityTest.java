/*
 * Drives the own-profile screen and the name editor under Robolectric against TestServer. Each
 * change is checked three ways: the text on screen, the user JSON the app keeps in local
 * preferences, and the user record in the server state. Every test resets the server, signs in the
 * same phone number, opens UserInfoActivity from a bare host through its launch method, then
 * clicks views or rows of bottom-sheet dialogs. Edits complete asynchronously, so each test waits
 * on the stored copy with TestServer.waitFor before asserting on the server. The avatar tests feed
 * the gallery pick and crop results back into the activity by hand.
 */
package com.sytero.leader.ui.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.bean.AccountBean;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.parkmanage.person_manage.ModifyNameActivity;
import com.sytero.leader.ui.parkmanage.userinfo.UserInfoActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

/** The own profile screen and the name editor, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Bare caller activity whose started intents the tests capture; it is rebuilt before every
     * test.
     */
    private FragmentActivity host;

    @Before
    public void signIn() {
        // Resetting first restores the seeded state, so a name or birthday changed by an earlier
        // test cannot leak into the values expected below.
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private UserInfoActivity open() {
        // The screen is not built directly. launch records the intent, with request code 101, on
        // the host's shadow, and that exact intent builds the activity, so any extras launch adds
        // reach onCreate.
        UserInfoActivity.launch(host, 101);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static AccountBean.Data.UserBean stored() {
        // Reads the signed-in account as the app persisted it, the full AccountBean JSON in the
        // shared preference file, and returns only its user part. The assertions therefore see
        // what was saved, not what the views show.
        String json = new LocalPreferencesHelper(RuntimeEnvironment.getApplication(), LocalPreferencesHelper.DB_NAME)
                .getString(LocalPreferencesHelper.USER_INFO_JSON);
        return new Gson().fromJson(json, AccountBean.class).data.user;
    }

    private static State.User server() {
        // Server-side record of user 2001, compared against the stored copy after each change.
        return TestServer.get().state().user("2001");
    }

    private static void clickRow(int position) {
        // The options of the latest bottom-item dialog are the LinearLayout's children in order,
        // so position 0 is the first option. The dialog must already have been opened by the
        // preceding click.
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.views_bottom_items);
        rows.getChildAt(position).performClick();
    }

    @Test
    public void showsProfileAndTogglesPhonePrivacy() {
        UserInfoActivity a = open();
        assertEquals("王丽", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("1982-05-14", ((TextView) a.findViewById(R.id.birth)).getText().toString());
        assertEquals("女", ((TextView) a.findViewById(R.id.gender)).getText().toString());
        SwitchButton sw = a.findViewById(R.id.show_phone_switch);
        // The seeded user starts with the phone switch on. Turning it off must set
        // is_phone_private to 1 both locally and on the server.
        assertTrue(sw.isChecked());

        sw.setChecked(false);
        // The change reaches the server asynchronously. Waiting on the stored copy before checking
        // the server keeps the assertion from running mid-request.
        TestServer.waitFor(() -> stored().is_phone_private == 1);
        assertEquals(1, server().is_phone_private);
    }

    @Test
    public void picksBirthdayAndGender() {
        UserInfoActivity a = open();
        a.findViewById(R.id.birth_container).performClick();
        // DatePicker months are zero-based, so updateDate(2000, 0, 2) is the second of January. It
        // is expected as 2000-01-02 on screen, in preferences and on the server.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.time_select_picker)).updateDate(2000, 0, 2);
        picker.findViewById(R.id.time_select_confirm).performClick();
        TestServer.waitFor(() -> "2000-01-02".equals(stored().birthday));
        assertEquals("2000-01-02", ((TextView) a.findViewById(R.id.birth)).getText().toString());
        assertEquals("2000-01-02", server().birthday);

        a.findViewById(R.id.gender_container).performClick();
        // Choosing row 0 must set sex to 1 in both stored and server user, with the matching label
        // stored as sex_text and shown on screen.
        clickRow(0); // 男
        TestServer.waitFor(() -> stored().sex == 1);
        assertEquals("男", stored().sex_text);
        assertEquals("男", ((TextView) a.findViewById(R.id.gender)).getText().toString());
        assertEquals(1, server().sex);
    }

    @Test
    public void editsNameAndTakesTheResult() {
        UserInfoActivity a = open();
        a.findViewById(R.id.name_container).performClick();
        // Clicking the name row starts ModifyNameActivity. That captured intent is what builds the
        // editor, so it receives the same extras.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyNameActivity.class.getName(), started.getComponent().getClassName());

        // The name is typed with leading and trailing spaces, so the saved value on the server and
        // in preferences must come back trimmed.
        ModifyNameActivity m = Robolectric.buildActivity(ModifyNameActivity.class, started).setup().get();
        ((EditText) m.findViewById(R.id.name)).setText(" 王小丽 ");
        m.findViewById(R.id.txt_right).performClick();
        // The result code and saved name are checked only after the editor has finished itself.
        TestServer.waitFor(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals("王小丽", server().name);
        assertEquals("王小丽", stored().name);

        // The editor's result is not routed back automatically here. It is handed to the profile
        // screen by hand to check that the screen refreshes the shown name.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals("王小丽", ((TextView) a.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void blankNameCannotBeSaved() {
        ModifyNameActivity.launch(host, 1004);
        ModifyNameActivity m = Robolectric.buildActivity(ModifyNameActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView save = m.findViewById(R.id.txt_right);
        // Save starts visible. Typing only spaces must hide it (GONE) while cancel stays
        // INVISIBLE, so a blank name has nothing to submit with.
        assertEquals(View.VISIBLE, save.getVisibility());
        ((EditText) m.findViewById(R.id.name)).setText("   ");
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(View.INVISIBLE, m.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void changesAvatarFromGalleryThroughCropAndUpload() throws Exception {
        // Camera and storage permissions are granted before the screen opens, so the avatar flow
        // goes straight to the picture source sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity a = open();
        a.findViewById(R.id.avatar_container).performClick();
        clickRow(1); // 从相册选择照片
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A media content URI is returned as the gallery's pick; the activity must answer it with
        // a crop request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop app writes the square picture where it was asked to
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request names its output file in EXTRA_OUTPUT. The test writes bytes there
        // itself, as a crop app would, then reports success with no data.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.write(jpeg);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

        TestServer.waitFor(() -> !stored().head_img.isEmpty());
        String key = "app/img/avatar/" + TimeUtils.format("yyyyMM") + "/" + out.getName();
        assertArrayEquals(jpeg, TestServer.get().state().files.get(key));
        assertEquals(stored().head_img, server().head_img);
        // The avatar URL saved on the user points into the test server's file download path.
        assertTrue(server().head_img.startsWith(TestServer.get().root() + "/oss/get?key="));
        // Finishing the upload must leave the profile screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void cropThatWroteNoPictureUploadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity a = open();
        a.findViewById(R.id.avatar_container).performClick();
        clickRow(1); // 从相册选择照片
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Success is reported without the output file ever being written, as for a crop app that
        // saved nothing.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

        // No file appears and head_img stays the empty string, so no upload or profile change took
        // place.
        assertFalse(out.exists());
        assertEquals("", stored().head_img);
    }
}
