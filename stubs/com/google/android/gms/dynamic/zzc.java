// Stand-in for the Play-services fragment-wrapper interface: a fragment's state and actions reached
// through short names; dynamic.zzb (platform Fragment) and dynamic.zzh (support Fragment) implement it.
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

public interface zzc {

    /** The activity, wrapped. */
    zzd a();

    void a(Intent intent);

    void a(Intent intent, int requestCode);

    /** Registers the wrapped view for a context menu. */
    void a(zzd view);

    void a(boolean hasMenu);

    /** The arguments. */
    Bundle b();

    /** Unregisters the wrapped view for a context menu. */
    void b(zzd view);

    void b(boolean menuVisible);

    int c();

    void c(boolean retain);

    /** The parent fragment. */
    zzc d();

    void d(boolean isVisibleToUser);

    /** The resources, wrapped. */
    zzd e();

    boolean f();

    String g();

    /** The target fragment. */
    zzc h();

    int i();

    boolean j();

    /** The view, wrapped. */
    zzd k();

    boolean l();

    boolean m();

    boolean n();

    boolean o();

    boolean p();

    boolean q();

    boolean r();

    /** Base of the implementations. */
    abstract class zza implements zzc {
    }
}
