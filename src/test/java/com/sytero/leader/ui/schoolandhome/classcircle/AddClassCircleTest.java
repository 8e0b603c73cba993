/*
 * Covers writing a class-circle post from the editing screen through to the stored post.
 * AddClassCircle opens ChoiceReleaseClass and the gallery, and each returns its choice as an
 * activity result that the test delivers with receiveResult against the recorded request intent.
 * Sending posts an AddClassCircleEvent and finishes with the same bundle; the test then repeats
 * what the feed does with it, uploading the pictures through ClassCircleUploadFile and submitting
 * the post through UserBusinessController, and checks the post, its class copies and the stored
 * bytes on the server. The signed-in account must be written into AccountDataManage's preferences
 * before a screen opens.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.AddClassCircleEvent;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.State;

/** Writing a post: AddClassCircle (gallery, ChoiceReleaseClass) → ClassCircleUploadFile → POST add. */
@RunWith(RobolectricTestRunner.class)
public class AddClassCircleTest {

    private FragmentActivity host;
    private String token;
    /**
     * Set by choose(), so the chooser's result can be delivered against the same request intent.
     */
    private Intent choiceIntent;

    /**
     * Keeps the bundle of the last AddClassCircleEvent; it stays null until the send button posts
     * one.
     */
    public static class Catcher {
        Bundle bundle;

        @Subscribe
        public void on(AddClassCircleEvent e) {
            bundle = e.bundle;
        }
    }

    @Before
    public void signIn() {
        // A fresh server state and a new sign-in for each test; the token is kept for the direct
        // upload and submit calls.
        TestServer.get().reset();
        TestServer.Login login = TestServer.signIn("13800000001");
        token = login.token;
        // AccountDataManage keeps the preferences of the first test that used it: store the account there too.
        LocalPreferencesHelper p = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getLocalPreferencesHelper();
        p.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, login.account);
        p.saveOrUpdate(LocalPreferencesHelper.AT_SCHOOL_ID, "");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static byte[] png(int w, int h) throws Exception {
        return png(w, h, 0);
    }

    /** A picture of one solid colour. */
    public static byte[] png(int w, int h, int rgb) throws Exception {
        // An RGB image with each pixel set to one colour, encoded as PNG; different sizes give
        // different bytes, so each stored file can be matched to its source.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private AddClassCircle open(String classId) {
        // Launches the editor for one class by name and id, then builds it from the intent the
        // host started.
        AddClassCircle.launch(host, "小一班", classId);
        return Robolectric.buildActivity(AddClassCircle.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens ChoiceReleaseClass from the screen, as its "发布范围" row does. */
    private ChoiceReleaseClass choose(AddClassCircle a) {
        a.findViewById(R.id.releaseclass).performClick();
        choiceIntent = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(ChoiceReleaseClass.class, choiceIntent).setup().get();
    }

    static void tick(ChoiceReleaseClass c, String name) {
        RecyclerView list = c.findViewById(R.id.classeslist);
        // Only rows the RecyclerView has laid out are visited; every one whose class name matches
        // is clicked, and each click flips that row's selection.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.classname);
            if (t != null && name.equals(t.getText().toString())) list.getChildAt(i).performClick();
        }
    }

    @Test
    public void writesAPostWithTwoPicturesForTwoClasses() throws Exception {
        AddClassCircle a = open("4001");
        TextView classes = a.findViewById(R.id.classes);
        assertEquals("小一班", classes.getText().toString());

        ChoiceReleaseClass c = choose(a);
        tick(c, "中一班");
        c.findViewById(R.id.define).performClick();
        // Hands the chooser's result back to the editor, which then lists the picked classes
        // joined by 、.
        shadowOf(a).receiveResult(choiceIntent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("小一班、中一班", classes.getText().toString());

        File dir = Files.createTempDirectory("pics").toFile();
        byte[][] bytes = {png(3, 2), png(5, 4)};
        File f1 = new File(dir, "a.png"), f2 = new File(dir, "b.png");
        Files.write(f1.toPath(), bytes[0]);
        Files.write(f2.toPath(), bytes[1]);
        RecyclerView pics = a.findViewById(R.id.piclist);
        // The first tile of the picture list opens the gallery with ACTION_GET_CONTENT; two picked
        // file URIs come back as ClipData, giving three tiles: the two pictures and the add tile.
        pics.getChildAt(0).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(f1));
        clip.addItem(new ClipData.Item(Uri.fromFile(f2)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, picked);
        assertEquals(3, pics.getAdapter().getItemCount());

        Catcher catcher = new Catcher();
        EventBusUtil.getInstance().getCommonEventBus().register(catcher);
        try {
            ((EditText) a.findViewById(R.id.content)).setText("春游照片");
            // The catcher is read after unregistering, so the event is delivered during the click
            // itself.
            a.findViewById(R.id.send).performClick();
        } finally {
            EventBusUtil.getInstance().getCommonEventBus().unregister(catcher);
        }
        assertTrue(a.isFinishing());
        Bundle bundle = catcher.bundle;
        assertEquals(bundle, shadowOf(a).getResultIntent().getBundleExtra("bundle"));
        assertEquals("春游照片", bundle.getString("content"));
        assertEquals(Arrays.asList(f1.getPath(), f2.getPath()), bundle.getStringArrayList("imgpaths"));
        // The bundle carries the picked paths twice, under imgpaths and localPaths, with equal
        // lists.
        assertEquals(bundle.getStringArrayList("imgpaths"), bundle.getStringArrayList("localPaths"));

        // What the feed does with it (ClassCircleNetWorkData.submitInitData, then sendDataBean).
        ClassCircleMainListBean.DataBean bean = new ClassCircleMainListBean.DataBean();
        bean.type = 1;
        bean.content = bundle.getString("content");
        bean.localPaths = bundle.getStringArrayList("imgpaths");
        bean.class_list = new ArrayList<>();
        // The classes extra holds the picked ClassesBean list, copied into class entries as the
        // feed does.
        for (ClassesBean k : (ArrayList<ClassesBean>) bundle.getSerializable("classes")) {
            ClassCircleMainListBean.ClassBean cb = new ClassCircleMainListBean.ClassBean();
            cb.class_id = k.classId;
            cb.class_name = k.name;
            bean.class_list.add(cb);
        }
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        };
        // Uploads each local path under the given key prefix and reports to the handler; what 200
        // comes with a bean whose succCount and image list both count the two uploads.
        new ClassCircleUploadFile(RuntimeEnvironment.getApplication(), token, "2001", bean, handler, "app/img/class_circle/").upload();
        TestServer.waitFor(() -> got[0] != null);
        assertEquals(200, got[0].what);
        ClassCircleMainListBean.DataBean up = (ClassCircleMainListBean.DataBean) ((Bundle) got[0].obj).getSerializable("bean");
        assertEquals(2, up.succCount);
        assertEquals(2, up.image.size());

        Gson gson = new Gson();
        ArrayList<String> ids = new ArrayList<>();
        for (ClassCircleMainListBean.ClassBean cb : up.class_list) ids.add(cb.class_id);
        final String[] done = new String[1];
        // The class ids and image URLs go to the server as JSON arrays; the listener records "ok"
        // or the error text, so the wait ends either way.
        UserBusinessController.getInstance().addClassCircle(token, "2001", gson.toJson(ids), up.type, up.content,
                gson.toJson(up.image), new Listener<AddGradeCircleSuccessBean>() {
                    public void onStart(Object... args) {
                    }

                    public void onComplete(AddGradeCircleSuccessBean result, Object... args) {
                        done[0] = "ok";
                    }

                    public void onFail(String error, Object... args) {
                        done[0] = error;
                    }
                });
        TestServer.waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);

        State st = TestServer.get().state();
        State.Post p = st.posts.get(st.posts.size() - 1);
        assertEquals("春游照片", p.content);
        assertEquals("2001", p.user_id);
        // The stored post keeps one copy per class, in the order the classes were picked.
        assertEquals(Arrays.asList("4001", "4003"), Arrays.asList(p.copies.get(0).class_id, p.copies.get(1).class_id));
        assertEquals(up.image, p.image);
        for (int i = 0; i < 2; i++) {
            // As with album photos, each image URL carries its URL-encoded storage key after
            // "key=", and the stored bytes must match the source file.
            String key = java.net.URLDecoder.decode(p.image.get(i).substring(p.image.get(i).indexOf("key=") + 4), "UTF-8");
            assertTrue(key.startsWith("app/img/class_circle/"));
            assertArrayEquals(bytes[i], st.files.get(key));
        }
    }

    @Test
    public void choiceRefusesNoClassAndTakesAll() {
        AddClassCircle a = open("4001");
        ChoiceReleaseClass c = choose(a);
        // The editor's own class starts selected, so ticking it again leaves nothing selected and
        // confirming is refused with a toast, the chooser staying open.
        tick(c, "小一班");
        c.findViewById(R.id.define).performClick();
        assertEquals("请至少选择一个班级", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        // Choose-all then confirm finishes with the All flag set, and the editor lists every class
        // of the account.
        c.findViewById(R.id.chooseall_layout).performClick();
        c.findViewById(R.id.define).performClick();
        assertTrue(c.isFinishing());
        Intent result = shadowOf(c).getResultIntent();
        assertTrue(result.getBooleanExtra("All", false));
        shadowOf(a).receiveResult(choiceIntent, Activity.RESULT_OK, result);
        assertEquals("小一班、小二班、中一班", ((TextView) a.findViewById(R.id.classes)).getText().toString());
    }
}
