/*
 * Serialises ints and length-prefixed strings. The no-argument form gathers each written piece as
 * a chunk and keeps a running byte total in size. The byte-array form reads the pieces back in
 * order, advancing a cursor in position.
 */
package app.draw;

import java.util.Vector;

import common.util.helper.Utils;

public class PacketBuffer {
    
	public Vector<byte[]> chunks;
	public int position;
	public int size;
	public byte[] data;

	public PacketBuffer() {
		this.chunks = new Vector<byte[]>();
	}
   
	public PacketBuffer(byte[] bytes) {
		this.data = bytes;
		this.position = 0;
	}

	public int readInt() {
		// With fewer than four bytes left, the cursor jumps to the end and 0 is returned, so later
		// reads come back empty too.
		if (position < 0 || position > data.length - 4) {
			position = data.length;
			return 0;
		}
		int value = Utils.bytesToInt(data, position);
		position += 4;
		return value;

	}

	public void writeBytes(byte[] target, byte[] chunk) {

		for (int i = 0; i < chunk.length; ++i) {
			target[position++] = chunk[i];
		}
	}

	public void writeInt(int value) {
		byte[] bytes = Utils.intToBytes(value);
		this.chunks.add(bytes);
		this.size += 4;
		
		
	}

	public void writeString(String param) {
		// The prefix counts bytes in the default charset, not characters, and readString decodes
		// with that same default.
		byte[] bytes = param.getBytes();
		int strLen = bytes.length;
		this.writeInt(strLen);
		this.chunks.add(bytes);
		this.size = this.size + strLen;
	}

	public String readString() {
		int strLen = this.readInt();
		if (strLen < 0 || position < 0 || position > data.length || strLen > data.length - position) {
			position = data.length;
			return "";
		}
		String str = new String(data,position,strLen);
		position +=strLen;
		return str;
	}
}
