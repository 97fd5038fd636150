/*
 * Writes a WakeLockEvent into a Parcel and reads one back, serving as its Parcelable.Creator. The
 * static writer emits each value under a fixed number (1, 2, 4, 5, 6, 8 and 10 through 16), and
 * the reader loops over the parcel switching on those same numbers, so the two lists must change
 * together. createFromParcel and newArray only delegate to the overloaded a methods.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzh
  implements Parcelable.Creator
{
  static void a(WakeLockEvent event, Parcel parcel, int flags)
  {
    // The int returned here is passed back to the closing call at the end, which pairs the two
    // around the written values.
    int start = zzb.a(parcel);
    zzb.a(parcel, 1, event.a);
    zzb.a(parcel, 2, event.a());
    zzb.a(parcel, 4, event.c(), false);
    zzb.a(parcel, 5, event.e());
    zzb.b(parcel, 6, event.f(), false);
    zzb.a(parcel, 8, event.h());
    zzb.a(parcel, 10, event.d(), false);
    zzb.a(parcel, 11, event.b());
    zzb.a(parcel, 12, event.g(), false);
    zzb.a(parcel, 13, event.k(), false);
    zzb.a(parcel, 14, event.j());
    zzb.a(parcel, 15, event.m());
    zzb.a(parcel, 16, event.n());
    zzb.a(parcel, start);
  }
  
  public WakeLockEvent a(Parcel parcel)
  {
    int end = zza.b(parcel);
    // Variables are named by field number and keep their zero or null default if that number never
    // appears in the parcel.
    int field1 = 0;
    long field2 = 0L;
    int field11 = 0;
    String field4 = null;
    int field5 = 0;
    ArrayList<String> field6 = null;
    String field12 = null;
    long field8 = 0L;
    int field14 = 0;
    String field13 = null;
    String field10 = null;
    float field15 = 0.0F;
    long field16 = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = zza.a(parcel);
      switch (zza.a(header))
      {
      // Numbers with no case, such as 3, 7 or 9, leave every variable unchanged.
      default: 
        zza.b(parcel, header);
        break;
      case 1: 
        field1 = zza.g(parcel, header);
        break;
      case 2: 
        field2 = zza.i(parcel, header);
        break;
      case 4: 
        field4 = zza.p(parcel, header);
        break;
      case 5: 
        field5 = zza.g(parcel, header);
        break;
      case 6: 
        field6 = zza.D(parcel, header);
        break;
      case 8: 
        field8 = zza.i(parcel, header);
        break;
      case 10: 
        field10 = zza.p(parcel, header);
        break;
      case 11: 
        field11 = zza.g(parcel, header);
        break;
      case 12: 
        field12 = zza.p(parcel, header);
        break;
      case 13: 
        field13 = zza.p(parcel, header);
        break;
      case 14: 
        field14 = zza.g(parcel, header);
        break;
      case 15: 
        field15 = zza.l(parcel, header);
        break;
      case 16: 
        field16 = zza.i(parcel, header);
      }
    }
    // The loop exits once the position reaches end, so any inequality here means the last read
    // went past it.
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    // The constructor takes values in its own order, not number order: field11 is the third
    // argument and field10 the tenth.
    return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16);
  }
  
  public WakeLockEvent[] a(int size)
  {
    return new WakeLockEvent[size];
  }
  
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return a(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
