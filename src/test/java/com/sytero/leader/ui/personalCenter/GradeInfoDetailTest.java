/*
 * Runs under CalendarTestRunner so the month calendar view loads inside the sandbox with the
 * screen's classes. Two lessons of class 4001 are added on a day in the current month, each with
 * its plan article. The test launches the class space from a bare host and waits for the class
 * name. It then taps that day's cell, found by its text, and checks the lesson list, the article
 * list and the page an article opens.
 */
package com.sytero.leader.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.common.android.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Calendar;

import stubserver.State;

/** 班级空间 of class 4001: the class, and the plan of a day tapped in the month calendar. */
@RunWith(CalendarTestRunner.class)
public class GradeInfoDetailTest {

    @Test
    public void classSpaceShowsTheDayPlanOfTheDayTappedInTheCalendar() {
        TestServer.get().reset();
        TestServer.signIn("13800000001");
        Calendar now = Calendar.getInstance();
        // Day 1 is used unless today is the 1st, in which case day 2, so the chosen day always
        // differs from today: on the 15th, day 1; on the 1st, day 2.
        int day = now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        // Calendar months are zero-based, hence the +1; month and day are zero-padded to two
        // digits, matching the lesson date format the server compares.
        String date = String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, day);
        // that day in class 4001: plan 7201 with an article for parents, plan 7202 with a lesson
        State st = TestServer.get().state();
        for (String plan : new String[]{"7201", "7202"}) {
            State.Lesson l = new State.Lesson();
            // The lesson id is the plan id with a 0 appended, for example 72010.
            l.lesson_id = plan + "0";
            l.plan_id = plan;
            l.class_id = "4001";
            l.date = date;
            st.lessons.add(l);
        }
        st.plan_articles.add(article("7201", "8201", "11", "亲子阅读"));
        st.plan_articles.add(article("7202", "8202", "12", "我的身体"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GradeInfoDetailActivity.launch(host, "4001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        GradeInfoDetailActivity a = Robolectric.buildActivity(GradeInfoDetailActivity.class, intent).setup().get();
        // The server's class name marks the screen as loaded before the calendar is tapped.
        TestServer.waitFor(() -> "小一班".equals(((TextView) a.findViewById(R.id.class_name)).getText().toString()));
        // The cell is the first TextView found depth-first whose text equals the day number.
        cell(a.findViewById(R.id.calendar_exp), String.valueOf(day)).performClick();
        TestServer.waitFor(() -> a.findViewById(R.id.day_article_layout).getVisibility() == View.VISIBLE);
        ListView lessons = a.findViewById(R.id.day_lesson_list), articles = a.findViewById(R.id.day_article_list);
        assertEquals("我的身体", text(lessons.getAdapter().getView(0, null, lessons), R.id.plan_name));
        assertEquals("亲子阅读", text(articles.getAdapter().getView(0, null, articles), R.id.article_plan_name));

        // an article opens with its own lesson's plan
        articles.performItemClick(null, 0, 0);
        // The plan id comes from the article's own plan, so it is 7201 and not 7202.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("8201", page.getStringExtra("article_id"));
        assertEquals("7201", page.getStringExtra("plan_id"));
    }

    private static State.PlanArticle article(String plan, String id, String type, String title) {
        State.PlanArticle a = new State.PlanArticle();
        a.plan_id = plan;
        a.article_id = id;
        a.article_type = type;
        a.article_title = title;
        return a;
    }

    /** The calendar's cell showing text. */
    private static View cell(View v, String text) {
        // Checks this view first, then its children depth-first; returns null when no TextView
        // shows the text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = cell(((ViewGroup) v).getChildAt(i), text);
                if (in != null) return in;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
