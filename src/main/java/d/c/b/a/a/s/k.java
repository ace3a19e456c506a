package d.c.b.a.a.s;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.util.support.Helpers;

public final class k implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    IBinder listenerBinder = null;
    IBinder binder = null;
    boolean flag = false;
    int eSize = Helpers.validateObjectHeader(parcel);
    while (parcel.dataPosition() < eSize) {
      int type = parcel.readInt();
      switch ((char) type) {
        case 1:
          flag = Helpers.readBoolean(parcel, type);
          break;
        case 2:
          listenerBinder = Helpers.readIBinder(parcel, type);
          break;
        case 3:
          binder = Helpers.readIBinder(parcel, type);
          break;
        default:
          Helpers.skipUnknownField(parcel, type);
      }
    }
    Helpers.ensureAtEnd(parcel, eSize);
    return new f(flag, listenerBinder, binder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new f[size];
  }
}
