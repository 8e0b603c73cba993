/*
 * Drives the four-page usage guide through Robolectric. The activity is built with no extras, and
 * each page's right arrow is clicked. The main looper is idled so the ViewPager settles. The test
 * then checks the page text, the hidden outer arrows and which dot drawable marks the current
 * page. The page helper finds a page's view by the "index" argument of the attached fragments, so
 * it only reaches pages the pager has created.
 */
package com.sytero.leader.ui.parkmanage.useinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sytero.leader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four-page guide: arrows move the pager, the first and last pages hide their outer arrow, the dot follows the page. */
@RunWith(RobolectricTestRunner.class)
public class UseInformationActivityTest {

    @Test
    public void pagesThroughTheFourPages() {
        // MyParkActivity and ClassInfoActivity start it with a plain intent, as buildActivity does
        UseInformationActivity a = Robolectric.buildActivity(UseInformationActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp);
        // Page 1 sits at pager item 0, and its left arrow is gone because there is no earlier
        // page.
        assertEquals(View.GONE, page(a, 1).findViewById(R.id.iv_left).getVisibility());

        for (int i = 1; i <= 3; i++) {
            assertTrue(content(a, i).startsWith(i + "."));
            page(a, i).findViewById(R.id.iv_right).performClick();
            // Idling runs the pager's posted page change before the current item is read; for i =
            // 1 the right arrow moves to item 1, which shows page 2.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, vp.getCurrentItem());
        }
        assertTrue(content(a, 4).startsWith("4.园长可从APP点击“我的”"));
        assertEquals(View.GONE, page(a, 4).findViewById(R.id.iv_right).getVisibility());
        assertEquals(R.drawable.icon_circle_95c2f7, shadowOf(a.findViewById(R.id.iv_index_4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_circle_e6eef7, shadowOf(a.findViewById(R.id.iv_index_1).getBackground()).getCreatedFromResId());

        // From page 4 (item 3) the left arrow steps back one item, to 2.
        page(a, 4).findViewById(R.id.iv_left).performClick();
        assertEquals(2, vp.getCurrentItem());
    }

    private static View page(UseInformationActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, such as ones the pager has not created, are skipped; every
            // attached fragment is expected to carry arguments.
            if (f.getArguments().getInt("index") == index && f.getView() != null) return f.getView();
        }
        throw new AssertionError("page " + index + " is not shown");
    }

    private static String content(UseInformationActivity a, int index) {
        return ((TextView) page(a, index).findViewById(R.id.tv_content)).getText().toString();
    }
}
