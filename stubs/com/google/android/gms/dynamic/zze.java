// Stand-in for the Play-services object wrapper: wraps any object as a zzd and unwraps it again.
package com.google.android.gms.dynamic;

public final class zze implements zzd {

    private final Object a;

    private zze(Object object) {
        this.a = object;
    }

    public static zzd a(Object object) {
        return new zze(object);
    }

    public static Object a(zzd wrapper) {
        if (wrapper instanceof zze) {
            return ((zze) wrapper).a;
        }
        throw new IllegalArgumentException("Not an object wrapper: " + wrapper);
    }
}
