/*
 * Drives the class-upgrade screens against the stub server. setUp resets the server state, adds to
 * school 3001 a fourth grade with one class and a member 2005, and then signs in. The sign-in sets
 * the token field and the account that the app's singleton reads. Each test starts its screen
 * through start(), which launches from a throwaway host and builds the activity from the recorded
 * intent. Screens are read by flattening their visible TextViews with text(). The main looper is
 * idled before rows are read, because binding and dialogs post work to it. plan() fetches the
 * grade plan straight from the API with the token that signIn saved.
 */
package com.sytero.leader.ui.upgradeclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.caldedex.controller.bean.GradeClassBean.DataBean.GradeClassListBean;
import com.caldedex.controller.bean.GradeClassBean.DataBean.GradeClassListBean.ClassesBean;
import com.caldedex.controller.bean.GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.upgradeclasses.api.UpgradecClassesApi;
import com.sytero.leader.ui.upgradeclasses.class_edit.UpgradeClassEditActivity;
import com.sytero.leader.ui.upgradeclasses.class_edit.UpgradeClassTeacherActivity;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stubserver.State;

/**
 * The class upgrade of school 3001 (leader 王丽), opened for the test, with a 大班 (whose classes
 * graduate from 新大大班) and a teacher, 赵强, in no class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UpgradeClassesTest {
    /**
     * Set by signIn. plan() needs it to fetch the grade plan outside any activity.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Butterknife's click debouncer re-enables itself by a post to the main looper, which is
        // dropped when an earlier test ends right after a click.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The target is null because the field is static. Forcing it to true lets this test's
        // first click reach its handler.
        debounce.setBoolean(null, true);
        // Resets first, so the grade and member added below do not pile up from test to test.
        TestServer.get().reset();
        State st = TestServer.get().state();
        State.School s = st.school("3001");
        s.upgrade_date = "2026-08-01";
        State.Grade big = new State.Grade();
        big.school_grade_id = 5009;
        big.grade = 4;
        big.school_grade_name = "大班";
        State.ClassRoom c = new State.ClassRoom();
        c.class_id = "4009";
        c.class_name = "大一班";
        // Class 4009 is the one that checkShowsThePlanAndSubmitsItOnce graduates and later expects
        // the server to have removed.
        big.classes.add(c);
        s.grades.add(big);
        // Adds member 2005 only when the reset state lacks it, so the school never holds it twice.
        if (st.member(s, "2005") == null) {
            State.Member m = new State.Member();
            m.user_id = "2005";
            m.user_type = 2;
            s.members.add(m);
        }
        // Sign-in comes after the state is changed, so the login reflects the prepared school.
        signIn();
    }

    /** TestServer.signIn, also written where AccountDataManage (a singleton across tests) reads. */
    private void signIn() {
        TestServer.Login login = TestServer.signIn("13800000001");
        AccountDataManage account = AccountDataManage.getInstance(RuntimeEnvironment.getApplication());
        account.getLocalPreferencesHelper().saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, login.account);
        // Dropping accountBean clears the account the singleton held from an earlier test, next to
        // the freshly saved JSON.
        account.accountBean = null;
        token = login.token;
    }

    @Test
    public void upClassSetListsGradesEditsThemAndWarnsBeforeCheck() {
        UpClassSetActivity a = start(UpClassSetActivity::launch, UpClassSetActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Rows load from the server asynchronously; four rows means every grade, including the one
        // added in setUp, has arrived.
        TestServer.waitFor(() -> list.getChildCount() == 4);
        assertEquals("升班设置开放时间：2026-08-01", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("新小班\n未添加班级\n", text(row(list, 0)));
        assertEquals("新中班\n信息未完善\n", text(row(list, 1)));
        assertEquals("新大大班\n信息未完善\n", text(row(list, 3)));

        // Each grade's editor answers with every class named; 赵强 is in no class.
        for (int i = 1; i < 4; i++) {
            // Rows 1 to 3 are edited and row 0 is left as it is. Each pass stands in for the
            // editor: it reads the grade bean from the started intent, names every class by
            // prefixing 新 to its old name, and returns RESULT_OK with key_pos i and a teacher list
            // in which 2005 is in no class.
            row(list, i).performClick();
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(UpgradeClassEditActivity.class.getName(), edit.getComponent().getClassName());
            GradeClassListBean g = (GradeClassListBean) edit.getSerializableExtra("key_grade_bean");
            for (ClassesBean c : g.getClasses()) c.setNew_class_name("新" + c.getClass_name());
            // receiveResult delivers the result to the list activity as the real editor's finish
            // would.
            shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key_pos", i)
                    .putExtra("key_grade_bean", g).putExtra("key_teacher_list", new ArrayList<>(Arrays.asList(teacher("2002", "李芳", null), teacher("2005", "赵强", null)))));
        }
        assertEquals("新中班\n设置成功\n", text(row(list, 1)));
        TextView button = a.findViewById(R.id.tv_btn);
        assertTrue(button.isEnabled());
        assertEquals("提交", button.getText().toString());

        button.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("检查到老师: 赵强, 未分配至班级中", ((TextView) warning.findViewById(R.id.common_dialog_title)).getText().toString());
        // The right button goes on despite the warning, which must start the check screen with the
        // plan.
        warning.findViewById(R.id.common_dialog_right).performClick();
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckUpClassInfoActivity.class.getName(), check.getComponent().getClassName());
        List<?> plan = (List<?>) check.getSerializableExtra("CLASS_LIST");
        // Index 2 is the third grade. Its first class was named 中一班, so the loop above gave it
        // 新中一班, which must arrive unchanged in CLASS_LIST.
        assertEquals("新中一班", ((GradeClassListBean) plan.get(2)).getClasses().get(0).getNew_class_name());
    }

    @Test
    public void editorRenamesStopsAddsClassesAndTeachers() {
        GradeClassListBean grade = plan().get(1); // 新中班: 小一班 (李芳 班主任, 陈静 保育员), 小二班
        // The grade comes from plan(), so the editor starts from the server's data rather than
        // from the list screen.
        UpgradeClassEditActivity e = start(h -> UpgradeClassEditActivity.launch(h, 1, 1, grade), UpgradeClassEditActivity.class);
        RecyclerView rcv = e.findViewById(R.id.rcv);
        idle();

        // 李芳 becomes 配班老师 (positions from the server), 陈静 is removed, the class renamed.
        teacher(row(rcv, 0), 0).findViewById(R.id.btn_change).performClick();
        // The position choices are fetched from the server before the wheel dialog shows, hence
        // the wait.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomWheelSelectDialog);
        pick(ShadowDialog.getLatestDialog(), 1);
        idle();
        // After the change the row's second teacher is the other original one, and that is the one
        // removed.
        teacher(row(rcv, 0), 1).findViewById(R.id.btn_remove).performClick();
        ((EditText) row(rcv, 0).findViewById(R.id.et_new_class_name)).setText("中一班");
        // text() flattens the row in view order: header, new name, then each remaining teacher's
        // position, name and buttons, then the row's own buttons.
        assertEquals("原小班-小一班\n中一班\n配班老师\n李芳\n调整岗位\n移除\n添加老师\n停用班级\n", text(row(rcv, 0)));

        // 小二班 is stopped.
        row(rcv, 1).findViewById(R.id.btn_delOrStop).performClick();
        // Stopping goes through a confirm dialog. Afterwards the row's other views are hidden, so
        // text() shows only the header and the restore button.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals("原小班-小二班\n恢复班级\n", text(row(rcv, 1)));

        // A new class: no name yet, so no confirm; then named and given 赵强 as 班主任.
        ((ViewGroup) row(rcv, 2)).getChildAt(0).performClick();
        idle();
        TextView confirm = e.findViewById(R.id.btn_confirm);
        // An unnamed active class puts this label on the confirm button instead of the enabled
        // text.
        assertEquals("班级名称未输入", confirm.getText().toString());
        ((EditText) row(rcv, 2).findViewById(R.id.et_new_class_name)).setText("中三班");
        row(rcv, 2).findViewById(R.id.btn_add_teacher).performClick();
        // Value 0 of the wheel chooses the new teacher's position. The editor then starts the
        // teacher picker asynchronously, which is why the next line waits for the started intent.
        pick(ShadowDialog.getLatestDialog(), 0);
        TestServer.waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent choose = shadowOf(e).getNextStartedActivity();
        UpgradeClassTeacherActivity t = Robolectric.buildActivity(UpgradeClassTeacherActivity.class, choose).setup().get();
        RecyclerView teachers = t.findViewById(R.id.rcv);
        idle();
        for (int i = 0; i < teachers.getChildCount(); i++) {
            // Clicking the row that starts with the teacher's name picks that teacher and should
            // finish the picker.
            if (text(teachers.getChildAt(i)).startsWith("赵强")) teachers.getChildAt(i).performClick();
        }
        assertTrue(t.isFinishing());
        // The picker's own result code and intent are handed back to the editor, as on a real
        // return.
        shadowOf(e).receiveResult(choose, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        idle();
        assertEquals("新班级\n中三班\n班主任\n赵强\n调整岗位\n移除\n添加老师\n删除班级\n", text(row(rcv, 2)));

        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        idle();
        assertTrue(e.isFinishing());
        Intent result = shadowOf(e).getResultIntent();
        // key_pos echoes the position the editor was launched with.
        assertEquals(1, result.getIntExtra("key_pos", -1));
        List<ClassesBean> classes = ((GradeClassListBean) result.getSerializableExtra("key_grade_bean")).getClasses();
        // describe gives name, status and users, so the renamed class keeps status 1 and only user
        // 2002, now as 配班老师.
        assertEquals("中一班 1 [2002 配班老师]", describe(classes.get(0)));
        // Status 2 marks the stopped class.
        assertEquals(2, classes.get(1).getOld_class_status());
        // The new class has status 0 and holds 2005 as 班主任.
        assertEquals("中三班 0 [2005 班主任]", describe(classes.get(2)));
        // The returned teacher list holds at least as many teachers as the server's teacher list.
        assertTrue(((List<?>) result.getSerializableExtra("key_teacher_list")).size() >= 4);
    }

    @Test
    public void confirmOnlyWhenEveryActiveClassIsNamed() {
        GradeClassListBean grade = plan().get(3); // 新大大班: 大一班 without a new name
        // Index 3 is the grade added in setUp, whose one class has no new name.
        UpgradeClassEditActivity e = start(h -> UpgradeClassEditActivity.launch(h, 1, 3, grade), UpgradeClassEditActivity.class);
        RecyclerView rcv = e.findViewById(R.id.rcv);
        idle();
        TextView confirm = e.findViewById(R.id.btn_confirm);
        assertEquals("班级名称未输入", confirm.getText().toString());
        ((EditText) row(rcv, 0).findViewById(R.id.et_new_class_name)).setText("   ");
        // A name of only spaces still counts as unnamed, so confirm must not finish the editor.
        confirm.performClick();
        idle();
        assertFalse(e.isFinishing());

        // A graduated class needs no name.
        TextView graduate = row(rcv, 0).findViewById(R.id.btn_delOrStop);
        assertEquals("标记毕业", graduate.getText().toString());
        graduate.performClick();
        // Graduating also goes through a confirm dialog; once done, the class needs no name and
        // confirm is allowed.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        idle();
        assertTrue(e.isFinishing());
        GradeClassListBean back = (GradeClassListBean) shadowOf(e).getResultIntent().getSerializableExtra("key_grade_bean");
        // Status 3 marks a graduated class in the returned bean.
        assertEquals(3, back.getClasses().get(0).getOld_class_status());
    }

    @Test
    public void teacherPickerSkipsTakenTeachersAndShowsItsEmptyView() {
        ArrayList<TeacherBean> list = new ArrayList<>(Arrays.asList(teacher("2002", "李芳", "班主任"), teacher("2005", "赵强", null)));
        UpgradeClassTeacherActivity t = start(h -> UpgradeClassTeacherActivity.launch(h, 1, list, 2, "保育员"), UpgradeClassTeacherActivity.class);
        RecyclerView rcv = t.findViewById(R.id.rcv);
        idle();
        assertEquals("李芳\n班主任\n", text(rcv.getChildAt(0)));
        // Teacher 2002 already holds a position, so clicking it must not pick it.
        rcv.getChildAt(0).performClick();
        assertFalse(t.isFinishing());
        rcv.getChildAt(1).performClick();
        assertTrue(t.isFinishing());
        TeacherBean picked = (TeacherBean) shadowOf(t).getResultIntent().getSerializableExtra("key_teacher_bean");
        // Teacher 2005 had no position. It comes back with the position passed to launch and with
        // key_pos 2, the third launch argument.
        assertEquals("赵强 保育员 2", picked.getName() + " " + picked.getPosition() + " " + shadowOf(t).getResultIntent().getIntExtra("key_pos", -1));

        // With an empty teacher list the only child of the list is the empty view.
        UpgradeClassTeacherActivity none = start(h -> UpgradeClassTeacherActivity.launch(h, 1, new ArrayList<TeacherBean>(), 0, "保育员"), UpgradeClassTeacherActivity.class);
        RecyclerView empty = none.findViewById(R.id.rcv);
        idle();
        assertEquals("园所暂无老师\n", text(empty.getChildAt(0)));
    }

    @Test
    public void checkShowsThePlanAndSubmitsItOnce() {
        ArrayList<GradeClassListBean> plan = plan();
        ClassesBean fresh = new ClassesBean();
        // Grade 0 gets one new class (status 0) with 2005 as 班主任. Grade 1 renames its first class,
        // drops that class's second user and stops its second class (status 2). Grade 2 renames
        // its class. Grade 3 graduates its class (status 3).
        fresh.setOld_class_status(0);
        fresh.setNew_class_name("小一班");
        fresh.setClass_users(new ArrayList<>(Arrays.asList(user("2005", "赵强", "班主任"))));
        plan.get(0).setClasses(new ArrayList<>(Arrays.asList(fresh)));
        ClassesBean small1 = plan.get(1).getClasses().get(0), small2 = plan.get(1).getClasses().get(1);
        small1.setNew_class_name("中一班");
        small1.getClass_users().remove(1);
        small2.setOld_class_status(2);
        plan.get(2).getClasses().get(0).setNew_class_name("大一班");
        plan.get(3).getClasses().get(0).setOld_class_status(3);

        CheckUpClassInfoActivity a = start(h -> CheckUpClassInfoActivity.launch(h, plan), CheckUpClassInfoActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        idle();
        // text(list) flattens the whole plan. The graduated grade shows no class, and each new or
        // renamed class shows its old name in brackets.
        assertEquals("新小班\n小一班\n（新班级）\n班主任\n赵强\n新中班\n中一班\n（小一班）\n班主任\n李芳\n"
                + "新大班\n大一班\n（中一班）\n班主任\n张敏\n新大大班\n未设置班级\n", text(list));

        a.findViewById(R.id.tv_btn).performClick();
        // The submit is a server call, so the test waits until the result dialog appears.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonWarningDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("升班设置已提交系统处理", ((TextView) done.findViewById(R.id.common_dialog_title)).getText().toString());
        done.findViewById(R.id.common_dialog_right).performClick();
        idle();
        assertTrue(a.isFinishing());
        // After submitting, the stored user info is expected to be empty, which is why signIn runs
        // again before the second attempt.
        assertEquals("", IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_INFO_JSON));

        State st = TestServer.get().state();
        State.School s = st.school("3001");
        // On the server each grade now holds exactly one class, with its teachers' ids. The
        // stopped class and the graduated 4009 are gone, and class 4001 carries its new name.
        assertEquals("小班:小一班[2005] 中班:中一班[2002] 大班:大一班[2003]", describe(s));
        assertNull(st.classRoom("4002"));
        assertNull(st.classRoom("4009"));
        assertEquals("中一班", st.classRoom("4001").class_name);

        // The upgrade is closed now: the same plan is refused.
        signIn();
        CheckUpClassInfoActivity again = start(h -> CheckUpClassInfoActivity.launch(h, plan), CheckUpClassInfoActivity.class);
        again.findViewById(R.id.tv_btn).performClick();
        // The same plan is posted again; the server refuses it, the failure shows as a toast and
        // the screen stays open.
        TestServer.waitFor(() -> "升班失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** The grade plan of school 3001 as the server serves it. */
    private ArrayList<GradeClassListBean> plan() {
        // blockingFirst makes the API call synchronous. The copy into a new list lets tests change
        // the plan freely.
        return new ArrayList<>(HttpStore.getInstance().createApi(UpgradecClassesApi.class)
                .getGradeClassList(token, "3001").blockingFirst().getData().getGrade_class_list());
    }

    private static <T extends Activity> T start(Consumer<Activity> launch, Class<T> type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        launch.accept(host);
        // The host only records the launch intent; the target activity is built from it, so extras
        // pass through exactly as the launch method set them.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        // Runs every task posted to the main looper, such as adapter binding and dialog display,
        // before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int i) {
        // Idles first so that position i has a bound view holder; only rows already laid out can
        // be found.
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Teacher t of a class row in the editor (after the row's header). */
    private static View teacher(View row, int t) {
        // A row's child 0 is a container whose own child 0 is the header, so teacher t sits at
        // index 1 + t.
        return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1 + t);
    }

    /** Picks value i of the wheel dialog and confirms. */
    private static void pick(Dialog wheel, int i) {
        ((NumberPicker) wheel.findViewById(R.id.views_wheel_first)).setValue(i);
        // Sets the wheel's value before confirming, so the dialog reports value i to its caller.
        wheel.findViewById(R.id.views_wheel_confirm).performClick();
    }

    private static TeacherBean teacher(String id, String name, String position) {
        TeacherBean t = new TeacherBean();
        t.setUser_id(id);
        t.setName(name);
        t.setPosition(position);
        return t;
    }

    private static ClassUsersBean user(String id, String name, String position) {
        ClassUsersBean u = new ClassUsersBean();
        u.setUser_id(id);
        u.setName(name);
        u.setPosition(position);
        return u;
    }

    private static String describe(ClassesBean c) {
        // Output looks like "中一班 1 [2002 配班老师]". Several users run together with no separator
        // between them.
        StringBuilder b = new StringBuilder(c.getNew_class_name() + " " + c.getOld_class_status() + " [");
        for (ClassUsersBean u : c.getClass_users()) b.append(u.getUser_id()).append(' ').append(u.getPosition());
        return b.append(']').toString();
    }

    private static String describe(State.School s) {
        StringBuilder b = new StringBuilder();
        for (State.Grade g : s.grades) {
            for (State.ClassRoom c : g.classes) {
                // A space is put in only before the second and later entries, giving "小班:小一班[2005]
                // 中班:…". Teacher ids inside the brackets run together.
                b.append(b.length() > 0 ? " " : "").append(g.school_grade_name).append(':').append(c.class_name).append('[');
                for (State.Member m : c.teachers) b.append(m.user_id);
                b.append(']');
            }
        }
        return b.toString();
    }

    private static String text(View v) {
        // Hidden or null views add nothing, so the result matches what is on screen.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // EditText is a TextView, so typed names appear as lines too. Each TextView adds its text
        // and a newline.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Groups are walked depth-first in child order. Views that are neither a TextView nor
            // a group add nothing.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
