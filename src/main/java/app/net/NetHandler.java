/*
 * Runs the joining side of a room. connect makes one Link per entry in hosts; each Link's writer
 * thread connects, writes and closes, and a reader thread is started once the connection is up.
 * send hands one encoded message to every link, whatever its targetId, and stop queues each close
 * behind that link's pending writes.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The joining side of a room: a TCP connection to each host, framed as an int length and the
 * message's bytes. Connecting, writing and closing run on one thread per host, in the order they
 * were asked for, so what is sent before connecting waits for it.
 */
public class NetHandler {
	/**
	 * Shared with the host's server and with GameBean's UDP broadcast.
	 */
	public static final int PORT = 19895;

	public GameListener listener;
	public SparseArray<PlayerEntry> hosts = new SparseArray<PlayerEntry>();
	public SparseArray<ChatMessage> players = new SparseArray<ChatMessage>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Link> links = new ArrayList<Link>();

	private class Link implements Runnable {
		final PlayerEntry host;
		final ExecutorService writer = Executors.newSingleThreadExecutor();
		Socket socket;
		DataOutputStream out;

		Link(PlayerEntry host) {
			this.host = host;
		}

		void open() {
			try {
				// A failed connect leaves out null, so later writes to this host are dropped and
				// no reader is started.
				socket = new Socket(host.address, PORT);
				out = new DataOutputStream(socket.getOutputStream());
				new Thread(this).start();
			} catch (IOException e) {
				Log.v("TEST", "Client connect IOException:" + e.toString());
			}
		}

		void write(byte[] bytes) {
			if (out == null) {
				return;
			}
			try {
				out.writeInt(bytes.length);
				out.write(bytes);
				out.flush();
			} catch (IOException e) {
				Log.v("TEST", "Client send IOException:" + e.toString());
			}
		}

		void close() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				Log.v("TEST", "Client close IOException:" + e.toString());
			}
		}

		/** Reads frames until the connection ends and hands each to the listener on the main thread. */
		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] bytes = new byte[in.readInt()];
					in.readFully(bytes);
					final NetMessage msg = new NetMessage(bytes);
					mainHandler.post(() -> {
						// listener is read only when the post runs on the main thread, so it may
						// be swapped between messages.
						if (listener != null) {
							listener.onNetMessage(msg, host.id);
						}
					});
				}
			} catch (IOException e) {
				Log.v("TEST", "Client read ends:" + e.toString());
			}
		}
	}

	/**
	 * Each call adds a Link per host and keeps the old ones, so a second call before stop connects
	 * to every host twice.
	 */
	public void connect() {
		for (int i = 0; i < hosts.size(); i++) {
			Link link = new Link(hosts.valueAt(i));
			links.add(link);
			link.writer.execute(link::open);
		}
	}

	public void send(NetMessage msg) {
		// Encoded once; every link's write sends the same array.
		byte[] bytes = msg.encode();
		for (Link link : links) {
			link.writer.execute(() -> link.write(bytes));
		}
	}

	/**
	 * Closes every connection once what was sent before has gone out.
	 */
	public void stop() {
		for (Link link : links) {
			link.writer.execute(link::close);
			// shutdown still lets the queued writes and the close run; the closed socket makes the
			// reader's readInt throw, which ends it.
			link.writer.shutdown();
		}
		// Cleared at once, so a send after stop reaches no link.
		links.clear();
	}
}
