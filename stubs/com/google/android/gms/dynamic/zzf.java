// Stand-in for the Play-services delegate-created listener: told once the lifecycle delegate exists.
package com.google.android.gms.dynamic;

public interface zzf<T extends LifecycleDelegate> {

    void a(T delegate);
}
