/*
 * Parcelable value of six booleans, a string, a float and an int, written as SafeParcel fields 2
 * to 10 in declaration order and read back by m. No field 1 is ever written.
 */
package d.c.b.a.a.v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class l extends AbstractSafeParcelable {
  public static final Parcelable.Creator<l> CREATOR = new m();
  public final boolean c_4;
  public final boolean d;
  public final String e;
  public final boolean f;
  public final float g;
  public final int h;
  public final boolean i;
  public final boolean j;
  public final boolean k;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    int writeVal1 = this.c_4 ? 1 : 0;
    // Each header packs size << 16 | id. Here 262146 is 4 << 16 | 2, which is field 2 with four
    // bytes. The headers below raise the id by one each time, up to 262154 for field 10.
    parcel.writeInt(262146);
    parcel.writeInt(writeVal1);
    int writeVal2 = this.d ? 1 : 0;
    parcel.writeInt(262147);
    parcel.writeInt(writeVal2);
    // Field 4 goes through writeString, which leaves out a null e instead of writing a header for
    // it.
    SafeParcelWriter.writeString(parcel, 4, this.e, false);
    int writeVal3 = this.f ? 1 : 0;
    parcel.writeInt(262149);
    parcel.writeInt(writeVal3);
    float f = this.g;
    // 262150 is field 6, and the float is written raw in its four bytes.
    parcel.writeInt(262150);
    parcel.writeFloat(f);
    int newerId = this.h;
    parcel.writeInt(262151);
    parcel.writeInt(newerId);

    int writeVal4 = this.i ? 1 : 0;
    parcel.writeInt(262152);
    parcel.writeInt(writeVal4);

    int writeVal5 = this.j ? 1 : 0;
    parcel.writeInt(262153);
    parcel.writeInt(writeVal5);

    int writeVal6 = this.k ? 1 : 0;
    parcel.writeInt(262154);
    parcel.writeInt(writeVal6);

    SafeParcelWriter.finishObjectHeader(parcel, header);
  }

  public l(boolean enabled, boolean testMode, String adUnitId, boolean pinned, float ratio, int position, boolean autoRefresh, boolean muted, boolean visible) {
    this.c_4 = enabled;
    this.d = testMode;
    this.e = adUnitId;
    this.f = pinned;
    this.g = ratio;
    this.h = position;
    this.i = autoRefresh;
    this.j = muted;
    this.k = visible;
  }
  public l(boolean enabled, boolean testMode, boolean pinned, float ratio, boolean autoRefresh, boolean muted, boolean visible) {
    // This shorter constructor leaves e null and sets h to -1.
    this(enabled, testMode, null, pinned, ratio, -1, autoRefresh, muted, visible);
  }
}
