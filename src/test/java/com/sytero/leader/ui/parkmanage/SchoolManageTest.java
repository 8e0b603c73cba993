/*
 * Drives the school-management screens under Robolectric against the test server, signed in with
 * the phone 13800000001. Each test launches a screen from a bare host activity, catches the intent
 * it starts, and builds the real activity from that intent. It then clicks, types into dialogs and
 * waits, because data arrives from the server asynchronously. It checks both what the screen shows
 * and what the server's State now holds. setUp resets the server before every test, so changes
 * such as an added member or a renamed school don't leak into the next test.
 */
package com.sytero.leader.ui.parkmanage;

import static com.sytero.leader.ui.parkmanage.ParkScreens.next;
import static com.sytero.leader.ui.parkmanage.ParkScreens.pick;
import static com.sytero.leader.ui.parkmanage.ParkScreens.signIn;
import static com.sytero.leader.ui.parkmanage.ParkScreens.started;
import static com.sytero.leader.ui.parkmanage.ParkScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.parkmanage.class_manage.ClassManageActivity;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.LeaderInfoActivity;
import com.sytero.leader.ui.parkmanage.person_manage.PersonManageActivity;
import com.sytero.leader.ui.parkmanage.person_manage.PersonManageSearchActivity;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The leader 王丽 manages school 3001: its details, classes and staff. */
@RunWith(RobolectricTestRunner.class)
public class SchoolManageTest {
    /**
     * Used only as a launcher: each screen's launch() starts an intent from it, and next() or
     * started() picks that intent up.
     */
    private FragmentActivity host;
    /**
     * The server's live data, read after an action to see what the screens sent;
     * dismissesAnotherLeader also writes to it before launching.
     */
    private State st;

    @Before
    public void setUp() {
        // Runs before state() and sign-in, so st and the account come from the freshly reset data.
        TestServer.get().reset();
        st = TestServer.get().state();
        // Also hands the account to AccountDataManage, which the screens read.
        signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void editsTheSchoolName() {
        // launch() only records an intent on host; next() waits for it, checks its target class
        // and builds the activity with it.
        MyParkActivity.launch(host, "3001");
        MyParkActivity park = next(host, MyParkActivity.class);
        // The name comes from the server, so wait until it shows; the address field shows region
        // names joined to the detail.
        TestServer.waitFor(() -> text(park, R.id.tv_school_name).equals("阳光幼儿园"));
        assertEquals("浙江省杭州市西湖区文三路100号", text(park, R.id.tv_school_addrees));

        park.findViewById(R.id.tv_school_name).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.views_input_edit)).setText("阳光实验幼儿园");
        input.findViewById(R.id.views_input_right).performClick();

        TestServer.waitFor(() -> text(park, R.id.tv_school_name).equals("阳光实验幼儿园"));
        assertEquals("浙江省杭州市西湖区文三路100号", text(park, R.id.tv_school_addrees));
        // The rename touches only the name: school_adr stays the bare detail, while the screen
        // shows the full address.
        assertEquals("阳光实验幼儿园", st.school("3001").school_name);
        assertEquals("文三路100号", st.school("3001").school_adr);
    }

    @Test
    public void setsUpAClass() {
        // SHOW_IGORE_DIALOG makes the screen open a dialog first; its right button is clicked on
        // the next line to get past it.
        ClassSetActivity.launch(host, ClassSetActivity.SHOW_IGORE_DIALOG, "3001", "阳光幼儿园", "文三路100号");
        ClassSetActivity set = next(host, ClassSetActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick(); // 好的
        RecyclerView grades = set.findViewById(R.id.list_view);
        // Grade rows appear only after the server reply, so wait before touching row 0.
        TestServer.waitFor(() -> grades.getChildCount() > 0);
        grades.getChildAt(0).findViewById(R.id.cl_add).performClick(); // 托班
        set.findViewById(R.id.tv_save).performClick();

        // Saving from this launch mode moves on to the school QR code screen.
        assertEquals(SchoolQRCodeActivity.class.getName(), started(set).getComponent().getClassName());
        // Index 3: school 3001 already has three classes (小一班, 小二班, 中一班), so the new one is
        // appended as the fourth.
        State.ClassRoom added = st.classesOf(st.school("3001")).get(3);
        assertEquals("托(1)班", added.class_name);
        assertEquals(1, st.gradeOf(added).grade);
    }

    @Test
    public void theSetClassDialogNamesTheNewSchool() {
        ClassSetActivity.launch(host, ClassSetActivity.SHOW_SET_CLASS_DIALOG, "3001", "阳光幼儿园", "文三路100号");
        next(host, ClassSetActivity.class);
        assertEquals("阳光幼儿园", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_school_name)).getText().toString());
    }

    @Test
    public void renamesRemovesAndAddsClasses() {
        ClassManageActivity.launch(host, "3001");
        ClassManageActivity classes = next(host, ClassManageActivity.class);
        // 5 entries = the headers 小班 and 中班 plus the three classes, as listsClassesByGrade shows.
        TestServer.waitFor(() -> adapter(classes).getData().size() == 5);
        classes.findViewById(R.id.txt_right).performClick(); // 编辑班级
        ClassSetActivity set = next(classes, ClassSetActivity.class);
        RecyclerView rows = set.findViewById(R.id.list_view);
        // Row 0 is 托班, row 1 is 小班 and row 2 is its first class; waiting on row 2 ensures the
        // layout is complete.
        TestServer.waitFor(() -> name(rows, 2).equals("小一班")); // rows: 托班, 小班, 小一班, ...

        // 小一班 renamed and then removed; 小二班 renamed, removed and kept after all
        rename(rows, 2, "小三班");
        // Deleting a saved class keeps its row in place, so 小二班 is still row 3 for the next
        // rename.
        rows.getChildAt(2).findViewById(R.id.tv_delete).performClick();
        rename(rows, 3, "小四班");
        rows.getChildAt(3).findViewById(R.id.tv_delete).performClick();
        // The deleted saved row shows tv_cancel_delete only after a rebind, hence the wait before
        // clicking it.
        TestServer.waitFor(() -> rows.getChildAt(3).findViewById(R.id.tv_cancel_delete).getVisibility() == View.VISIBLE);
        rows.getChildAt(3).findViewById(R.id.tv_cancel_delete).performClick();
        // two new 托班 classes, the first dropped again, then one more
        rows.getChildAt(0).findViewById(R.id.cl_add).performClick();
        // A new class is inserted right under its grade row, as row 1.
        TestServer.waitFor(() -> name(rows, 1).equals("托(1)班"));
        rows.getChildAt(1).findViewById(R.id.cl_add).performClick();
        TestServer.waitFor(() -> name(rows, 2).equals("托(2)班"));
        // Deleting an unsaved class removes its row, so 托(2)班 moves up to row 1; numbering then
        // continues with 托(3)班 rather than reusing 1.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        TestServer.waitFor(() -> name(rows, 1).equals("托(2)班"));
        rows.getChildAt(1).findViewById(R.id.cl_add).performClick();
        set.findViewById(R.id.tv_save).performClick();

        TestServer.waitFor(set::isFinishing);
        List<String> names = new ArrayList<>();
        for (State.ClassRoom c : st.classesOf(st.school("3001"))) names.add(c.class_name);
        // Trace: 小一班 is deleted, 小二班 is renamed to 小四班 and kept, 中一班 is unchanged, and 托(2)班 and
        // 托(3)班 are added. 托(1)班 never reaches the server.
        assertEquals("[小四班, 中一班, 托(2)班, 托(3)班]", names.toString());
    }

    @Test
    public void listsClassesByGrade() {
        ClassManageActivity.launch(host, "3001");
        ClassManageActivity classes = next(host, ClassManageActivity.class);
        BaseQuickAdapter<?, ?> adapter = adapter(classes);
        TestServer.waitFor(() -> adapter.getData().size() == 5);
        assertEquals("[小班, 小一班, 小二班, 中班, 中一班]", rows(adapter).toString());

        classes.findViewById(R.id.txt_right).performClick(); // 编辑班级
        Intent edit = started(classes);
        assertEquals(ClassSetActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries only the three classes, not the grade headers.
        assertEquals(3, ((List<?>) edit.getSerializableExtra("classes")).size());
    }

    @Test
    public void listsStaffByClass() {
        PersonManageActivity.launch(host, "3001");
        PersonManageActivity staff = next(host, PersonManageActivity.class);
        BaseQuickAdapter<?, ?> adapter = adapter(staff);
        // 7 = the headers 园长, 小班 and 中班 plus four people.
        TestServer.waitFor(() -> adapter.getData().size() == 7);
        assertEquals("[园长, 王丽, 小班, 李芳, 陈静, 中班, 张敏]", rows(adapter).toString());
    }

    @Test
    public void searchesStaffByName() {
        PersonManageSearchActivity.launch(host, "3001");
        PersonManageSearchActivity search = next(host, PersonManageSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        BaseQuickAdapter<?, ?> adapter = adapter(search);
        TestServer.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("[张敏]", rows(adapter).toString());
    }

    @Test
    public void changesALeadersPosition() {
        LeaderInfoActivity.launch(host, "2001", "3001");
        LeaderInfoActivity leader = next(host, LeaderInfoActivity.class);
        TestServer.waitFor(() -> text(leader, R.id.txt_position).equals("园长"));
        assertEquals("王丽", text(leader, R.id.txt_name));

        pick(leader.findViewById(R.id.adjust_position), "副园长");
        // Choosing a position opens a confirmation dialog; its right button sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> text(leader, R.id.txt_position).equals("副园长"));
        assertEquals("副园长", st.member(st.school("3001"), "2001").position);
    }

    @Test
    public void dismissesAnotherLeader() {
        // This member exists only in this test; the name 黄伟 that the screen shows comes from the
        // server's user data, not from here.
        State.Member deputy = new State.Member();
        deputy.user_id = "2006";
        deputy.user_type = 3;
        deputy.position = "副园长";
        st.school("3001").members.add(deputy);
        LeaderInfoActivity.launch(host, "2006", "3001");
        LeaderInfoActivity leader = next(host, LeaderInfoActivity.class);
        TestServer.waitFor(() -> text(leader, R.id.txt_name).equals("黄伟"));

        leader.findViewById(R.id.txt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick(); // 确认移出
        TestServer.waitFor(leader::isFinishing);
        assertNull(st.member(st.school("3001"), "2006"));
    }

    /**
     * Opens the row's rename dialog, types the name and confirms without waiting; callers wait for
     * whatever effect they need.
     */
    private static void rename(RecyclerView rows, int i, String name) {
        rows.getChildAt(i).findViewById(R.id.tv_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.views_input_edit)).setText(name);
        dialog.findViewById(R.id.views_input_right).performClick();
    }

    /** The class name the row at position i shows ("" before it is laid out). */
    private static String name(RecyclerView rows, int i) {
        // getChildAt returns null for a row not laid out yet; "" keeps waitFor conditions polling
        // instead of throwing.
        View row = rows.getChildAt(i);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_class_name)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> adapter(android.app.Activity a) {
        // Every list screen tested here keeps its BaseQuickAdapter in the RecyclerView R.id.rcv.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rcv)).getAdapter();
    }

    /** Header titles and the names of the rows. */
    private static List<String> rows(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            // A SectionEntity is either a header or a wrapper of its item in t; plain entries are
            // taken as they are.
            Object t = o instanceof SectionEntity ? ((SectionEntity<?>) o).t : o;
            if (o instanceof SectionEntity && ((SectionEntity<?>) o).isHeader) out.add(((SectionEntity<?>) o).header);
            else if (t instanceof PersonManageBean) out.add(((PersonManageBean) t).getName());
            else out.add(((ClassManageBean) t).getClass_name());
        }
        // Any entry that is neither a header nor a PersonManageBean is cast to ClassManageBean, so
        // other types fail with ClassCastException.
        return out;
    }
}
