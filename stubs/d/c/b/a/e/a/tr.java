/*
 * Stand-in for the ad SDK's app event listener interface, which can't be had here. A listener is
 * an IInterface, so it hands on its binder.
 */
package d.c.b.a.e.a;

import android.os.IInterface;

/**
 * Unlike the SDK's listener, this declares no onAppEvent method, so a lambda supplying asBinder
 * suffices.
 */
public interface tr extends IInterface {
}
