/*
 * Builds a receipt text from the fragment's arguments, shows it, and sends it to the printer when
 * the print button is tapped. It makes sure WorkService is running so that workThread exists.
 * print hands bytes to workThread only when its socket is connected; otherwise it sends the user
 * to the printer screen to connect.
 */
package com.zalvorio.recharge.slidingmenu;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvorio.recharge.R;

import java.nio.charset.StandardCharsets;

import lvrenyang.myactivity.AppStart;
import lvrenyang.myprinter.Global;
import lvrenyang.myprinter.WorkService;
import lvrenyang.utils.DataUtils;

/** The receipt of a paid utility bill, printed through WorkService like a statement line. */
public class PrintPreview extends Fragment {

	/**
	 * Each pair is an argument key and the label printed before its value: for example, the "cn"
	 * pair gives a line starting "Consumer Number:- " followed by the cn argument.
	 */
	private static final String[][] LINES = { { "Txnid", "Txn Id" }, { "status", "Status" },
			{ "operator", "Operator" }, { "Mobile", "Mobile" }, { "cn", "Consumer Number" },
			{ "bn", "Billing Unit" }, { "pcno", "PC NO." }, { "duedate", "Due-Date" },
			{ "amount", "Amount" }, { "txndate", "Date" } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_print_preview, container, false);
		StringBuilder receipt = new StringBuilder();
		Bundle args = getArguments();
		for (String[] line : LINES) {
			receipt.append(line[1]).append(":- ").append(args.getString(line[0])).append('\n');
		}
		final String text = receipt.toString();
		((TextView) rootView.findViewById(R.id.textView)).setText(text);
		// Starting the service creates workThread, which print needs; the start is skipped when
		// one already runs.
		if (null == WorkService.workThread) {
			getActivity().startService(new Intent(getActivity(), WorkService.class));
		}
		rootView.findViewById(R.id.takeprint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				print(text);
			}
		});
		return rootView;
	}

	void print(String text) {
		if (WorkService.workThread != null && WorkService.workThread.isConnected()) {
			byte[] cmdBuffer = new byte[] { 0x1B, 0x40, 0x1C, 0x26, 0x1B, 0x39, 0x01 };
			// The three trailing line breaks are part of the printed text, and offset 0 with the
			// full length sends the whole buffer.
			byte[] buffer = DataUtils.byteArraysToBytes(
					new byte[][] { cmdBuffer, (text + "\r\n\r\n\r\n").getBytes(StandardCharsets.UTF_8) });
			Bundle data = new Bundle();
			data.putByteArray("bytespara1", buffer);
			data.putInt("intpara1", 0);
			data.putInt("intpara2", buffer.length);
			// The write runs on the work thread; this fragment adds no handler, so it is not told
			// the result.
			WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
		} else {
			Toast.makeText(getActivity(), Global.toast_notconnect, Toast.LENGTH_SHORT).show();
			startActivity(new Intent(getActivity(), AppStart.class));
		}
	}
}
