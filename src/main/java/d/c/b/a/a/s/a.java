/*
 * Parcelable value that holds a boolean and a binder, written in the SafeParcel layout as field 1
 * and field 2; i rebuilds it from a parcel.
 */
package d.c.b.a.a.s;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class a extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<a> CREATOR = new i();
  public final boolean c_4;
  public final IBinder d;

  public a(boolean flag, IBinder binder) {
    this.c_4 = flag;
    this.d = binder;
  }

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    int ed = c_4 ? 1 : 0;
    // Each header packs size << 16 | id. Here 262145 is 4 << 16 | 1, so field 1 has a four-byte
    // payload and the boolean is written as int 1 or 0.
    dest.writeInt(262145);
    dest.writeInt(ed);

    SafeParcelWriter.writeIBinder(dest, 2, d, false);
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
