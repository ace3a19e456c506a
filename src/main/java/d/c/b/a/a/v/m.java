/*
 * Rebuilds l from a SafeParcel. Each field id from 2 to 10 is read into its own local, and once
 * the object's end is reached the locals are passed to l's full constructor in the same order l
 * writes them.
 */
package d.c.b.a.a.v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class m implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
      // These defaults apply when a field is absent: null, 0, false and 0.0f. A missing field 7
      // therefore gives 0, not the -1 that l's shorter constructor uses.
      String id = null;
      int position = 0;
      boolean enabled = false;
      boolean testMode = false;
      boolean pinned = false;
      boolean autoRefresh = false;
      boolean muted = false;
      boolean visible = false;
      float ratio = 0.0f;
      int eSize = SafeParcelReader.validateObjectHeader(parcel);
      while (parcel.dataPosition() < eSize) {
          int type = parcel.readInt();
          // The (char) cast keeps the header's low 16 bits. These are the field id, matching the
          // ids that l.writeToParcel puts into its headers.
          switch ((char) type) {
              case 2:
                  enabled = SafeParcelReader.readBoolean(parcel, type);
                  break;
              case 3:
                  testMode = SafeParcelReader.readBoolean(parcel, type);
                  break;
              case 4:
                  id = SafeParcelReader.createString(parcel, type);
                  break;
              case 5:
                  pinned = SafeParcelReader.readBoolean(parcel, type);
                  break;
              case 6:
                  ratio = SafeParcelReader.readFloat(parcel, type);
                  break;
              case 7:
                  position = SafeParcelReader.readInt(parcel, type);
                  break;
              case 8:
                  autoRefresh = SafeParcelReader.readBoolean(parcel, type);
                  break;
              case 9:
                  muted = SafeParcelReader.readBoolean(parcel, type);
                  break;
              case 10:
                  visible = SafeParcelReader.readBoolean(parcel, type);
                  break;
              default:
                  // Id 1 and any other unknown id are skipped using the size stored in the header.
                  SafeParcelReader.skipUnknownField(parcel, type);
            }
        }
        // Parsing fails unless the position is exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, eSize);
        return new l(enabled, testMode, id, pinned, ratio, position, autoRefresh, muted, visible);
    }

    @Override
  public final Object[] newArray(int size) {
    return new l[size];
  }
}
