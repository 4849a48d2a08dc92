/*
 * Covers the path from first start to the main screen: the setup download, the web login, the app
 * PIN and sign-up, plus the values stored afterwards. Each test resets the server and closes every
 * activity at the end. Host.setUp returns the Webpin login while Host.signIn goes through to
 * MainActivity1, and Host.next and Host.nextIntent read which activity was started next.
 */
package com.zalvorio.recharge;

import static com.zalvorio.recharge.Host.click;
import static com.zalvorio.recharge.Host.text;
import static com.zalvorio.recharge.Host.type;
import static com.zalvorio.recharge.Host.waitFor;
import static com.zalvorio.recharge.Host.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Setup, web login, app PIN and sign-up, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	@Before
	public void reset() {
		Host.resetServer();
	}

	@After
	public void close() {
		Host.closeAll();
	}

	@Test
	public void setupStoresTheDownloadAndOpensTheLogin() {
		Webpin webpin = Host.setUp();
		DatabaseHandler db = new DatabaseHandler(webpin);
		// After setup the local database holds the downloaded data: a name under key 1, six
		// operator types and a code for each operator name.
		assertEquals("Zalvorio Retail Point", db.getWeb("1"));
		assertEquals(6, db.getOptypearr().size());
		assertEquals("AT", db.getCode("Airtel"));
	}

	@Test
	public void signInReachesTheMainScreen() {
		MainActivity1 main = Host.signIn("1001", "secret1");
		// Once sign-in ends, the main activity's frame holds MainActivity1Fragment.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MainActivity1Fragment);
	}

	@Test
	public void anUnknownCodeLeavesTheSetupScreen() {
		MobiSuiteInit init = Host.start(MobiSuiteInit.class, null);
		View root = init.getWindow().getDecorView();
		type(root, R.id.downcode, "NOPE");
		// initstart is called with the code field as the clicked view; once loading ends, nothing
		// is started and key 6 stays empty.
		init.initstart(root.findViewById(R.id.downcode));
		waitFor("the loading to end", () -> root.findViewById(R.id.loadingevent).getVisibility() == View.GONE);
		assertNull(Host.nextIntent());
		// assertSame needs the very instance of the "" literal, not just an equal string.
		assertSame("", new DatabaseHandler(init).getWeb("6"));
	}

	@Test
	public void noConnectionShowsTheDialogWhoseRetryChecksAgain() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back before the second retry.
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Host.start(MobiSuiteInit.class, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Internet Connection", text(dialog.getWindow().getDecorView(), R.id.lbl_start));
		click(dialog.getWindow().getDecorView(), R.id.btn_proceed);
		// Retry checks the connection again and keeps the dialog open while there is none.
		assertTrue("still no connection", dialog.isShowing());
		shadowOf(cm).setActiveNetworkInfo(connected);
		click(dialog.getWindow().getDecorView(), R.id.btn_proceed);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loginIsCheckedByTheServer() {
		Webpin webpin = Host.setUp();
		View root = webpin.getWindow().getDecorView();
		webpin.changepin(null);
		// changepin(null) with both fields empty is refused before any request.
		waitForToast("Please Account Id.");
		type(root, R.id.webmob, "1001");
		type(root, R.id.webpass, "wrong");
		webpin.changepin(null);
		waitForToast("Invalid UserId or passwords.");
		// A refused login stores nothing: the account id still reads the exact "" instance.
		assertSame("", new DatabaseHandler(webpin).getWeb_pin()[0]);
		type(root, R.id.webpass, "secret1");
		webpin.changepin(null);
		Applicationpin pin = Host.next(Applicationpin.class);
		// The Parent extra names the starting screen; from the login it is "Webpin".
		assertEquals("Webpin", pin.getIntent().getStringExtra("Parent"));
		assertEquals("1001", new DatabaseHandler(webpin).getWeb_pin()[0]);
	}

	@Test
	public void laterStartsAskForTheAppPin() {
		Host.signIn("1001", "secret1");
		// Once signed in, a new start of the setup activity goes straight to the PIN screen, with
		// its retype field hidden.
		Host.start(MobiSuiteInit.class, null);
		Applicationpin pin = Host.next(Applicationpin.class);
		assertEquals("MobiSuitInit", pin.getIntent().getStringExtra("Parent"));
		View root = pin.getWindow().getDecorView();
		assertEquals(View.GONE, root.findViewById(R.id.retypepin).getVisibility());
		click(root, R.id.btn_proceed);
		waitForToast("Please Enter PIN");
		type(root, R.id.pin, "1111");
		click(root, R.id.btn_proceed);
		waitForToast("Wrong PIN");
		// A wrong PIN starts nothing; 4321 is accepted and opens the main screen.
		assertNull(Host.nextIntent());
		type(root, R.id.pin, "4321");
		click(root, R.id.btn_proceed);
		Host.next(MainActivity1.class);
	}

	@Test
	public void signUpMakesAnAccountThatCanLogIn() {
		Webpin webpin = Host.setUp();
		click(webpin.getWindow().getDecorView(), R.id.btn_sign_up);
		UserRegistrationActivity reg = Host.next(UserRegistrationActivity.class);
		View root = reg.getWindow().getDecorView();
		click(root, R.id.btn_regme);
		waitForToast("Please fill all fields");
		type(root, R.id.txt_name, "Asha General");
		type(root, R.id.txt_mobile, "9811122233");
		type(root, R.id.txt_email, "asha@example.com");
		click(root, R.id.btn_regme);
		waitFor("reply", () -> text(root, R.id.lbl_msg).startsWith("Registration successful"));
		// The reply gives the new account id and a numeric password, which are read out here and
		// used to log in below.
		Matcher m = Pattern.compile("Account Id: (\\d+) Password: (\\d+)").matcher(text(root, R.id.lbl_msg));
		assertTrue(m.find());
		assertEquals("1003", m.group(1));
		click(root, R.id.btn_existinguser);
		webpin = Host.next(Webpin.class);
		type(webpin.getWindow().getDecorView(), R.id.webmob, m.group(1));
		type(webpin.getWindow().getDecorView(), R.id.webpass, m.group(2));
		webpin.changepin(null);
		Host.next(Applicationpin.class);
	}

	@Test
	public void valuesTheCallersCompareByReference() {
		DatabaseHandler db = new DatabaseHandler(Host.setUp());
		// These values are asserted with assertSame, so each must be the exact instance: "" for an
		// unknown key, "N/A" for an operator without a logo, and the same "Check Internet
		// Connection..." for a missing page and for a port that refuses the connection.
		assertSame("", db.getWeb("99"));
		assertSame("N/A", db.getOpLogo("Jio"));
		assertEquals("http://recharge-portal.example/logo/AT.png", db.getOpLogo("Airtel"));
		assertSame("Check Internet Connection...", InternetText.getText("http://recharge-portal.example/missing.php"));
		assertSame("Check Internet Connection...", InternetText.getText("http://127.0.0.1:9/"));
		// A fresh setup leaves VMN id 1 selected and mode "2".
		assertEquals(1, db.getVmnId());
		assertEquals("9212345601", db.getVmn());
		assertEquals("2", db.getMode());
		assertEquals("HDFC", db.getBankCodeByName("HDFC Bank"));
	}
}
