/*
 * Drives the app from its launcher under Robolectric against the local test server, covering
 * login, the main screen's four tabs, switching school, logout and the double back press that
 * leaves. Each test starts signed out because setUp resets the server and clears the shared
 * account manager. Tests that need an account call signIn, which writes the account where the
 * launcher and main screen read it. Robolectric does not follow activity hand-overs, so start does
 * one hop itself. The text, view and collect helpers search visible view trees, and
 * TestServer.waitFor covers the network replies that arrive off the test thread.
 */
package com.sytero.leader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.event.LogoutEvent;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.personalCenter.PersonalCenterFragment;
import com.sytero.leader.ui.schoolandhome.classcircle.ClassCircleFeedTest;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;
import com.sytero.leader.ui.parkmanage.JoinParkSelectActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** The app from its launcher: login, the main screen's tabs, switching school, logout and leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The account manager comes from getInstance and keeps its state between tests. So its stored
     * JSON, school id and in-memory bean are all cleared here, so that the launcher treats each
     * test as a new start.
     */
    @Before
    public void setUp() {
        TestServer.get().reset();
        AccountDataManage account = AccountDataManage.getInstance(RuntimeEnvironment.getApplication());
        account.getLocalPreferencesHelper().saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, "");
        account.updateSchoolId("");
        account.accountBean = null;
    }

    /** A main screen left open keeps the shared class-circle tab listening to later tests' events. */
    @After
    public void closeMainScreen() {
        // Reuses the class-circle test's own cleanup so that both classes close the main screen
        // the same way.
        new ClassCircleFeedTest().closeMainScreen();
    }

    @Test
    public void newStartLogsInWithTheIssuedCode() {
        // With no stored account the launcher finishes and starts the login screen, and start
        // returns that screen.
        LoginActivity login = (LoginActivity) start(StartAppActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        // Requesting a code makes the server record one for this phone; the wait covers the
        // request running off the test thread.
        TestServer.waitFor(() -> TestServer.get().state().codes.containsKey("13800000001"));

        // Pressing login before a code is entered only shows the prompt toast and leaves the
        // screen open.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_code)).setText(TestServer.get().state().codes.get("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        // A correct code finishes the login screen and starts the main screen. The token the
        // manager keeps must match the stored one and be one the server issued.
        TestServer.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        AccountDataManage account = AccountDataManage.getInstance(login);
        assertEquals("王丽", account.getUserBean().name);
        assertEquals(account.getToken(), account.getLocalPreferencesHelper().getString(LocalPreferencesHelper.ACCESS_TOKEN));
        assertTrue(TestServer.get().state().tokens.containsKey(account.getToken()));
    }

    @Test
    public void secondStartGoesStraightToTheMainScreen() {
        // Because signIn has stored an account, the launcher skips login and start follows it
        // straight to the main screen.
        signIn();
        assertTrue(start(StartAppActivity.class, null) instanceof MainActivity);
    }

    @Test
    public void userWithoutASchoolIsSentToJoinOne() {
        TestServer.Login login = TestServer.signIn("13700000009");
        // Only the in-memory bean is set here, not the stored JSON. The main screen then finishes
        // and sends this seeded user, who has no school, to the join screen.
        AccountDataManage.getInstance(RuntimeEnvironment.getApplication()).accountBean = new Gson().fromJson(login.account, AccountBean.class);
        MainActivity main = (MainActivity) start(StartAppActivity.class, null);
        TestServer.waitFor(main::isFinishing);
        assertEquals(JoinParkSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schoolWithoutClassesAsksToSetThemUp() {
        // Clearing the seeded school's grades leaves it with no classes. The main screen then
        // shows a dialog naming the school, whose right button opens class setup.
        TestServer.get().state().school("3001").grades.clear();
        MainActivity main = main();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("阳光幼儿园"));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals(ClassSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsContent() {
        MainActivity main = main();
        TestServer.waitFor(() -> text(main).contains("阳光幼儿园"));
        WebView home = main.findViewById(R.id.my_web_view);
        // The home tab is a web page for the current school, and its address carries the school id
        // and the access token.
        assertTrue(shadowOf(home).getLastLoadedUrl().contains("leader/app/#index?school_id=3001&access_token="));
        // applications wait for 王丽's decision: the approvals dot
        TestServer.waitFor(() -> main.findViewById(R.id.audit_red).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.btnClass).performClick();
        TestServer.waitFor(() -> text(tab(main, R.id.main_layout_tab2)).contains("今天小一班的孩子们学会了折纸"));

        // The message tab loads only once storage permission is granted, so the permission is
        // granted before switching to that tab.
        grantStorage();
        main.findViewById(R.id.btnMsg).performClick();
        TestServer.waitFor(() -> text(tab(main, R.id.main_layout_tab3)).contains("[ 李芳 ]本周五下午举行亲子运动会"));

        main.findViewById(R.id.btnMe).performClick();
        TestServer.waitFor(() -> text(tab(main, R.id.main_layout_tab4)).contains("王丽138****0001"));
        // The flipper holds the tabs in button order, so the fourth tab is child 3.
        assertEquals(3, main.mViewFlipper.getDisplayedChild());
    }

    @Test
    public void eachTabHoldsOneFragmentAcrossSwitchesAndRecreation() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("school_id", "3001");
        // The main screen is built directly with a school id rather than through start, so that
        // the controller can later recreate it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        c.get().findViewById(R.id.btnMe).performClick();
        c.get().findViewById(R.id.btnHome).performClick();
        // Idling the main looper runs the pending fragment transactions, so the fragment manager's
        // list is current before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragments(c.get(), ClassroomFragment.class));

        c.recreate(); // as after a rotation
        c.get().findViewById(R.id.btnMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the restored fragments must be reused rather than added again, so each
        // tab's type is counted once.
        assertEquals(1, fragments(c.get(), ClassroomFragment.class));
        assertEquals(1, fragments(c.get(), PersonalCenterFragment.class));
    }

    /**
     * Counts with isInstance, so subclasses of the given type are counted as well.
     */
    private static int fragments(MainActivity main, Class<?> type) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) n++;
        }
        return n;
    }

    @Test
    public void changeSchoolDialogSwitchesTheHomeTab() {
        State st = TestServer.get().state();
        // Adds user 2001 as a type 3 member of school 3002, which is what the school dialog then
        // lists as the second school.
        State.Member m = new State.Member();
        m.user_id = "2001";
        m.user_type = 3;
        st.school("3002").members.add(m);
        MainActivity main = main();
        TestServer.waitFor(() -> text(main).contains("阳光幼儿园"));

        main.findViewById(R.id.school_name_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> text(dialog.findViewById(R.id.list_view)).contains("彩虹幼儿园"));
        // view climbs from the matching text up to its list row, and the row is what gets clicked.
        view(dialog.findViewById(R.id.list_view), "彩虹幼儿园").performClick();

        // Choosing a school updates the stored school id, the shown name and the home page address
        // together.
        assertEquals("3002", AccountDataManage.getInstance(main).getSchoolId());
        assertEquals("彩虹幼儿园", ((TextView) main.findViewById(R.id.schoolname)).getText().toString());
        assertTrue(shadowOf((WebView) main.findViewById(R.id.my_web_view)).getLastLoadedUrl().contains("school_id=3002"));
    }

    @Test
    public void messageTabReadsTheChosenClassAndOpensPictures() {
        MainActivity main = main();
        main.findViewById(R.id.btnMsg).performClick();
        ViewGroup tab = (ViewGroup) tab(main, R.id.main_layout_tab3);
        // Until permission arrives the tab has added no views at all.
        assertEquals(0, tab.getChildCount());
        // the tab waits for the storage permission it asked for
        grantStorage();
        // Granting the permission in the shadow application alone does not notify the screen, so
        // the permission result is delivered to the activity directly.
        main.onRequestPermissionsResult(0x66, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestServer.waitFor(() -> text(tab).contains("春游照片已上传，请查看。"));

        tab.findViewById(R.id.grade_image).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // Tapping the message's picture opens the image browser with that message's two images.
        assertEquals(2, browse.getStringArrayListExtra("images").size());

        tab.findViewById(R.id.title).performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.classes_list);
        // Position 1 selects the second class, and performItemClick needs no row view for this.
        classes.performItemClick(null, 1, 0);
        TestServer.waitFor(() -> text(tab).contains("明天请给孩子带一件备用外套。"));
        // The list now holds only the chosen class's messages.
        assertFalse(text(tab).contains("春游"));
        assertTrue(text(tab).contains("小二班"));
    }

    @Test
    public void logoutEventReturnsToLogin() {
        MainActivity main = main();
        // Posting the event on the common bus is all it takes. The main screen clears the token
        // and starts the launcher from the application context, which is why the application's
        // shadow is queried next.
        EventBusUtil.getInstance().getCommonEventBus().post(new LogoutEvent());

        assertEquals("", AccountDataManage.getInstance(main).getToken());
        Intent launcher = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartAppActivity.class.getName(), launcher.getComponent().getClassName());
        // Starting from that intent now lands on login, since no account remains.
        assertTrue(start(StartAppActivity.class, launcher) instanceof LoginActivity);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = main();
        // The first press only shows the warning toast.
        main.onBackPressed();
        assertEquals("再按一次返回键，就会退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press ends the process with System.exit, which must not end the test's JVM.
        // (Java 18+ refuses a security manager unless -Djava.security.manager=allow: then skipped.)
        SecurityManager before = System.getSecurityManager();
        try {
            // checkPermission is left empty so that only exit is blocked; otherwise the restore in
            // the finally block would be refused as well.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit");
                }

                @Override
                public void checkPermission(java.security.Permission perm) {
                }
            });
        } catch (UnsupportedOperationException refused) {
            // Turns the refusal into a skipped test rather than a failure.
            Assume.assumeNoException(refused);
        }
        try {
            // The SecurityException raised by checkExit is swallowed, and the previous manager is
            // put back whether or not it was thrown.
            main.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Before exiting, the screen finishes, kills its own process and starts the home screen,
        // each of which the shadows record.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Signs the seeded leader 王丽 (school 3001) in, as the login screen leaves the account. */
    private static void signIn() {
        // Gets a login for the seeded leader from the server, then writes it both as stored JSON
        // and as the parsed in-memory bean, so either way of reading the account finds it.
        TestServer.Login login = TestServer.signIn("13800000001");
        AccountDataManage account = AccountDataManage.getInstance(RuntimeEnvironment.getApplication());
        account.getLocalPreferencesHelper().saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, login.account);
        account.accountBean = new Gson().fromJson(login.account, AccountBean.class);
    }

    private static MainActivity main() {
        signIn();
        // start follows the launcher's hand-over, so this returns the main screen.
        return (MainActivity) start(StartAppActivity.class, null);
    }

    /**
     * Read and write storage are granted together.
     */
    private static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the activity and, when it hands over to another one and finishes, that one. */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // A null intent lets Robolectric build a default one. If the activity stays open or starts
        // nothing, it is returned as it is.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        if (!a.isFinishing() || next == null) return a;
        try {
            // Otherwise the started class is built from the intent it was started with. Only one
            // hop is followed.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View tab(MainActivity main, int container) {
        return main.findViewById(container);
    }

    /** The texts shown in the view and its children, joined. */
    private static String text(Object view) {
        StringBuilder sb = new StringBuilder();
        // For an activity the search starts at its window's decor view; anything else must be a
        // View, or the cast fails.
        collect(view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view, sb, null);
        return sb.toString();
    }

    /** The topmost view under root that contains a text view showing the given text. */
    private static View view(View root, String text) {
        // collect passes every visible view, depth first, to the consumer. The first TextView
        // whose text equals the given text is kept, and later matches are ignored.
        StringBuilder sb = new StringBuilder();
        View[] found = new View[1];
        collect(root, sb, v -> {
            if (found[0] == null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                View item = v;
                while (item.getParent() != root && item.getParent() instanceof View) item = (View) item.getParent();
                found[0] = item;
            }
        });
        // On a miss, the error shows all the visible text that was searched.
        if (found[0] == null) throw new AssertionError(text + " not in " + sb);
        return found[0];
    }

    private static void collect(View v, StringBuilder sb, java.util.function.Consumer<View> each) {
        // Hidden or gone subtrees are skipped whole, so their text never matches or appears in the
        // result.
        if (v.getVisibility() != View.VISIBLE) return;
        if (each != null) each.accept(v);
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb, each);
        }
    }
}
