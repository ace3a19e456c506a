/*
 * Callback the joining side's NetHandler uses to deliver host messages.
 */
package app.net;

/**
 * Gets each message from a host, on the main thread; what is the host's id.
 */
public interface GameListener {
	void onNetMessage(NetMessage msg, int what);
}
