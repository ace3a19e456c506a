package app.game.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.game.core.GameBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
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
	private InetAddress broadcastAddress;

	public NetworkHub(GameBean bean) {
		this.bean = bean;
	}

	public void prepare() {
		app.net.NetMessage msg = Helpers.newNetMessage(7);
		msg.nickname = bean.nickname;
		msg.seed = bean.seed;
		notice = msg.encode();
		broadcastAddress = bean.broadcastAddress();
	}

	@Override
	public void run() {
		Looper.prepare();
		final MulticastSocket udp = socket;
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					send(udp, notice);
				} else if (msg.what == 3) {
					send(udp, Helpers.newNetMessage(9).encode());
				}
			}
		};
		send(udp, notice);
		Looper.loop();
	}

	private void send(MulticastSocket udp, byte[] bytes) {
		try {
			udp.send(new DatagramPacket(bytes, bytes.length, broadcastAddress, NetHandler.PORT));
		} catch (IOException | RuntimeException e) {
			Log.v("TEST", "Server sendUdp:" + e.toString());
		}
	}

	/**
	 * Ends the thread and closes the socket once what is queued has gone out.
	 */
	public void shutdown() {
		final MulticastSocket udp = socket;
		if (udp != null) {
			handler.post(udp::close);
		}
		handler.getLooper().quitSafely();
	}
}
