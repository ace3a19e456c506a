/*
 * Rebuilds a from a SafeParcel by reading each field header and dispatching on its id until the
 * object's end position.
 */
package d.c.b.a.a.s;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class i implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    IBinder binder = null;
    boolean flag = false;
    int validEnd = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < validEnd) {
      int readSize = parcel.readInt();
      // The (char) cast keeps the low 16 bits of the header, which are the field id. The full
      // header goes to the reader so it knows the payload size.
      switch ((char) readSize) {
        case 1:
          flag = SafeParcelReader.readBoolean(parcel, readSize);
          break;
        case 2:
          binder = SafeParcelReader.readIBinder(parcel, readSize);
          break;
        // Unknown ids are skipped. A field that is absent keeps its default of false or null.
        default:
          SafeParcelReader.skipUnknownField(parcel, readSize);
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, validEnd);
    return new a(flag, binder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new a[size];
  }
}
