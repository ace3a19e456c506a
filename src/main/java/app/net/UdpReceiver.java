/*
 * Runs the lobby's UDP reader on its own thread: source supplies the socket, and target supplies
 * the listener whose handleRoomUpdate gets each message.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

/**
 * Receives the lobby's datagrams until its socket closes, and hands each message with the
 * sender's ip to the lobby on the main thread.
 */
public class UdpReceiver implements Runnable {
	public ConfigStore source;
	public ConfigStore target;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UdpReceiver(ConfigStore source, ConfigStore target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public void run() {
		MulticastSocket udp = source.socket;
		DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
		try {
			while (true) {
				NetMessage msg = NetMessage.receive(udp, packet);
				// Read before posting, since the next receive reuses the packet and overwrites its
				// address.
				String ip = packet.getAddress().getHostAddress();
				// target.listener is looked up when the post runs on the main thread.
				mainHandler.post(() -> target.listener.handleRoomUpdate(msg, ip));
			}
		} catch (IOException | RuntimeException e) {
			Log.v("TEST", "Client receiveUdp ends:" + e.toString());
		}
	}
}
