package com.zalvorio.recharge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The connection check and the plain GET that every screen uses. */
public class InternetText {

	private final Context context;

	public InternetText(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The body of the page at url, or the literal "Check Internet Connection..." on failure. */
	public static String getText(String url) {
		try {
			// request texts may keep a template's #NAME# marks: they belong to the query, not a fragment
			HttpURLConnection con = (HttpURLConnection) new URL(url.replace("#", "%23")).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			try {
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Check Internet Connection...";
				}
				InputStream in = con.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			Log.d("InternetText", "" + e);
			return "Check Internet Connection...";
		}
	}
}
