/*
 * Tests the class detail list for school 3001. The list is flattened into its visible texts, each
 * followed by "|", so whole sections can be compared as one string. A row is found by its text,
 * and clicks on its phone, avatar or invite views are checked through the next started intent. The
 * h2000dp qualifier gives a tall screen, so the RecyclerView lays out every row and getChildCount
 * covers the whole list.
 */
package com.sytero.leader.ui.parkmanage.class_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.parkmanage.person_manage.TeacherInfoActivity;
import com.sytero.leader.ui.parkmanage.useinformation.UseInformationActivity;
import com.sytero.leader.ui.qrcodeshare.ClassQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The leader 王丽 looks at the classes of school 3001: 小一班 (李芳, 陈静; 刘子涵, 孙悦) and 小二班 (no teacher). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassInfoActivityTest {
    /**
     * Launcher only; open() takes its next started intent to build ClassInfoActivity.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showsTeachersAndChildrenByUseOfTheApp() {
        TestServer.login("13900000001"); // 刘子涵's father signs in: the child "uses" the app
        ClassInfoActivity a = open("4001", "小一班");
        assertEquals("小一班", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        // Teachers come with their role and a phone entry; children are split into two counted
        // groups, users (1) and non-users (1), depending on that earlier login.
        assertEquals("老师通讯录|李芳|(班主任)|电话|陈静|(保育员)|电话|+ 邀请老师|宝贝列表|添加宝贝|"
                + "已使用小水滴(1)|刘子涵|未使用小水滴(1)|孙悦|", text(a.findViewById(R.id.rcv)));
    }

    @Test
    public void dialsAndOpensATeacher() {
        ClassInfoActivity a = open("4001", "小一班");
        row(a, "李芳").findViewById(R.id.txt_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone entry starts ACTION_DIAL with a tel: URI of 李芳's number, so nothing is dialled
        // without the user.
        assertEquals("tel:13800000002", dial.getDataString());

        row(a, "陈静").findViewById(R.id.img_head).performClick();
        Intent teacher = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        // Opening a teacher passes the teacher's id under "key_user_id" and the school under
        // "school_id".
        assertEquals("2004", teacher.getStringExtra("key_user_id"));
        assertEquals("3001", teacher.getStringExtra("school_id"));
    }

    @Test
    public void invitesTeachersByQrCodeAndOpensTheGuideForChildren() {
        ClassInfoActivity a = open("4002", "小二班");
        // With no teacher, the section shows a placeholder row whose invite entry leads to the
        // class QR code.
        assertTrue(text(a.findViewById(R.id.rcv)).startsWith("老师通讯录|班级暂无老师|邀请老师|"));
        row(a, "班级暂无老师").findViewById(R.id.invite).performClick();
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassQRCodeActivity.class.getName(), qr.getComponent().getClassName());

        // The children's header row also has an invite view, which opens the usage guide rather
        // than a QR code.
        row(a, "宝贝列表").findViewById(R.id.invite).performClick();
        assertEquals(UseInformationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private ClassInfoActivity open(String classId, String className) {
        ClassInfoActivity.launch(host, "3001", classId, className);
        ClassInfoActivity a = Robolectric.buildActivity(ClassInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // More than 3 rows means the server's teachers or children have arrived beyond the fixed
        // header rows.
        TestServer.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rcv)).getChildCount() > 3);
        return a;
    }

    /** The row of the list that shows the text. */
    private static View row(ClassInfoActivity a, String shown) {
        RecyclerView rcv = a.findViewById(R.id.rcv);
        for (int i = 0; i < rcv.getChildCount(); i++) {
            // Matching shown plus "|" requires shown to end one text entry, so "宝贝列表" does not
            // match "宝贝列表x".
            if (text(rcv.getChildAt(i)).contains(shown + "|")) return rcv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** The visible texts under v, each followed by "|". */
    private static String text(View v) {
        // Hidden views and everything under them add nothing, which is why the expected strings
        // list only shown texts.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
