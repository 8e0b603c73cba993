/*
 * Tests ClassCircleDetailActivity and ClassCircleNewMsgListActivity, each started through its
 * static launch method from a bare host and built from the intent it started. The test object
 * registers on the default EventBus before each test and unregisters after it, so the events list
 * records the ClassCircleDetailEvent and ClassCircleDeleteMsgEvent posts the screens send back to
 * the list. Results are checked in the views and in the stub server's State.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.ClassCircleDeleteMsgEvent;
import com.caldedex.controller.event.ClassCircleDetailEvent;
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

import stubserver.State;

/** A post's detail and the notices list, started as the class-circle list starts them. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleDetailTest {

    private FragmentActivity host;
    /**
     * Kept from sign-in for the direct controller call in readNotices.
     */
    private String token;
    /** What the list receives. */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus picks the handler by parameter type, so the two on() methods receive different
     * events; both store into the same list, in arrival order.
     */
    @Subscribe
    public void on(ClassCircleDetailEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(ClassCircleDeleteMsgEvent e) {
        events.add(e);
    }

    @Before
    public void signIn() {
        TestServer.get().reset();
        token = TestServer.signIn("13800000001").token;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registering after sign-in; the @After unregister stops this instance from collecting
        // events in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Post 5002 of 王丽 in 小一班 (copy 5102), as a single-class list row opens it. */
    private ClassCircleDetailActivity open() {
        // Per the javadoc, 5002 is the post, the JSON array holds class 4001 and 5102 is that
        // class's copy; the other arguments are passed as a single-class row passes them.
        ClassCircleDetailActivity.launch(host, "5002", "[\"4001\"]", "", 0, 1, "5102", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ClassCircleDetailActivity a = Robolectric.buildActivity(ClassCircleDetailActivity.class, intent).setup().get();
        // The author's name is filled only after the detail has loaded from the server.
        TestServer.waitFor(() -> a.name.getText().length() > 0);
        return a;
    }

    private static State.Post post() {
        // Index 1 of the seeded posts is the post the detail screen opens; read on each call so
        // asserts see the latest server state.
        return TestServer.get().state().posts.get(1);
    }

    @Test
    public void likeAndComment() {
        ClassCircleDetailActivity a = open();
        assertEquals("本周五下午举行亲子运动会", a.content.getText().toString());
        // The seed holds one like, from another parent.
        assertEquals("李芳", a.likelist.getText().toString());

        a.like.performClick();
        TestServer.waitFor(() -> post().likes.size() == 2);
        TestServer.waitFor(() -> "2".equals(a.like.getText().toString()));
        // Names are joined with a full-width comma, the earlier like first.
        assertEquals("李芳，王丽", a.likelist.getText().toString());

        a.commentcontent.setText("谢谢大家");
        a.sendcomment.performClick();
        TestServer.waitFor(() -> a.commentcontainer.getChildCount() == 2);
        assertEquals("谢谢大家", post().comments.get(1).content);
        // The input box is cleared after a successful send.
        assertEquals("", a.commentcontent.getText().toString());
        // The latest event carries the copy id and the post's full comment and like lists, each
        // now of size 2.
        ClassCircleDetailEvent last = (ClassCircleDetailEvent) events.get(events.size() - 1);
        assertEquals("5102", last.ClassDynamicId);
        assertEquals(2, last.data.comment_list.size());
        assertEquals(2, last.data.like_list.size());
    }

    @Test
    public void deleteOwnComment() {
        // A comment by the signed-in user (2001), added before opening so it is listed second.
        State.Comment mine = new State.Comment();
        mine.comment_id = "5302";
        mine.user_id = "2001";
        mine.content = "请家长准时到场";
        post().comments.add(mine);
        ClassCircleDetailActivity a = open();
        TestServer.waitFor(() -> a.commentcontainer.getChildCount() == 2);

        ((TextViewDetailLinearLayout) a.commentcontainer.getChildAt(1)).getCl_layout().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.waitFor(() -> a.commentcontainer.getChildCount() == 1);
        assertEquals(1, post().comments.size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The first event, sent after the deletion, holds the one remaining comment.
        assertEquals(1, ((ClassCircleDetailEvent) events.get(0)).data.comment_list.size());
    }

    @Test
    public void deletePost() {
        ClassCircleDetailActivity a = open();
        // More opens a menu dialog; its item opens a confirm dialog, and confirming finishes the
        // screen.
        a.imgMore.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.waitFor(a::isFinishing);

        assertTrue(post().copies.get(0).deleted);
        ClassCircleDetailEvent e = (ClassCircleDetailEvent) events.get(0);
        // A null data field in the event marks the copy as deleted.
        assertNull(e.data);
        assertEquals("5102", e.ClassDynamicId);
    }

    @Test
    public void readNotices() {
        // The list asks for the notices since the last read time (here long ago) and hands them over.
        List<ArrayList<ClassCircleNewMsgBean.NewMsgBean>> got = new ArrayList<>();
        // Token, class 4001, user 2001 and a read time earlier than the seeded notices, so all of
        // them come back.
        UserBusinessController.getInstance().getNewMsgList(token, "4001", "2001", "2024-01-01 00:00:00", new Listener<ClassCircleNewMsgBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(ClassCircleNewMsgBean result, Object... extra) {
                // The callback stores the notice list; waitFor below polls until it has arrived.
                got.add(result.data.notice_list);
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
            }
        });
        TestServer.waitFor(() -> !got.isEmpty());
        ClassCircleNewMsgListActivity.launch(host, got.get(0), false);
        ClassCircleNewMsgListActivity a = Robolectric.buildActivity(ClassCircleNewMsgListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.msglist);
        // Two seeded notices, so two rows.
        assertEquals(2, list.getChildCount());
        // newest first: 李芳's comment, then her like
        assertEquals("收到，会准时参加", ((TextView) list.getChildAt(0).findViewById(R.id.msg_content)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row opens the detail screen for that notice's class copy.
        assertEquals("5102", detail.getStringExtra("classDynamicId"));

        // The right title button clears the list and posts a ClassCircleDeleteMsgEvent.
        a.findViewById(R.id.txt_right).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(events.get(0) instanceof ClassCircleDeleteMsgEvent);
    }
}
