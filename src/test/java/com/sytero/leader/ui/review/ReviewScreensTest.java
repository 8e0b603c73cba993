/*
 * Exercises the join-application screens against TestServer seed data from two sides: an applicant
 * waiting for review, and the school leader who lists, accepts, refuses and reviews past
 * applications. Each test resets the server and signs in either an applicant's phone number or the
 * leader through signInLeader, which also fills ClassroomFragment's static account. Screens are
 * started through their launch methods on a bare host and built from the recorded intent. List
 * tests wait on the count of data rows, because loading and each decision change the lists
 * asynchronously. Outcomes are checked in the server State, in preferences and in started intents.
 */
package com.sytero.leader.ui.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.StartAppActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.login.WelcomeActivity;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.State;

/** Applications to join a school: the applicant's state, and the leader's messages, history and decisions. */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Reset restores the seeded applications, so approvals added or decided in one test do not
        // change the counts in the next.
        TestServer.get().reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The leader 王丽 of school 3001, with the account where the home tab (ClassroomFragment) keeps it. */
    private void signInLeader() {
        TestServer.signIn("13800000001");
        // ClassroomFragment.accountBean is a static field, so it is set by hand from the account
        // the sign-in stored.
        ClassroomFragment.accountBean = AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).getAccountBean();
    }

    @Test
    public void applicantSeesWhoDecidesAndCanLogOut() {
        TestServer.signIn("13700000001"); // 马兰, waiting to join 3001
        ReviewingActivity a = start(h -> ReviewingActivity.launch(h, "", true, null), ReviewingActivity.class);
        TextView prompt = a.findViewById(R.id.prompt);
        // The prompt fills after a server load and must name the deciding leader with the leader's
        // phone number in brackets.
        TestServer.waitFor(() -> prompt.getText().toString().contains("王丽(13800000001)"));

        a.findViewById(R.id.logout).performClick();
        // Confirming the logout dialog must restart at StartAppActivity and leave the stored
        // access token empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals(StartAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new LocalPreferencesHelper(a, LocalPreferencesHelper.DB_NAME).getString(LocalPreferencesHelper.ACCESS_TOKEN));
    }

    @Test
    public void acceptedApplicantIsWelcomed() {
        signInLeader();
        ReviewingActivity a = start(h -> ReviewingActivity.launch(h, "", true, null), ReviewingActivity.class);
        // For the leader's account the reviewing screen moves on by itself. peek waits without
        // consuming the queued intent, which the next line then takes.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(a).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The welcome screen receives the user's name as the userName extra.
        assertEquals("王丽", welcome.getStringExtra("userName"));
    }

    @Test
    public void agreeingPutsTheTeacherInTheClass() {
        signInLeader();
        ReviewMessageActivity a = start(h -> ReviewMessageActivity.launch(h), ReviewMessageActivity.class);
        ListView list = a.findViewById(R.id.list_review_message);
        // Two seeded applications are waiting; rows() counts data rows only.
        TestServer.waitFor(() -> rows(list) == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.review_content)).getText().toString().startsWith("马兰"));

        // Agreeing to the first application must drop it from the list. On the server it must add
        // user 2201 as a member of school 3001 and as the first teacher of class 4002.
        first.findViewById(R.id.agree_btn).performClick();
        TestServer.waitFor(() -> rows(list) == 1);
        State st = TestServer.get().state();
        assertNotNull(st.member(st.school("3001"), "2201"));
        assertEquals("2201", st.classRoom("4002").teachers.get(0).user_id);

        // The remaining row must open its detail for a result, with status -1 and that
        // application's id 2 as msg_id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent result = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(-1, result.getIntExtra("status", 0));
        assertEquals("2", result.getStringExtra("msg_id"));
    }

    @Test
    public void theFooterUnderAFullPageOpensNothingAndADecisionLowersTheCount() {
        signInLeader();
        State st = TestServer.get().state();
        // Ids run from 100 to 117 and create times step one day per entry, so each added
        // application is distinct.
        for (int i = 0; i < 18; i++) { // with the seed's 2: a full page of 20 waiting applications
            State.Approval x = new State.Approval();
            x.id = 100 + i;
            x.school_id = "3001";
            x.user_id = "2005";
            x.class_id = "4002";
            x.position = "教师";
            // %02d pads the day: i = 0 gives 01 and i = 17 gives 18.
            x.createtime = String.format("2026-01-%02d 09:00:00", i + 1);
            st.approvals.add(x);
        }
        ReviewMessageActivity a = start(h -> ReviewMessageActivity.launch(h), ReviewMessageActivity.class);
        ListView list = a.findViewById(R.id.list_review_message);
        TestServer.waitFor(() -> rows(list) == 20);
        // Positions 0 to 19 are the 20 messages, so position 20 is the footer. Clicking it with a
        // null view must start nothing.
        list.performItemClick(null, 20, 0); // the footer row under the last message
        assertNull(shadowOf(a).getNextStartedActivity());

        list.getAdapter().getView(0, null, list).findViewById(R.id.agree_btn).performClick();
        TestServer.waitFor(() -> rows(list) == 19);
        LocalPreferencesHelper p = new LocalPreferencesHelper(a, LocalPreferencesHelper.DB_NAME);
        // The waiting count is kept per user under the stored user id followed by
        // REVIEW_MESSAGE_COUNT. One decision takes it from 20 to 19, and the default -1 makes a
        // missing key fail.
        assertEquals(19, p.getInt(p.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.REVIEW_MESSAGE_COUNT, -1));
    }

    @Test
    public void refusingFromTheDetailReturnsItsPosition() {
        signInLeader();
        // The detail is opened for a result so that the position it returns can be read back.
        ReviewResultActivity.launch(host, -1, 1, "老师加入申请", "赵强申请加入阳光幼儿园", "2005", "2", 1, "阳光幼儿园", new ArrayList<>());
        ReviewResultActivity a = Robolectric.buildActivity(ReviewResultActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        a.findViewById(R.id.refuse_btn).performClick();
        TextView decided = a.findViewById(R.id.unable_bottom_layout);
        // After refusing, the bottom bar switches to the refused label once the server answers,
        // and approval 2 then has status 2.
        TestServer.waitFor(() -> "已拒绝".equals(decided.getText().toString()));
        assertEquals(2, TestServer.get().state().approval(2).status);

        a.findViewById(R.id.left_back_icon).performClick();
        // Going back must return RESULT_OK with position 1, a value handed to launch, so the
        // caller can update that row.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void historyShowsWhoDecidedHow() {
        signInLeader();
        ReviewHistoryActivity a = start(h -> ReviewHistoryActivity.launch(h), ReviewHistoryActivity.class);
        ListView list = a.findViewById(R.id.list_review_history);
        // The history lists the two seeded decisions with the refusal first.
        TestServer.waitFor(() -> rows(list) == 2);
        View refused = list.getAdapter().getView(0, null, list);
        // Each row names the deciding leader and shows the decision text.
        assertEquals("由王丽园长，", ((TextView) refused.findViewById(R.id.review_user)).getText().toString());
        assertEquals("拒绝", ((TextView) refused.findViewById(R.id.review_result)).getText().toString());
        assertEquals("同意", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.review_result)).getText().toString());

        list.performItemClick(refused, 0, 0);
        // Opening the refused entry must start its detail with status 0.
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("status", -1));
    }

    private <T extends Activity> T start(java.util.function.Consumer<Activity> launch, Class<T> type) {
        launch.accept(host);
        // Builds the screen from the intent its launch method recorded on the host.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static int rows(ListView list) {
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
        // count includes those views. The wrapped adapter gives the data rows only, so 20 messages
        // plus a footer count as 20, not 21.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }
}
