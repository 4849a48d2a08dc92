/*
 * Sends the name, mobile and email to the portal's register page on a background task and shows
 * the server's trimmed reply in the message label. The other button switches to the existing-user
 * login instead and closes this screen.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** Signs up a new retailer on the portal; the reply gives the new account id and password. */
public class UserRegistrationActivity extends Activity {

	DatabaseHandler db;
	EditText name, mobile, email;
	TextView reply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_registration);
		db = new DatabaseHandler(this);
		name = (EditText) findViewById(R.id.txt_name);
		mobile = (EditText) findViewById(R.id.txt_mobile);
		email = (EditText) findViewById(R.id.txt_email);
		reply = (TextView) findViewById(R.id.lbl_msg);
		((Button) findViewById(R.id.btn_regme)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three fields must hold text; otherwise the request is not sent.
				if (name.getText().length() == 0 || mobile.getText().length() == 0 || email.getText().length() == 0) {
					db.alert("Please fill all fields");
				} else {
					new Register().execute(name.getText().toString(), mobile.getText().toString(),
							email.getText().toString());
				}
			}
		});
		((Button) findViewById(R.id.btn_existinguser)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserRegistrationActivity.this, Webpin.class));
				finish();
			}
		});
	}

	/**
	 * The AsyncTask runs the network GET off the main thread and hands its result to onPostExecute
	 * on the main thread.
	 */
	private class Register extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Uri.encode keeps spaces and symbols from breaking the query: a name of "A B" goes as
			// "A%20B".
			return InternetText.getText(db.getURLCode() + "/register.php?name=" + Uri.encode(params[0])
					+ "&mobile=" + Uri.encode(params[1]) + "&email=" + Uri.encode(params[2]));
		}

		@Override
		protected void onPostExecute(String result) {
			// On a network failure, getText's own message is shown here in place of the server
			// reply.
			reply.setText(result.trim());
		}
	}
}
