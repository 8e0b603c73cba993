/*
 * Tests course screens against the seeded stub server, each after a fresh reset and sign-in. A
 * screen is launched from a bare host or from the screen before it, and is built from the intent
 * that activity recorded. Lists load asynchronously, so the test polls with waitFor before reading
 * adapters. It then clicks rows and checks the intent each one starts: a web page URL, or the
 * player with name and type extras. The third test empties nested categories through the recursive
 * category helper before launch, then checks the empty state and that the progress dialog is
 * dismissed.
 */
package com.sytero.leader.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.ijkplayer.IjkplayerViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.State;

/** 园所课程 of the seed: the category rows, 整合课程's lessons, 主题环创's items. */
@RunWith(RobolectricTestRunner.class)
public class GardenCourseTest {
    /**
     * Used only for each test's first launch; later screens are started by the screen before them.
     */
    private FragmentActivity host;

    @Before
    public void signIn() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Static and takes the starting activity, because a menu launches its sub-screens itself; it
     * reads that activity's next recorded intent.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void integratedCourseLessonsOpenTheWebPageOrThePlayer() {
        GardenCourse.launch(host);
        GardenCourse menu = start(host, GardenCourse.class);
        // The teaching-resource entry turns visible once the menu's load finishes, and only then
        // is the menu clicked.
        TestServer.waitFor(() -> menu.findViewById(R.id.teachingresource).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.integrationcourse).performClick();
        IntergrationCourseActivity a = start(menu, IntergrationCourseActivity.class);
        ExpandableListView groups = a.findViewById(R.id.intergrationcourse_list);
        // 小班上 is checked first: its groups 健康 and 语言
        TestServer.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);

        // performItemClick on group position 0 toggles that group's expansion like a tap.
        groups.performItemClick(null, 0, 0); // 健康
        TestServer.waitFor(() -> groups.isGroupExpanded(0));
        // Child 0 of group 0 is one row with up to three lesson slots side by side.
        View row = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        assertEquals("洗手歌", ((TextView) row.findViewById(R.id.child_textview1)).getText().toString());
        assertEquals("保护牙齿", ((TextView) row.findViewById(R.id.child_textview2)).getText().toString());
        // the type sent ("0", integrated lessons) leaves out the safety lesson filed under the same labels
        assertEquals(View.INVISIBLE, row.findViewById(R.id.child_linearlayout3).getVisibility());

        // The first slot opens WebViewActivity with the resource's page URL, and the second opens
        // the player with the lesson name and the course title.
        row.findViewById(R.id.child_linearlayout1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/resource/manager/resource?id=r001&type=12"));
        row.findViewById(R.id.child_linearlayout2).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(IjkplayerViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("保护牙齿", play.getStringExtra("name"));
        assertEquals("整合课程", play.getStringExtra("type"));
    }

    @Test
    public void themeEnvironmentItemsOpenTheirPage() {
        // Launched straight from the host with a title and a category id, skipping the menu.
        ThemeHuangChuan.launch(host, "主题环创", "c102");
        ThemeHuangChuan a = start(host, ThemeHuangChuan.class);
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2); // 春天来了
        ((RadioGroup) a.findViewById(R.id.radiogroup_container1)).getChildAt(1).performClick(); // 我爱幼儿园
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 1);

        // Creates and binds a holder by hand with view type 0, so the item can be checked without
        // waiting for the RecyclerView's layout.
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 0);
        assertEquals("欢迎角布置", ((TextView) item.itemView.findViewById(R.id.child_textview)).getText().toString());
        item.itemView.findViewById(R.id.image_layout).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/resource/manager/show?id=r203&type=18"));
    }

    @Test
    public void emptyCourseListsLeaveNoProgressDialog() {
        // The lookup is recursive because c131 and c141 sit below the top level of the category
        // tree.
        category(TestServer.get().state().categories, "c131").children.clear(); // 活动方案, 小班上: no themes
        category(TestServer.get().state().categories, "c141").children.clear(); // 兴趣课程, 玩转数学: no books
        CampaignPlanActivity.launch(host, "活动方案", "c103", false, null, null, "classFragment");
        CampaignPlanActivity plan = start(host, CampaignPlanActivity.class);
        TestServer.waitFor(() -> plan.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        // The latest dialog must be dismissed even though the load returned nothing to list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Uses the same host; this screen's intent is the next one recorded.
        InterestCourseActivity.launch(host, "兴趣课程", "c104", false, null, null, "classFragment");
        InterestCourseActivity interest = start(host, InterestCourseActivity.class);
        TestServer.waitFor(() -> interest.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that returns null when no category in the tree has the id.
     */
    private static State.Category category(List<State.Category> in, String id) {
        for (State.Category c : in) {
            // Each node checks itself first and then searches its children, so the first match in
            // tree order wins.
            State.Category found = c.category_id.equals(id) ? c : category(c.children, id);
            if (found != null) return found;
        }
        return null;
    }
}
