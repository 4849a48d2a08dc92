/*
 * Downloads the page named in the "url" extra on a background task and shows the text as HTML in a
 * WebView. The "name" extra becomes the title. The logo comes from base64 text in the database and
 * is given a fixed size from DatabaseHandler. Tapped links go through shouldOverrideUrlLoading.
 * exit sets the shared quit flag that other screens check in onResume.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Webview extends Activity {

	WebView webView;
	String text;
	TextView appTitle;
	String url;

	@Override
	public void onResume() {
		super.onResume();
		if(MainActivity1.quit==1){
			finish();
		}
	}

	public void exit(View v){
		// Screens that check this flag in onResume, this one and Webpin among them, finish when
		// they are shown again.
		MainActivity1.quit=1;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		DatabaseHandler db=new DatabaseHandler(this);
		byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		ImageView image=(ImageView)findViewById(R.id.logoimage);
		image.setImageBitmap(bmp);
		// The fixed width and height from DatabaseHandler apply whatever the bitmap's own size is.
		image.getLayoutParams().height=DatabaseHandler.LOGO_HEIGHT;
		image.getLayoutParams().width=DatabaseHandler.LOGO_WIDTH;

		if(!db.getWeb("1").equals("")){
			TextView title= (TextView)findViewById(R.id.title);
			title.setText("");
		}
		webView=(WebView)findViewById(R.id.webviewtext);
		// a link tapped in the page goes through shouldOverrideUrlLoading below
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return Webview.this.shouldOverrideUrlLoading(view, url);
			}
		});


		Bundle extras = getIntent().getExtras();
		// Without extras, url stays null and the title keeps its layout text.
		if(extras!=null){
			url=extras.getString("url");
			appTitle=(TextView)findViewById(R.id.app_title);
			appTitle.setText(extras.getString("name"));
		}

		// The argument is not used; doInBackground reads the url field.
		new UploadData().execute("");
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url){
		// Returning false lets the WebView load a link containing "firstdroid" itself. Any other
		// link is loaded here and true is returned. Either way, the link opens in this same view.
		boolean result=true;
		if(url.contains("firstdroid")){
			result=false;
		}else{
			view.loadUrl(url);
		}
		return result;
	}

	private class UploadData extends AsyncTask<String, Void, String> {
		protected String doInBackground(String ... strings){
			// This runs off the UI thread; the fetched text is also kept in the text field.
			text=InternetText.getText(url);
			return text;
		}
		protected void onPostExecute (String result){
			// the page is given as it came: loadData would read its # and % as the url's own
			webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_webview, menu);
		// Returning true shows the inflated menu.
		return true;
	}

}
