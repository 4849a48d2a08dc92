/*
 * Stand-in for the outside library com.aks.android_library, which no registry serves: a small
 * working replacement with only the members this app calls.
 */
package com.aks.android_library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

public class _Function {

	/** A dialog with the title, the message and an OK button. */
	public static void showAlert(Activity activity, String title, String msg) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	/** Starts the activity of the given class; a non-zero animation slides it in. */
	public static void intentcall(Activity activity, Class<?> cls, int animation) {
		activity.startActivity(new Intent(activity, cls));
		if (animation != 0) {
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
