/*
 * Asks for the app PIN or sets a new one, then opens the main screen. onCreate picks the mode
 * once, from the Parent extra and the stored PIN, and check, run on each tap of proceed, reads
 * that mode to choose which rule to apply.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The app PIN: set after a web login (Parent "Webpin"), asked on later starts (Parent
 * "MobiSuitInit"). A right PIN opens the main screen.
 */
public class Applicationpin extends Activity {

	DatabaseHandler db;
	EditText pin, retypepin;
	boolean setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicationpin);
		db = new DatabaseHandler(this);
		pin = (EditText) findViewById(R.id.pin);
		retypepin = (EditText) findViewById(R.id.retypepin);
		String parent = getIntent().getStringExtra("Parent");
		// Setting mode holds when Webpin started this screen or no PIN has been stored yet, so a
		// first run sets a PIN instead of comparing against one.
		setting = "Webpin".equals(parent) || db.getAppPin().equals("");
		TextView title = (TextView) findViewById(R.id.textapppin);
		title.setText(setting ? "Set Application PIN" : "Enter Application PIN");
		retypepin.setVisibility(setting ? View.VISIBLE : View.GONE);
		((Button) findViewById(R.id.btn_proceed)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check();
			}
		});
	}

	void check() {
		String p = pin.getText().toString();
		if (p.equals("")) {
			db.alert("Please Enter PIN");
		} else if (setting && !p.equals(retypepin.getText().toString())) {
			db.alert("PIN does not match");
		} else if (!setting && !p.equals(db.getAppPin())) {
			db.alert("Wrong PIN");
			// Only a wrong PIN clears the field; a mismatch in setting mode keeps both entries.
			pin.setText("");
		} else {
			if (setting) {
				db.setAppPin(p);
			}
			startActivity(new Intent(this, MainActivity1.class));
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			// Finishing keeps this screen off the back stack, so going back from the main screen
			// does not return to the PIN.
			finish();
		}
	}
}
