/*
 * Tests the message centre and its two lists, help messages and new members, which read
 * preferences the test writes directly. Every key is the user id 2001 followed by a
 * LocalPreferencesHelper constant, and setUp stores USER_ID as 2001 so the screens build the same
 * keys. MessageListActivity shows the latest content and a red point for each list. Clicking a
 * list's row clears its red point and starts the list screen, which the test builds from the
 * started intent and reads through its adapter. The last test deletes the only member and checks
 * the centre's preview after it resumes.
 */
package com.sytero.leader.ui.schoolandhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.yg.utils.android.LocalPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The message centre of user 2001. The helper and new-member messages come from a push service that
 * is not part of the app; the test stores them under the user's keys as the screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    private LocalPreferencesHelper prefs;
    private FragmentActivity host;

    @Before
    public void setUp() {
        prefs = new LocalPreferencesHelper(RuntimeEnvironment.getApplication(), LocalPreferencesHelper.DB_NAME);
        // The screens prefix their keys with this stored user id, so it must equal the 2001 prefix
        // used by store().
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_ID, "2001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showsStoredMessagesWithRedPointsAndOpensEachList() {
        Calendar at = Calendar.getInstance();
        // Seconds and milliseconds keep their current values; the list shows day, month and a
        // minute-level stamp, so they do not affect the assertions.
        at.set(2026, Calendar.MARCH, 5, 9, 30);
        // createTime is stored as epoch milliseconds, which the help list formats into its day,
        // month and time fields.
        store(LocalPreferencesHelper.HELP_LIST, "{\"message_help\":[{\"createTime\":" + at.getTimeInMillis()
                + ",\"messageContent\":\"园所资料已审核通过\"}]}");
        store(LocalPreferencesHelper.HELP_CONTENT, "园所资料已审核通过");
        // Red points are booleans under the same user-prefixed key scheme.
        prefs.saveOrUpdate("2001" + LocalPreferencesHelper.HELP_RED_POINT, true);
        storeMember();
        prefs.saveOrUpdate("2001" + LocalPreferencesHelper.MEMBER_RED_POINT, true);

        MessageListActivity a = open();
        assertEquals("园所资料已审核通过", text(a, R.id.help_content));
        assertEquals("刘洋 通过扫码加入园所", text(a, R.id.add_member_content));
        assertEquals(View.VISIBLE, a.findViewById(R.id.help_red_icon).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.member_red_icon).getVisibility());

        a.findViewById(R.id.help_layout).performClick();
        // Opening the help list must hide its red point at once and write false back to
        // preferences.
        assertEquals(View.GONE, a.findViewById(R.id.help_red_icon).getVisibility());
        assertFalse(prefs.getBooleanDefaultFalse("2001" + LocalPreferencesHelper.HELP_RED_POINT));
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, next(a, HelpListActivity.class)).setup().get();
        View row = row(help);
        // Four row fields are joined into one string, so a single assertion shows all of them on
        // failure. Day and month are zero-padded, and the month carries its unit.
        assertEquals("05|03月|园所资料已审核通过|2026-03-05 09:30", text(row, R.id.day_text) + "|" + text(row, R.id.month_text)
                + "|" + text(row, R.id.help_title) + "|" + text(row, R.id.help_content));

        a.findViewById(R.id.member_add_layout).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.member_red_icon).getVisibility());
        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class,
                next(a, NewMemberListActivity.class)).setup().get();
        assertEquals("刘洋", text(row(members), R.id.parent_name));
        // The member row's content is built from sent_date plus the join phrase, not from the
        // preview text stored under ADD_MEMBER_CONTENT.
        assertEquals("2026-03-06 通过扫码加入园所", text(row(members), R.id.message_content));
    }

    @Test
    public void withoutMessagesEachListIsEmpty() {
        MessageListActivity a = open();
        // With nothing stored, both previews fall back to placeholder texts and the help red point
        // stays hidden.
        assertEquals("暂无系统消息", text(a, R.id.help_content));
        assertEquals("暂无新成员加入", text(a, R.id.add_member_content));
        assertEquals(View.GONE, a.findViewById(R.id.help_red_icon).getVisibility());

        a.findViewById(R.id.help_layout).performClick();
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, next(a, HelpListActivity.class)).setup().get();
        // An empty list shows no_data_layout instead of rows.
        assertEquals(View.VISIBLE, help.findViewById(R.id.no_data_layout).getVisibility());
        a.findViewById(R.id.member_add_layout).performClick();
        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class,
                next(a, NewMemberListActivity.class)).setup().get();
        assertEquals(View.VISIBLE, members.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void deletingTheLastNewMemberEmptiesThePreviewOnReturn() {
        storeMember();
        // A controller is kept so the centre can be paused and resumed around the member list, as
        // when the user goes there and back.
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(host, MessageListActivity.class)).setup();
        list.get().findViewById(R.id.member_add_layout).performClick();
        list.pause();
        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class,
                next(list.get(), NewMemberListActivity.class)).setup().get();
        ListView lv = members.findViewById(R.id.upload_image_list);
        // The long-click listener is called directly for row 0, and confirming the dialog deletes
        // that member.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(members), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals(View.VISIBLE, members.findViewById(R.id.no_data_layout).getVisibility());
        // With its only member gone, the stored member list reads back as the empty string.
        assertEquals("", prefs.getString("2001" + LocalPreferencesHelper.MEMBER_ADD_LIST));

        // Resuming must make the centre reread preferences, so its preview returns to the
        // placeholder.
        list.resume();
        assertEquals("暂无新成员加入", text(list.get(), R.id.add_member_content));
    }

    private void storeMember() {
        // Stores a one-member list together with the preview text the centre shows for it.
        store(LocalPreferencesHelper.MEMBER_ADD_LIST,
                "{\"message_add_member\":[{\"user_name\":\"刘洋\",\"head_img\":\"\",\"sent_date\":\"2026-03-06\"}]}");
        store(LocalPreferencesHelper.ADD_MEMBER_CONTENT, "刘洋 通过扫码加入园所");
    }

    private void store(String key, String value) {
        // Keys are the user id followed by the constant, matching the USER_ID written in setUp.
        prefs.saveOrUpdate("2001" + key, value);
    }

    private MessageListActivity open() {
        MessageListActivity.launch(host);
        return Robolectric.buildActivity(MessageListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Intent next(FragmentActivity from, Class<?> screen) {
        // Takes the next started intent and checks it targets the expected screen before it is
        // used to build that screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The first row of the screen's list, as its adapter builds it. */
    private static View row(FragmentActivity a) {
        ListView lv = a.findViewById(R.id.upload_image_list);
        // getView with no convert view inflates a fresh row that is not attached to the list; it
        // is used only to read its texts.
        return lv.getAdapter().getView(0, null, lv);
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
