/*
 * Callback the room server uses to hand client traffic and its ready signal to the host's side.
 */
package app.game.net;

import app.net.NetMessage;

/**
 * Gets, on the main thread, each message a client sends with the client's id, and notifyReady(0)
 * once the server listens.
 */
public interface GameListener {
	void handleMessage(NetMessage msg, int socketId);

	void notifyReady(int id);
}
