/*
 * Robolectric tests of the older school screens: choosing a way to add a school, picking a city,
 * creating or joining a school, searching with paging and out-of-order answers, the screen for an
 * account with no school, and the welcome screen. Each test resets the TestServer stub, usually
 * signs in by a seeded phone number, and launches a screen through its own launch method from a
 * bare host. Child screens are either built from the intent the parent started, or skipped by
 * handing a made-up result to receiveResult. Answers from the stub arrive asynchronously and are
 * awaited with TestServer.waitFor, and the stub's State is read afterwards to check what was
 * stored.
 */
package com.sytero.leader.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.bean.ClassBean;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.review.ReviewingActivity;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** The older find / create / join school flow. */
@RunWith(RobolectricTestRunner.class)
public class SchoolFlowTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Schools and approvals added by one test would otherwise still be in the stub for the
        // next, and "last in the list" lookups would find them.
        TestServer.get().reset();
        // The bare host is only the launcher: its shadow records the intent that each screen's
        // launch method starts.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void modesOpenSearchScanAndCreate() {
        TestServer.signIn("13800000001");
        AddSchoolModeActivity a = start(h -> AddSchoolModeActivity.launch(h), AddSchoolModeActivity.class);
        a.findViewById(R.id.add_mode_one_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the launch
        // caused by the click just before it.
        assertEquals(SearchSchoolActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.add_mode_two_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.add_mode_three_layout).performClick();
        // The third mode opens the create screen; only its isEdit extra is checked here.
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("isEdit", false));
    }

    @Test
    public void cityListComesFromTheRegionFileInPinyinOrder() {
        TestServer.signIn("13800000001");
        // The city picker is started for a result with request code 1001, so its intent is taken
        // from the for-result queue.
        SelectCityActivity.launch(host, 1001);
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ListView list = a.findViewById(R.id.lv_contact);
        List<String> names = new ArrayList<>();
        // getView with no view to reuse builds a fresh row for every position, so all rows are
        // read whether or not they are on screen.
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_text)).getText().toString());
        }
        // The order follows the pinyin initials B, D, G, H and N rather than the order of the
        // characters' code points.
        assertEquals(Arrays.asList("北京市", "东莞市", "广州市", "杭州市", "宁波市"), names);
        // Position 3 is the first city under H, so its row shows the letter title.
        assertEquals("H", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_title)).getText().toString());

        // Clicking a row's contact_layout ends the picker with RESULT_OK and the chosen name in
        // city_name.
        list.getAdapter().getView(3, null, list).findViewById(R.id.contact_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("杭州市", shadowOf(a).getResultIntent().getStringExtra("city_name"));
    }

    @Test
    public void createdSchoolIsAnApplicationTheReviewerDecides() {
        TestServer.signIn("13600000009");
        CreateSchoolActivity a = start(h -> CreateSchoolActivity.launch(h, true, "", 1), CreateSchoolActivity.class);
        ((EditText) a.findViewById(R.id.school_name_edit)).setText("星星幼儿园");

        a.findViewById(R.id.school_address_layout).performClick();
        // The address screen is not run; its result is faked with the four extras the create
        // screen reads back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("area", "西湖区")
                .putExtra("address", "浙江省杭州市西湖区文三路1号"));

        a.findViewById(R.id.school_kind_layout).performClick();
        Intent natureRequest = shadowOf(a).getNextStartedActivityForResult().intent;
        // The nature list is built from the very request intent, and its own result is handed back
        // by hand with that request, as the system would.
        SchoolNature nature = Robolectric.buildActivity(SchoolNature.class, natureRequest).setup().get();
        ListView natures = nature.findViewById(R.id.list_view);
        // Item 0 is 民办, which the form then shows.
        natures.performItemClick(natures.getAdapter().getView(0, null, natures), 0, 0);
        shadowOf(a).receiveResult(natureRequest, shadowOf(nature).getResultCode(), shadowOf(nature).getResultIntent());
        assertEquals("民办", ((TextView) a.findViewById(R.id.school_kind_text)).getText().toString());

        a.findViewById(R.id.class_set_layout).performClick();
        Intent classRequest = shadowOf(a).getNextStartedActivityForResult().intent;
        SetClassroomNum classes = Robolectric.buildActivity(SetClassroomNum.class, classRequest).setup().get();
        ListView grades = classes.findViewById(R.id.list_view);
        // Grades come from the stub server, so the list fills in only after its answer is
        // processed.
        TestServer.waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 6); // header + 5 grades
        // Position 2 counts the header, so this is the second grade row, 小班.
        View small = grades.getAdapter().getView(2, null, grades);
        assertEquals("小班", ((TextView) small.findViewById(R.id.tv_name)).getText().toString());
        small.findViewById(R.id.ibtn_add).performClick();
        // Two presses raise 小班 from 0 to 2 classes, which the form sums up as 小班2个；.
        small.findViewById(R.id.ibtn_add).performClick();
        classes.findViewById(R.id.right).performClick(); // android:onClick="onMyClick"
        shadowOf(a).receiveResult(classRequest, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        assertEquals("小班2个；", ((TextView) a.findViewById(R.id.class_set_text)).getText().toString());

        ((EditText) a.findViewById(R.id.user_name_edit)).setText("周园长");
        a.findViewById(R.id.submit_btn).performClick();
        // Submitting first asks for confirmation; the request goes out only after the dialog's
        // right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick(); // 确认提交
        // peek leaves the intent in the queue so the condition can be polled again and again; the
        // next line then takes it.
        TestServer.waitFor(() -> ReviewingActivity.class.getName().equals(
                shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        Intent reviewing = shadowOf(a).getNextStartedActivity();

        State st = TestServer.get().state();
        // The newly created school is the last one added to the stub's list.
        State.School created = st.schools.get(st.schools.size() - 1);
        assertEquals("星星幼儿园", created.school_name);
        // The 民办 choice is stored as school_type 0.
        assertEquals(0, created.school_type);
        // The two small-grade classes are numbered in order as 小(1)班 and 小(2)班.
        assertEquals(Arrays.asList("小(1)班", "小(2)班"), Arrays.asList(created.grades.get(0).classes.get(0).class_name,
                created.grades.get(0).classes.get(1).class_name));
        // Creating a school also stores an approval of type apply for that school, which the
        // reviewer decides.
        State.Approval apply = st.approvals.get(st.approvals.size() - 1);
        assertEquals("apply", apply.approvable_type);
        assertEquals(created.school_id, apply.school_id);

        // the applicant waits; a new school is decided by the reviewer, whose phone is shown
        ReviewingActivity waiting = Robolectric.buildActivity(ReviewingActivity.class, reviewing).setup().get();
        TextView prompt = waiting.findViewById(R.id.prompt);
        // The prompt is filled in after the server answers and names the reviewer's phone
        // 13700000000.
        TestServer.waitFor(() -> prompt.getText().toString().contains("13700000000"));
    }

    @Test
    public void classCountsSavedBeforeTheGradesArriveAskForClasses() {
        TestServer.signIn("13600000009");
        // An empty ClassBean, saved at once before any grade list has loaded.
        SetClassroomNum.launch(host, new ClassBean());
        SetClassroomNum classes = Robolectric.buildActivity(SetClassroomNum.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        classes.findViewById(R.id.right).performClick(); // android:onClick="onMyClick"
        // With no classes set the save is refused with a toast and the screen stays open.
        assertEquals("请设置班级", ShadowToast.getTextOfLatestToast());
        assertFalse(classes.isFinishing());
    }

    @Test
    public void searchByCityThenJoinAFoundSchool() {
        TestServer.signIn("13600000008");
        SearchSchoolActivity a = start(h -> SearchSchoolActivity.launch(h), SearchSchoolActivity.class);
        // With no city picked yet, the city label reads 未知.
        assertEquals("未知", ((TextView) a.findViewById(R.id.city_name)).getText().toString());
        ListView list = a.findViewById(R.id.list_school);
        ((EditText) a.findViewById(R.id.school_name)).setText("幼儿园");
        // Typing a name starts a search; rows counts data rows only, leaving out header and
        // footer.
        TestServer.waitFor(() -> rows(list) == 2);

        pickCity(a, "北京市");
        // No school found in 北京市 shows the empty-result layout.
        TestServer.waitFor(() -> a.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        pickCity(a, "杭州市");
        // Switching to 杭州市 brings the list back with its two schools.
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 2);

        // The row at position 1 is the school with id 3002, whose id is passed to the join screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals("3002", join.getStringExtra("schoolId"));
        CreateSchoolActivity create = Robolectric.buildActivity(CreateSchoolActivity.class, join).setup().get();
        TextView name = create.findViewById(R.id.school_name_edit);
        // Opened with a schoolId, the create screen loads that school and fills in its name and
        // class summary.
        TestServer.waitFor(() -> "彩虹幼儿园".equals(name.getText().toString()));
        assertEquals("大班1个；", ((TextView) create.findViewById(R.id.class_set_text)).getText().toString());
        ((EditText) create.findViewById(R.id.user_name_edit)).setText("李园长");
        State st = TestServer.get().state();
        // The count before submitting lets the wait tell when the join approval has been stored.
        int before = st.approvals.size();
        create.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        // Waits until both the next screen has been started and a new approval has been stored.
        TestServer.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null && st.approvals.size() > before);
        State.Approval joining = st.approvals.get(st.approvals.size() - 1);
        assertEquals("join", joining.approvable_type);
        assertEquals("3002", joining.school_id);
        // The name typed in the form is saved on the applicant's user record.
        assertEquals("李园长", st.user(joining.user_id).name);
    }

    @Test
    public void loadingMoreAtTheEndKeepsTheFoundSchools() {
        TestServer.signIn("13600000008");
        State st = TestServer.get().state();
        for (int i = 1; i <= 18; i++) { // with the two seeded ones: 20 schools, one full page
            State.School sc = new State.School();
            // newId gives each added school an id of its own.
            sc.school_id = st.newId();
            sc.school_name = "新苗" + i + "号幼儿园";
            // Each added school gets the first member of school 3002.
            sc.members.add(st.school("3002").members.get(0));
            st.schools.add(sc);
        }
        SearchSchoolActivity a = start(h -> SearchSchoolActivity.launch(h), SearchSchoolActivity.class);
        ListView list = a.findViewById(R.id.list_school);
        ((EditText) a.findViewById(R.id.school_name)).setText("幼儿园");
        // 20 rows is one full page, so the screen may ask for page 2.
        TestServer.waitFor(() -> rows(list) == 20);

        // the list comes to rest at its footer, twice while page 2 (empty) is on its way
        list.setSelection(list.getCount() - 1);
        // The footer must really be on screen before the scroll listener is told that scrolling
        // stopped.
        TestServer.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The footer's loading view, kept so the wait below can see it hide.
        View loading = list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.loading);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle call comes while page 2 is still on its way, and page must still move
        // only from 1 to 2.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, a.page);
        // Waits for either outcome and then checks the right one: an empty page 2 must only hide
        // the loading view and keep the 20 schools, not show the empty-result layout.
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE
                || a.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.no_result_layout).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, rows(list));
    }

    @Test
    public void onlyTheLastTypedQueryIsListed() throws InterruptedException {
        TestServer.signIn("13600000008");
        SearchSchoolActivity a = start(h -> SearchSchoolActivity.launch(h), SearchSchoolActivity.class);
        ListView list = a.findViewById(R.id.list_school);
        EditText name = a.findViewById(R.id.school_name);
        name.setText("彩虹");
        // Two queries go out one right after the other, and both answers come back.
        name.setText("阳光");
        TestServer.waitFor(() -> rows(list) > 0);
        for (int i = 0; i < 25; i++) { // the earlier query's answer comes too
            // 25 rounds of 20 ms, about half a second, give the answer to 彩虹 time to arrive and be
            // dropped.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the answer to the last query, 阳光, is listed.
        assertEquals(1, rows(list));
        assertEquals("阳光幼儿园", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.school_name)).getText().toString());
    }

    @Test
    public void unlinkedAccountIsSentToSettingsAndCanLogOut() {
        TestServer.signIn("13800000001");
        UnLinkSchoolActivity a = start(h -> UnLinkSchoolActivity.launch(h), UnLinkSchoolActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // The screen opens the app's system details page on start; that launch is recorded on the
        // application's shadow, not the activity's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        a.findViewById(R.id.link).performClick();
        assertEquals(AddSchoolModeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logging out also empties the stored access token.
        assertEquals("", new LocalPreferencesHelper(app, LocalPreferencesHelper.DB_NAME).getString(LocalPreferencesHelper.ACCESS_TOKEN));
    }

    @Test
    public void welcomeGreetsByNameAndATouchOpensMain() {
        // No sign-in is needed; the name comes from the launch extra.
        WelcomeActivity a = start(h -> WelcomeActivity.launch(h, "王丽"), WelcomeActivity.class);
        assertEquals("王丽", ((TextView) a.findViewById(R.id.welcomemessage)).getText().toString());
        // ACTION_DOWN alone opens the main screen and finishes the welcome screen.
        a.findViewById(R.id.rootview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The ACTION_UP that follows starts nothing more, so one touch opens the main screen only
        // once.
        a.findViewById(R.id.rootview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Runs the screen's own launch method on the host and builds the screen from the intent it
     * started.
     */
    private <T extends Activity> T start(java.util.function.Consumer<Activity> launch, Class<T> type) {
        launch.accept(host);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the city label and answers the picker's request with the given city name, as the
     * picker would.
     */
    private static void pickCity(SearchSchoolActivity a, String city) {
        a.findViewById(R.id.city_name).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city_name", city));
    }

    /**
     * The cast holds only while the list has a header or footer, since only then does ListView
     * wrap its adapter in a HeaderViewListAdapter.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
