/*
 * Tests the approval screen with its three tabs: pending (0), passed (1) and closed (2). Each tab
 * is an AuditFragment whose "type" argument equals the tab index. A tab is selected by clicking
 * its view, as a tap would, and its page is flattened into visible text lines for the assertions.
 * Pass and reject go through dialogs; the server State then shows the approval status and the
 * applicant's membership: status 0 while pending, 1 after passing and 2 after rejecting.
 */
package com.sytero.leader.ui.parkmanage.audit_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.AccountBean;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.parkmanage.CancelSelectCauseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** The three approval tabs against the server replacement; the leader 王丽 decides on school 3001's applications. */
@RunWith(RobolectricTestRunner.class)
public class AuditManagementActivityTest {
    private AuditManagementActivity activity;

    @Before
    public void setUp() {
        TestServer.get().reset();
        TestServer.Login login = TestServer.signIn("13800000001");
        // AccountDataManage keeps the first test's Application (and its preferences): hand it this login
        AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).accountBean =
                new Gson().fromJson(login.account, AccountBean.class);
        // A bare activity only used to start AuditManagementActivity; its recorded intent is used
        // to build the real one.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuditManagementActivity.launch(host);
        activity = Robolectric.buildActivity(AuditManagementActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachTabListsItsApplications() {
        // Waiting for 马兰 ensures the pending list has loaded. Applicant lines read name（phone）,
        // and pending cards carry no reviewer line.
        String pending = tab(0, "马兰");
        assertTrue(pending, pending.contains("赵强（13800000005）") && pending.contains("小二班配班老师（阳光幼儿园）"));
        assertFalse(pending, pending.contains("陈静") || pending.contains("何平") || pending.contains("审核人"));

        String passed = tab(1, "陈静");
        // A passed card names its reviewer with their position, here 王丽 as 园长.
        assertTrue(passed, passed.contains("已通过") && passed.contains("审核人：王丽(园长)"));
        assertFalse(passed, passed.contains("赵强") || passed.contains("拒绝原因"));

        String closed = tab(2, "何平");
        // The closed tab holds both rejected applications, with a reason and a review time, and
        // cancelled ones, with a cause and a cancel time.
        assertTrue(closed, closed.contains("拒绝原因：信息填写错误，需要重新申请") && closed.contains("审核时间：2026-06-03 09:00:00"));
        assertTrue(closed, closed.contains("已取消") && closed.contains("取消原因：选错了班级") && closed.contains("取消时间：2026-05-10 16:30:00"));
    }

    @Test
    public void passMakesTheApplicantStaff() {
        tab(0, "赵强");
        card("赵强").findViewById(R.id.accept_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        // Clicking tab 0 again on each poll reloads the page until 赵强's card is gone.
        TestServer.waitFor(() -> !tab(0, "马兰").contains("赵强"));

        State st = TestServer.get().state();
        assertEquals(1, st.approval(2).status);
        assertEquals("教师", st.member(st.school("3001"), "2005").position);
        // Passing makes applicant 2005 a member of school 3001 with position 教师 and user_type 2,
        // and the first teacher of class 4002.
        assertEquals(2, st.member(st.school("3001"), "2005").user_type);
        assertEquals("2005", st.classRoom("4002").teachers.get(0).user_id);
    }

    @Test
    public void rejectNeedsAReasonAndSendsTheTypedOne() {
        tab(0, "马兰");
        card("马兰").findViewById(R.id.reject_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancelSelectCauseDialog);
        // Confirming with no cause chosen or typed only shows the toast, and approval 3 stays
        // pending (0).
        dialog.findViewById(R.id.tv_btn).performClick();
        assertEquals("请填写拒绝原因！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.get().state().approval(3).status);

        card("马兰").findViewById(R.id.reject_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        RecyclerView causes = dialog.findViewById(R.id.recyclerview);
        // The three causes come from the server; the third, "其他", lets the typed text in
        // edit_cause be sent as the cause.
        TestServer.waitFor(() -> causes.getChildCount() == 3);
        causes.getChildAt(2).performClick(); // "其他"
        ((EditText) dialog.findViewById(R.id.edit_cause)).setText("班级已满");
        dialog.findViewById(R.id.tv_btn).performClick();
        TestServer.waitFor(() -> !tab(0, "赵强").contains("马兰"));

        State.Approval a = TestServer.get().state().approval(3);
        assertEquals(2, a.status);
        assertEquals("班级已满", a.cause);
    }

    /** Selects tab i as a tap does and waits until its page shows the text; returns all text of the page. */
    private String tab(int i, String waitFor) {
        CommonTabLayout tabs = activity.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        String[] text = new String[1];
        // page(i) is null until the fragment has a view; text(null) gives "", so the wait keeps
        // polling.
        TestServer.waitFor(() -> (text[0] = text(page(i))).contains(waitFor));
        return text[0];
    }

    private View page(int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists count, so a page not created yet gives null rather
            // than an error.
            if (f instanceof AuditFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The pending card whose applicant line names the person. */
    private View card(String name) {
        // Searches only the pending page's laid-out cards; a card that is not laid out yet is
        // reported as missing.
        RecyclerView list = find(page(0), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (((TextView) c.findViewById(R.id.applicant)).getText().toString().contains(name)) return c;
        }
        throw new AssertionError("no card of " + name);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that returns the first match, including v itself.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String text(View v) {
        // Hidden views and their children add nothing, so the assertFalse checks on lines such as
        // 审核人 or 拒绝原因 count only what is visible.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
