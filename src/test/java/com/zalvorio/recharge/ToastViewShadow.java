package com.zalvorio.recharge;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up: the platform gives a toast of an app that targets SDK 29 a text view, which the app
 * colours; Robolectric's toast has none.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {
	@Implementation
	@Override
	protected View getView() {
		if (super.getView() == null) {
			setView(new TextView(RuntimeEnvironment.getApplication()));
		}
		return super.getView();
	}
}
