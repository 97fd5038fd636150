/*
 * Round-trips one WakeLockEvent through a Parcel. zzh.a writes it after a leading int, and the a
 * method of a new zzh reads it back. The test then compares the read copy value by value and
 * checks that reading stopped at the end of the data.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WakeLockEventParcelTest {

    @Test
    public void eventWrittenByZzhReadsBackWithEveryField() {
        WakeLockEvent event = new WakeLockEvent(1, 1700000000123L, 7, "sync-lock", 26,
                new ArrayList<>(Arrays.asList("com.a", "com.b")), "key-1", 987654321L, 3,
                "second-lock", "com.host", 0.75f, 60000L);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(42); // something before the object
        zzh.a(event, parcel, 0);
        // Offset 4 skips the int written first, so reading starts where the event's bytes begin.
        parcel.setDataPosition(4);

        WakeLockEvent read = new zzh().a(parcel);

        // Fails if the reader consumes fewer or more bytes than the writer produced.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(event.a, read.a);
        assertEquals(event.a(), read.a());
        assertEquals(event.b(), read.b());
        assertEquals(event.c(), read.c());
        assertEquals(event.d(), read.d());
        assertEquals(event.e(), read.e());
        assertEquals(event.f(), read.f());
        assertEquals(event.g(), read.g());
        assertEquals(event.h(), read.h());
        assertEquals(event.j(), read.j());
        assertEquals(event.k(), read.k());
        // A delta of 0 requires the exact float value back.
        assertEquals(event.m(), read.m(), 0f);
        assertEquals(event.n(), read.n());
        parcel.recycle();
    }
}
