/*
 * Screen with three buttons that send paper-cut commands to the printer through WorkService. Each
 * click builds a short command byte array and, only when WorkService.workThread reports a
 * connection, packs it into a Bundle with 0 and its length and submits it as CMD_POS_WRITE;
 * otherwise it shows a not-connected toast. The handler registered in onCreate and removed in
 * onDestroy receives MSG_POS_WRITE_RESULT and toasts success or failure.
 */
package lvrenyang.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalvorio.recharge.R;

import java.lang.ref.WeakReference;

import lvrenyang.myprinter.Global;
import lvrenyang.myprinter.WorkService;

public class CutterActivity extends Activity implements View.OnClickListener
{
	private static String TAG = "CutterActivity";

	// each screen's own handler, which its own onDestroy takes off WorkService
	private Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutter);
		this.findViewById(R.id.buttonFullCut).setOnClickListener(this);
		this.findViewById(R.id.buttonHalfCut).setOnClickListener(this);
		this.findViewById(R.id.buttonFeedAndCut).setOnClickListener(this);
		// MHandler holds this activity only through a WeakReference, so a result still queued for
		// it cannot keep a finished screen from being collected.
		mHandler = new MHandler(this);
		WorkService.addHandler(mHandler);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// delHandler is given the same instance that onCreate added, so it has to run before
		// mHandler is set to null.
		WorkService.delHandler(mHandler);
		mHandler = null;
	}

	@Override
	public void onClick(View arg0)
	{
		switch(arg0.getId())
		{
		case R.id.buttonFullCut:
		{
			// ESC i: full cut
			byte[] buf = new byte[]{0x1B,0x69};
			if(WorkService.workThread.isConnected())
			{
				Bundle data = new Bundle();
				data.putByteArray("bytespara1", buf);
				// intpara1 and intpara2 carry 0 and buf.length, so the whole array is sent: 0 and
				// 2 for this cut, 0 and 4 for feed-and-cut.
				data.putInt("intpara1", 0);
				data.putInt("intpara2", buf.length);
				// MHandler reports an outcome when the MSG_POS_WRITE_RESULT message arrives.
				WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
			}
			else
			{
				Toast.makeText(this, Global.toast_notconnect, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.buttonHalfCut:
		{
			// ESC m: partial cut
			byte[] buf = new byte[]{0x1B,0x6D};
			if(WorkService.workThread.isConnected())
			{
				Bundle data = new Bundle();
				data.putByteArray("bytespara1", buf);
				data.putInt("intpara1", 0);
				data.putInt("intpara2", buf.length);
				WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
			}
			else
			{
				Toast.makeText(this, Global.toast_notconnect, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.buttonFeedAndCut:
		{
			// GS V B 0: feed paper and cut
			byte[] buf = new byte[]{0x1D,0x56,0x42,0};
			if(WorkService.workThread.isConnected())
			{
				Bundle data = new Bundle();
				data.putByteArray("bytespara1", buf);
				data.putInt("intpara1", 0);
				data.putInt("intpara2", buf.length);
				WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
			}
			else
			{
				Toast.makeText(this, Global.toast_notconnect, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}
	
	static class MHandler extends Handler
	{
		WeakReference<CutterActivity> mActivity;
		
		MHandler(CutterActivity activity)
		{
			mActivity = new WeakReference<CutterActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			CutterActivity theActivity = mActivity.get();
			// Any other message type reaching this handler is ignored.
			switch(msg.what)
			{
			case WorkService.MSG_POS_WRITE_RESULT:
				int result = msg.arg1;
				// arg1 equal to 1 counts as success, and any other value is shown as a failure; no
				// toast once the activity has been collected.
				if (theActivity != null)
					Toast.makeText(theActivity, (result==1)?Global.toast_success:Global.toast_fail, Toast.LENGTH_SHORT).show();
				// The result is logged even when the activity has already been collected.
				Log.v(TAG, "Result: "+result);
				break;
			}
		}
	}

}
