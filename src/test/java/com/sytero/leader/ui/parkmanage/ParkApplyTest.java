/*
 * Robolectric tests of the newer school-application screens, each started through its own launch
 * method and moved on with the static helpers from ParkScreens. Creating a school is followed to
 * its state screen and withdrawn with a chosen cause. Joining starts from a QR frame handed to
 * CameraManager, goes through the capture screen to the join form, and ends with the school's
 * leader accepting the application in audit management and finding the applicant in the staff
 * list. A code of the wrong kind must leave the scanner open. Outcomes are checked in the
 * TestServer stub's State, whose records the tests read directly.
 */
package com.sytero.leader.ui.parkmanage;

import static com.sytero.leader.ui.parkmanage.ParkScreens.next;
import static com.sytero.leader.ui.parkmanage.ParkScreens.pick;
import static com.sytero.leader.ui.parkmanage.ParkScreens.signIn;
import static com.sytero.leader.ui.parkmanage.ParkScreens.started;
import static com.sytero.leader.ui.parkmanage.ParkScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.CitysBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldedex.controller.event.ParkSelectAddressEvent;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.view.EditTextHintView;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.sytero.leader.ui.parkmanage.person_manage.PersonManageActivity;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageSection;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.sytero.leader.ui.zxing.dtr.camera.CameraManager;
import com.sytero.leader.ui.zxing.utils.ZxingUtil;
import com.yg.utils.EventBusUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** A user without a school creates one or joins one by its code (and is passed), from the screens' own launches. */
@RunWith(RobolectricTestRunner.class)
public class ParkApplyTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Each test starts from the stub's seeded schools, users and approvals.
        TestServer.get().reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void createsASchoolSeesItsStateAndWithdrawsIt() {
        signIn("13600000001");
        JoinParkAuditStateActivity state = create();
        // The state screen loads from the server; the withdraw button appears only after that.
        TestServer.waitFor(() -> text(state, R.id.tv_btn).equals("取消申请"));
        assertEquals("星星幼儿园", text(state, R.id.tv_park_name));
        assertEquals("浙江省杭州市西湖区学院路1号", text(state, R.id.tv_park_address));
        assertEquals("民办幼儿园", text(state, R.id.tv_nature));
        assertEquals("建园申请审核中，我们将与您联系并核对信息", text(state, R.id.tv_audit_state));

        withdraw(state);
        assertEquals(JoinParkSelectActivity.class.getName(), started(state).getComponent().getClassName());
        State st = TestServer.get().state();
        State.Approval apply = st.approvals.get(st.approvals.size() - 1);
        // A withdrawn application gets status 3 and keeps the cause picked in the dialog.
        assertEquals(3, apply.status);
        assertEquals("计划有变，不需要用了", apply.cause);
        // Withdrawing also removes the school that was waiting to be created.
        assertNull(st.school(apply.school_id));
    }

    @Test
    public void withdrawingACreatedSchoolShowsTheJoinStillWaiting() {
        signIn("13800000005"); // 赵强 waits to join 阳光幼儿园
        JoinParkAuditStateActivity state = create();
        TestServer.waitFor(() -> text(state, R.id.tv_park_name).equals("星星幼儿园"));
        withdraw(state);
        // Once the creation is withdrawn, the state screen falls back to this user's older join
        // that is still waiting.
        TestServer.waitFor(() -> text(state, R.id.tv_park_name).equals("阳光幼儿园"));
        assertEquals("入园申请审核中，等待园所管理员审核", text(state, R.id.tv_audit_state));
    }

    /** Fills in and sends the form for 星星幼儿园; the state screen it opens. */
    private JoinParkAuditStateActivity create() {
        CreateParkApplyActivity.launch(host, 0);
        CreateParkApplyActivity form = next(host, CreateParkApplyActivity.class);
        ((EditTextHintView) form.findViewById(R.id.edit_park_name)).getEditView().setText("星星幼儿园");
        ((EditTextHintView) form.findViewById(R.id.edit_name)).getEditView().setText("林芳");
        Bundle address = new Bundle(); // as SelectParkAddressActivity hands it back
        // The keys are the ones the form reads from the bundle; only each region's name is set.
        address.putSerializable("provinces", region("浙江省"));
        address.putSerializable("citys", region("杭州市"));
        address.putSerializable("areaList", region("西湖区"));
        address.putString("detail", "学院路1号");
        // The address reaches the form through the event bus rather than an activity result, so
        // the form must already exist when it is posted; the form later joins province, city, area
        // and detail into one line.
        EventBusUtil.getInstance().getCommonEventBus().post(new ParkSelectAddressEvent(address));
        pick(form.findViewById(R.id.tv_park_nature), "民办幼儿园");
        pick(form.findViewById(R.id.tv_jobs), "园长");
        form.findViewById(R.id.tv_btn).performClick();
        // Sending the form opens the state screen for the new application.
        return next(form, JoinParkAuditStateActivity.class);
    }

    /** 取消申请 with the cause 计划有变. */
    private static void withdraw(JoinParkAuditStateActivity state) {
        // Waits for the loaded state so the button is the withdraw button.
        TestServer.waitFor(() -> text(state, R.id.tv_btn).equals("取消申请"));
        state.findViewById(R.id.tv_btn).performClick();
        Dialog causes = ShadowDialog.getLatestDialog();
        RecyclerView list = causes.findViewById(R.id.recyclerview);
        // The cause dialog's three rows are laid out asynchronously.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        // Row 1 is the cause 计划有变，不需要用了.
        list.getChildAt(1).performClick();
        causes.findViewById(R.id.tv_btn).performClick();
    }

    @Test
    public void joinsASchoolByItsScannedCode() {
        signIn("13600000002");
        JoinParkSelectActivity.launch(host, -1);
        JoinParkSelectActivity select = next(host, JoinParkSelectActivity.class);
        // The capture screen decodes this frame instead of a camera image; the code is a leader
        // invite for school 3001.
        CameraManager.setNextFrame(ZxingUtil.createQRCode(
                "https://m.qrshare.example/app/download.html?type=leader&school_id=3001&share_user_id=2001&time=1", 300, 300));
        select.findViewById(R.id.scan_kindergarten).performClick();
        CaptureActivity capture = next(select, CaptureActivity.class);

        // A recognised invite opens the join form straight from the capture screen.
        ParkApplyActivity form = next(capture, ParkApplyActivity.class);
        TestServer.waitFor(() -> text(form, R.id.tv_park_name).equals("阳光幼儿园"));
        ((EditTextHintView) form.findViewById(R.id.edit_name)).getEditView().setText("林芳");
        pick(form.findViewById(R.id.layout_jobs), "副园长");
        form.findViewById(R.id.button).performClick();

        JoinParkAuditStateActivity state = next(form, JoinParkAuditStateActivity.class);
        TestServer.waitFor(() -> text(state, R.id.tv_audit_state).equals("入园申请审核中，等待园所管理员审核"));
        State st = TestServer.get().state();
        State.Approval join = st.approvals.get(st.approvals.size() - 1);
        assertEquals("3001", join.school_id);
        assertEquals("副园长", join.position);
        // Status 0 means the join still waits for the school's leader.
        assertEquals(0, join.status);
        assertEquals("林芳", st.user(join.user_id).name);

        // the school's leader passes it: 林芳 shows among the leaders of the staff list
        signIn("13800000001");
        AuditManagementActivity.launch(host);
        AuditManagementActivity audits = next(host, AuditManagementActivity.class);
        // A one-element array lets the wait's lambda keep the button it found.
        View[] accept = new View[1];
        TestServer.waitFor(() -> (accept[0] = acceptButton(audits.getWindow().getDecorView(), "林芳")) != null);
        accept[0].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        // join is the stub's own record, so the accept shows up directly as status 1.
        TestServer.waitFor(() -> join.status == 1);
        PersonManageActivity.launch(host, "3001");
        PersonManageActivity staff = next(host, PersonManageActivity.class);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) staff.findViewById(R.id.rcv)).getAdapter();
        TestServer.waitFor(() -> rows.getData().size() == 8); // 园长, 王丽, 林芳, then the classes' teachers
        // Index 2 is the third entry, 林芳, after 园长 and 王丽.
        PersonManageBean leader = ((PersonManageSection) rows.getData().get(2)).t;
        assertEquals("林芳 副园长", leader.getName() + " " + leader.getPosition());
    }

    @Test
    public void anotherCodeKeepsTheScannerOpen() {
        signIn("13600000003");
        CaptureActivity.launch(host, false);
        // A teacher invite is a code of another kind, not the one this screen takes.
        CameraManager.setNextFrame(ZxingUtil.createQRCode("https://m.qrshare.example/app/download.html?type=teacher&school_id=3001", 300, 300));
        CaptureActivity capture = next(host, CaptureActivity.class);
        // Runs the pending main-thread work so the frame is decoded and its result handled.
        ShadowLooper.idleMainLooper();

        assertEquals("无法识别该二维码，请扫描园所邀请二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        // Nothing is started, so the user can go on scanning.
        assertNull(org.robolectric.Shadows.shadowOf(capture).getNextStartedActivity());
    }

    /** The accept button of the shown application whose applicant line names the person, or null. */
    private static View acceptButton(View v, String name) {
        // A shown applicant line naming the person: climb its parents until one holds an accept
        // button, which is that application's row.
        if (v.getId() == R.id.applicant && v.isShown() && ((TextView) v).getText().toString().contains(name)) {
            while (v.findViewById(R.id.accept_btn) == null) v = (View) v.getParent();
            return v.findViewById(R.id.accept_btn);
        }
        // Depth-first over the children in order; the first match wins, and a view that is not a
        // ViewGroup has no children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = acceptButton(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Only the name is set, which is all the form uses of a region.
     */
    private static CitysBean.DataBean region(String name) {
        CitysBean.DataBean d = new CitysBean.DataBean();
        d.name = name;
        return d;
    }
}
