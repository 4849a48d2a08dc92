package com.zalvorio.recharge;

import android.app.Activity;
import android.widget.ArrayAdapter;

/** The last orders list: one order a row. */
public class CoustomListAdaptor extends ArrayAdapter<String> {

	public CoustomListAdaptor(Activity context, String[] orders) {
		super(context, R.layout.coustom_list, R.id.text1, orders);
	}
}
