package com.telvelia.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.Digests;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

/**
 * Drives the app under Robolectric as a person would, against the backend stand-in on loopback:
 * the app keeps its own host names and reaches the stand-in through the JVM's proxy settings.
 */
public final class AppDriver {

    /**
     * Static helpers only.
     */
    private AppDriver() {
    }

    /** Starts (once) and empties the backend stand-in, and points the app's test hosts at it. */
    public static void backend() {
        // Set on every call, before the server is reached, so the app keeps to its test hosts.
        System.setProperty(AlaConfig.TEST_ENVIRONMENT_PROPERTY, "true");
        MallServer.start();
        // Reset on every call, so users and codes from an earlier test are gone.
        MallServer.reset();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // The class is set on the given intent, so extras from follow or from the test reach the
        // screen.
        intent.setClass(AlaConfig.getContext(), screen);
        // setup runs create, start, resume and visible; idle then runs what those posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Waits for the next screen that {@code from} starts (passing over system intents such as the
     * permission dialog) and opens it, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // A one-element array lets the lambda hand the found intent out.
        Intent[] next = new Intent[1];
        waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> {
            // Each call takes an intent off the queue: those with no component, such as the
            // permission request, are dropped, and the first with one is kept.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Fails if a different screen was started than the one expected.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The started intent is relaunched, so its extras reach the new screen.
        return launch(expected, next[0]);
    }

    /** Runs the main looper until the condition holds: requests answer on background threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 2000 rounds with a 10 ms sleep give about 20 s before the timeout, plus the time spent
        // idling.
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void idle() {
        // Runs only the tasks due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A missing view fails with its resource name, not with a NullPointerException.
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** A user the stand-in knows, with the password digested as the app sends it. */
    public static void registerUser(String phone, String password) {
        MallServer.addUser(phone, Digests.digest(password));
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity login(String phone, String password) {
        registerUser(phone, password);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return follow(login, MainActivity.class);
    }

    /** Opens a tab of the main screen (0 home .. 3 mine), skips the guide it may start, returns its fragment. */
    public static android.support.v4.app.Fragment openTab(MainActivity main, int index) {
        main.tabHost.setCurrentTab(index);
        idle();
        // Drops the guide or any other start the tab made, so a later follow sees only what the
        // test caused.
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
    }

    /** Hands the result {@code finished} set on finishing back to {@code caller}, which started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        // A result is there only once the screen has called finish.
        assertTrue(finished.isFinishing());
        // receiveResult matches the result to the caller's request by the finished screen's
        // intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The text a person sees on the screen, in layout order. */
    public static String visibleText(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        // Each text is followed by " | "; trim drops only the last space, so non-empty output ends
        // with "|".
        return out.toString().trim();
    }

    /** The first TextView below {@code view} that shows {@code text}, or null. */
    public static View findText(View view, String text) {
        // A depth-first search on the whole text, with no partial match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view and all its children are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint, so the hint is what a person reads.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((TextView) view).getHint();
            }
            // Blank texts are skipped.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG (needs {@code @GraphicsMode(NATIVE)} on the test). */
    public static File screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        // Moved before measuring, so the indicators are laid out inside the TabWidget.
        dockTabIndicators(root);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at the exact display size, as draw uses the last layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the folder is made if it is missing.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Robolectric's TabHost shadow adds each tab indicator to the TabHost itself, over its content;
     * a device holds them in the TabWidget, below the content. Moves them there before drawing.
     */
    private static void dockTabIndicators(View view) {
        if (view instanceof TabHost) {
            ViewGroup tabs = view.findViewById(android.R.id.tabs);
            TabHost host = (TabHost) view;
            // Child 0 is the TabHost's own content; every later child is an indicator. Index 1 is
            // taken each time, as removal moves the rest down.
            while (host.getChildCount() > 1) {
                View indicator = host.getChildAt(1);
                host.removeViewAt(1);
                // Width 0 with weight 1 shares the tab row evenly among the indicators.
                indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                tabs.addView(indicator);
            }
        } else if (view instanceof ViewGroup) {
            // The walk stops at a TabHost and does not look inside it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dockTabIndicators(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
