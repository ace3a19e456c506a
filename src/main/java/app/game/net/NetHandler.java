/*
 * Runs the host's TCP room server. start creates the writer executor and a listen thread, which
 * binds, reports readiness through the main thread, then accepts clients and gives each its own
 * reader thread. Readers decode frames and post the messages to the listener. send and stop work
 * from the main-thread tables and pass all blocking socket work to the single writer, so writes
 * and the final close keep the order they were asked in.
 */
package app.game.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.ChatMessage;
import app.net.NetMessage;

/**
 * The hosting side of a room: a TCP server on port 19895. Each accepted client gets an id from 2
 * up (the host itself is 1); its frames, an int length and the message's bytes, go to the listener
 * on the main thread. The three tables are touched on the main thread only; all writes go out on
 * one writer thread, in order.
 */
public class NetHandler {
	public GameListener listener;
	public SparseArray<ChatMessage> clients = new SparseArray<ChatMessage>();
	public SparseArray<Socket> sockets = new SparseArray<Socket>();
	/**
	 * Output stream per client id; send looks up msg.targetId here.
	 */
	public SparseArray<DataOutputStream> senders = new SparseArray<DataOutputStream>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService writer;
	private ServerSocket serverSocket;

	public void start() {
		writer = Executors.newSingleThreadExecutor();
		new Thread(this::listen).start();
	}

	private void listen() {
		ServerSocket server;
		try {
			server = new ServerSocket();
			// Set before bind so the port can be bound again soon after a previous server on it
			// closed.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(app.net.NetHandler.PORT));
		} catch (IOException e) {
			Log.v("TEST", "Server listen IOException:" + e.toString());
			return;
		}
		// serverSocket is set on the main thread, so stop sees the server only after this post has
		// run.
		mainHandler.post(() -> {
			serverSocket = server;
			listener.notifyReady(0);
		});
		try {
			for (int id = 2;; id++) {
				Socket socket = server.accept();
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				// A per-iteration copy for the lambdas, since id keeps changing.
				int socketId = id;
				// Posted before the reader thread starts, so a client's stream is in the table
				// before any of its messages reach the listener.
				mainHandler.post(() -> {
					sockets.put(socketId, socket);
					senders.put(socketId, out);
				});
				new Thread(() -> read(socket, socketId)).start();
			}
		} catch (IOException e) {
			Log.v("TEST", "Server accept ends:" + e.toString());
		}
	}

	private void read(Socket socket, int socketId) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				NetMessage msg = new NetMessage(bytes);
				mainHandler.post(() -> listener.handleMessage(msg, socketId));
			}
		} catch (IOException e) {
			Log.v("TEST", "Server read ends:" + e.toString());
		}
		close(socket);
	}

	/**
	 * Writes to msg.targetId; an id with no socket, as the host's own 1, is skipped.
	 */
	public void send(NetMessage msg) {
		DataOutputStream out = senders.get(msg.targetId);
		if (out == null) {
			return;
		}
		// Encoded on the caller's thread; the writer thread only does the blocking I/O.
		byte[] bytes = msg.encode();
		writer.execute(() -> {
			try {
				out.writeInt(bytes.length);
				out.write(bytes);
				out.flush();
			} catch (IOException e) {
				Log.v("TEST", "Server send IOException:" + e.toString());
			}
		});
	}

	/**
	 * Closes the server and every client once what was sent before has gone out, and empties the
	 * tables.
	 */
	public void stop() {
		ServerSocket server = serverSocket;
		Socket[] open = new Socket[sockets.size()];
		for (int i = 0; i < open.length; i++) {
			open[i] = sockets.valueAt(i);
		}
		// Queued behind pending sends; closing the server makes accept throw and ends listen, and
		// closing each socket ends its reader.
		writer.execute(() -> {
			close(server);
			for (Socket socket : open) {
				close(socket);
			}
		});
		// shutdown still runs the tasks already queued, including the close above.
		writer.shutdown();
		serverSocket = null;
		clients.clear();
		sockets.clear();
		senders.clear();
	}

	private static void close(java.io.Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			Log.v("TEST", "Server close IOException:" + e.toString());
		}
	}
}
