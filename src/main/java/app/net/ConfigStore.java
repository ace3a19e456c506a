/*
 * Runs the lobby's room-search thread: announce encodes the ask, and run broadcasts it, then
 * serves handler requests until close quits the looper.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.core.GameBean;

import java.net.MulticastSocket;

import common.util.support.Helpers;
import game.room.LobbyScene;

/**
 * The lobby's side of room discovery: run() is a Looper thread that broadcasts the type 8 ask
 * once, and again on handler message 1. A UdpReceiver hands the answers to the listener.
 */
public class ConfigStore implements Runnable {
	public MulticastSocket socket;
	public LobbyScene listener;
	public Handler handler;
	public GameBean bean;
	private byte[] ask;

	public ConfigStore(GameBean bean) {
		this.bean = bean;
	}

	/**
	 * Must run before the thread starts; otherwise the first broadcast fails on null bytes and is
	 * only logged.
	 */
	public void announce() {
		ask = Helpers.newNetMessage(8).encode();
	}

	@Override
	public void run() {
		Looper.prepare();
		// Read once, so socket must be set before the thread starts.
		final MulticastSocket udp = socket;
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					bean.broadcast(udp, ask);
				}
			}
		};
		bean.broadcast(udp, ask);
		Looper.loop();
	}

	/**
	 * Ends the thread and closes the socket once asks already queued have gone out.
	 */
	public void close() {
		final MulticastSocket udp = socket;
		if (udp != null) {
			// Needs the handler that run builds, so close can only follow the thread's start.
			handler.post(udp::close);
		}
		handler.getLooper().quitSafely();
	}
}
