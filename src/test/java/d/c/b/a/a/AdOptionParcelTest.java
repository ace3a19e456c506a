/*
 * Round-trips the safe-parcel classes a, f and l through an Android Parcel and checks that every
 * field comes back, including null binders and the defaults left by l's shorter constructor. The
 * last test writes a parcel by hand with SafeParcelWriter to show that the reader skips a field id
 * it does not know.
 */
package d.c.b.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import d.c.b.a.a.s.a;
import d.c.b.a.a.s.f;
import d.c.b.a.a.v.l;
import d.c.b.a.e.a.sr;
import d.c.b.a.e.a.tr;

@RunWith(RobolectricTestRunner.class)
public class AdOptionParcelTest {

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		written.writeToParcel(parcel, 0);
		// Writing leaves the position at the end, and the creator reads from the current position,
		// so the parcel must be rewound first.
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	@Test
	public void flagAndBinderComeBack() {
		Binder binder = new Binder();
		a back = roundTrip(new a(true, binder), a.CREATOR);
		assertTrue(back.c_4);
		// Within one process, a binder read back from a parcel is the same object that was
		// written.
		assertSame(binder, back.d);
		a none = roundTrip(new a(false, null), a.CREATOR);
		assertFalse(none.c_4);
		assertNull(none.d);
	}

	@Test
	public void listenerComesBackAsItWasGiven() {
		Binder localBinder = new Binder();
		tr local = () -> localBinder;
		// Attaching the interface under the listener's descriptor lets the reader find the local
		// listener and hand it back unwrapped.
		localBinder.attachInterface(local, "com.google.android.gms.ads.internal.client.IAppEventListener");
		Binder other = new Binder();
		f back = roundTrip(new f(true, localBinder, other), f.CREATOR);
		assertTrue(back.c_4);
		assertSame(local, back.d_4);
		assertSame(other, back.e);

		Binder remote = new Binder();
		f wrapped = roundTrip(new f(false, remote, null), f.CREATOR);
		// A binder with no local interface comes back wrapped in sr, which returns that same
		// binder.
		assertTrue(wrapped.d_4 instanceof sr);
		assertSame(remote, wrapped.d_4.asBinder());
		assertNull(wrapped.e);

		assertNull(roundTrip(new f(false, null, null), f.CREATOR).d_4);
	}

	@Test
	public void optionsComeBackThroughBothConstructors() {
		l back = roundTrip(new l(true, false, "unit-7", true, 1.5f, 3, false, true, false), l.CREATOR);
		assertEquals("true false unit-7 true 1.5 3 false true false", back.c_4 + " " + back.d + " " + back.e + " "
				+ back.f + " " + back.g + " " + back.h + " " + back.i + " " + back.j + " " + back.k);
		// The seven-argument constructor takes no string and no int, so e stays null and h
		// defaults to -1.
		l shorter = roundTrip(new l(false, true, false, 0.25f, true, false, true), l.CREATOR);
		assertNull(shorter.e);
		assertEquals(-1, shorter.h);
		assertEquals("false true false 0.25 true false true", shorter.c_4 + " " + shorter.d + " " + shorter.f + " "
				+ shorter.g + " " + shorter.i + " " + shorter.j + " " + shorter.k);
	}

	@Test
	public void unknownFieldIsSkipped() {
		Parcel parcel = Parcel.obtain();
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// Field 99 is written before the known field 1, and the reader must skip it by its length.
		SafeParcelWriter.writeInt(parcel, 99, 7);
		SafeParcelWriter.writeBoolean(parcel, 1, true);
		SafeParcelWriter.finishObjectHeader(parcel, start);
		parcel.setDataPosition(0);
		assertTrue(a.CREATOR.createFromParcel(parcel).c_4);
	}
}
