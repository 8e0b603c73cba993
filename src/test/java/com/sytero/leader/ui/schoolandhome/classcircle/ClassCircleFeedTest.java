/*
 * Tests the class-circle tab inside MainActivity: its feed, switching classes, writing posts
 * through AddClassCircle, likes, comments and replies, deleting, and failed sends that are
 * retried, deleted or edited. It also covers paging, refresh, the offline cache, the new-message
 * header and an account without classes. ClassCircleNewFragment.newInstance() returns one shared
 * fragment, so the main screen that holds it is closed before and after every test. openTab() and
 * openClass() start from a fresh main screen. Helpers read the adapter's data directly (posts,
 * first), scroll a post's row into view (row) or flatten visible text (text). Failed sends come
 * from pointing the "leader.files" property at an unreachable address for one write.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.State;

/** The class-circle tab of the main screen: its feed and what its rows and buttons do. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleFeedTest {

    /**
     * Texts of the two seeded posts; across all classes the seed lists SPORTS before FOLDING.
     */
    private static final String FOLDING = "今天小一班的孩子们学会了折纸", SPORTS = "本周五下午举行亲子运动会";

    /**
     * Set by openTab(); the helpers read started intents from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before reset because a previous test may have left the shared fragment attached to
        // a main screen.
        closeMainScreen();
        TestServer.get().reset();
        TestServer.signIn("13800000001");
    }

    /** The tab's fragment is one shared instance: close the main screen that holds it, as leaving the app does. */
    @After
    public void closeMainScreen() {
        // getActivity() is null when the shared fragment is not attached, and then there is
        // nothing to close.
        Activity host = ClassCircleNewFragment.newInstance().getActivity();
        if (host == null) return;
        // The decor view leaves the window first, then pause, stop and destroy follow in the
        // framework's order.
        host.getWindowManager().removeViewImmediate(host.getWindow().getDecorView());
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(host);
        in.callActivityOnStop(host);
        in.callActivityOnDestroy(host);
    }

    /** The main screen as MainActivity.launch starts it, switched to the class-circle tab. */
    private View openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainActivity.launch(host);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnClass).performClick();
        // Idling the main looper lets the tab switch and its first load start before the tab view
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.main_layout_tab2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postsWithTwoPictures() throws Exception {
        View tab = openTab();
        TestServer.waitFor(() -> posts(tab).contains(FOLDING));

        // Two distinct colours, so drawn() can tell each picture apart.
        int green = 0x12AB34, violet = 0x5634CD;
        write(tab, "春游照片", picture(3, 2, green), picture(5, 4, violet));

        State st = TestServer.get().state();
        // The new post comes first once the list has reloaded from the server.
        TestServer.waitFor(() -> st.posts.size() == 3 && posts(tab).startsWith("春游照片|"));
        State.Post p = st.posts.get(2);
        assertEquals(2, p.image.size());
        assertEquals(3, p.copies.size());

        // the row, as the server lists it, draws both pictures from the file host
        TestServer.waitFor(() -> first(tab).image != null && first(tab).image.get(1).contains("/oss/get?key="));
        // Scrolls the new row into view so that the decor view draws it.
        row(tab, "春游照片");
        TestServer.waitFor(() -> drawn(main.getWindow().getDecorView(), green) && drawn(main.getWindow().getDecorView(), violet));
    }

    @Test
    public void aPostToOneClassKeepsAllClassesListed() {
        View tab = openTab();
        TestServer.waitFor(() -> posts(tab).contains(FOLDING));
        tab.findViewById(R.id.right_next_text_layout).performClick();
        AddClassCircle add = Robolectric.buildActivity(AddClassCircle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.releaseclass).performClick();
        Intent choice = shadowOf(add).getNextStartedActivity();
        ChoiceReleaseClass c = Robolectric.buildActivity(ChoiceReleaseClass.class, choice).setup().get();
        AddClassCircleTest.tick(c, "小一班");
        AddClassCircleTest.tick(c, "中一班");
        c.findViewById(R.id.define).performClick();
        shadowOf(add).receiveResult(choice, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        ((EditText) add.findViewById(R.id.content)).setText("小二班的通知");
        add.findViewById(R.id.send).performClick();

        // reloaded from the server: the new post, then the other classes' posts
        TestServer.waitFor(() -> posts(tab).startsWith("小二班的通知|") && row(tab, "小二班的通知").findViewById(R.id.rl_release_status).getVisibility() == View.GONE);
        // After the reload the all-classes feed shows the new post and then both earlier ones, and
        // the title stays 全部班级.
        assertEquals("小二班的通知|" + SPORTS + "|" + FOLDING + "|", posts(tab));
        assertEquals("全部班级", ((TextView) tab.findViewById(R.id.classname)).getText().toString());
    }

    @Test
    public void likesCommentsAndReplies() {
        View tab = openClass(1);
        TestServer.waitFor(() -> posts(tab).contains(FOLDING));
        State.Post folding = TestServer.get().state().posts.get(0), sports = TestServer.get().state().posts.get(1);

        row(tab, FOLDING).findViewById(R.id.like).performClick();
        // The like count on the button becomes 1.
        TestServer.waitFor(() -> "1".equals(((TextView) row(tab, FOLDING).findViewById(R.id.like)).getText().toString()));
        assertEquals("2001", folding.likes.get(0).user_id);

        row(tab, FOLDING).findViewById(R.id.comment).performClick();
        // The hint shows a plain comment prompt, not a reply.
        send("说点什么吧...", "真棒");
        TestServer.waitFor(() -> text(row(tab, FOLDING)).contains("王丽:真棒"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ViewGroup comments = row(tab, SPORTS).findViewById(R.id.commentcontainer);
        ((TextViewLinearLayout) comments.getChildAt(0)).getCl_layout().performClick();
        // Tapping another user's comment opens a reply prompt whose hint names that user.
        send("回复:李芳", "谢谢配合");
        TestServer.waitFor(() -> text(row(tab, SPORTS)).contains("王丽回复李芳:谢谢配合"));
        State.Comment reply = sports.comments.get(1);
        // The reply goes to the first comment's writer, user 2002.
        assertEquals("2002", reply.to_user_id);
        assertEquals("谢谢配合", reply.content);
    }

    /** A long press on a comment offers to delete it; letting go opens no reply box as well. */
    @Test
    public void longPressOnACommentOnlyOffersToDeleteIt() {
        View tab = openClass(1);
        View comment = ((TextViewLinearLayout) ((ViewGroup) row(tab, SPORTS).findViewById(R.id.commentcontainer)).getChildAt(0)).getCl_layout();
        long down = SystemClock.uptimeMillis();
        // Holding for one second of looper time lets the long-press timeout fire before the up
        // event.
        comment.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        comment.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog asked = ShadowDialog.getLatestDialog();
        // The dialog after release must not be the reply prompt.
        assertFalse(asked instanceof PromptDialog);
        assertEquals("是否删除这条评论？", ((TextView) asked.findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void deletesACommentAndAPost() {
        State.Post sports = TestServer.get().state().posts.get(1);
        State.Comment mine = new State.Comment();
        mine.comment_id = "5399";
        mine.user_id = "2001";
        mine.to_user_id = "";
        mine.content = "别迟到";
        mine.createtime = "2024-05-07 10:06:00";
        // The signed-in user's own comment, added before opening so it shows as the second
        // comment.
        sports.comments.add(mine);
        View tab = openClass(1);
        TestServer.waitFor(() -> text(row(tab, SPORTS)).contains("王丽:别迟到"));

        ViewGroup comments = row(tab, SPORTS).findViewById(R.id.commentcontainer);
        ((TextViewLinearLayout) comments.getChildAt(1)).getCl_layout().performClick();
        confirm("是否删除这条评论？");
        TestServer.waitFor(() -> !text(row(tab, SPORTS)).contains("别迟到"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sports.comments.size());

        row(tab, SPORTS).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_item).performClick();
        // Deleting the leader's post warns that every target class stops seeing it; both copies
        // are then marked deleted.
        confirm("发布范围的所有班级将不再看到此动态");
        TestServer.waitFor(() -> !posts(tab).contains(SPORTS));
        assertTrue(sports.copies.get(0).deleted && sports.copies.get(1).deleted);
    }

    @Test
    public void failedPostIsDeletedRetriedOrEdited() throws Exception {
        View tab = openTab();
        TestServer.waitFor(() -> posts(tab).contains(FOLDING));
        failToSend(tab, "第一条");
        failToSend(tab, "第二条");
        failToSend(tab, "第三条");
        // None of the three failed posts reached the server, which still holds only the two seeded
        // posts.
        assertEquals(2, TestServer.get().state().posts.size());

        row(tab, "第一条").findViewById(R.id.tv_delete).performClick();
        confirm("是否删除这条动态？");
        // Deleting a failed post is local, so the row is gone without waiting.
        assertFalse(posts(tab).contains("第一条"));

        row(tab, "第二条").findViewById(R.id.tv_retry).performClick();
        TestServer.waitFor(() -> TestServer.get().state().posts.size() == 3 && row(tab, "第二条").findViewById(R.id.rl_release_status).getVisibility() == View.GONE);
        assertEquals("第二条", TestServer.get().state().posts.get(2).content);
        // The retry sends the one picture written by failToSend.
        assertEquals(1, TestServer.get().state().posts.get(2).image.size());

        // 编辑: written again and sent; the failed copy is gone, also after a reload
        row(tab, "第三条").findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_item).performClick();
        AddClassCircle edit = Robolectric.buildActivity(AddClassCircle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.content)).setText("第三条改");
        edit.findViewById(R.id.send).performClick();
        TestServer.waitFor(() -> TestServer.get().state().posts.size() == 4 && row(tab, "第三条改") != null
                && row(tab, "第三条改").findViewById(R.id.rl_release_status).getVisibility() == View.GONE);
        // A fresh server post and a refresh reload the list, so the last assert sees the server's
        // list instead of the old rows.
        serverPost("刚刚发布", State.now());
        ((XsdRefreshLayout) tab.findViewById(R.id.xsdRefreshLayout)).autoRefresh();
        TestServer.waitFor(() -> posts(tab).contains("刚刚发布|"));
        // The list text is the failure message.
        assertFalse(posts(tab), posts(tab).contains("第三条|"));
    }

    /** In one class, a post that failed offers no like or comment, only its retry and delete. */
    @Test
    public void aFailedPostInOneClassOffersNoLikeOrComment() throws Exception {
        View tab = openClass(1);
        failToSend(tab, "没发出去");
        View failed = row(tab, "没发出去");
        assertEquals(View.GONE, failed.findViewById(R.id.like).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.comment).getVisibility());
        assertEquals(View.VISIBLE, row(tab, SPORTS).findViewById(R.id.like).getVisibility());
    }

    /** A failed post opened in 编辑 and left unsent stays when another post is written. */
    @Test
    public void aFailedPostLeftInItsEditorStaysWhenANewPostIsWritten() throws Exception {
        View tab = openTab();
        TestServer.waitFor(() -> posts(tab).contains(FOLDING));
        failToSend(tab, "没发出去");
        row(tab, "没发出去").findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_item).performClick();
        AddClassCircle edit = Robolectric.buildActivity(AddClassCircle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Back from the editor without sending.
        edit.findViewById(R.id.left_next_text_layout).performClick(); // back, nothing sent

        write(tab, "另一条", picture(2, 2, 0));
        TestServer.waitFor(() -> TestServer.get().state().posts.size() == 3 && row(tab, "另一条") != null
                && row(tab, "另一条").findViewById(R.id.rl_release_status).getVisibility() == View.GONE);
        // The left-open failed post still shows its failure status after the other post is sent.
        assertTrue(posts(tab), text(row(tab, "没发出去")).contains("发布失败（0/1）"));
    }

    @Test
    public void pagesRefreshesAndReadsTheCacheOffline() {
        // Twelve extra posts, i = 10 to 21, each with its own createtime; with the seed that makes
        // 14.
        for (int i = 10; i < 22; i++) serverPost("第" + i + "篇", "2024-06-" + i + " 08:00:00");
        View tab = openTab();
        RecyclerView list = tab.findViewById(R.id.circlelist);
        // The first page holds 10 posts.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end loads the next page, which brings the remaining 4.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 14);

        serverPost("刚刚发布", State.now());
        ((XsdRefreshLayout) tab.findViewById(R.id.xsdRefreshLayout)).autoRefresh();
        // A refresh starts over from the first page, 10 posts with the newest first.
        TestServer.waitFor(() -> posts(tab).startsWith("刚刚发布|") && list.getAdapter().getItemCount() == 10);

        // offline, the tab shows the first page it kept
        closeMainScreen();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View again = openTab();
        TestServer.waitFor(() -> posts(again).startsWith("刚刚发布|"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_network_erro).getVisibility());
    }

    @Test
    public void newMessageHeaderOpensTheNotices() {
        State st = TestServer.get().state();
        State.Notice n = new State.Notice();
        // A notice for the signed-in user on copy 5102 of class 4001, from user 2003.
        n.notice_id = st.newId();
        n.user_id = "2001";
        n.class_id = "4001";
        n.class_dynamic_id = "5102";
        n.dynamic_id = "5002";
        n.type = 2;
        n.from_user_id = "2003";
        n.content = "孩子很喜欢";
        n.createtime = State.now();
        st.notices.add(n);
        View tab = openClass(1);
        TestServer.waitFor(() -> text(tab).contains("1条消息"));

        tab.findViewById(R.id.newmsgcount).performClick();
        // Opening the notices hides the count in the header.
        TestServer.waitFor(() -> !text(tab).contains("条消息"));
        ClassCircleNewMsgListActivity notices = Robolectric.buildActivity(ClassCircleNewMsgListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(text(notices.findViewById(R.id.msglist)).contains("张敏孩子很喜欢"));
    }

    @Test
    public void withoutAClassOffersToSetOneUp() {
        // Removing the school's grades leaves the account without classes; signing in again loads
        // the account without them.
        TestServer.get().state().school("3001").grades.clear();
        TestServer.signIn("13800000001");
        View tab = openTab();
        TestServer.waitFor(() -> text(tab).contains("咦…还没有班级哟"));
        assertEquals("班级圈", ((TextView) tab.findViewById(R.id.classname)).getText().toString());
        tab.findViewById(R.id.views_empty_action).performClick();
        // The empty state's action starts ClassSetActivity.
        assertEquals(ClassSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks a class (index in the class list; 0 is 全部班级) from the title's dialog. */
    private View openClass(int index) {
        View tab = openTab();
        TestServer.waitFor(() -> posts(tab).contains(SPORTS));
        tab.findViewById(R.id.classname).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.classes_list)).performItemClick(null, index, 0);
        // loaded again: the rows offer like and comment
        TestServer.waitFor(() -> tab.findViewById(R.id.circlelist).getVisibility() == View.VISIBLE
                && row(tab, SPORTS).findViewById(R.id.like).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** The write button shows its word: the middle of its picture is not one solid colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writeButtonShowsItsWord() {
        View add = openTab().findViewById(R.id.right_next_text_layout);
        // Draws only the button and samples the middle third of its pixels; for a 90-pixel width x
        // runs from 30 to 59.
        Bitmap b = Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888);
        add.draw(new Canvas(b));
        Set<Integer> colours = new HashSet<>();
        for (int x = b.getWidth() / 3; x < b.getWidth() * 2 / 3; x++) {
            for (int y = b.getHeight() / 3; y < b.getHeight() * 2 / 3; y++) colours.add(b.getPixel(x, y));
        }
        // More than one colour means something is drawn over the background there.
        assertTrue(colours.size() > 1);
    }

    /** Writes a post from the tab's add button: text, pictures from the gallery, "发布". */
    /** Writes a post with a picture while the file host cannot be reached, so it shows as failed. */
    private void failToSend(View tab, String content) throws Exception {
        String files = System.getProperty("leader.files");
        // The old value is restored in finally so later sends reach the file host again.
        System.setProperty("leader.files", "http://127.0.0.1:1/oss/");
        try {
            // A picture is included because the failure comes from uploading it to the file host.
            write(tab, content, picture(2, 2, 0));
            TestServer.waitFor(() -> text(row(tab, content)).contains("发布失败（0/1）"));
        } finally {
            System.setProperty("leader.files", files);
        }
    }

    /**
     * Writes a post from the tab's add button: picks the pictures from the gallery, types the text
     * and taps send. No result is handed back to the tab, and the tests still see the post in the
     * list.
     */
    private void write(View tab, String content, File... pictures) {
        tab.findViewById(R.id.right_next_text_layout).performClick();
        AddClassCircle add = Robolectric.buildActivity(AddClassCircle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) add.findViewById(R.id.piclist)).getChildAt(0).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // The first file starts the ClipData; each further file is added as another item.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, picked);
        ((EditText) add.findViewById(R.id.content)).setText(content);
        add.findViewById(R.id.send).performClick();
    }

    private static File picture(int w, int h, int rgb) throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), AddClassCircleTest.png(w, h, rgb));
        return f;
    }

    /** A post of 李芳 in 小一班. */
    private static void serverPost(String content, String createtime) {
        State st = TestServer.get().state();
        State.Post p = new State.Post();
        p.dynamic_id = st.newId();
        p.user_id = "2002";
        p.content = content;
        p.createtime = createtime;
        State.PostCopy c = new State.PostCopy();
        c.class_dynamic_id = st.newId();
        c.class_id = "4001";
        p.copies.add(c);
        st.posts.add(p);
    }

    /** The posts' texts in the list, newest first. */
    private static String posts(View tab) {
        StringBuilder sb = new StringBuilder();
        // Reads the adapter's data instead of views, so rows off screen count too; each text is
        // followed by '|', so startsWith("X|") checks that X is exactly the first post.
        for (Object o : ((ClassCircleNewAdapter) ((RecyclerView) tab.findViewById(R.id.circlelist)).getAdapter()).getData()) {
            sb.append(((ClassCircleMainListBean.DataBean) o).content).append('|');
        }
        return sb.toString();
    }

    private static ClassCircleMainListBean.DataBean first(View tab) {
        return (ClassCircleMainListBean.DataBean) ((ClassCircleNewAdapter) ((RecyclerView) tab.findViewById(R.id.circlelist)).getAdapter()).getData().get(0);
    }

    /** Whether the view, drawn, has a pixel of this colour. */
    static boolean drawn(View v, int rgb) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The alpha byte is masked off, so only an exact RGB match counts.
        for (int c : px) if ((c & 0xFFFFFF) == rgb) return true;
        return false;
    }

    /** The list row of the post with this text, scrolled into view, or null. */
    private static View row(View tab, String content) {
        RecyclerView list = tab.findViewById(R.id.circlelist);
        List<?> data = ((ClassCircleNewAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (content.equals(((ClassCircleMainListBean.DataBean) data.get(i)).content)) {
                // Scrolling and idling lay the row out; without that findViewByPosition can return
                // null for a row that is not laid out.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getLayoutManager().findViewByPosition(i);
            }
        }
        return null;
    }

    /** Writes into the comment box that is open and sends it. */
    private static void send(String hint, String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText box = d.findViewById(R.id.prompt_content);
        // The hint tells a comment prompt from a reply prompt.
        assertEquals(hint, box.getHint().toString());
        box.setText(content);
        d.findViewById(R.id.prompt_send).performClick();
    }

    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
        d.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** The texts shown in the view and its children, joined. */
    static String text(View v) {
        // Hidden or gone views add nothing, so text() holds only what a user can see, in
        // depth-first order.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
