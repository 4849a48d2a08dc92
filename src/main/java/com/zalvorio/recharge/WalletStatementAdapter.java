/*
 * Shows each wallet statement entry as a list row and lets the user send that entry to a printer
 * through WorkService. The constructor registers one static handler with WorkService, and starts
 * the service if its worker thread does not exist yet. getView fills a recycled row from an
 * eight-string entry and sets up the row's print control. That control joins fixed command bytes
 * and the entry text into one buffer and passes it to the worker thread as a write command.
 * MHandler turns the write-result message into a success or failure toast.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lvrenyang.myactivity.AppStart;
import lvrenyang.myprinter.Global;
import lvrenyang.myprinter.WorkService;
import lvrenyang.utils.DataUtils;

public class WalletStatementAdapter extends BaseAdapter	{
	public Activity activity;
	private static LayoutInflater inflater=null;
	/**
	 * Each inner list is one entry, read by slot: 0 type, 1 credit/debit marker, 2 opening
	 * balance, 3 closing balance, 4 amount, 5 narration, 6 date, 7 wallet type. An entry with
	 * fewer than eight strings makes getView throw.
	 */
	private ArrayList<ArrayList<String>> _walletstatement;
	private int lastPosition = -1;

	/**
	 * Static, so it outlives any one adapter and lets the constructor unregister the previous
	 * adapter's handler before registering its own.
	 */
	private static Handler mHandler = null;	

	public WalletStatementAdapter(Activity a,ArrayList<ArrayList<String>> walletstatement){
		activity =a ;
		_walletstatement=walletstatement;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// printer: the previous adapter's handler is taken off first, so one handler hears each result
		WorkService.delHandler(mHandler);
		mHandler = new MHandler(activity);
		WorkService.addHandler(mHandler);
		// The service is started only when its worker thread has not been created; otherwise the
		// existing thread is reused.
		if (null == WorkService.workThread) {
			Intent intent = new Intent(activity, WorkService.class);
			activity.startService(intent);
		}
	}

	/**
	 * One row per entry in the outer list; an empty list shows no rows.
	 */
	public int getCount(){
		return _walletstatement.size();
	}

	public Object getItem(int position){
		return position;
	}

	public long getItemId(int position){
		return position;
	}

	/**
	 * Caches the row's ten text views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder{
		TextView type,considers,print,openingbal,closeingbal,amount,narration,date,time,wallettype;

		public ViewHolder(View baseview)
		{	
			type=(TextView)baseview.findViewById(R.id.wallet_recharge_type);

			considers=(TextView)baseview.findViewById(R.id.debit_cridit);
			print=(TextView)baseview.findViewById(R.id.print);
			openingbal=(TextView)baseview.findViewById(R.id.opening_bal);
			closeingbal=(TextView)baseview.findViewById(R.id.closeing_bal);
			amount=(TextView)baseview.findViewById(R.id.amount);
			narration=(TextView)baseview.findViewById(R.id.narration);
			date=(TextView)baseview.findViewById(R.id.date);
			time=(TextView)baseview.findViewById(R.id.time);
			wallettype = (TextView) baseview.findViewById(R.id.wallettype);
		}
	}
	
	View row;
	public View getView(final int pos,View convertView,ViewGroup parent){
		ViewHolder holder;	
		row=convertView;
		if (row == null) {
	         row = activity.getLayoutInflater().inflate(R.layout.row_wallet_statement, parent, false);
	         holder = new ViewHolder(row);		       
	         row.setTag(holder);
	          Log.d("my", "new row is inflated for listview current position");
	     } else {
	            holder = (ViewHolder) row.getTag();
	            Log.d("my", "row is taken from the holder");
	     }
		final ArrayList<String> wallet_statement_info = _walletstatement.get(pos);
		holder.type.setText(wallet_statement_info.get(0));
		holder.considers.setText(wallet_statement_info.get(1));
		
		// A new drawable is made on every call, so a recycled row never keeps the colour of the
		// entry it showed before. Slot 1 equal to "Cr" gives green; any other value, such as "Dr",
		// gives red.
		GradientDrawable gd = new GradientDrawable();
		if(wallet_statement_info.get(1).equals("Cr")){
			gd.setColor(Color.parseColor("#44ff44"));
			gd.setCornerRadius(40);
			holder.considers.setBackground(gd);
		}
		else{
			gd.setColor(Color.parseColor("#ff4d44"));
			gd.setCornerRadius(40);
			holder.considers.setBackground(gd);
		}
		
		holder.openingbal.setText(wallet_statement_info.get(2));
		holder.closeingbal.setText(wallet_statement_info.get(3));
		holder.amount.setText(wallet_statement_info.get(4));
		holder.narration.setText(wallet_statement_info.get(5));
		holder.date.setText(wallet_statement_info.get(6));
		Log.d("Date", wallet_statement_info.get(6));
		holder.wallettype.setText(wallet_statement_info.get(7));
		// The listener is replaced on each call, so a recycled row prints the entry now at pos.
		// The final local captures that entry.
		holder.print.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 if (true == WorkService.workThread.isConnected()) {
					 	
					 	// Print cmdBuffer followed by the statement text
						String textToPrint = "Opening Balance:-" + wallet_statement_info.get(2) 
								+ "\nClosing Balance:- " + wallet_statement_info.get(3) 
								+ "\n" + wallet_statement_info.get(5)
								+ "\nWallet Type:- " + wallet_statement_info.get(7) 								
								+ "\r\n\r\n\r\n";
						byte[] strbuf = null;
						// Fixed printer command bytes, written ahead of the text in the same
						// buffer.
						byte[] cmdBuffer = new byte[]{0x1B, 0x40, 0x1C, 0x26, 0x1B, 0x39, 0x01};
						try {
							strbuf = textToPrint.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The two arrays are joined into one. Offset 0 and the full length tell
						// the worker to write all of it; for example, 7 command bytes plus 60 text
						// bytes give a length of 67.
						byte[] buffer = DataUtils.byteArraysToBytes(new byte[][]{cmdBuffer, strbuf});
						Bundle data = new Bundle();
						data.putByteArray("bytespara1", buffer);
						data.putInt("intpara1", 0);
						data.putInt("intpara2", buffer.length);
						WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
			} else {
				// When the printer is not connected, nothing is written: the user sees the
				// not-connected notice and AppStart is opened.
				Toast.makeText(activity.getApplicationContext(),
						Global.toast_notconnect, Toast.LENGTH_SHORT).show();	
				Intent i  = new Intent(activity, AppStart.class);
				activity.startActivity(i);
			}
			}
		});
		return row;
	}
	static class MHandler extends Handler{
		/**
		 * A weak reference, so a queued message does not keep a finished activity in memory.
		 */
		WeakReference<Activity> mActivity;

		MHandler(Activity activity){
			mActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg){
			Activity theActivity = mActivity.get();
			// Only the write-result message is acted on. An arg1 of 1 means success and any other
			// value means failure.
			switch(msg.what){

			case WorkService.MSG_POS_WRITE_RESULT:
				// no toast once the activity has been collected
				if (theActivity != null)
					Toast.makeText(theActivity, msg.arg1 == 1 ? Global.toast_success : Global.toast_fail, Toast.LENGTH_SHORT).show();
				
				break;
			default:
				break;
			}
		}
	}
	
}
