/*
 * Tests the school address screen, launched with null for the first four arguments and 1 as the
 * address type. A helper taps province, city and third-level names in the region dialog, waiting
 * each time for the server's list to show the name. The test then types the detail and taps the
 * right title button. The result arrives as a ParkSelectAddressEvent on the default EventBus,
 * which this test instance joins in setUp and leaves in tearDown.
 */
package com.sytero.leader.ui.parkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.event.ParkSelectAddressEvent;
import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The school address: region levels from the server's /address/region lists, a typed detail, the result on the bus. */
@RunWith(RobolectricTestRunner.class)
public class SelectParkAddressActivityTest {
    /**
     * Filled by onAddress; JUnit makes a new instance for each test, so each test starts with an
     * empty list.
     */
    private final List<ParkSelectAddressEvent> events = new ArrayList<>();
    private SelectParkAddressActivity activity;

    @Before
    public void setUp() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        // Registers before the screen is built so that no post is missed; without the unregister
        // in tearDown, the default bus would keep earlier test instances.
        EventBus.getDefault().register(this);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The final 1 comes back unchanged as "adrType" in the event bundle.
        SelectParkAddressActivity.launch(host, null, null, null, null, 1);
        activity = Robolectric.buildActivity(SelectParkAddressActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // runs Butterknife's pending re-enable of clicks, which a new test would not run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void onAddress(ParkSelectAddressEvent event) {
        // With the default POSTING thread mode, this runs inside the post call, so the events can
        // be checked right after the click.
        events.add(event);
    }

    @Test
    public void picksProvinceCityDistrictAndPostsTheAddress() {
        Dialog dialog = pick("浙江省", "杭州市", "西湖区");
        assertFalse(dialog.isShowing());
        assertEquals("浙江省杭州市西湖区", ((TextView) activity.findViewById(R.id.tv_park_address)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_park_name)).setText("文三路100号");
        activity.findViewById(R.id.txt_right).performClick();

        assertEquals(1, events.size());
        Bundle b = events.get(0).bundle;
        // Each region level travels in the bundle as the DataBean chosen in the dialog, under the
        // keys "provinces", "citys" and "areaList".
        assertEquals("330000", ((CitysBean.DataBean) b.getSerializable("provinces")).id);
        assertEquals("330100", ((CitysBean.DataBean) b.getSerializable("citys")).id);
        assertEquals("330106", ((CitysBean.DataBean) b.getSerializable("areaList")).id);
        assertEquals("文三路100号", b.getString("detail"));
        assertEquals(1, b.getInt("adrType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCityWithoutDistrictsOffersItsStreetsAndTheDetailIsRequired() {
        // 东莞市 has no districts, so its third level lists streets, and 东城街道 is picked there.
        pick("广东省", "东莞市", "东城街道");
        assertEquals("广东省东莞市东城街道", ((TextView) activity.findViewById(R.id.tv_park_address)).getText().toString());

        // No detail was typed, so confirming only shows the toast: no event is posted and the
        // activity stays open.
        activity.findViewById(R.id.txt_right).performClick();
        assertEquals("请填写完整的园所地址", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Opens the region dialog and taps each name once the server's list shows it. */
    private Dialog pick(String... names) {
        activity.findViewById(R.id.tv_park_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        for (String name : names) {
            TextView[] row = new TextView[1];
            TestServer.waitFor(() -> {
                // Scans the rows laid out so far; each tap replaces the list with the next level
                // from the server, so polling is needed.
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView t = (TextView) list.getChildAt(i);
                    // Stores the matching row and returns true in one step, so the click below
                    // uses the exact row that was found.
                    if (name.equals(t.getText().toString())) return (row[0] = t) != null;
                }
                return false;
            });
            row[0].performClick();
        }
        // The same dialog object is used for every level; the caller checks that it has closed
        // after the last tap.
        return dialog;
    }
}
