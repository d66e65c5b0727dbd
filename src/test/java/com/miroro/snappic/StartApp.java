/*
 * A smoke run rather than an assertion test: it never fails on a start-up crash, because every
 * Throwable is caught and reported as console lines starting with START. step is updated before
 * each stage so the report names where start-up stopped. shown keeps the last activity that got
 * through setup, and its screenshot is taken even after a failure.
 */
package com.miroro.snappic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.miroro.snappic.application.StyleSnapPicApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does: the manifest's real application class, then the launcher
 * activity and each activity it starts; prints each one shown and saves a screenshot of the last,
 * or prints where the start stops. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StyleSnapPicApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Upper bound on activities followed, so a screen that keeps starting another cannot loop
     * forever.
     */
    private static final int HOPS = 4;

    @Test
    public void start() throws Exception {
        // Set before getApplication because, with lazy loading on, the application is created on
        // that first call, so a failure in its onCreate is reported against this step.
        String step = "application " + StyleSnapPicApplication.class.getName();
        Activity shown = null;
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("START application: " + app.getClass().getName());
            step = "launch intent";
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Stops when nothing was started or after HOPS activities; the end message tells
            // which.
            for (int hop = 0; intent != null && hop < HOPS; hop++) {
                String name = intent.getComponent().getClassName();
                step = "activity " + name;
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                // setup drives the activity through create, start, post-create, resume and
                // becoming visible.
                shown = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("START shown: " + name);
                // Advances the paused main looper's clock by ten seconds, running delayed posts
                // such as timers before reading what the activity started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // getNextStartedActivity consumes the recorded intent; null ends the loop.
                intent = shadowOf(shown).getNextStartedActivity();
            }
            System.out.println("START ends: " + (intent == null ? "no further activity started" : HOPS + " hops"));
        } catch (Throwable t) {
            System.out.println("START stops at " + step + ": " + t);
            System.out.println("START first project frame: " + firstProjectFrame(t));
        }
        if (shown != null) {
            System.out.println("START screenshot: " + screenshot(shown));
        }
    }

    /**
     * Walks the cause chain, each throwable's frames top first, and returns the first frame whose
     * class is under one of the listed package prefixes, or "none".
     */
    private static String firstProjectFrame(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                String cls = e.getClassName();
                if (cls.startsWith("com.miroro.") || cls.startsWith("unnamed.") || cls.startsWith("org.cyvirix.")
                        || cls.startsWith("cyleno.")) {
                    return e.toString();
                }
            }
        }
        return "none";
    }

    private static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Falls back to 480x800 when the decor view has no size yet, because createBitmap rejects
        // zero dimensions.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // One file per activity class name, so a rerun overwrites the earlier screenshot.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
