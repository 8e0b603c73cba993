/*
 * Each test resets the stub server, signs in and builds a bare FragmentActivity host. It calls the
 * screen's launch method on that host and builds the screen from the intent the host recorded,
 * through start. Screens load asynchronously, so assertions poll with TestServer.waitFor. Server
 * state is edited before launching so the first request already sees it, and it is read back
 * afterwards to confirm deletions. The rows and stopAtTheFooter helpers count only data rows and
 * hand the list the scroll event that asks for the next page.
 */
package com.sytero.leader.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.schoolandhome.classcircle.AddClassCircleTest;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The class list and the collections of leader 2001 (school 3001), started by their own intents. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceTest {
    /**
     * Rebuilt before each test; start() reads the intents this activity records.
     */
    private FragmentActivity host;

    @Before
    public void signIn() {
        // Reset before signing in, so each test starts from the seeded server state.
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Activity> T start(Class<T> type) {
        // Takes the next intent the host recorded, so it must follow exactly one launch call; a
        // wrong target fails the class-name check before anything is built.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void classListIsReplacedByTheServersAndStored() {
        State.ClassRoom added = new State.ClassRoom();
        added.class_id = "4009";
        added.class_name = "中二班";
        // grades.get(1) is the second grade of school 3001, and the row for the added class is
        // expected to show that grade's type text.
        TestServer.get().state().school("3001").grades.get(1).classes.add(added);
        // the classroom tab keeps the signed-in account here
        ClassroomFragment.accountBean = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getAccountBean();
        MyGradeListActivity.launch(host);
        MyGradeListActivity a = start(MyGradeListActivity.class);
        ListView list = a.findViewById(R.id.my_grade_list);

        // Four rows means the server's list, with the added class, has replaced what was shown;
        // index 3 is the added class.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("班级名称：中二班", text(row, R.id.grade_name));
        assertEquals("班级类别：中班", text(row, R.id.grade_type));
        // The refreshed list is also written into the stored user-info JSON, not only shown.
        assertTrue(new LocalPreferencesHelper(a, LocalPreferencesHelper.DB_NAME)
                .getString(LocalPreferencesHelper.USER_INFO_JSON).contains("中二班"));
    }

    @Test
    public void collectionsAreListedNewestFirstAndOneIsDeleted() throws Exception {
        // Serves a real 640x320 image for the newest collection so its photo can be decoded.
        TestServer.get().state().files.put("app/img/collect/9003.jpg", AddClassCircleTest.png(640, 320, 0x3366CC));
        MyCollectionActivity.launch(host);
        MyCollectionActivity a = start(MyCollectionActivity.class);
        ListView list = a.findViewById(R.id.collection_list);
        // Three collections belong to the user, and 9003, the newest, comes first.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张敏", text(first, R.id.user_name));
        assertEquals("2024-05-08 12:00:00", text(first, R.id.date));
        // the photo as the file host sizes it for the screen's width (320) and 468
        ImageView photo = first.findViewById(R.id.photo);
        TestServer.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // 640x320 scaled to a width of 320 keeps the 2:1 ratio, so the height is 160.
        assertEquals(320, b.getWidth());
        assertEquals(160, b.getHeight());

        first.findViewById(R.id.del_collect).performClick();
        // The delete only happens after the common dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // The former second row, one day older, is now first.
        assertEquals("2024-05-07 11:00:00", text(list.getAdapter().getView(0, null, list), R.id.date));
        // The deletion reached the server state, not only the adapter.
        for (State.Collect c : TestServer.get().state().collects) assertTrue(!c.collect_id.equals("9003"));
    }

    @Test
    public void collectionsLoadEachPageOnceAndKeepTheListAfterTheLast() {
        // 40 collections of 2001 (37 older ones first): two full pages of 20, then an empty one
        for (int i = 0; i < 37; i++) {
            State.Collect c = new State.Collect();
            c.collect_id = String.valueOf(9500 + i);
            c.user_id = "2001";
            c.name = "李芳";
            c.content = "app/img/collect/9001.jpg";
            c.createtime = String.format("2024-04-01 10:%02d:00", i);
            // add(i, c) keeps the 37 in index order ahead of the seeded entries.
            TestServer.get().state().collects.add(i, c);
        }
        MyCollectionActivity.launch(host);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ListView list = a.findViewById(R.id.collection_list);
        // rows counts only the wrapped adapter, so the footer is not counted; 20 rows is page 1.
        TestServer.waitFor(() -> rows(list) == 20);

        // The first stop on the footer requests page 2.
        stopAtTheFooter(list);
        // stopping there again before page 2 came
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Exactly 40 rows shows that the repeated stop did not append page 2 a second time.
        TestServer.waitFor(() -> rows(list) == 40);
        stopAtTheFooter(list); // page 3: empty
        // Waits until either the footer is removed or the list is hidden; the asserts then demand
        // the former, a visible list still holding 40 rows.
        TestServer.waitFor(() -> list.getFooterViewsCount() == 0 || list.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(40, rows(list));
    }

    private static void stopAtTheFooter(ListView list) {
        // Selecting the last position, the footer, brings it into view; idling lays it out before
        // the test sends the idle scroll state itself.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int rows(ListView list) {
        // With a footer attached, ListView wraps the adapter in a HeaderViewListAdapter whose
        // count includes the footer; the wrapped adapter holds the data rows alone.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }
}
