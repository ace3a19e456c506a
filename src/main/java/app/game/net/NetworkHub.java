/*
 * Runs the host's room-announcement thread: prepare encodes the notice with the current name and
 * color, and run broadcasts it, then serves handler requests until shutdown quits the looper.
 */
package app.game.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.core.GameBean;

import java.net.MulticastSocket;

import common.util.support.Helpers;

/**
 * The host's side of room discovery: run() is a Looper thread that broadcasts the type 7 notice
 * once, again on handler message 1, and the type 9 "room gone" on message 3.
 */
public class NetworkHub implements Runnable {
	public MulticastSocket socket;
	public Handler handler;
	public GameBean bean;
	private byte[] notice;

	public NetworkHub(GameBean bean) {
		this.bean = bean;
	}

	/**
	 * Must run before the thread starts; a later name or color change reaches the notice only
	 * through another call.
	 */
	public void prepare() {
		app.net.NetMessage msg = Helpers.newNetMessage(7);
		msg.nickname = bean.nickname;
		msg.color = bean.color;
		notice = msg.encode();
	}

	@Override
	public void run() {
		Looper.prepare();
		// Read once, so socket must be set before the thread starts; later changes to the field
		// are not seen.
		final MulticastSocket udp = socket;
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					bean.broadcast(udp, notice);
				} else if (msg.what == 3) {
					bean.broadcast(udp, Helpers.newNetMessage(9).encode());
				}
			}
		};
		bean.broadcast(udp, notice);
		Looper.loop();
	}

	/**
	 * Ends the thread and closes the socket once what is queued has gone out.
	 */
	public void shutdown() {
		final MulticastSocket udp = socket;
		if (udp != null) {
			// Closing the socket also makes ReceiveTask's blocking receive throw, which ends that
			// task.
			handler.post(udp::close);
		}
		handler.getLooper().quitSafely();
	}
}
