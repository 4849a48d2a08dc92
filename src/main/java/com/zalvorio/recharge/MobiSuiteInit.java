/*
 * Runs the app's first-launch setup screen. On creation it checks connectivity and, when stored
 * web settings already exist, forwards to a PIN screen instead. Calling initstart stores the base
 * address and starts a chain of background downloads. The shared chk field picks each step, and
 * each step's onPostExecute starts the next: configuration (chk 0), operator types (2), then
 * operators (1). Each reply is saved to DatabaseHandler, and the last step opens Webpin. A failed
 * or empty reply stops the chain, hides the loading panel and re-runs the connectivity check,
 * which shows a reusable retry dialog while offline.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aks.android_library._Function;

import org.json.JSONArray;

public class MobiSuiteInit extends Activity {

	DatabaseHandler db;
	/**
	 * url is rebuilt for every request in doInBackground. text keeps the last reply, and
	 * onPostExecute inspects it rather than its result parameter.
	 */
	String url="http://www.google.com",text;
	Context c;
	EditText urlcode,code;
	/**
	 * chk picks the request step in UploadData: -1 web address lookup, 0 configuration, 2 operator
	 * types, 1 operators. Each completed step sets the next value before a new task starts.
	 */
	int chk;
	InternetText cd;
	/**
	 * checknet is created once by checkInternet and reused on every later call.
	 */
	Boolean Internet=false;Dialog checknet;
	private RelativeLayout relativeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db=new DatabaseHandler(this);
		cd = new InternetText(getApplicationContext());
		// Checks connectivity first; while offline this shows the retry dialog.
		checkInternet(null);
		
		c=this;
		
		db.getLog();
		// Index 0 of the stored web pin picks the next screen: empty sends the user to Webpin,
		// otherwise Applicationpin opens and is told through the Parent extra which screen started
		// it.
		String[] str=db.getWeb_pin();
		// Setup is skipped only when getWeb("6") yields something other than the empty literal.
		// finish() then drops this activity so Back does not return to it.
		if(db.getWeb("6")!=""){
		if(str[0].equals("")){
		Intent i=new Intent(c,Webpin.class);
		startActivity(i);
		overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
		finish();}
		else
		{
			Intent i=new Intent(c,Applicationpin.class);
			i.putExtra("Parent", "MobiSuitInit");
			startActivity(i);
			overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
			finish();
		}
		}
		setContentView(R.layout.activity_mobi_suite_init);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_mobi_suite_init, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	/**
	 * Hides the soft keyboard for the given view's window and binds the two input fields that
	 * doInBackground reads. It then stores the base portal address and starts the download chain
	 * at step 0.
	 */
	public void initstart(View v)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		urlcode=(EditText)findViewById(R.id.urlcode);
		code=(EditText)findViewById(R.id.downcode);
		
		db.setURLCode("http://recharge-portal.example");
		chk=0;
		initGeturl();
		
	}
	
	/**
	 * initGeturl, initsecond and initthird differ only in the chk value they set. Each launches a
	 * fresh UploadData, because an AsyncTask instance can be executed only once.
	 */
	public void initGeturl()
	{
		chk=0;
		UploadData runner = new UploadData();
		runner.execute("");
		
		

	}
	public void initsecond()
	{
		chk=1;
		UploadData runner = new UploadData();
		runner.execute("");
		

	}
	public void initthird()
	{
		chk=2;
		
			UploadData runner = new UploadData();
		runner.execute("");
		

	}
	/**
	 * Animates the loading label on a background thread. The loop sleeps 50 ms but adds 100 to
	 * logoTimer, so its 20 passes take about one second. Values 0-400 show one dot, 500-900 two,
	 * 1000-1400 leave the label unchanged, and 1500-1900 show three. An interrupt ends the loop
	 * early.
	 */
	private void loading(View v){


		Thread splashTimer = new Thread() {
			public void run() {
				int logoTimer = 0;
				while(logoTimer < 2000) {
					try{
						sleep(50);
						if(logoTimer<500){
							setText("Loading.");
						}
						else if(logoTimer>=500 && logoTimer<1000){
							setText("Loading..");
						}
						else if(logoTimer>=1500){
							setText("Loading...");
						}
						logoTimer+=100;
					}
					catch(InterruptedException e){
						e.printStackTrace();
						break;
					}
				}
			};
		};
		splashTimer.start();
	}


	/**
	 * Views may only be changed on the UI thread, so the loading thread posts each label change
	 * through runOnUiThread. The label view is looked up again on every call.
	 */
	private void setText(final CharSequence text){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView msgTextView = (TextView)findViewById(R.id.loadingeventtext);
				msgTextView.setText(text);
			}
		});
	}
private class UploadData extends AsyncTask<String, Void, String> {
		
		
		@Override
		protected String doInBackground(String... params) {
			// Builds the request for the current chk step. The urlcode field is read only for step
			// -1; every other step reads the code field.
			if(chk==-1)
			{
				url="http://weburl-lookup.example/andapp/get_weburl.php?code="+urlcode.getText().toString();
				Log.i("", "get urlcode==="+"http://weburl-lookup.example/andapp/get_weburl.php?code="+urlcode.getText().toString());
			}
			else if(chk==0)
			{
				url="http://recharge-portal.example/getxml.php?un="+code.getText().toString();				
				Log.i("", "get xml==="+"http://recharge-portal.example/getxml.php?un="+code.getText().toString());
				
			}
			else if(chk==1)
			{
				url="http://recharge-portal.example/get_operators.php?un="+code.getText().toString();	
				Log.i("", "get operator==="+url);

			}
			else
			{
				Log.i("", "get op_type==="+"http://recharge-portal.example/get_op_types.php?un="+code.getText().toString());
				url="http://recharge-portal.example/get_op_types.php?un="+code.getText().toString();	
			}
			
			// The network fetch runs here, off the UI thread. The reply is both kept in text and
			// returned.
			text=InternetText.getText(url);
			return text;
		}
		protected void onPostExecute(String result){
			
			// Any of these replies aborts the chain: the connection check runs again and the
			// loading panel is hidden, leaving the user on this screen to retry.
			if(text.equals("Check Internet Connection...") ||text.equals("") || text.contains("NO DATA FUOUND")){
				checkInternet(null);
				relativeView.setVisibility(View.GONE);	

			}
			else
			{
			// Step -1 reads status, msg and url from the first object of a JSON array. Each read
			// has its own try, so a missing key leaves only that value empty. A status of false
			// shows msg in an alert; true stores the returned address and restarts at step 0.
			if(chk==-1){

				String status="",msg="",website="";

				Log.i("", "text=="+text);
				JSONArray json=null;
				try {
					json = new JSONArray(""+text);
				} catch (Exception e) { e.printStackTrace();}
				try {
					status=json.getJSONObject(0).getString("status");
				} catch (Exception e) { e.printStackTrace();}
				try {
					msg=json.getJSONObject(0).getString("msg");
				} catch (Exception e) { e.printStackTrace();}
				try {
					website=json.getJSONObject(0).getString("url");
				} catch (Exception e) { e.printStackTrace();}
				if(status.equalsIgnoreCase("false"))
				{
					_Function.showAlert(MobiSuiteInit.this, getApplicationContext().getResources().getString(R.string.app_name), msg);
					relativeView.setVisibility(View.GONE);	
				}
				else if(status.equalsIgnoreCase("true"))
				{

					db.setURLCode(website);
					
					chk=0;initGeturl();	
				}
			}
			else if(chk==0)
			{
				// Steps run in the order 0, 2, 1: configuration is saved with setInit, then
				// operator types are fetched.
				db.setInit(text);
				chk=2;initthird();
						
			}
			else if(chk==1)
			{
				// Final step: operators are saved and the user moves on to Webpin, finishing this
				// screen.
				db.setInit2(text);
				
				Intent i=new Intent(c,Webpin.class);
				startActivity(i);
				overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
				finish();
			}
			else
			{	
				db.setInit3(text);
				chk=1;initsecond();	
			}}
		}
		@Override
		protected void onPreExecute() {
			// Shows the loading panel before each request. relativeView is assigned here, so
			// onPostExecute depends on this having run first, which AsyncTask guarantees.
			relativeView = (RelativeLayout) findViewById(R.id.loadingevent);
			relativeView.setVisibility(View.VISIBLE);
			loading(null);
		}
		
	}
/**
 * Shows a short toast near the top of the screen, with a fixed background colour set on the
 * toast's view.
 */
public void alert(String s){
		
		Toast toast=Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 100);
		View v=toast.getView();
		v.setBackgroundColor(Color.parseColor("#024486"));
		toast.show();
		
		
			
	}
/**
 * Reads connectivity and builds the dialog on first use. Only when offline does it turn the dialog
 * into a retry prompt, hiding the close button and operator image and relabelling the texts. Retry
 * dismisses the dialog and calls this method again, so the prompt reappears until the device is
 * online. Touching outside does not close it, but Back can.
 */
public void checkInternet(View v)
{
	Internet=cd.isConnectingToInternet();
	if(checknet==null)
	{
		
		checknet = new Dialog(this);
		Log.i("", "I'm in post of pay2");
		checknet.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checknet.setContentView(R.layout.dialog_anypayamount);
		checknet.getWindow().setBackgroundDrawable(new
				ColorDrawable(Color.TRANSPARENT));
		checknet.setCancelable(true);
	}
	
		if(!Internet)
		{
			Button btn_proceed = (Button)checknet.findViewById(R.id.btn_proceed);
			Button btn_close = (Button)checknet.findViewById(R.id.btn_close);
			ImageView img_operator = (ImageView)checknet.findViewById(R.id.img_operator);
			TextView lbl_start = (TextView)checknet.findViewById(R.id.lbl_start);
			TextView lbl_confire = (TextView)checknet.findViewById(R.id.lbl_confire);
			
			
			btn_close.setVisibility(View.GONE);
			img_operator.setVisibility(View.GONE);
			btn_proceed.setText("Retry");
			lbl_start.setText("No Internet Connection");
			lbl_confire.setText("Sorry,Your device not connected to Internet. Please reconnect and try again");
			btn_proceed.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					checknet.dismiss();
					checkInternet(null);
				}
			});
			checknet.show();
			checknet.setCanceledOnTouchOutside(false);
		
		}
	
}
/**
 * After the normal back handling, System.exit(0) ends the whole process, not just this activity.
 */
public void onBackPressed(){
	super.onBackPressed();
	overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
	System.exit(0);
}
}
