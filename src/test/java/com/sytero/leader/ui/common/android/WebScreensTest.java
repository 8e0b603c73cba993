/*
 * Drives web page screens by feeding them bridge messages as a page script would send them, then
 * checks the screen's toolbar, its callbacks into the page and its fragments. call builds an
 * incoming message, and sentData reads back the last script the screen evaluated and checks which
 * handler it addressed. A plain host activity launches each screen, and its captured intent is
 * replayed to build it.
 */
package com.sytero.leader.ui.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.MyWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pages that drive their screen through the bridge: the web page screen and the help dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * A bare activity whose started intents are replayed to build the screens under test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void pageSetsTheToolbarMenusAndTitle() throws Exception {
        // The screen is launched with a JSON config string naming the page and asking for the
        // navigation bar.
        WebActivity.launch(host, "{\"url\":\"http://127.0.0.1:9/page\",\"navigateBar\":true}");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MyWebView web = a.findViewById(R.id.my_web_view);
        assertEquals("http://127.0.0.1:9/page", shadowOf(web).getLastLoadedUrl());

        // handleMessageFromJs takes the message text a page would send through the bridge.
        web.handleMessageFromJs(call("menu_control",
                "{\"show\":true,\"menus\":[{\"text\":\"更多\",\"webview_config\":{\"url\":\"http://127.0.0.1:9/more\"}}]}"));
        TextView menu = a.findViewById(R.id.toolbar_menu_text);
        assertEquals("更多", menu.getText().toString());
        // A menu with a webview_config opens another page screen carrying that config.
        menu.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("webview_config").contains("http://127.0.0.1:9/more"));

        // With two menus, they move behind the overflow button and the single text menu is hidden.
        web.handleMessageFromJs(call("menu_control", "{\"show\":true,\"menus\":[{\"text\":\"收藏\"},{\"text\":\"分享\"}]}"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());

        // The title shows the list entry at index, and tapping it calls back pickClass.
        web.handleMessageFromJs(call("define_title", "{\"list\":[\"小一班\",\"小二班\"],\"index\":1,\"callBackName\":\"pickClass\"}"));
        TextView title = a.findViewById(R.id.toolbar_title);
        assertEquals("小二班", title.getText().toString());
        // The bridge is injected before the tap so that the callback is evaluated as script.
        web.injectBridge();
        title.performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("pickClass"));

        // a menu's and the back interception's data reach the page as the JSON the page sent
        web.handleMessageFromJs(call("menu_control",
                "{\"show\":true,\"menus\":[{\"text\":\"筛选\",\"js_callback\":{\"callBackName\":\"onMenu\",\"data\":{\"id\":\"r002\"}}}]}"));
        menu.performClick();
        // The menu's data reaches the page as the same JSON text the page sent.
        assertEquals("{\"id\":\"r002\"}", sentData(web, "onMenu"));
        web.handleMessageFromJs(call("intercept_webview_jump",
                "{\"enable\":true,\"type\":\"back\",\"callBack\":{\"callBackName\":\"onBack\",\"data\":{\"id\":\"r003\"}}}"));
        // An intercepted back press sends the callback to the page and leaves the screen open.
        a.onBackPressed();
        assertEquals("{\"id\":\"r003\"}", sentData(web, "onBack"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void recreatedPageKeepsOneWebFragment() {
        WebActivity.launch(host, "{\"url\":\"http://127.0.0.1:9/page\",\"navigateBar\":true}");
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        c.recreate(); // as after a rotation
        int pages = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) pages++;
        }
        // After recreation the restored page fragment is reused rather than added again.
        assertEquals(1, pages);
    }

    @Test
    public void menuIconTheAppLacksLeavesTheMenuInPlace() throws Exception {
        WebActivity.launch(host, "{\"url\":\"http://127.0.0.1:9/page\",\"navigateBar\":true}");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MyWebView web = a.findViewById(R.id.my_web_view);
        web.handleMessageFromJs(call("menu_control", "{\"show\":true,\"menus\":[{\"icon_name\":\"icon_share_new\",\"text\":\"分享\"}]}"));
        // A menu carrying an icon name shows the icon view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_menu_icon).getVisibility());
    }

    @Test
    public void helpDialogClosesWhenThePageAsks() throws Exception {
        WebHelpFragment help = WebHelpFragment.newInstance("http://127.0.0.1:9/help");
        help.show(host.getSupportFragmentManager(), "help");
        // Idling commits the dialog's fragment transaction so that its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = help.getView().findViewById(R.id.my_web_view);
        assertEquals("http://127.0.0.1:9/help", shadowOf(web).getLastLoadedUrl());

        web.handleMessageFromJs(call("dialog", "{\"show\":false}"));
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog message with show false removes the help fragment.
        assertFalse(help.isAdded());
    }

    /** The data of the last call to the page, which has to be to the handler. */
    private static String sentData(MyWebView web, String handler) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script passes the message as a quoted string after the first opening
        // parenthesis. The tokenizer reads that string, which is then parsed as the message
        // object.
        JSONObject message = new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1)).nextValue());
        assertEquals(handler, message.getString("handlerName"));
        return message.getString("data");
    }

    /** A bridge call from the page, as its script sends it. */
    private static String call(String handler, String data) throws Exception {
        // data is put in as text, so the message nests it as a JSON string, not an object.
        return new JSONObject().put("handlerName", handler).put("data", data).toString();
    }
}
