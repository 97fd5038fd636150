/*
 * Drives a zza helper before any delegate exists, then hands it a RecordingDelegate. It checks
 * which queued calls reach the delegate, in what order, and that a later call goes straight
 * through.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LifecycleReplayTest {

    /**
     * Logs one name per callback in call order; created keeps the Bundle passed to a(Bundle).
     */
    static class RecordingDelegate implements LifecycleDelegate {
        final List<String> calls = new ArrayList<>();
        Bundle created;

        @Override public void a(Activity activity, Bundle attrs, Bundle savedInstanceState) { calls.add("inflate"); }
        @Override public void a(Bundle savedInstanceState) { calls.add("create"); created = savedInstanceState; }
        /**
         * Returns null, so no view is ever built.
         */
        @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { calls.add("view"); return null; }
        @Override public void a() { calls.add("start"); }
        @Override public void b() { calls.add("resume"); }
        @Override public void b(Bundle outState) { calls.add("save"); }
        @Override public void c() { calls.add("pause"); }
        @Override public void d() { calls.add("stop"); }
        @Override public void e() { calls.add("destroyView"); }
        @Override public void f() { calls.add("destroy"); }
        @Override public void g() { calls.add("lowMemory"); }
    }

    @Test
    public void queuedCallsReplayToTheDelegateOnceItArrives() {
        final List<zzf<RecordingDelegate>> listeners = new ArrayList<>();
        // The override stores each listener instead of loading anything, so the test alone decides
        // when the delegate arrives.
        zza<RecordingDelegate> helper = new zza<RecordingDelegate>() {
            @Override
            protected void a(zzf<RecordingDelegate> listener) {
                listeners.add(listener);
            }
        };
        Bundle state = new Bundle();
        state.putString("k", "v");

        helper.a(state);
        helper.b();
        helper.c();
        helper.d(); // a pause before loading drops the queued resume
        RecordingDelegate delegate = new RecordingDelegate();
        // get(0) needs the helper to have asked for a delegate by this point, since an empty list
        // throws IndexOutOfBoundsException. Passing in the delegate triggers the replay.
        listeners.get(0).a(delegate);

        assertSame(delegate, helper.a());
        // Only create and start reach the delegate, in that order.
        assertEquals(List.of("create", "start"), delegate.calls);
        // assertSame requires the very Bundle instance passed to helper.a, not a copy.
        assertSame(state, delegate.created);
        // With the delegate loaded, this call goes straight through and is logged as resume.
        helper.c();
        assertEquals(List.of("create", "start", "resume"), delegate.calls);
    }
}
