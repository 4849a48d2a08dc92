/*
 * Hosts the menu list and a frame for the chosen entry. A tap on a row goes to open, which swaps a
 * fragment into the frame, starts another activity, or exits. The static quit flag is set by exit
 * and read in onResume, so a main screen left behind closes as it comes back to the front.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import lvrenyang.myactivity.AppStart;

/** The main screen: the list of nav_drawer_items beside the frame that shows the chosen one. */
public class MainActivity1 extends Activity {

	/** Set to 1 on Exit: the screens behind close themselves when they come back. */
	public static int quit = 0;

	/**
	 * Fragment keys by list position. Entry 2 is null, so it falls through to the orders screen,
	 * and positions 9 and on lie past the array and reach the later checks in open.
	 */
	private static final String[] FRAGMENTS = { "home", "balance", null, "transfer", "request", "complain",
			"mode", "vmn", "changePassword" };

	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Cleared here so a main screen opened after an exit is not closed at once by onResume.
		quit = 0;
		db = new DatabaseHandler(this);
		ListView menu = (ListView) findViewById(R.id.list_slidermenu);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.nav_drawer_items)));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
		// Only a first creation shows home; on re-creation the fragment manager restores the
		// frame's fragment.
		if (savedInstanceState == null) {
			open(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (quit == 1) {
			finish();
		}
	}

	/** Opens the entry at the given place of nav_drawer_items. */
	void open(int position) {
		Fragment fragment = null;
		// Example: position 7 gives a fragment for "vmn", while position 2 fails this test and
		// starts Processing with the url of setting 12.
		if (position < FRAGMENTS.length && FRAGMENTS[position] != null) {
			fragment = new MainActivity1Fragment(FRAGMENTS[position]);
		} else if (position == 2) {
			Intent i = new Intent(this, Processing.class);
			i.putExtra("type", "Orders");
			i.putExtra("url", db.getWeb("12"));
			startActivity(i);
		} else if (position == 9) {
			fragment = new WebpinFragment();
		} else if (position == 10) {
			fragment = new WalletStatement();
		} else if (position == 11) {
			fragment = new CustomerPayments();
		} else if (position == 12) {
			fragment = new FragmentUtilityRecharges();
		} else if (position == 13) {
			startActivity(new Intent(this, AppStart.class));
		} else if (position == 14) {
			Intent i = new Intent(this, Webview.class);
			i.putExtra("url", db.getURLCode() + "/help.php?un=" + db.getWeb("6"));
			i.putExtra("name", "Help");
			startActivity(i);
		} else {
			quit = 1;
			finish();
		}
		// Positions that start activities leave fragment null, so the frame keeps what it showed.
		if (fragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
	}
}
