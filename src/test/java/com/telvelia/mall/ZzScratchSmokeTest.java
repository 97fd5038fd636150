package com.telvelia.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AbsListView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchSmokeTest {

    static void pump() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void dump(View v, StringBuilder sb, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof AbsListView) sb.append("[list:" + ((AbsListView) v).getCount() + "] ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, depth + 1);
    }

    @Test
    public void launchAll() throws Exception {
        System.setProperty("ala.testEnvironment", "true");
        mallserver.MallServer.start();
        String[] names = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/smoke_classes.txt"))).trim().split(",");
        for (String n : names) {
            if (n.isEmpty()) continue;
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(n);
                Intent intent = new Intent(AlaConfig.getContext(), cls);
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                pump();
                StringBuilder sb = new StringBuilder();
                dump(a.getWindow().getDecorView(), sb, 0);
                System.out.println("SMOKE OK " + n + " :: " + sb.toString().replace('\n', ' '));
            } catch (Throwable t) {
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                System.out.println("SMOKE FAIL " + n + " :: " + c);
                StackTraceElement[] st = c.getStackTrace();
                for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("   at " + st[i]);
            }
        }
    }
}
