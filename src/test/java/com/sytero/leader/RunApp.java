package com.sytero.leader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.StartAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the server replacement, then the launcher activity with the manifest's
 * application, following it to the screen it opens. Saves that screen as a PNG and prints its
 * texts. -Dphone=13800000001 signs that user in first (else the login screen shows);
 * -Dout=PATH names the files (PATH.png, PATH.txt; default target/app-screen).
 * Run: mvn -o -q test -Dtest=RunApp [-Dphone=...] && cat target/app-screen.txt (surefire keeps the
 * test's own output in its report files).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        TestServer.get();
        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) TestServer.signIn(phone);

        Activity screen = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (screen.isFinishing() && next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = shadowOf(screen).getNextStartedActivity();
        }
        Activity shown = screen;
        // two seconds for the screen's requests to answer
        long end = System.currentTimeMillis() + 2000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);

        String out = System.getProperty("out", "target/app-screen");
        new File(out).getAbsoluteFile().getParentFile().mkdirs();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(out + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder(shown.getClass().getName()).append('\n');
        texts(root, texts);
        try (PrintStream txt = new PrintStream(out + ".txt", "UTF-8")) {
            txt.print(texts);
        }
        System.out.print(texts);
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
