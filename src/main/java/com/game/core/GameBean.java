/*
 * Starts the app. onCreate fills Display's scales, builds the caches, the network objects and a
 * full-screen drawing view with a hidden text field on top; onResume then starts a frame step that
 * reposts itself on the main handler. Screens steer the activity through shared fields, chiefly
 * rootIndex to switch screens, and through handler message codes handled by onScreenMessage.
 * broadcast is the one method meant for background threads.
 */
package com.game.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.game.wifichat.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import app.config.Display;
import app.config.LayoutConfig;
import app.draw.BaseScreen;
import app.game.net.NetworkHub;
import app.net.ChatMessage;
import app.net.ConfigStore;
import app.net.NetHandler;
import app.render.DrawableCache;
import app.render.PaintCache;
import app.render.ViewFactory;

/**
 * The app's one activity: it holds what the screens share, runs the frame loop on the main
 * thread, shows the current screen and opens the dialogs and pages the screens ask for.
 */
public class GameBean extends Activity {
	public static final int LAYOUT_WIDTH = 1280;
	public static final int LAYOUT_HEIGHT = 752;
	public static final long FRAME_MILLIS = 16;
	/**
	 * Picked by index in the color dialog, so R.array.color_names must list its names in this
	 * order, with at most six entries.
	 */
	public static final int[] COLORS = { 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA };

	public DrawableCache drawableCache;
	public PaintCache paintCache;
	public Handler handler;
	/**
	 * Starts at 1, so the first step builds screen 1.
	 */
	public int rootIndex = 1;
	public NetHandler netHandler;
	public app.game.net.NetHandler roomServer;
	public NetworkHub roomAnnouncer;
	public ConfigStore roomFinder;
	public SparseArray<ChatMessage> rooms = new SparseArray<ChatMessage>();
	public String hostAddress;
	public int color = COLORS[4];
	public String nickname = Build.MODEL;
	public EditText inputField;

	public ViewFactory viewFactory;
	public BaseScreen screen;
	public int screenIndex;
	public View screenView;
	private long lastFrame;
	/**
	 * Kept as one object so that removeCallbacks in onPause finds the same Runnable that step
	 * reposts.
	 */
	private final Runnable frame = this::step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Display.screenWidth = metrics.widthPixels;
		Display.screenHeight = metrics.heightPixels;
		// Example: a 1920x1128 screen gives 1.5 on both axes and a corner radius of 45; the two
		// axes can differ on other shapes.
		Display.scaleX = metrics.widthPixels / (float) LAYOUT_WIDTH;
		Display.scaleY = metrics.heightPixels / (float) LAYOUT_HEIGHT;
		Display.bitmapScaleX = Display.scaleX;
		Display.bitmapScaleY = Display.scaleY;
		Display.cornerRadius = 30 * Display.scaleX;
		new LayoutConfig(getResources());
		drawableCache = new DrawableCache(this);
		paintCache = new PaintCache(this);
		netHandler = new NetHandler();
		roomServer = new app.game.net.NetHandler();
		roomAnnouncer = new NetworkHub(this);
		roomFinder = new ConfigStore(this);
		viewFactory = new ViewFactory(this);
		// Screens send message codes here, and they run on the main thread through
		// onScreenMessage.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onScreenMessage(msg.what);
			}
		};

		FrameLayout root = new FrameLayout(this);
		screenView = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				if (screen != null) {
					screen.draw(canvas);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (screen != null) {
					// Divided back into layout units, so screens hit-test in the 1280x752 space on
					// any screen.
					screen.onTouch(event.getX() / Display.scaleX, event.getY() / Display.scaleY, event);
				}
				// Returning true keeps the move and up events of a gesture coming to this view.
				return true;
			}
		};
		root.addView(screenView);
		inputField = new EditText(this);
		inputField.setSingleLine(true);
		inputField.setImeOptions(EditorInfo.IME_ACTION_SEND);
		// Any editor action, not only send, reaches the screen as action 14.
		inputField.setOnEditorActionListener((view, actionId, event) -> {
			screen.onAction(14);
			return true;
		});
		inputField.setVisibility(View.GONE);
		root.addView(inputField, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset so the first delta after a pause leaves out the time away.
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		if (screen != null) {
			screen.onPause(rootIndex);
		}
	}

	@Override
	public void onBackPressed() {
		// super is never called, so back never closes the activity by itself; the screen decides
		// what happens.
		if (screen != null) {
			screen.onBack();
		}
	}

	/**
	 * One frame: a new rootIndex drops the old screen and starts the new one afresh; -2 ends the
	 * app.
	 */
	public void step() {
		long now = SystemClock.uptimeMillis();
		// Elapsed milliseconds; each frame is posted 16 ms after the previous one's work, so delta
		// is usually a little over 16.
		long delta = now - lastFrame;
		lastFrame = now;
		if (rootIndex == -2) {
			finish();
			return;
		}
		// On the first step screen is null and screenIndex is 0, so screen 1 gets built.
		if (screen == null || rootIndex != screenIndex) {
			if (screen != null) {
				viewFactory.viewCache.remove(screenIndex);
			}
			screenIndex = rootIndex;
			screen = viewFactory.getView(rootIndex);
			screen.init();
		}
		// onFrame and update both run before invalidate, so the next redraw shows this frame's
		// state.
		screen.onFrame(delta);
		screen.update();
		screenView.invalidate();
		// Posted only after the frame's work; the finish branch above ends the chain by returning
		// before this line.
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	/**
	 * What the screens ask for by handler message. 5 and 10 carry nothing and are left alone.
	 */
	public void onScreenMessage(int what) {
		switch (what) {
		case 1:
			openPage("market://details?id=" + getPackageName());
			break;
		case 2:
			openPage(getString(R.string.facebook_page));
			break;
		case 3:
			openPage(getString(R.string.youtube_page));
			break;
		case 6:
			new AlertDialog.Builder(this).setTitle(R.string.color_title)
					.setItems(R.array.color_names, (dialog, which) -> {
						// which is the index of the tapped row in COLORS.
						color = COLORS[which];
						screen.onAction(6);
					}).show();
			break;
		case 7:
			EditText nameBox = new EditText(this);
			nameBox.setSingleLine(true);
			nameBox.setText(nickname);
			new AlertDialog.Builder(this).setTitle(R.string.name_title).setView(nameBox)
					.setPositiveButton(R.string.ok, (dialog, which) -> {
						nickname = nameBox.getText().toString();
						screen.onAction(7);
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		case 8:
			new AlertDialog.Builder(this).setMessage(R.string.leave_message)
					.setPositiveButton(R.string.yes, (dialog, which) -> screen.onAction(8))
					.setNegativeButton(R.string.no, null).show();
			break;
		case 9:
			new AlertDialog.Builder(this).setTitle(R.string.help_title).setMessage(R.string.help_text)
					.setPositiveButton(R.string.ok, null).show();
			break;
		case 11:
			// Codes 11 to 13 show, hide and clear the text field at the bottom.
			inputField.setVisibility(View.VISIBLE);
			break;
		case 12:
			inputField.setVisibility(View.GONE);
			break;
		case 13:
			inputField.setText("");
			break;
		}
	}

	private void openPage(String address) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
		} catch (ActivityNotFoundException e) {
			// If no app can open the page, the error is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * Sends a datagram to port 19895 at the Wi-Fi network's broadcast address; with no Wi-Fi
	 * address that is 127.255.255.255, so nothing leaves this device. Not for the main thread.
	 */
	public void broadcast(MulticastSocket socket, byte[] bytes) {
		// Looked up on every call, so the next broadcast sees a network change.
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
		byte[] address = { 127, (byte) 255, (byte) 255, (byte) 255 };
		if (dhcp != null && dhcp.ipAddress != 0) {
			// Keeps the network bits of the device's address and sets every host bit; with a
			// 24-bit netmask the last byte becomes 255.
			int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
			for (int i = 0; i < 4; i++) {
				// Takes the int's low byte first, matching how DhcpInfo holds the address with its
				// first byte lowest.
				address[i] = (byte) (broadcast >> (i * 8));
			}
		}
		try {
			socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByAddress(address), NetHandler.PORT));
		} catch (IOException | RuntimeException e) {
			Log.v("TEST", "sendUdp:" + e.toString());
		}
	}
}
