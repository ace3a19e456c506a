/*
 * Parcelable value that holds a boolean, a listener object and a second binder, written as
 * SafeParcel fields 1 to 3 and read back by k. The constructor takes the listener as a raw binder
 * and turns it into a tr. writeToParcel turns it back into a binder, so the listener crosses the
 * parcel as field 2.
 */
package d.c.b.a.a.s;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import d.c.b.a.e.a.sr;
import d.c.b.a.e.a.tr;

@Deprecated
public final class f extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<f> CREATOR = new k();
  public final boolean c_4;
  public final tr d_4;
  public final IBinder e;

  public f(boolean flag, IBinder listenerBinder, IBinder binder) {
    this.c_4 = flag;
    tr listener;
    if (listenerBinder != null) {
      // Within the same process, queryLocalInterface returns the local object, which is used as
      // is; otherwise the binder is wrapped in a new sr.
      IInterface iface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
      if (iface instanceof tr) {
        listener=(tr)iface;
      } else {
        listener= new sr(listenerBinder);
      }
    } else {
      listener= null;
    }
    this.d_4=listener;
    this.e = binder;
  }

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    int writeVal = c_4 ? 1 : 0;
    parcel.writeInt(262145);
    parcel.writeInt(writeVal);
    IInterface iface=d_4;
    // A null listener gives a null binder, and writeIBinder with false leaves that field out
    // entirely.
    IBinder binder = (iface == null ? null : iface.asBinder());
    SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
    SafeParcelWriter.writeIBinder(parcel, 3, this.e, false);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
