/*
 * Plain record read by NetHandler.connect; id labels this host's messages to the listener.
 */
package app.net;

/**
 * A host to connect to.
 */
public class PlayerEntry {
	public int id;
	public String address;
}
