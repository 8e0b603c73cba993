/*
 * Robolectric tests that start the player screen through its own launch method from a bare host
 * activity, then check the source the player was started with, as recorded in the static list
 * PlayerView.STARTED_SOURCES, and what the screen shows or toasts.
 */
package com.sytero.leader.ui.ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dou361.ijkplayer.widget.PlayerView;
import com.sytero.leader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The player screen hands its url to the player; without one it says so. */
@RunWith(RobolectricTestRunner.class)
public class IjkplayerViewActivityTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        // STARTED_SOURCES is static and shared by all tests, so it is emptied before each one;
        // otherwise get(0) could return an earlier test's url and size() would not be 0.
        PlayerView.STARTED_SOURCES.clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void playsTheAudioUrlWithTheMusicPicture() {
        Activity a = start("http://127.0.0.1:9/media/儿歌 1.mp3");
        // The Chinese characters and the space in the path reach the player percent-encoded as
        // UTF-8, while the scheme, host and slashes stay as typed.
        assertEquals("http://127.0.0.1:9/media/%E5%84%BF%E6%AD%8C%201.mp3", PlayerView.STARTED_SOURCES.get(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.music).getVisibility());
    }

    @Test
    public void queryAndEscapesOfTheUrlArePlayedAsGiven() {
        start("http://127.0.0.1:9/media/r002.mp4?key=a%20b&t=1");
        // Escapes already in the url are kept as given; encoding them again would turn %20 into
        // %2520.
        assertEquals("http://127.0.0.1:9/media/r002.mp4?key=a%20b&t=1", PlayerView.STARTED_SOURCES.get(0));
    }

    @Test
    public void emptyUrlIsToldAndNotPlayed() {
        start("");
        assertEquals("播放地址出问题了，请联系客服。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PlayerView.STARTED_SOURCES.size());
    }

    /**
     * launch only records the intent on the host's shadow; building the screen from that intent is
     * what runs it with the given extras.
     */
    private Activity start(String url) {
        IjkplayerViewActivity.launch(host, url, "儿歌", "1", "2");
        return Robolectric.buildActivity(IjkplayerViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
