package app.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.Arrays;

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
		byte[] buffer = new byte[4096];
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				NetMessage msg = new NetMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
				String ip = packet.getAddress().getHostAddress();
				mainHandler.post(() -> target.listener.handleRoomUpdate(msg, ip));
			}
		} catch (IOException | RuntimeException e) {
			Log.v("TEST", "Client receiveUdp ends:" + e.toString());
		}
	}
}
