/*
 * Stand-in for the outside library com.aks.android_library, which no registry serves: loads an
 * image from a url into an ImageView off the main thread.
 */
package com.aks.android_library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class _ImageLoader {

	public _ImageLoader(Context context) {
	}

	/** Shows the placeholder (a drawable id, 0 for none), then the image once it is loaded. */
	public void DisplayImage(final String url, final ImageView imageView, int placeholder) {
		if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imageView.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e("_ImageLoader", url + " " + e);
				}
			}
		}).start();
	}
}
