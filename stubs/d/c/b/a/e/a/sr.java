/*
 * Stand-in for the ad SDK's proxy of a listener in another process, which can't be had here. It
 * only holds the remote binder and hands it back.
 */
package d.c.b.a.e.a;

import android.os.IBinder;

public class sr implements tr {
  private final IBinder remote;

  public sr(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }
}
