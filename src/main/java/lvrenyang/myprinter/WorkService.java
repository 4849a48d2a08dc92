/*
 * Holds one socket to a network receipt printer and runs printer commands on a single background
 * thread. Screens call workThread.handleCmd with a command code and a Bundle. WorkThread's looper
 * runs connect or write in order of arrival, and notifyHandlers posts the int result to every
 * registered Handler on that handler's own thread. workThread exists only between the service's
 * onCreate and onDestroy, so callers check it for null and start the service first.
 */
package lvrenyang.myprinter;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalvorio.recharge.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lvrenyang.utils.ErrorCode;

/**
 * Keeps the connection to a network receipt printer. Commands go to workThread; each result is
 * sent to every handler added with addHandler.
 */
public class WorkService extends Service {

	/** handleCmd: send bytespara1 from offset intpara1 for intpara2 bytes. */
	public static final int CMD_POS_WRITE = 100100;
	/** result of CMD_POS_WRITE: arg1 1 sent, 0 failed */
	public static final int MSG_POS_WRITE_RESULT = 100101;
	/** handleCmd: connect to the printer at strpara1, port intpara1. */
	public static final int CMD_CONNECT_NET = 100102;
	/** result of CMD_CONNECT_NET: arg1 1 connected, 0 failed */
	public static final int MSG_CONNECT_NET_RESULT = 100103;

	private static final String TAG = "WorkService";

	public static WorkThread workThread = null;
	/**
	 * A copy-on-write list, because the work thread iterates it in notifyHandlers while screens
	 * add and remove handlers on the main thread.
	 */
	private static final List<Handler> targets = new CopyOnWriteArrayList<Handler>();

	public static void addHandler(Handler handler) {
		// Adding the same handler twice would post each result to it twice.
		if (!targets.contains(handler)) {
			targets.add(handler);
		}
	}

	public static void delHandler(Handler handler) {
		targets.remove(handler);
	}

	static void notifyHandlers(int what, int arg1) {
		for (Handler h : targets) {
			// Each handler gets its own message, delivered on the looper that handler belongs to,
			// not on the work thread.
			h.obtainMessage(what, arg1, 0).sendToTarget();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Global.toast_success = getString(R.string.toast_success);
		Global.toast_fail = getString(R.string.toast_fail);
		Global.toast_notconnect = getString(R.string.toast_notconnect);
		workThread = new WorkThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		workThread.quit();
		workThread = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static class WorkThread {
		private final HandlerThread thread = new HandlerThread(TAG);
		private final Handler worker;
		/**
		 * Volatile because connect and write set it on the work thread while isConnected is read
		 * from the main thread.
		 */
		private volatile Socket socket;

		WorkThread() {
			thread.start();
			worker = new Handler(thread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Bundle data = (Bundle) msg.obj;
					if (msg.what == CMD_POS_WRITE) {
						notifyHandlers(MSG_POS_WRITE_RESULT, write(data.getByteArray("bytespara1"),
								data.getInt("intpara1"), data.getInt("intpara2")));
					} else if (msg.what == CMD_CONNECT_NET) {
						notifyHandlers(MSG_CONNECT_NET_RESULT, connect(data.getString("strpara1"), data.getInt("intpara1")));
					}
				}
			};
		}

		public boolean isConnected() {
			Socket s = socket;
			return s != null && s.isConnected() && !s.isClosed();
		}

		/** Runs the command on the work thread; its result reaches every added handler. */
		public void handleCmd(int cmd, Bundle data) {
			worker.obtainMessage(cmd, data).sendToTarget();
		}

		private int connect(String ip, int port) {
			// Any old socket is closed first, so a failed connect leaves no socket and isConnected
			// returns false.
			disconnect();
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(ip, port), 5000);
				// The field is set only after the connect succeeds within the 5000 ms timeout.
				socket = s;
				return 1;
			} catch (Exception e) {
				Log.e(TAG, "connect " + ip + ":" + port + " " + ErrorCode.EXCEPTION + " " + e);
				return 0;
			}
		}

		private int write(byte[] buffer, int offset, int count) {
			if (!isConnected()) {
				Log.e(TAG, "write " + ErrorCode.NOTCONNECTED);
				return 0;
			}
			try {
				OutputStream out = socket.getOutputStream();
				out.write(buffer, offset, count);
				out.flush();
				return 1;
			} catch (Exception e) {
				Log.e(TAG, "write " + ErrorCode.EXCEPTION + " " + e);
				// A failed write drops the socket, so later isConnected calls report false until a
				// new connect.
				disconnect();
				return 0;
			}
		}

		private void disconnect() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "close " + e);
			}
			socket = null;
		}

		void quit() {
			disconnect();
			thread.quitSafely();
		}
	}
}
