/*
 * Drives the older school-and-home screens under Robolectric against a test server whose State
 * each test edits before or during a screen's life. Each test launches a screen from a bare host
 * activity, builds the started activity from the recorded intent, waits with TestServer.waitFor
 * until the screen shows the server's answer, and reads rows built fresh through the list
 * adapters. setUp resets the server, signs in and copies the account bean into ClassroomFragment's
 * static field, which the screens read, so it must run before any launch. Scrolling to the footer,
 * pull gestures and events posted on the common EventBus drive paging and reloads.
 */
package com.sytero.leader.ui.schoolandhome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.bean.RemoveMemberEvent;
import com.caldedex.controller.event.DelAlbumEvent;
import com.caldedex.controller.event.DelPhotosEvent;
import com.caldedex.controller.event.NotifyHomeGuideEvent;
import com.caldedex.controller.event.RefreshContactEvent;
import com.caldedex.controller.event.SelectImageEvent;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.photochoose.Bimp;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** The older school-and-home screens, each started by its own launch intent, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAndHomeTest {

    /**
     * A plain activity used only as the source of launch intents; its shadow records each intent
     * started from it, in order.
     */
    private FragmentActivity host;
    /**
     * The server's live state, edited directly by tests; later answers reflect each change.
     */
    private State st;

    @Before
    public void setUp() {
        // Reset comes first so albums, notices or members added by an earlier test do not leak
        // into this one.
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        st = TestServer.get().state();
        // what the main screen's classroom tab keeps for these screens
        ClassroomFragment.accountBean = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getAccountBean();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Takes the next intent the host started, checks that it names the expected class, and runs
     * that activity through setup so its lifecycle reaches resumed. Each call consumes one
     * recorded intent, so launches and calls must pair up in order.
     */
    private <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Rows of a list without its header and footer views. */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        // Adapter positions include header and footer views, so the loop starts after the headers
        // and stops before the footers; with ten notices and one footer the count is 11 and
        // positions 0 to 9 are returned. A null convertView makes each row a new view bound to
        // current data.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    /** A drag down over a pull-to-refresh layout, as a finger would. */
    private static void pull(View layout) {
        // All four events share one down time; the finger goes down near the top, moves twice down
        // to y 600 and lifts there, so the layout sees a drag in progress before the release.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Ten notices of 小一班 in April, oldest first, before the seeded ones. */
    private void addTenNotices() {
        // Adding at index i - 1 keeps the ten in order ahead of whatever the state already held.
        for (int i = 1; i <= 10; i++) {
            State.ClassNotice n = new State.ClassNotice();
            n.class_id = "4001";
            n.user_id = "2003";
            n.msg_text = "通知" + i;
            // Zero-padded day of month, so the notice for i = 1 is the oldest of the ten.
            n.createtime = String.format("2024/04/%02d 08:00", i);
            st.class_notices.add(i - 1, n);
        }
    }

    @Test
    public void noticesLoadTheNextPageFromTheFooter() {
        addTenNotices();
        GradeNotifyActivity.launch(host);
        GradeNotifyActivity a = started(GradeNotifyActivity.class);
        ListView list = a.findViewById(R.id.grade_notify_list);
        // Twelve notices exist and the first page holds ten, so the newest seeded one heads the
        // list and the two oldest added ones are left for the next page.
        TestServer.waitFor(() -> rows(list).size() == 10);
        assertEquals("小一班", ((TextView) a.findViewById(R.id.title_center)).getText().toString());
        View first = rows(list).get(0);
        assertEquals("[ 李芳 ]", text(first, R.id.teacher_name));
        assertEquals("春游照片已上传，请查看。", text(first, R.id.message_text));
        assertEquals("08", text(first, R.id.day_text));
        // One footer while a further page may exist.
        assertEquals(1, list.getFooterViewsCount());

        // the list comes to rest with the footer as its last visible row
        list.setSelection(list.getCount() - 1);
        // Idling the main looper lets the list lay out so the last visible position reflects the
        // selection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // The test calls the listener the activity registered with an idle scroll state, which is
        // what asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page two brings the remaining two notices, newest first, so the list grows from 10 to
        // 12.
        TestServer.waitFor(() -> rows(list).size() == 12);
        assertEquals("通知2", text(rows(list).get(10), R.id.message_text));
        assertEquals("通知1", text(rows(list).get(11), R.id.message_text));
        // Once the last page has come, the footer is removed.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void noticesScrollWhileAPullLoadsAndEachPageComesOnce() throws Exception {
        addTenNotices();
        GradeNotifyActivity.launch(host);
        GradeNotifyActivity a = started(GradeNotifyActivity.class);
        ListView list = a.findViewById(R.id.grade_notify_list);
        TestServer.waitFor(() -> rows(list).size() == 10);

        // the list is scrolled while the pull waits for its answer
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull is made at the top of the list, then the list is scrolled a full height before
        // the refresh answer arrives.
        pull(a.findViewById(R.id.grade_notify_refresh_layout));
        list.scrollListBy(list.getHeight());
        // The refresh answer still leaves exactly one page of ten rows.
        TestServer.waitFor(() -> rows(list).size() == 10);

        // the list comes to rest on the footer twice before the next page arrives
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener next = shadowOf(list).getOnScrollListener();
        // Two idle callbacks in a row while the footer is showing; only one request for page two
        // may follow.
        next.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        next.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitFor(() -> rows(list).size() >= 12);
        Thread.sleep(500); // time for a second answer, were one asked for
        // Runs anything posted to the main looper during the sleep, so a second page answer would
        // already be in the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Twelve rows means page two was added once; a second copy would give 14.
        assertEquals(12, rows(list).size());
    }

    @Test
    public void screensOpenForAnAccountWithoutAClassList() {
        // With no class list in the account, the notices and handbook screens show their no-class
        // layout and keep the default title, while contacts and albums launched with a null class
        // id still open.
        ClassroomFragment.accountBean.data.classes = null;
        GradeNotifyActivity.launch(host);
        GradeNotifyActivity notices = started(GradeNotifyActivity.class);
        assertEquals("班级通知", ((TextView) notices.findViewById(R.id.title_center)).getText().toString());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.no_class_layout).getVisibility());
        HomeGuideActivity.launch(host);
        HomeGuideActivity handbook = started(HomeGuideActivity.class);
        assertEquals("家园手册", ((TextView) handbook.findViewById(R.id.title_center)).getText().toString());
        assertEquals(View.VISIBLE, handbook.findViewById(R.id.no_class_layout).getVisibility());
        ContactActivity.launch(host, null);
        ContactActivity contacts = started(ContactActivity.class);
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.title_center)).getText().toString());
        GradeAlbumListActivity.launch(host, null);
        GradeAlbumListActivity albums = started(GradeAlbumListActivity.class);
        assertEquals("班级相册", ((TextView) albums.findViewById(R.id.title_center)).getText().toString());
    }

    @Test
    public void contactsInPinyinOrderOpenAChild() {
        State.Child k = new State.Child();
        k.user_id = "6009";
        k.name = "安琪";
        // A third child is added to the class before the contacts screen loads.
        st.classRoom("4001").children.add(k);
        ContactActivity.launch(host, "4001");
        ContactActivity a = started(ContactActivity.class);
        ListView list = a.findViewById(R.id.lv_contact);
        // The wait counts child rows only; the teachers are in a separate list.
        TestServer.waitFor(() -> rows(list).size() == 3);
        List<View> children = rows(list);
        // The title text joins the section heading and the pinyin initial with a newline; the
        // added child sorts first under A.
        assertEquals("宝贝\nA", text(children.get(0), R.id.tv_title));
        assertEquals("安琪", text(children.get(0), R.id.item_text));
        // she has no picture: the row keeps its placeholder
        Drawable avatar = ((ImageView) children.get(0).findViewById(R.id.baby_header)).getDrawable();
        // The drawable is the one created from the placeholder resource, so no picture was loaded
        // into the row.
        assertEquals(R.drawable.default_header_icon, shadowOf(avatar).getCreatedFromResId());
        assertEquals("刘子涵", text(children.get(1), R.id.item_text));
        assertEquals("孙悦", text(children.get(2), R.id.item_text));
        ListView teachers = a.findViewById(R.id.teacher_list);
        assertEquals(3, teachers.getAdapter().getCount()); // the heading row, 李芳, 陈静
        assertEquals("李芳", text(teachers.getAdapter().getView(1, null, teachers), R.id.teacher_name));

        // Tapping a child row starts the child info screen with that child's id in the baby_id
        // extra.
        children.get(1).findViewById(R.id.contact_layout).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("6001", info.getStringExtra("baby_id"));

        // a new member, then the refresh the missing sender would post
        State.Child z = new State.Child();
        z.user_id = "6010";
        z.name = "周宇";
        st.classRoom("4001").children.add(z);
        // The refresh event alone makes the screen reload; the added child lands last in pinyin
        // order, bringing the list to four.
        EventBusUtil.getInstance().getCommonEventBus().post(new RefreshContactEvent());
        TestServer.waitFor(() -> rows(list).size() == 4);
        assertEquals("周宇", text(rows(list).get(3), R.id.item_text));
    }

    @Test
    public void childInfoDialsAParent() {
        PersonInfoActivity.launch(host, "6001", "4001", "刘子涵", "", false);
        PersonInfoActivity a = started(PersonInfoActivity.class);
        ListView parents = a.findViewById(R.id.follow_list);
        TestServer.waitFor(() -> parents.getAdapter().getCount() == 2);
        // Position 1 holds the parent row checked below.
        View mother = parents.getAdapter().getView(1, null, parents);
        assertEquals("周梅", text(mother, R.id.follow_name));
        assertEquals("妈妈", text(mother, R.id.follow_type));
        // Tapping the phone number opens the dialer with a tel: URI rather than placing the call.
        mother.findViewById(R.id.phone_text).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    /**
     * Records the album id of the last DelAlbumEvent it receives; the field stays null until one
     * arrives, which is what the test waits on.
     */
    public static class AlbumCatcher {
        String album;

        @Subscribe
        public void on(DelAlbumEvent e) {
            album = e.album_id;
        }
    }

    @Test
    public void albumsListOpenAndPublishPickedPhotos() throws Exception {
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        // Two seeded albums, newest first; the first row shows its date and a count of two
        // pictures.
        TestServer.waitFor(() -> rows(list).size() == 2);
        assertEquals("2024-05-08", text(rows(list).get(0), R.id.date));
        assertEquals("2", text(rows(list).get(0), R.id.picture_count_two));
        // An item click with a null view at position 0 opens the album info screen for that row's
        // album.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GradeAlbumInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9102", open.getStringExtra("album_id"));

        // two pictures taken on 2024-06-01, picked as the missing picker would hand them over
        File dir = Files.createTempDirectory("album").toFile();
        long day = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-06-01 10:00").getTime();
        byte[][] bytes = {{1, 2, 3}, {4, 5}};
        // The picker list is static and shared, so it is cleared first to keep picks from earlier
        // tests out of this upload.
        Bimp.mSelectedList.clear();
        for (int i = 0; i < 2; i++) {
            File f = new File(dir, "pic" + i + ".jpg");
            Files.write(f.toPath(), bytes[i]);
            f.setLastModified(day);
            Bimp.mSelectedList.add(f.getPath());
        }
        // The event makes the screen upload each picked file and create an album from them; the
        // new album then heads the list, three rows in all.
        EventBusUtil.getInstance().getCommonEventBus().post(new SelectImageEvent());
        TestServer.waitFor(() -> rows(list).size() == 3);
        assertEquals("2024-06-01", text(rows(list).get(0), R.id.date));
        State.Album album = st.albums.get(st.albums.size() - 1);
        assertEquals("4001", album.owner_id);
        assertEquals(2, album.photos.size());
        for (int i = 0; i < 2; i++) {
            String url = album.photos.get(i).url;
            // Each photo URL carries its storage key URL-encoded after "key="; decoded, it starts
            // with the photo prefix and ends with the picked file's name, and the stored bytes
            // match what was written.
            String key = URLDecoder.decode(url.substring(url.indexOf("key=") + 4), "UTF-8");
            assertTrue(key, key.startsWith("app/img/photo/") && key.endsWith("/pic" + i + ".jpg"));
            assertArrayEquals(bytes[i], st.files.get(key));
        }

        // 小一班 dissolved meanwhile: the pictures upload, the album is refused and the reason shown
        st.gradeOf(st.classRoom("4001")).classes.remove(st.classRoom("4001"));
        Bimp.mSelectedList.add(new File(dir, "pic0.jpg").getPath());
        EventBusUtil.getInstance().getCommonEventBus().post(new SelectImageEvent());
        TestServer.waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsTheAlbumList() {
        // Eighteen added albums plus the two seeded ones make twenty, exactly one full page, so
        // the second page comes back empty.
        for (int i = 1; i <= 18; i++) album(String.format("2024-04-%02d", i));
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        TestServer.waitFor(() -> rows(list).size() == 20);
        toEnd(list, 20); // the next page is empty
        // The wait ends on either outcome, so the assertions below tell which one happened: the
        // footer is gone, the no-data layout stays hidden and all twenty rows remain.
        TestServer.waitFor(() -> list.getFooterViewsCount() == 0 || a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.grade_notify_refresh_layout).getVisibility());
        assertEquals(20, rows(list).size());
    }

    @Test
    public void aClassPickedInTheTitleAsksWithItsOwnVersion() {
        // A first visit to another class that has a single album lets the screen save that class's
        // list before the album is deleted on the server.
        st.albums.clear();
        album("2024-04-01");
        st.albums.get(0).owner_id = "4003";
        GradeAlbumListActivity.launch(host, "4003");
        GradeAlbumListActivity first = started(GradeAlbumListActivity.class);
        TestServer.waitFor(() -> rows(first.findViewById(R.id.grade_album_list)).size() == 1);
        first.finish();
        st.albums.clear(); // 中一班's album deleted since

        // opened on 小一班, which has none, then 中一班 picked: its saved album is gone
        GradeAlbumListActivity.launch(host, null);
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        // Opened with no class id, the screen shows the account's first class, which has no
        // albums.
        TestServer.waitFor(() -> a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.title_center).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.classes_list)).performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中一班", ((TextView) a.findViewById(R.id.title_center)).getText().toString());
        // The saved album of the picked class must not come back: the list ends empty with the
        // no-data layout shown.
        TestServer.waitFor(() -> rows(list).isEmpty() && a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSavedAlbumWithoutPhotosIsNotListed() throws Exception {
        // The screen reads a saved album list per class from this external-storage path, keyed by
        // class id; this one holds a single album with no photos.
        File saved = new File(Environment.getExternalStorageDirectory(), "ishuidi/album/4001.txt");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "{\"data\":[{\"album_id\":\"9100\",\"album_name\":\"2024-05-01\"}]}".getBytes("UTF-8"));
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        // Two rows, the seeded ones, so the saved album without photos is not listed.
        TestServer.waitFor(() -> rows(list).size() == 2);
        assertEquals("2024-05-08", text(rows(list).get(0), R.id.date));
    }

    @Test
    public void albumPullsKeepOneFooterAndThePageBeforeTheNext() {
        // Twenty albums fill page one; each pass then adds a newer album and pulls from the top
        // until it heads the list.
        for (int i = 1; i <= 18; i++) album(String.format("2024-04-%02d", i));
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        TestServer.waitFor(() -> rows(list).size() == 20);
        for (String day : new String[]{"2024-06-01", "2024-06-02"}) {
            album(day);
            list.setSelection(0); // at the top, as a finger leaves it before pulling
            shadowOf(Looper.getMainLooper()).idle();
            pull(a.findViewById(R.id.grade_notify_refresh_layout));
            TestServer.waitFor(() -> text(rows(list).get(0), R.id.date).equals(day));
        }
        // After two pulls that each brought a change, the list still carries a single footer.
        assertEquals(1, list.getFooterViewsCount());

        // a pull with nothing new (已是最新), then the end of the list: page 2 comes below page 1
        pull(a.findViewById(R.id.grade_notify_refresh_layout));
        // A pull with nothing new drops the footer instead of keeping it.
        TestServer.waitFor(() -> list.getFooterViewsCount() == 0);
        // Twenty-two albums in all: page one holds twenty, so the end of the list brings the two
        // oldest below it.
        toEnd(list, 22);
    }

    @Test
    public void albumsPastTheLastPageStayReachableAfterAnUnchangedVersion() {
        // Twenty-four added plus two seeded make twenty-six: a page of twenty, then six.
        for (int i = 1; i <= 24; i++) album(String.format("2024-04-%02d", i));
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity a = started(GradeAlbumListActivity.class);
        ListView list = a.findViewById(R.id.grade_album_list);
        TestServer.waitFor(() -> rows(list).size() == 20);
        toEnd(list, 26);
        // a pull with nothing new: the saved first page, 已是最新, and the rest again at the end
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a.findViewById(R.id.grade_notify_refresh_layout));
        // After the unchanged pull the list is back to the saved first page of twenty, without a
        // footer.
        TestServer.waitFor(() -> rows(list).size() == 20 && list.getFooterViewsCount() == 0);
        toEnd(list, 26);
        a.finish();

        // opened again, the saved version comes back as 已是最新, which drops the footer
        GradeAlbumListActivity.launch(host, "4001");
        GradeAlbumListActivity b = started(GradeAlbumListActivity.class);
        ListView again = b.findViewById(R.id.grade_album_list);
        // The footer view is taken from the last adapter position before the first answer arrives,
        // so the wait can end either when the footer is removed or when it becomes visible.
        View footer = again.getAdapter().getView(again.getCount() - 1, null, again);
        TestServer.waitFor(() -> again.getFooterViewsCount() == 0 || footer.getVisibility() == View.VISIBLE);
        assertEquals(0, again.getFooterViewsCount());
        assertEquals(20, rows(again).size());
        // Even without a footer, scrolling to the end still loads the remaining six albums.
        toEnd(again, 26);

        album("2024-06-01");
        again.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(b.findViewById(R.id.grade_notify_refresh_layout));
        // A real change on a later pull puts the new album back at the top.
        TestServer.waitFor(() -> text(rows(again).get(0), R.id.date).equals("2024-06-01"));
    }

    /** Scrolls to the end of an album list and waits for the next page to bring it to the given size. */
    private static void toEnd(ListView list, int size) {
        // The list must already show its first page; selecting the last position and idling puts
        // the footer in view before the scroll listener is called.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener next = shadowOf(list).getOnScrollListener();
        assertTrue("nothing loads at the end of the list", next != null);
        next.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitFor(() -> rows(list).size() == size);
    }

    /** An album of class 4001 with one photo. */
    private void album(String day) {
        // Ids come from the state's counter, so albums and photos added in a loop never share an
        // id; each album gets one photo because albums without photos are not listed.
        State.Album album = new State.Album();
        album.album_id = st.newId();
        album.owner_id = "4001";
        album.album_name = day;
        State.Photo p = new State.Photo();
        p.photos_id = st.newId();
        p.url = "app/img/photo/" + day + ".jpg";
        album.photos.add(p);
        st.albums.add(album);
    }

    @Test
    public void albumPhotoIsDeletedOnRequest() {
        // The seeded album opened here holds two photos.
        GradeAlbumInfoActivity.launch(host, "9102");
        GradeAlbumInfoActivity a = started(GradeAlbumInfoActivity.class);
        GridView grid = a.findViewById(R.id.grade_album_grid);
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);

        AlbumCatcher catcher = new AlbumCatcher();
        // Registered only for the duration of the delete and unregistered in finally, so the
        // catcher never stays on the shared bus for later tests.
        EventBusUtil.getInstance().getCommonEventBus().register(catcher);
        try {
            // Deleting a photo makes the screen post a DelAlbumEvent carrying the album id, which
            // the catcher records.
            EventBusUtil.getInstance().getCommonEventBus().post(new DelPhotosEvent("9202"));
            TestServer.waitFor(() -> catcher.album != null);
        } finally {
            EventBusUtil.getInstance().getCommonEventBus().unregister(catcher);
        }
        assertEquals("9102", catcher.album);
        assertEquals(1, grid.getAdapter().getCount());
        // The seeded album at index 1 keeps only the photo that was not deleted, and the grid
        // drops to one cell.
        State.Album album = st.albums.get(1);
        assertEquals(1, album.photos.size());
        assertEquals("9203", album.photos.get(0).photos_id);
    }

    @Test
    public void handbookListAndAChildsWeeks() {
        HomeGuideActivity.launch(host);
        HomeGuideActivity a = started(HomeGuideActivity.class);
        ListView list = a.findViewById(R.id.home_guide_list);
        // Two children; the first has one top rating and is marked complete, while the second is
        // not.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        View liu = list.getAdapter().getView(0, null, list), sun = list.getAdapter().getView(1, null, list);
        assertEquals("刘子涵", text(liu, R.id.baby_name));
        assertEquals("(1)", text(liu, R.id.greate_count));
        assertEquals(View.VISIBLE, liu.findViewById(R.id.complete_icon).getVisibility());
        assertEquals(View.GONE, sun.findViewById(R.id.complete_icon).getVisibility());

        list.performItemClick(liu, 0, 0);
        // Built directly from the intent started by the handbook screen, since started() only
        // reads intents started from the host.
        HomeGuideInfoActivity info = Robolectric.buildActivity(HomeGuideInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView weeks = info.findViewById(R.id.home_guide_info_list);
        TestServer.waitFor(() -> rows(weeks).size() == 3);
        View header = weeks.getAdapter().getView(0, null, weeks);
        assertEquals("4", text(header, R.id.un_commit_count)); // week 6, 2 entries rated
        View week6 = rows(weeks).get(0);
        assertEquals("2024年第2学期 第6周", text(week6, R.id.year));
        assertEquals("总体评价：很棒", text(week6, R.id.commit_result));
        assertEquals("自理能力,讲礼貌", text(week6, R.id.commit_greate_tag));
        assertEquals("刘洋 ：\n谢谢老师，在家也会坚持", text(week6, R.id.reply_text));
        assertEquals(View.VISIBLE, rows(weeks).get(2).findViewById(R.id.at_home_layout).getVisibility());

        // the teacher rates another week: pulling the child's page reloads its counts
        State.Handbook week5 = st.handbooks.get(1);
        // Rating another week on the server and pulling the child's page raises the header's
        // top-rating count from 1 to 2.
        week5.review = "0";
        pull(info.findViewById(R.id.home_guide_info_refresh_layout));
        TestServer.waitFor(() -> "2".equals(text(header, R.id.greate_count)));

        // and the list reloads on the event the missing handbook editor would post
        State.Handbook sunWeek = st.handbooks.get(3);
        // The second child's week gains a review and one entry rated normal, so after the reload
        // the second row shows a normal count of one and the complete icon.
        sunWeek.review = "2";
        java.util.Map<String, String> e = new java.util.HashMap<>();
        e.put("name", "讲礼貌");
        e.put("value", "normal");
        sunWeek.evaluate.add(e);
        EventBusUtil.getInstance().getCommonEventBus().post(new NotifyHomeGuideEvent());
        TestServer.waitFor(() -> "(1)".equals(text(list.getAdapter().getView(1, null, list), R.id.normal_count)));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.complete_icon).getVisibility());
    }

    @Test
    public void removeMemberEventDropsTheNewMember() {
        LocalPreferencesHelper prefs = new LocalPreferencesHelper(RuntimeEnvironment.getApplication(), LocalPreferencesHelper.DB_NAME);
        // The stored key is the user id followed by the member-list constant; the value is a JSON
        // list of two new members.
        prefs.saveOrUpdate("2001" + LocalPreferencesHelper.MEMBER_ADD_LIST, "{\"message_add_member\":["
                + "{\"user_name\":\"刘洋\",\"head_img\":\"\",\"sent_date\":\"2026-03-06\"},"
                + "{\"user_name\":\"周梅\",\"head_img\":\"\",\"sent_date\":\"2026-03-07\"}]}");
        NewMemberListActivity.launch(host);
        NewMemberListActivity a = started(NewMemberListActivity.class);
        ListView list = a.findViewById(R.id.upload_image_list);
        assertEquals(2, list.getAdapter().getCount());
        // The assertions follow the post with no wait, so the removal happens while the event is
        // being delivered; position 0 is removed both from the adapter and from the stored JSON.
        EventBusUtil.getInstance().getCommonEventBus().post(new RemoveMemberEvent(0)); // as the missing sender would
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(prefs.getString("2001" + LocalPreferencesHelper.MEMBER_ADD_LIST).contains("周梅"));
        assertTrue(!prefs.getString("2001" + LocalPreferencesHelper.MEMBER_ADD_LIST).contains("刘洋"));
    }
}
