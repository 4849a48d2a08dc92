/*
 * Sends one request, passed in through the intent's type and url extras, and shows its reply. When
 * a web pin is stored and the mode is "2", the background task wraps the message in an HTTP query
 * built from stored web settings and fetches the answer. Otherwise it texts the message to the
 * stored number and reports success at once. The reply is shown as a comma-split list for the
 * "Orders" type and as plain text for any other type.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class Processing extends Activity {
	DatabaseHandler db;
	String url,data,type;
	Context c;
	/**
	 * Static, so every Processing instance shares it. onCreate resets it to 0, and the task sets 1
	 * only after a fetched reply other than the connection message.
	 */
	static int chk;
	TextView txt_processing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processing);
		//instantiating DatabaseHandler class
		db=new DatabaseHandler(this);
		//getting intent data
		Bundle extras = getIntent().getExtras(); 
		c=this;
		chk=0;
		// Without extras no request is made and the screen stays empty.
		if(extras !=null){
			type=extras.getString("type");
			url=extras.getString("url");

			UploadData runner = new UploadData();
			runner.execute("");

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_processing, menu);
		return true;
	}

	private class UploadData extends AsyncTask<String, Void, String> {
		Context context;
		@Override
		protected String doInBackground(String... params) {
			context=c;
			String[] webpin=db.getWeb_pin();
			// Web mode needs a non-empty pin at index 0 and mode "2"; index 1 of the same array is
			// sent as Password. Each value is URL-encoded. The settings under keys 15 and 16
			// supply the parameter names for the message and the pin.
			if(!webpin[0].equals("") && db.getMode().equals("2")){

				url=db.getWeb("5")+"?"+db.getWeb("15")+"="+Uri.encode(url)+"&Password="+Uri.encode(webpin[1])+"&"+db.getWeb("16")+"="+Uri.encode(webpin[0])+"&mode=GPRS";
				// the password is masked before the url is logged
				Log.i("", "check my url in send==="+url.replace("&Password="+Uri.encode(webpin[1]), "&Password=****"));
				Log.d("chk", url.replace("&Password="+Uri.encode(webpin[1]), "&Password=****"));
				data=InternetText.getText(url);

				// The connection-failure text is replaced by a type-prefixed hint to check the
				// connection or switch to SMS.
				if(data=="Check Internet Connection..."){
					data=type+": Check Internet Connection or Set sms mode...";
					chk=0;
				}
				else
				{

					chk=1;
				}

				Log.d("data", data);
				return data;

			}
			else
			{
				Log.i("", "check url in case of msg==" +db.getVmn()+"----"+url.replaceAll("MTU ", ""));
				// SMS path: every "MTU " is removed from the message first, so "MTU RC 100" is
				// sent as "RC 100". Success is reported without waiting for delivery.
				DatabaseHandler.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
				
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk=0;
				data=type+": successfull...";
				return data;
			}



		}
		ListView last_orders;
		TextView txt_Result;
		String[] s;
		ProgressBar progressbar;
		ArrayAdapter<String> adapter;
		protected void onPostExecute(String result){
			Log.d("type", type);
			txt_Result = (TextView)findViewById(R.id.txt_Result);
			
			last_orders=(ListView)findViewById(R.id.last_orders);
			res=result;
			// For Orders, the trimmed reply is split on commas with no further trimming, so "A1,
			// B2,C3 " lists "A1", " B2" and "C3".
			if(type.equalsIgnoreCase("Orders")){
				
				
				s=result.trim().split(",");
				last_orders.setVisibility(View.VISIBLE);
				txt_Result.setVisibility(View.GONE);
				ArrayAdapter<String> adapter= new ArrayAdapter<String>(Processing.this, android.R.layout.simple_list_item_1,s);
				
				for(int i=0;i<s.length;i++){
					Log.d(i+"", s[i]);
				}
				last_orders.setAdapter(adapter);
			}else{
				last_orders.setVisibility(View.GONE);
				txt_Result.setVisibility(View.VISIBLE);
				txt_Result.setText(result.trim());
			}
			
			


			if(progressbar!=null)
				progressbar.setVisibility(View.GONE);




		}
		String res;
		@Override
		protected void onPreExecute() {

		}
		public void alert(String s){

			// Uses the context captured in doInBackground, so it is null until the background work
			// has started.
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();


		}
	}

}
