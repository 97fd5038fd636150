// Stand-in for the Play-services wrapped-object interface: an object handed across as an opaque
// wrapper (see dynamic.zze).
package com.google.android.gms.dynamic;

public interface zzd {
}
