// Stand-in for the Play-services wake-lock statistics event: a parcelable record of one wake-lock
// acquire/release, written and read by common.stats.zzh.
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class WakeLockEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new zzh();

    /** Version of the parcel layout. */
    final int a;
    private final long timeMillis;
    private final int eventType;
    private final String wakeLockName;
    private final int wakeLockType;
    private final List<String> callingPackages;
    private final String eventKey;
    private final long elapsedRealtime;
    private final int deviceState;
    private final String secondaryWakeLockName;
    private final String hostPackage;
    private final float beginPowerPercentage;
    private final long timeout;

    WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType,
                  List<String> callingPackages, String eventKey, long elapsedRealtime, int deviceState,
                  String secondaryWakeLockName, String hostPackage, float beginPowerPercentage, long timeout) {
        this.a = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.eventKey = eventKey;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.hostPackage = hostPackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
    }

    public long a() { return timeMillis; }

    public int b() { return eventType; }

    public String c() { return wakeLockName; }

    public String d() { return secondaryWakeLockName; }

    public int e() { return wakeLockType; }

    public List<String> f() { return callingPackages; }

    public String g() { return eventKey; }

    public long h() { return elapsedRealtime; }

    public int j() { return deviceState; }

    public String k() { return hostPackage; }

    public float m() { return beginPowerPercentage; }

    public long n() { return timeout; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        zzh.a(this, dest, flags);
    }
}
