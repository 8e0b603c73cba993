/*
 * Drives ClassCircleActivity under Robolectric against the stub server from TestServer, and checks
 * both what its feed shows and what its taps change on the server. Each test starts in open(),
 * which resets the server, signs in, sets the account on ClassroomFragment's static field and
 * launches the screen through its own launch method. open() then waits until both seeded posts are
 * rendered. The tests act through views, dialogs and popups, wait for the asynchronous reloads
 * with TestServer.waitFor, and then read the server's State to see what was recorded. row() and
 * switchTo() are the shared ways to find a post's row and to pick a class.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.State;

/** The older class circle (ClassCircleActivity), started by its launch intent, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleActivityTest {

    private ClassCircleActivity a;
    /**
     * The post list; row() scans only its attached children, so a post outside the laid-out window
     * counts as absent.
     */
    private RecyclerView feed;
    private State st;

    @Before
    public void open() {
        // Resetting before signing in makes every test start from the same seeded posts, whatever
        // an earlier test changed.
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        st = TestServer.get().state();
        // what the main screen's classroom tab keeps for this screen
        ClassroomFragment.accountBean = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getAccountBean();
        // The bare host exists only so launch() has an activity to start from; building the real
        // screen from the host's next started intent makes the test use the same extras the app
        // sends.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassCircleActivity.launch(host);
        a = Robolectric.buildActivity(ClassCircleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        feed = a.findViewById(R.id.circlelist);
        // Setup ends only once both seeded rows exist, so tests can call row() at once without
        // getting null.
        TestServer.waitFor(() -> row("本周五下午举行亲子运动会") != null && row("今天小一班的孩子们学会了折纸") != null);
    }

    /** The shown row of the post with this text, or null. */
    private View row(String content) {
        // A null result is also how the tests detect that a deleted post's row has left the list.
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView t = feed.getChildAt(i).findViewById(R.id.content);
            // Matches the exact text of R.id.content; children without that view are skipped.
            if (t != null && content.equals(t.getText().toString())) return feed.getChildAt(i);
        }
        return null;
    }

    private void switchTo(int index) {
        // Tapping the title opens the class dialog; the tests use index 1 for 小一班, 2 for 小二班 and 3
        // for 中一班.
        a.findViewById(R.id.classname).performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.classes_list);
        // The view argument is null and both position and id are the index, so this relies on the
        // listener reading only position or id.
        classes.performItemClick(null, index, index);
    }

    @Test
    public void feedOfAllClassesRevokeThenOneClass() {
        // Before any choice the screen shows all classes together.
        assertEquals("全部班级", ((TextView) a.findViewById(R.id.classname)).getText().toString());
        View sports = row("本周五下午举行亲子运动会");
        assertEquals("王丽园长", ((TextView) sports.findViewById(R.id.name)).getText().toString());
        // The seeded sports post went to two classes, joined with 、 in the row.
        assertEquals("小一班、中一班", ((TextView) sports.findViewById(R.id.classes)).getText().toString());
        assertEquals(View.GONE, sports.findViewById(R.id.container).getVisibility()); // no like or comment across classes
        View more = sports.findViewById(R.id.menu); // 更多 stays at the right edge, clear of the time
        // Equal values mean the menu's right edge sits flush with its parent's right side.
        assertEquals(((View) more.getParent()).getWidth(), more.getRight());
        sports.findViewById(R.id.classes).performClick();
        // Tapping the class line starts ClassesViewActivity; building it from that intent shows it
        // lists both target classes.
        ClassesViewActivity scope = Robolectric.buildActivity(ClassesViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) scope.findViewById(R.id.classes_list)).getAdapter().getCount());

        // across classes the menu only offers "撤销": the post leaves every class it went to
        sports.findViewById(R.id.menu).performClick();
        // The row's menu is a PopupWindow, so it is read from the application shadow rather than
        // from the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.delete).getVisibility());
        menu.findViewById(R.id.revoke).performClick();
        // common_dialog_right is the confirm button of the revoke prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> row("本周五下午举行亲子运动会") == null);
        // Index 1 is the sports post in the seed; revoking sets deleted on both of its class
        // copies.
        assertTrue(st.posts.get(1).copies.get(0).deleted && st.posts.get(1).copies.get(1).deleted);

        switchTo(3); // 中一班, now without posts
        // After the switch the list reloads; the empty-state layout shows once the class has
        // nothing to list.
        TestServer.waitFor(() -> a.findViewById(R.id.nodatalayout).getVisibility() == View.VISIBLE);
        assertEquals("中一班", ((TextView) a.findViewById(R.id.classname)).getText().toString());
    }

    @Test
    public void likeCommentAndDeleteInOneClass() {
        switchTo(1); // 小一班
        // The wait also needs the like and comment container to be visible, which in the
        // all-classes view is GONE.
        TestServer.waitFor(() -> row("今天小一班的孩子们学会了折纸") != null
                && row("今天小一班的孩子们学会了折纸").findViewById(R.id.container).getVisibility() == View.VISIBLE);

        row("今天小一班的孩子们学会了折纸").findViewById(R.id.like).performClick();
        TestServer.waitFor(() -> ((TextView) row("今天小一班的孩子们学会了折纸").findViewById(R.id.likelist)).getText().toString().contains("王丽"));
        // The like is stored under the signed-in account's user id.
        assertEquals("2001", st.posts.get(0).likes.get(0).user_id);

        row("今天小一班的孩子们学会了折纸").findViewById(R.id.comment).performClick();
        // Tapping comment opens a prompt dialog with its own input box and send button.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.prompt_content)).setText("做得真好");
        prompt.findViewById(R.id.prompt_send).performClick();
        TestServer.waitFor(() -> {
            LinearLayout comments = row("今天小一班的孩子们学会了折纸").findViewById(R.id.commentcontainer);
            // Exactly one comment row, shown as the writer's name, a colon and the text.
            return comments.getVisibility() == View.VISIBLE && comments.getChildCount() == 1
                    && "王丽:做得真好".equals(((TextView) comments.getChildAt(0)).getText().toString());
        });
        assertEquals("做得真好", st.posts.get(0).comments.get(0).content);

        // the leader's own post: its menu, "删除" in this class, confirmed
        row("本周五下午举行亲子运动会").findViewById(R.id.menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // In one class the menu offers delete, which removes only this class's copy, as the
        // asserts below show.
        menu.getContentView().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> row("本周五下午举行亲子运动会") == null);
        State.Post sports = st.posts.get(1);
        assertTrue(sports.copies.get(0).deleted); // 小一班's copy
        assertTrue(!sports.copies.get(1).deleted); // 中一班 still sees it
    }

    @Test
    public void postWrittenInAddClassCircleIsSent() {
        a.findViewById(R.id.right_next_text_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult write = shadowOf(a).getNextStartedActivityForResult();
        // The request code under which the written post's result comes back.
        assertEquals(100, write.requestCode);
        AddClassCircle add = Robolectric.buildActivity(AddClassCircle.class, write.intent).setup().get();
        // By default the writer targets all three classes of the account.
        assertEquals("小一班、小二班、中一班", ((TextView) add.findViewById(R.id.classes)).getText().toString());
        ((EditText) add.findViewById(R.id.content)).setText("下周一开始午睡新作息");
        add.findViewById(R.id.send).performClick();
        // Robolectric does not pass results between separately built activities, so the writer's
        // result intent is handed to the list by hand below.
        Intent result = shadowOf(add).getResultIntent();

        shadowOf(a).receiveResult(write.intent, Activity.RESULT_OK, result);
        TestServer.waitFor(() -> row("下周一开始午睡新作息") != null); // shown at once while it is sent
        // The wait ends once the server holds a third post and the row's status view is hidden
        // again.
        TestServer.waitFor(() -> st.posts.size() == 3 && row("下周一开始午睡新作息") != null
                && row("下周一开始午睡新作息").findViewById(R.id.statue).getVisibility() == View.GONE);
        State.Post p = st.posts.get(2);
        assertEquals("2001", p.user_id);
        // One copy per target class, so three.
        assertEquals(3, p.copies.size());
    }

    /** A post that failed in a class without posts stays listed when the list is pulled to refresh. */
    @Test
    public void failedPostStaysWhenAnEmptyClassIsRefreshed() throws Exception {
        switchTo(2); // 小二班, without posts
        // Also waits for the title to be enabled again before the next tap.
        TestServer.waitFor(() -> a.findViewById(R.id.nodatalayout).getVisibility() == View.VISIBLE && a.findViewById(R.id.classname).isEnabled());
        a.findViewById(R.id.right_next_text_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult write = shadowOf(a).getNextStartedActivityForResult();
        AddClassCircle add = Robolectric.buildActivity(AddClassCircle.class, write.intent).setup().get();
        ((RecyclerView) add.findViewById(R.id.piclist)).getChildAt(0).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".png");
        // A real 2×2 PNG, so the picked file can be read as a picture.
        Files.write(picture.toPath(), AddClassCircleTest.png(2, 2));
        Intent picked = new Intent();
        // The pick is delivered as ClipData, the form a gallery returns for a multi-select.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, picked);
        ((EditText) add.findViewById(R.id.content)).setText("没发出去");
        add.findViewById(R.id.send).performClick();
        // The old value is saved so that the finally block can restore it for later tests.
        String files = System.getProperty("leader.files");
        System.setProperty("leader.files", "http://127.0.0.1:1/oss/"); // the file host cannot be reached
        try {
            // Sending starts only when the result reaches the list, so the unreachable file host
            // must already be set here.
            shadowOf(a).receiveResult(write.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
            TestServer.waitFor(() -> row("没发出去") != null
                    && "发送失败".equals(((TextView) row("没发出去").findViewById(R.id.statue)).getText().toString()));
        } finally {
            System.setProperty("leader.files", files);
        }

        PullRefreshLayout pull = a.findViewById(R.id.refreshlayout);
        long t = SystemClock.uptimeMillis();
        // Down at y=10, moves to 300 and 1000, up at 1000: a long downward drag at x=100, all with
        // one timestamp. The assert below shows it is enough to start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(pull.isRefreshing());
        TestServer.waitFor(() -> !pull.isRefreshing());
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nodatalayout).getVisibility());
        // After the refresh the list stays visible and keeps the locally failed post, even though
        // the server lists nothing for this class.
        assertTrue(row("没发出去") != null);
    }

    /** A row recycled for a post whose middle picture is not on the file host: that cell shows no other post's picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: the file host's "no such object" is no picture
    public void recycledRowLeavesAMissingPictureEmpty() throws Exception {
        // The prefix of the stub file host's download URL; the key after it is looked up in
        // st.files.
        String files = TestServer.get().root() + "/oss/get?key=";
        st.files.put("green.png", AddClassCircleTest.png(2, 2, 0x12AB34));
        st.posts.get(0).image = Arrays.asList(files + "green.png", files + "green.png", files + "green.png");
        // gone.png is never put into st.files, so the middle picture of the sports post cannot be
        // loaded.
        st.posts.get(1).image = Arrays.asList(files + "green.png", files + "gone.png", files + "green.png");
        switchTo(1); // 小一班, where both posts are
        TestServer.waitFor(() -> row("本周五下午举行亲子运动会") != null && row("今天小一班的孩子们学会了折纸") != null
                && row("今天小一班的孩子们学会了折纸").findViewById(R.id.smallimg2) != null);
        View folding = row("今天小一班的孩子们学会了折纸");
        ImageView cell = folding.findViewById(R.id.smallimg2);
        // First the cell holds the decoded green picture of the folding post.
        TestServer.waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);

        // the list binds the row to the other post, as it does when scrolling
        int sports = feed.getChildAdapterPosition(row("本周五下午举行亲子运动会"));
        // Rebinding the folding row's ViewHolder to the sports post's position imitates recycling;
        // the same ImageView must lose its bitmap because that post's middle picture is missing.
        feed.getAdapter().bindViewHolder(feed.getChildViewHolder(folding), sports);
        TestServer.waitFor(() -> !(cell.getDrawable() instanceof BitmapDrawable));
    }
}
