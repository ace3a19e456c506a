/*
 * Factory for a NetMessage with only its type set; the other fields keep their defaults.
 */
package common.util.support;

import app.net.NetMessage;

/**
 * A new NetMessage of a type.
 */
public class Helpers {

	public static NetMessage newNetMessage(int type) {
		NetMessage msg = new NetMessage();
		msg.type = type;
		return msg;
	}
}
