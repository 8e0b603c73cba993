/*
 * Tests the teacher detail screen for members of school 3001. open() launches it from a bare host
 * and waits for the name and the first class row. adjust() opens the two-wheel dialog of the first
 * row, sets class and position, confirms, and returns the dialog that follows. Tests then read
 * that dialog's title and content, confirm, and check the server State. Moving or removing the
 * only teacher of a class produces a warning that the class will have no teacher; a shared class
 * gives an empty content line.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** A teacher of school 3001 as the leader 王丽 sees them: 张敏 teaches 中一班 alone, 李芳 shares 小一班 with 陈静. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInfoActivityTest {
    /**
     * Launcher whose next started intent open() uses to build the screen.
     */
    private FragmentActivity host;
    /**
     * Server data read after each confirmed action.
     */
    private State st;

    @Before
    public void setUp() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        st = TestServer.get().state();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showsTheTeacherAndMovesThemWithTheLastTeacherWarning() {
        TeacherInfoActivity a = open("2003", "张敏");
        assertEquals("13800000003", text(a, R.id.txt_phone));
        assertEquals("1992-11-20", text(a, R.id.txt_birthday));
        assertEquals("中一班", rowText(a, R.id.txt_class));
        assertEquals("班主任", rowText(a, R.id.txt_position));

        Dialog warning = adjust(a, "小二班", "配班老师");
        // The title joins the old and new class and position; the content warns because 张敏 is the
        // only teacher of 中一班.
        assertEquals("确定将张敏从中一班 班主任调整为 小二班 配班老师?", text(warning, R.id.common_dialog_title));
        assertEquals("调整后中一班将暂无老师负责，请及时邀请其他老师加入。", text(warning, R.id.common_dialog_content));
        warning.findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(() -> "小二班".equals(rowText(a, R.id.txt_class)));

        assertEquals("调整成功!", ShadowToast.getTextOfLatestToast());
        // 4003 is 中一班, which is left empty; 4002 is 小二班, which gains 张敏 as 配班老师.
        assertTrue(st.classRoom("4003").teachers.isEmpty());
        assertEquals("配班老师", st.classRoom("4002").teachers.get(0).position);
    }

    @Test
    public void noWarningWhenOnlyThePositionChanges() {
        TeacherInfoActivity a = open("2003", "张敏");
        adjust(a, "中一班", "班主任");
        // Choosing the same class and position produces only this toast; the dialog returned is
        // not used.
        assertEquals("当前班级及岗位没有变化", ShadowToast.getTextOfLatestToast());

        Dialog confirm = adjust(a, "中一班", "保育员");
        // A change of position within the same class empties no class, so the confirmation has no
        // warning text.
        assertEquals("", text(confirm, R.id.common_dialog_content));
    }

    @Test
    public void removesTheTeacherFromTheirOnlyClassAndCloses() {
        TeacherInfoActivity a = open("2002", "李芳");
        ((RecyclerView) a.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.txt_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // 李芳 shares 小一班 with 陈静, so removing her leaves a teacher behind and needs no warning.
        assertEquals("", text(confirm, R.id.common_dialog_content));
        confirm.findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(a::isFinishing);

        // Only 陈静 (2004) remains in 小一班, and the screen closes because 李芳 had no other class.
        assertEquals(1, st.classRoom("4001").teachers.size());
        assertEquals("2004", st.classRoom("4001").teachers.get(0).user_id);
    }

    @Test
    public void removesTheTeacherFromTheSchool() {
        TeacherInfoActivity a = open("2003", "张敏");
        a.findViewById(R.id.txt_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("移出后中一班将暂无老师负责，请及时邀请其他老师加入。", text(confirm, R.id.common_dialog_content));
        confirm.findViewById(R.id.common_dialog_right).performClick();
        TestServer.waitFor(a::isFinishing);

        // Removing from the school also takes 张敏 out of 中一班, whose teacher list becomes empty.
        assertNull(st.member(st.school("3001"), "2003"));
        assertTrue(st.classRoom("4003").teachers.isEmpty());
    }

    private TeacherInfoActivity open(String userId, String name) {
        TeacherInfoActivity.launch(host, userId, "3001");
        TeacherInfoActivity a = Robolectric.buildActivity(TeacherInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Both the header name and the first class row load from the server, so wait for both.
        TestServer.waitFor(() -> name.equals(text(a, R.id.txt_name)) && rowText(a, R.id.txt_class) != null);
        return a;
    }

    /** Picks class and position in the wheel of the first row's "adjust"; returns the dialog that follows, if any. */
    private Dialog adjust(TeacherInfoActivity a, String className, String position) {
        ((RecyclerView) a.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.txt_adjust).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        pick(wheel.findViewById(R.id.views_wheel_first), className);
        pick(wheel.findViewById(R.id.views_wheel_second), position);
        wheel.findViewById(R.id.views_wheel_confirm).performClick();
        // If no dialog follows the wheel, this is still the wheel dialog itself.
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(NumberPicker wheel, String value) {
        // Selects the index of the value among the displayed values, so value must be one of them.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
    }

    private static String rowText(TeacherInfoActivity a, int id) {
        RecyclerView rcv = a.findViewById(R.id.rcv);
        // null while no row is laid out yet; open() waits on this.
        return rcv.getChildCount() == 0 ? null : ((TextView) rcv.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static String text(TeacherInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
