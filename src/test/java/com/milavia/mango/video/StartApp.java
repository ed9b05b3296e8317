package com.milavia.mango.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.net.ConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric creates App from the manifest, starts MainActivity or
 * the activity named by -Dactivity=..., runs the main looper, prints the texts on screen and saves
 * a screenshot to target/screenshot.png. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", MainActivity.class.getName());
        if (!name.startsWith("com.")) name = "com.milavia.mango.video." + name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The app talks to the replacement server; App.onCreate fetched the config before it ran.
        ReplacementServer server = ReplacementServer.start();
        ConfigLoader.fetchConfig();
        Await.idle();
        Activity activity = Robolectric.buildActivity(type).setup().get();
        for (long i = 0; i < 10 * Long.getLong("seconds", 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100); // the server's replies arrive in real time
        }

        System.out.println("== " + activity.getClass().getName() + " ==");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        for (android.content.Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + next.getComponent());
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // Fresco's images fade in from their first draw
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        server.close();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
