/*
 * Reads datagrams from source's socket and wakes target's handler for each type 8 ask; every other
 * type is ignored.
 */
package app.game.net;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

import app.net.NetMessage;

/**
 * Receives the host's datagrams until its socket closes; a lobby's type 8 ask makes the hub
 * send its notice again.
 */
public class ReceiveTask implements Runnable {
	public NetworkHub source;
	public NetworkHub target;

	public ReceiveTask(NetworkHub source, NetworkHub target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public void run() {
		MulticastSocket udp = source.socket;
		// One 4096-byte buffer is reused for every datagram; a longer datagram is cut to that
		// size.
		DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
		try {
			while (true) {
				NetMessage msg = NetMessage.receive(udp, packet);
				// handler stays null until the hub's run has built it, so an ask that arrives
				// before then is dropped.
				if (msg.type == 8 && target.handler != null) {
					target.handler.sendEmptyMessage(1);
				}
			}
		} catch (IOException | RuntimeException e) {
			Log.v("TEST", "Server receiveUdp ends:" + e.toString());
		}
	}
}
