package d.c.b.a.a.v;

import android.os.Parcel;
import android.os.Parcelable;

import common.util.support.Helpers;

public final class m implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
      String id = null;
      int position = 0;
      boolean enabled = false;
      boolean testMode = false;
      boolean pinned = false;
      boolean autoRefresh = false;
      boolean muted = false;
      boolean visible = false;
      float ratio = 0.0f;
      int eSize = Helpers.validateObjectHeader(parcel);
      while (parcel.dataPosition() < eSize) {
          int type = parcel.readInt();
          switch ((char) type) {
              case 2:
                  enabled = Helpers.readBoolean(parcel, type);
                  break;
              case 3:
                  testMode = Helpers.readBoolean(parcel, type);
                  break;
              case 4:
                  id = Helpers.createString(parcel, type);
                  break;
              case 5:
                  pinned = Helpers.readBoolean(parcel, type);
                  break;
              case 6:
                  ratio = Helpers.readFloat(parcel, type);
                  break;
              case 7:
                  position = Helpers.readInt(parcel, type);
                  break;
              case 8:
                  autoRefresh = Helpers.readBoolean(parcel, type);
                  break;
              case 9:
                  muted = Helpers.readBoolean(parcel, type);
                  break;
              case 10:
                  visible = Helpers.readBoolean(parcel, type);
                  break;
              default:
                  Helpers.skipUnknownField(parcel, type);
            }
        }
        Helpers.ensureAtEnd(parcel, eSize);
        // Argument order must match l's nine-argument constructor, not the field ids.
        return new l(enabled, testMode, id, pinned, ratio, position, autoRefresh, muted, visible);
    }

    @Override
  public final Object[] newArray(int size) {
    return new l[size];
  }
}
