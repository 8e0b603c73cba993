/*
 * Robolectric test of the open-school info screen: it builds the screen with a plain intent,
 * follows its date link to the date-setting screen and closes that again, then checks that the
 * service-line button starts a dial intent to the service number.
 */
package com.sytero.leader.ui.parkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sytero.leader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 开放园所: the date screen and back, and the service line. */
@RunWith(RobolectricTestRunner.class)
public class OpenSchoolInfoActivityTest {

    @Test
    public void opensTheDateScreenAndCallsTheServiceLine() {
        // MyParkActivity starts it with a plain intent, as buildActivity does
        OpenSchoolInfoActivity a = Robolectric.buildActivity(OpenSchoolInfoActivity.class).setup().get();

        a.findViewById(R.id.tv_change_date).performClick();
        // The date screen's intent is taken from the info screen's shadow and then used to build
        // that screen.
        Intent date = shadowOf(a).getNextStartedActivity();
        assertEquals(SchoolOpenDateSetActivity.class.getName(), date.getComponent().getClassName());
        SchoolOpenDateSetActivity set = Robolectric.buildActivity(SchoolOpenDateSetActivity.class, date).setup().get();
        // The right title button closes the date screen.
        set.findViewById(R.id.txt_right).performClick();
        assertTrue(set.isFinishing());
        // Without running the posted task, the next click would still fall inside the debounce and
        // be ignored.
        shadowOf(Looper.getMainLooper()).idle(); // Butterknife re-enables clicks

        a.findViewById(R.id.tv_call_service).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12300000000", dial.getDataString());
    }
}
