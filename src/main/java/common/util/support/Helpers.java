package common.util.support;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

import java.util.function.Function;

import app.net.NetMessage;

/**
 * A new NetMessage of a type, and the field-by-field Parcel format of the ad option classes. A
 * field header is size << 16 | id, or 0xFFFF0000 | id followed by the size as its own int. An
 * object is field 20293 holding all the others.
 */
public class Helpers {

	public static NetMessage newNetMessage(int type) {
		NetMessage msg = new NetMessage();
		msg.type = type;
		return msg;
	}

	/**
	 * Writes the long header of field id with a size to be filled in by finishObjectHeader, and
	 * returns the position where the field's payload starts.
	 */
	public static int beginObjectHeader(Parcel parcel, int id) {
		parcel.writeInt(0xFFFF0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	public static void finishObjectHeader(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	public static void writeIBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
		writeField(parcel, id, binder == null, writeNull, () -> parcel.writeStrongBinder(binder));
	}

	public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
		writeField(parcel, id, value == null, writeNull, () -> parcel.writeString(value));
	}

	/**
	 * A null value is written as an empty field when writeNull is set, and left out otherwise.
	 */
	private static void writeField(Parcel parcel, int id, boolean isNull, boolean writeNull, Runnable write) {
		if (isNull && !writeNull) {
			return;
		}
		int start = beginObjectHeader(parcel, id);
		if (!isNull) {
			write.run();
		}
		finishObjectHeader(parcel, start);
	}

	/**
	 * Reads the object header and returns the position where the object ends.
	 */
	public static int validateObjectHeader(Parcel parcel) {
		int header = parcel.readInt();
		if ((char) header != 20293) {
			throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
		}
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		int end = start + size;
		if (end < start || end > parcel.dataSize()) {
			throw new BadParcelableException("Object size runs past the data: " + size);
		}
		return end;
	}

	public static boolean readBoolean(Parcel parcel, int header) {
		checkSize(parcel, header, 4);
		return parcel.readInt() != 0;
	}

	public static int readInt(Parcel parcel, int header) {
		checkSize(parcel, header, 4);
		return parcel.readInt();
	}

	public static float readFloat(Parcel parcel, int header) {
		checkSize(parcel, header, 4);
		return parcel.readFloat();
	}

	public static IBinder readIBinder(Parcel parcel, int header) {
		return readField(parcel, header, Parcel::readStrongBinder);
	}

	public static String createString(Parcel parcel, int header) {
		return readField(parcel, header, Parcel::readString);
	}

	/**
	 * An empty field reads as null; otherwise the read ends at the field's end, whatever it took.
	 */
	private static <T> T readField(Parcel parcel, int header, Function<Parcel, T> read) {
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		T value = read.apply(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}

	public static void skipUnknownField(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static void ensureAtEnd(Parcel parcel, int end) {
		if (parcel.dataPosition() != end) {
			throw new BadParcelableException("Fields end at " + parcel.dataPosition() + ", not at " + end);
		}
	}

	private static int readSize(Parcel parcel, int header) {
		if ((header & 0xFFFF0000) != 0xFFFF0000) {
			return header >>> 16;
		}
		return parcel.readInt();
	}

	private static void checkSize(Parcel parcel, int header, int expected) {
		int size = readSize(parcel, header);
		if (size != expected) {
			throw new BadParcelableException("Expected size " + expected + " got " + size);
		}
	}
}
