/*
 * Plain data record; of its fields, NetMessage sends only id, name and color.
 */
package app.net;

import app.draw.ScaledPaint;

/**
 * A player in a room, or a room in the lobby's list.
 */
public class ChatMessage {
	public int id;
	public String name;
	public String address;
	public int color;
	public int slot;
	public int lastSeenMessage;
	public ScaledPaint cachedPaint;
}
