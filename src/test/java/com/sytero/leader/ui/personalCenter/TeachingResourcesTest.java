package com.sytero.leader.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.ijkplayer.IjkplayerViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.State;

/** 教学资源 (category c105 of the seed): pages of 30 per resource group, each item opens the player. */
@RunWith(RobolectricTestRunner.class)
public class TeachingResourcesTest {

    @Test
    public void returningToAGroupLoadsItsNextPageAndAnItemPlays() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        // 唐诗 (label L151) holds 2 items in the seed: 31 in all, a full page and one more
        for (int i = 0; i < 29; i++) {
            State.Resource x = new State.Resource();
            x.resource_id = "t" + i;
            x.kind = "res";
            x.title = "古诗" + i;
            x.labels.add("L151");
            TestServer.get().state().resources.add(x);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeachingResourcesActivity.launch(host, "教学资源", "c105", false, null, null, "classFragment");
        Intent intent = shadowOf(host).getNextStartedActivity();
        TeachingResourcesActivity a = Robolectric.buildActivity(TeachingResourcesActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        RadioGroup groups = a.findViewById(R.id.radiogroup_container1);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 31); // page 1 and the loading footer (view type 1)

        groups.getChildAt(1).performClick(); // 中文儿歌: one item, its only page
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getAdapter().getItemViewType(0) == 0);
        groups.getChildAt(0).performClick(); // back to 唐诗, shown from memory
        assertEquals(31, grid.getAdapter().getItemCount());

        grid.smoothScrollToPosition(30); // stopping on the footer asks for the next page: page 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the 31st item in place of the footer (view type 0: an item)
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 31 && grid.getAdapter().getItemViewType(30) == 0);

        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_layout).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(IjkplayerViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("静夜思", play.getStringExtra("name"));
        assertEquals(true, play.getStringExtra("url").endsWith("/media/r301.mp4"));
    }

    @Test
    public void anEmptyCatalogueLeavesNoProgressDialog() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        for (State.Category c : TestServer.get().state().categories.get(0).children) {
            if (c.category_id.equals("c105")) c.children.clear(); // no resource groups yet
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeachingResourcesActivity.launch(host, "教学资源", "c105", false, null, null, "classFragment");
        TeachingResourcesActivity a = Robolectric.buildActivity(TeachingResourcesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.radiogroup_container1).getVisibility() == View.GONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
