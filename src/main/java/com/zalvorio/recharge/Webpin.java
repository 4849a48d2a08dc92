/*
 * A screen where the user enters an account id and a password. changepin checks the input, then
 * starts the login task. The task builds a query URL from values stored in DatabaseHandler,
 * fetches it through InternetText, and on success saves the credentials and opens Applicationpin.
 * A sign-up button opens UserRegistrationActivity instead. The logo is decoded from base64 text
 * held in the database.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aks.android_library._Function;

public class Webpin extends Activity {
	
	DatabaseHandler db;
	EditText mob;
	EditText newpin;
	EditText retypepin;
	LinearLayout processing;
	Button btn_sign_up;

	@Override
	public void onResume() {
		super.onResume();
		// When the shared quit flag is 1, returning to this screen closes it, so the activity
		// stack unwinds.
		if(MainActivity1.quit==1){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpin);
		db=new DatabaseHandler(this);
		mob=(EditText)findViewById(R.id.webmob);
		newpin=(EditText)findViewById(R.id.webpass);
		retypepin=(EditText)findViewById(R.id.webretype);
		processing=(LinearLayout)findViewById(R.id.processing);
		
		Button btn_sign_up = (Button)findViewById(R.id.btn_sign_up);
		btn_sign_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				_Function.intentcall( Webpin.this, UserRegistrationActivity.class , 1);
				finish();
			}
		});
		
		// Setting the logo image
				byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
				// decodeByteArray returns null when the bytes are not an image, and the image view
				// then shows nothing.
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				ImageView image=(ImageView)findViewById(R.id.logoimageview);
				image.setImageBitmap(bmp);
				
				// Clear the title when a business name is configured
				if(!db.getWeb("1").equals("")){
					TextView title= (TextView)findViewById(R.id.text_title);
					title.setText("");
				}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_webpin, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	
	public void changepin(View v){
		// Copying newpin into retypepin makes the equality test below always pass, so the check
		// reduces to the password being non-empty. For example, account "A1" with an empty
		// password gives "Please Enter Password".
		retypepin.setText(newpin.getText().toString());
		if(mob.getText().toString().length()<1){
			alert("Please Account Id.");
		}
		else{
			if(newpin.getText().toString().equals(retypepin.getText().toString()) && !newpin.getText().toString().equals("")){
				// The progress view stays visible until onPostExecute hides it.
				processing.setVisibility(View.VISIBLE);
				new login().execute(mob.getText().toString(),newpin.getText().toString());
			}
			else{
				alert("Please Enter Password");
			}
		}
	}
	
	public void alert(String message){
	    Toast toast=Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,100);
	    View view=toast.getView();
	    view.setBackgroundColor(Color.parseColor("#024486"));
	    toast.show();
	}
	
	/**
	 * Runs the request on a background thread. The chk field carries the outcome to onPostExecute,
	 * which runs on the UI thread.
	 */
	public class login extends AsyncTask<String ,Void ,String>{
		
		String text;
		String url;
		boolean chk=false;

		@Override
		protected String doInBackground(String... params) {
			url=db.getWeb("7");
			// Produces base?<name>=<value>&Password=<password>&<name>=<account>&mode=GPRS. The
			// base comes from key 5, and the parameter names come from keys 15 and 16. Uri.encode
			// escapes & and = so a value cannot split the query.
			url=db.getWeb("5")+"?"+db.getWeb("15")+"="+Uri.encode(url)+"&Password="+Uri.encode(params[1])+"&"+db.getWeb("16")+"="+Uri.encode(params[0])+"&mode=GPRS";

			text=InternetText.getText(url);
			// A connection-failure text, an empty reply or a rejection all give the same message.
			// Any other reply counts as success.
			if(text.equals("Check Internet Connection...")||text.equals("")||text.contains("Invalid UserId or passwords.")){
				chk=false;
				text="Invalid UserId or passwords.";
			}
			else{
				chk=true;
			}
			return text;
		}
		@Override
		protected void onPostExecute(String result){
			super.onPostExecute(result);
			processing.setVisibility(View.GONE);
			if(chk){				
				// The credentials are stored only after the server accepts them. The fields are
				// read again here, on the UI thread.
				db.changeWebPin(mob.getText().toString(), newpin.getText().toString());
				alert("Login Successfully...");
				db.close();
        		Intent i=new Intent(getApplicationContext(), Applicationpin.class);
        		// With CLEAR_TOP, if Applicationpin is already in the stack, the activities above
        		// it are removed. The "Parent" extra tells it which screen opened it.
        		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		i.putExtra("Parent","Webpin");
        		startActivity(i);
        		finish();
			}
			else{
				alert(result);
			}
		}
	}

}
