/*
 * Plain chat record; NetMessage sends all five fields in declared order.
 */
package app.net;

/**
 * One chat line; id is its place in the host's log.
 */
public class ChatMessage2 {
	public int id;
	public String name;
	public int color;
	public String text;
	public int senderId;
}
