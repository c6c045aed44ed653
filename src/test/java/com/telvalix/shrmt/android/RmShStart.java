/*
 * Runs the app's start as a JUnit test from a plain main method. main starts a BackendServer and
 * puts its URL, plus an optional activity name, into system properties before JUnitCore runs the
 * test, so both are set before Robolectric builds the app. The test launches that activity. For
 * the launcher it waits in real time for the splash to finish, then builds the screen the splash
 * started from the recorded intent. The final screen is laid out at a fixed size, drawn into a
 * bitmap and written as a PNG. The process exit code follows the test result.
 */
package com.telvalix.shrmt.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its Android host here): starts the backend stand-in, lets Robolectric create
 * RmtApplication from the manifest, launches the launcher activity (or the declared activity named as the first
 * argument), follows the splash on to the next screen and saves a picture of the screen to target/.
 * Run: mvn -q test-compile exec:java [-Dexec.args=com.telvalix.shrmt.android.ui.mine.RmShMineSettingActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RmShStart {
    /**
     * Default activity. Only when this one is launched does the test add the launcher category and
     * wait for the splash to finish.
     */
    private static final String LAUNCHER = "com.telvalix.shrmt.android.ui.main.RmShSplashActivity";

    public static void main(String[] args) {
        // Set before JUnitCore runs the test, so the property is in place when Robolectric starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer server = BackendServer.start(0);
        // The URL comes from the server that was just started, so it can only be published here,
        // ahead of the test run.
        System.setProperty("rmt.backend.url", server.url());
        System.out.println("backend stand-in at " + server.url());
        if (args.length > 0) {
            // start() reads this back with System.getProperty and falls back to LAUNCHER when it
            // is absent.
            System.setProperty("rmt.start.activity", args[0]);
        }
        // Running the class through JUnitCore lets the RobolectricTestRunner set up the Android
        // environment, which a plain main method does not have.
        Result result = new JUnitCore().run(RmShStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Robolectric leaves a non-daemon thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Lets work posted while the application was created run before the first activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        String name = System.getProperty("rmt.start.activity", LAUNCHER);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Only the launcher gets CATEGORY_LAUNCHER. An activity named on the command line gets a
        // bare ACTION_MAIN intent.
        if (name.equals(LAUNCHER)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity activity = launch(name, intent);
        // 开屏页:按它自己的计时(实时)等它结束,再跟到它打开的下一个界面
        for (int i = 0; i < 100 && name.equals(LAUNCHER) && !activity.isFinishing(); i++) {
            // Each pass sleeps 100 ms of real time, so the splash's own timer can fire, and then
            // idles the looper. The 100 passes cap the wait at about 10 seconds, and the loop
            // never runs for a non-launcher activity.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The test follows only when the first screen both finished and started another one.
        // Otherwise the first screen itself is pictured. The recorded intent is reused, so its
        // extras reach the next activity.
        if (activity.isFinishing() && next != null) {
            activity = launch(next.getComponent().getClassName(), next);
        }
        // Moves the main looper's clock forward by two seconds, so posts delayed up to that point
        // run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("showing: " + activity.getClass().getName());
        save(activity);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(String name, Intent intent) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException for an unknown name, which fails the test.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // Makes the intent explicit, including one taken from getNextStartedActivity, so it names
        // the exact component that is built.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has no real display to size it, so it is measured EXACTLY at 1080x1920
        // and laid out before drawing.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, target/start-MainActivity.png. FileOutputStream does not create the target
        // directory.
        File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
