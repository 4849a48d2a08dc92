/*
 * Stand-in for the outside library com.aks.android_library, which no registry serves: a spinner
 * adapter over the given texts.
 */
package com.aks.android_library;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class _SpnAdapter extends ArrayAdapter<CharSequence> {

	public _SpnAdapter(Context context, ArrayList<CharSequence> items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
