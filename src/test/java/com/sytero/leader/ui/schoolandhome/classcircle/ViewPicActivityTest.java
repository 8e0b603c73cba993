/*
 * Puts two PNGs on the test server's file host and opens ViewPicActivity on their URLs. It checks
 * that the page counter follows the ViewPager and waits until both pages show their image. It then
 * taps download and checks that exactly one file was saved, with the size of the picture on
 * screen. The activity is launched from a host activity, then built from the intent the host
 * recorded, so the real launch extras reach it.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sytero.leader.R;
import com.sytero.leader.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A post's pictures from the file host: paging, and saving the one on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPicActivityTest {

    @Test
    public void pagesAndSavesThePictureOnScreen() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        // The sizes are 3+2i by 2+2i, so page 0 is 3x2 and page 1 is 5x4; the saved file's size
        // shows which page was written.
        for (int i = 0; i < 2; i++) {
            String key = "app/img/class_circle/test/view" + i + ".png";
            TestServer.get().state().files.put(key, AddClassCircleTest.png(3 + 2 * i, 2 + 2 * i));
            urls.add(TestServer.get().root() + "/oss/get?key=" + key);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPicActivity.launch(host, urls, 0, true);
        // launch only records an intent on the host, so the viewer is built from that intent.
        ViewPicActivity a = Robolectric.buildActivity(ViewPicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView counter = a.findViewById(R.id.centertext);
        assertEquals("1/2", counter.getText().toString());

        ViewPager pager = a.findViewById(R.id.picviewpager);
        // The counter is read straight after setCurrentItem, so it must update during the page
        // change itself.
        pager.setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());
        // the picture is on screen before it is saved (both pages load it through the same loader)
        TestServer.waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.bigpic)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.bigpic)).getDrawable() != null);

        a.findViewById(R.id.download).performClick();
        TestServer.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ishuidi/小水滴课堂").listFiles();
        // One file alone in the folder means only the current picture was saved, not both pages.
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        // 5x4 is the size of page 1 (i = 1), the page selected above.
        assertEquals(5, image.getWidth());
        assertEquals(4, image.getHeight());
    }
}
