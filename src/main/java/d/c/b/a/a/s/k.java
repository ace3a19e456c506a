/*
 * Rebuilds f from a SafeParcel: field 1 is the boolean, and fields 2 and 3 are binders. Other ids
 * are skipped, and missing fields keep false or null.
 */
package d.c.b.a.a.s;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class k implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    IBinder listenerBinder = null;
    IBinder binder = null;
    boolean flag = false;
    int eSize = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < eSize) {
      int type = parcel.readInt();
      // The (char) cast takes the low 16 bits of the header, which are the field id; the full
      // header still carries the size.
      switch ((char) type) {
        case 1:
          flag = SafeParcelReader.readBoolean(parcel, type);
          break;
        case 2:
          listenerBinder = SafeParcelReader.readIBinder(parcel, type);
          break;
        case 3:
          binder = SafeParcelReader.readIBinder(parcel, type);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, type);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, eSize);
    // f's constructor turns the field-2 binder back into a listener object.
    return new f(flag, listenerBinder, binder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new f[size];
  }
}
