/*
 * Lets the user connect to a network printer by IP and port, and opens the cutter screen. onCreate
 * registers this screen's handler with WorkService and starts the service if no work thread
 * exists. A connect tap queues CMD_CONNECT_NET, and the result comes back through MHandler, which
 * updates the status label and shows a toast.
 */
package lvrenyang.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvorio.recharge.R;

import java.lang.ref.WeakReference;

import lvrenyang.myprinter.Global;
import lvrenyang.myprinter.WorkService;

/** The printer screen: connects to a network receipt printer and opens the cutter commands. */
public class AppStart extends Activity implements View.OnClickListener {

	// each screen's own handler, which its own onDestroy takes off WorkService
	private Handler mHandler = null;
	EditText ip, port;
	TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connectip);
		ip = (EditText) findViewById(R.id.editTextInputIp);
		port = (EditText) findViewById(R.id.editTextInputPort);
		status = (TextView) findViewById(R.id.textView2);
		findViewById(R.id.buttonConnectIP).setOnClickListener(this);
		findViewById(R.id.btCutterCmd).setOnClickListener(this);
		mHandler = new MHandler(this);
		// Registered before any command is sent, so the connect result reaches this screen.
		WorkService.addHandler(mHandler);
		if (null == WorkService.workThread) {
			startService(new Intent(this, WorkService.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the handler stops WorkService from posting results to a destroyed screen.
		WorkService.delHandler(mHandler);
		mHandler = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonConnectIP) {
			Bundle data = new Bundle();
			data.putString("strpara1", ip.getText().toString().trim());
			// The leading "0" lets an empty port parse as 0; "9100" becomes "09100", which parses
			// as 9100.
			data.putInt("intpara1", Integer.parseInt("0" + port.getText().toString().trim()));
			status.setText(R.string.connect);
			WorkService.workThread.handleCmd(WorkService.CMD_CONNECT_NET, data);
		} else {
			startActivity(new Intent(this, CutterActivity.class));
		}
	}

	static class MHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while results are still queued;
		 * handleMessage then finds null and does nothing.
		 */
		WeakReference<AppStart> mActivity;

		MHandler(AppStart activity) {
			mActivity = new WeakReference<AppStart>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AppStart theActivity = mActivity.get();
			// Only connect results are shown, and an arg1 of 1 means connected.
			if (theActivity != null && msg.what == WorkService.MSG_CONNECT_NET_RESULT) {
				String text = msg.arg1 == 1 ? Global.toast_success : Global.toast_notconnect;
				theActivity.status.setText(text);
				Toast.makeText(theActivity, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
