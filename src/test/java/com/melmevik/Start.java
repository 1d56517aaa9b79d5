/*
 * Drives one launch of the app from a plain main method: main picks the graphics mode and runs the
 * start method as a JUnit test, and start follows the chain of activities the app opens by itself.
 * Each activity is built from the intent the one before it queued. The main looper is then run in
 * short steps while the shadow application's started-activity queue is polled, and the first
 * in-app intent ends the wait. The activity before it is then printed and stopped. print and texts
 * share only Robolectric's list of shown dialogs with start, and both the printout and the
 * screenshot read that list.
 */
package com.melmevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher would, with Robolectric as the host: the backend stand-in, then
 * MyApplication and the MAIN/LAUNCHER activity from the manifest. It runs the main looper, opens each
 * activity the app starts, prints each one that comes on top with the texts it shows (and those of its
 * open dialogs), and writes target/screen.png of the last one where Robolectric's native graphics can load
 * (its library is shipped for Linux on x86-64 only; elsewhere it runs on the default graphics and writes
 * no screenshot). It clicks nothing, and ends once nothing new has come on top for a while. Each run is
 * a first run (fresh preferences), so it shows the consent.
 * <p>
 * MAVEN_OPTS="-XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote" mvn -B -q test-compile exec:java
 * -Dexec.mainClass=com.melmevik.Start -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
 * (the Umeng SDK's classes need bytecode verification off, as in the tests).
 */
public class Start extends AppTestBase {

    public static void main(String[] args) {
        // reset() removes every java.util.logging handler, so only the screens' texts and the
        // result reach the console.
        java.util.logging.LogManager.getLogManager().reset(); // the HTTP client's request log
        // os.arch is renamed to the folder name the library is shipped under, so a 64-bit Intel
        // JVM reporting "amd64" looks for native/linux/x86_64/librobolectric-nativeruntime.so on
        // the classpath. The property is set before the JUnit run so that Robolectric sees it when
        // the test starts.
        if (Start.class.getClassLoader().getResource("native/linux/" + System.getProperty("os.arch").replace("amd64", "x86_64") + "/librobolectric-nativeruntime.so") != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // JUnitCore run without a listener prints nothing itself, so each failure's stack trace is
        // printed here, and the exit status is 0 only when the test passed.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Holds the activity currently on top; it stays null until the first intent is built, and
        // the loop then replaces it once per in-app start.
        ActivityController<? extends Activity> top = null;
        while (next != null) {
            // The covered activity is printed before it is paused so the texts are those it showed
            // while on top. pause().stop() takes it through the lifecycle a covered activity gets,
            // without destroying it.
            if (top != null) {
                print(top.get());
                top.pause().stop();
            }
            // The class comes from the explicit component of the queued intent, and asSubclass
            // throws if that class is not an Activity. setup() creates, starts and resumes it with
            // that intent.
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            next = null;
            // The 6000 ms window runs from when this activity came up and is not reset by each
            // poll. If the app starts its next screen after about 2 s, the loop ends after some
            // twenty rounds of settle(100); if nothing comes within 6 s, next stays null and the
            // outer loop ends.
            for (long quiet = System.currentTimeMillis() + 6000; next == null && System.currentTimeMillis() < quiet; ) {
                settle(100);
                next = shadowOf(app).getNextStartedActivity();
                // getNextStartedActivity pops the intent off the queue. An intent without a
                // component, such as one meant for another app, is reported and dropped, and
                // polling goes on in the same window.
                if (next != null && next.getComponent() == null) {
                    System.out.println("(started outside the app: " + next + ")");
                    next = null;
                }
            }
        }
        // The last activity is still resumed when it is printed, unlike the earlier ones.
        print(top.get());
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("screen: not written, Robolectric's native graphics has no library for " + System.getProperty("os.arch"));
            return;
        }
        View decor = top.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must have been measured;
        // createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View d = dialog.getWindow().getDecorView();
            // Only dialogs still showing and laid out are drawn. Each is centred over the window:
            // a 280x200 dialog on a 320x470 screen is shifted by (20, 135).
            if (dialog.isShowing() && d.getWidth() > 0) {
                // save and restore undo each translation, so the offsets of successive dialogs do
                // not add up.
                canvas.save();
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
        }
        // The file is written relative to the working directory, so the target folder must already
        // exist, as it does after the Maven build; try-with-resources closes the stream even when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void print(Activity activity) {
        // "(finishing)" marks an activity that has called finish() but is still alive, such as a
        // splash that handed over to the next screen.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Each showing dialog's texts follow a bracketed line with its class name, after
                // the activity's own texts.
                texts.add("[" + dialog.getClass().getSimpleName() + "]");
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        texts.forEach(t -> System.out.println("   " + t));
    }

    private static void texts(View view, List<String> out) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only non-empty texts are kept, and their line breaks become spaces so each text
            // prints on one indented line; the tree is walked depth first, in child order.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
