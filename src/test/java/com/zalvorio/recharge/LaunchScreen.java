/*
 * Starts the app's launcher activity under Robolectric with native graphics, prints the text its
 * views show and renders the whole window to a PNG file. launch resolves the activity through the
 * package manager and runs it through setup. It then hands the decor view to collect, which walks
 * the tree and appends one line per shown text field, and afterwards draws the same root into a
 * bitmap.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, the way its host does it: the manifest's launcher activity is started, the text
 * its screen shows is printed and the screen is saved to target/screen.png. Run by the README's
 * start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only this package's activities can match the intent; get(0) takes the first and throws
		// IndexOutOfBoundsException if none declares the launcher category.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() carries the activity through creation to a visible window, which gives the decor
		// view the size the bitmap below is made from.
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder("Screen of " + cls.getSimpleName() + ":\n");
		collect(root, text);
		System.out.println(text);
		// createBitmap rejects a zero width or height, so this relies on the layout done by
		// setup().
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so a missing target directory makes the
		// stream fail to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}

	/**
	 * Pre-order walk: a view that is not VISIBLE returns before its children are visited, so a
	 * hidden layout drops its whole subtree.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Text wins over hint: empty text with hint "Amount" gives "(Amount)", and empty text
			// with no hint gives an empty string.
			String shown = t.getText().length() > 0 ? t.getText().toString()
					: t.getHint() == null ? "" : "(" + t.getHint() + ")";
			// Empty labels are left out, but an EditText is always listed, so a blank input box
			// still shows up as a line.
			if (shown.length() > 0 || v instanceof EditText) {
				out.append("  ").append(v.getClass().getSimpleName()).append(": ").append(shown).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
