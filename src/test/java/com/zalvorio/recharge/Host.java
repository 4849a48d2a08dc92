package com.zalvorio.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lvrenyang.myprinter.WorkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the host does for the app in a test: starts the activities it asks for, runs its looper. */
final class Host {

	static final String CODE = "DEMO01";

	private static final List<ActivityController<?>> started = new ArrayList<>();
	private static final List<ServiceController<?>> services = new ArrayList<>();

	private Host() {
	}

	/** Starts an activity as the host does, to be closed by closeAll. */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		return c.get();
	}

	/** Brings a started activity back to the front, as the host does when the one above it finishes. */
	static void comeBack(Activity activity) {
		for (ActivityController<?> c : started) {
			if (c.get() == activity) {
				c.pause().stop().restart().start().resume();
			}
		}
	}

	/** Creates the printer service the app asked to start, as the host does. */
	static void startPrinterService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(WorkService.class.getName(), intent.getComponent().getClassName());
		services.add(Robolectric.buildService(WorkService.class, intent).create());
	}

	/** Closes every activity a test started, as leaving the app does. */
	static void closeAll() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		started.clear();
		for (ServiceController<?> c : services) {
			c.destroy();
		}
		services.clear();
		ReflectionHelpers.<List<?>>getStaticField(WorkService.class, "targets").clear();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts the server stand-in back to its seed. */
	static void resetServer() {
		assertEquals("reset", InternetText.getText("http://recharge-portal.example/__reset"));
	}

	/** Makes the server stand-in answer path only after ms milliseconds, until the next reset. */
	static void slow(String path, int ms) {
		assertEquals("slow", InternetText.getText("http://recharge-portal.example/__slow?path=" + path + "&ms=" + ms));
	}

	/** Makes the server stand-in fail path, or answer it with reply where one is given, until the next reset. */
	static void fails(String path, String reply) {
		assertEquals("broken", InternetText.getText("http://recharge-portal.example/__break?path=" + path
				+ (reply == null ? "" : "&reply=" + Uri.encode(reply))));
	}

	/** Runs the main looper until the condition holds. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of the given class, and starts it. */
	static <T extends Activity> T next(Class<T> cls) {
		Intent[] next = new Intent[1];
		waitFor("start of " + cls.getSimpleName(), () -> (next[0] = nextIntent()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return start(cls, next[0]);
	}

	static void type(View root, int id, String text) {
		EditText e = root.findViewById(id);
		assertNotNull(e);
		e.setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The view of the fragment the main screen shows. */
	static View shown(MainActivity1 main) {
		return main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	/** Opens the entry at the given place of the main screen's list, as a tap on it does. */
	static View open(MainActivity1 main, int position) {
		ListView menu = main.findViewById(R.id.list_slidermenu);
		menu.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return position == 2 || position >= 13 ? null : shown(main);
	}

	/** A request to the server as the app sends it in GPRS mode. */
	static String request(String account, String password, String command) {
		return InternetText.getText("http://recharge-portal.example/request.php?message=" + command.replace(" ", "%20")
				+ "&Password=" + password + "&Uaccountid=" + account + "&mode=GPRS");
	}

	/** Account 1001's customer payments as the server holds them. */
	static String customerPayments() {
		return InternetText.getText("http://wallet-portal.example/get_cut_payment_details_andro.php?un=" + CODE
				+ "&account_id=1001");
	}

	/** How many update loops the shown list's reload timer runs: its update messages in the main queue. */
	static int timerLoops(MainActivity1 main) {
		Handler timer = ReflectionHelpers.getField(main.getFragmentManager().findFragmentById(R.id.frame_container), "mHandler");
		int loops = 0;
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
				m = ReflectionHelpers.getField(m, "next")) {
			loops += m.getTarget() == timer && m.what == 2 ? 1 : 0;
		}
		return loops;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a date field and picks the date in the picker it opens. */
	static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		click(picker.getWindow().getDecorView(), android.R.id.button1);
	}

	/** Utility bills: the screen of the first operator's form, as a tap on the operator opens it. */
	static View billOperator(MainActivity1 main) {
		View operators = open(main, 12);
		GridView grid = operators.findViewById(R.id.grid_op);
		waitFor("utility operators", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		waitFor("form", () -> shown(main).findViewById(R.id.container) != null);
		return shown(main);
	}

	/** Utility bills: the first operator's form, filled as a retailer fills it. */
	static View billForm(MainActivity1 main, String consumer, String amount) {
		View form = billOperator(main);
		ViewGroup rows = form.findViewById(R.id.container);
		waitFor("form rows and pay methods", () -> rows.getChildCount() == 5
				&& ((ViewGroup) rows.getChildAt(4).findViewById(R.id.methodradiogroup)).getChildCount() == 3);
		type(rows.getChildAt(0), R.id.editText, consumer);
		AutoCompleteTextView unit = rows.getChildAt(1).findViewById(R.id.autoComplete);
		ListView dropDown = new ListView(main);
		dropDown.setAdapter(unit.getAdapter());
		unit.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
		pickDate(rows.getChildAt(3).findViewById(R.id.editText), 2026, 11, 31);
		type(rows.getChildAt(4), R.id.editText, amount);
		return form;
	}

	/** First run: setup with the download code, as the launcher screen does it. */
	static Webpin setUp() {
		MobiSuiteInit init = start(MobiSuiteInit.class, null);
		View root = init.getWindow().getDecorView();
		type(root, R.id.downcode, CODE);
		init.initstart(root.findViewById(R.id.downcode));
		return next(Webpin.class);
	}

	/** Setup, web login and app PIN: the main screen as a retailer first reaches it. */
	static MainActivity1 signIn(String account, String password) {
		Webpin webpin = setUp();
		View root = webpin.getWindow().getDecorView();
		type(root, R.id.webmob, account);
		type(root, R.id.webpass, password);
		webpin.changepin(null);
		Applicationpin pin = next(Applicationpin.class);
		type(pin.getWindow().getDecorView(), R.id.pin, "4321");
		type(pin.getWindow().getDecorView(), R.id.retypepin, "4321");
		click(pin.getWindow().getDecorView(), R.id.btn_proceed);
		return next(MainActivity1.class);
	}
}
