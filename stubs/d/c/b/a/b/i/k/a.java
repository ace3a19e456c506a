/*
 * Stand-in for the ad SDK's abstract Parcelable base of its option classes, which can't be had
 * here. Subclasses write themselves; this only describes no special contents.
 */
package d.c.b.a.b.i.k;

import android.os.Parcelable;

public abstract class a implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}
