/*
 * Exercises the signed-in main screen and each screen its menu opens by typing into and clicking
 * the shown views through Host helpers, then checking both the screen and what the server
 * recorded. Each test starts from a reset server and a fresh sign-in as account 1001 and closes
 * every activity afterwards, so balances and transaction ids such as RC1 begin from the same
 * values each time. Server replies arrive asynchronously, so checks that follow a request wait
 * with waitFor or waitForToast instead of asserting at once.
 */
package com.zalvorio.recharge;

import static com.zalvorio.recharge.Host.click;
import static com.zalvorio.recharge.Host.open;
import static com.zalvorio.recharge.Host.request;
import static com.zalvorio.recharge.Host.text;
import static com.zalvorio.recharge.Host.type;
import static com.zalvorio.recharge.Host.waitFor;
import static com.zalvorio.recharge.Host.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.webkit.WebView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** The main screen and what its list opens: recharge, balance, wallets, settings, help and exit, through MainActivity1. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The signed-in main activity, set anew before each test; the screens below are looked up
	 * inside it.
	 */
	MainActivity1 main;

	@Before
	public void signIn() {
		// The reset comes before sign-in, so the sign-in and every later request run against the
		// starting data that the asserted balances depend on.
		Host.resetServer();
		main = Host.signIn("1001", "secret1");
	}

	/**
	 * Reads the default SmsManager's shadow, which keeps the parameters of the most recent text
	 * message the app sent.
	 */
	private ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Home: the type's operators, tap one, then the recharge steps of RechargeActivityFragment. */
	private View rechargeScreen(int operator) {
		View home = Host.shown(main);
		GridView grid = home.findViewById(R.id.grid_op);
		// The operator grid fills asynchronously; waiting for exactly three entries makes the
		// positions 0 to 2 used by the tests valid before the click.
		waitFor("operators", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// No item view is passed; position and id are both the operator's index.
		grid.performItemClick(null, operator, operator);
		// The proceed button appears only after the fragment is replaced, so the shown view is
		// looked up again rather than reusing home.
		waitFor("recharge screen", () -> Host.shown(main).findViewById(R.id.btn_recharge_proceed) != null);
		View recharge = Host.shown(main);
		RadioGroup methods = recharge.findViewById(R.id.methodradiogroup);
		// The pay methods are added after the screen shows, and the tests select among them, so
		// all three must exist first.
		waitFor("pay methods", () -> methods.getChildCount() == 3);
		return recharge;
	}

	@After
	public void close() {
		// Closing every activity keeps one test's screens and pending work from reaching the next.
		Host.closeAll();
	}

	@Test
	public void rechargeIsSentAndTheServersReplyShows() {
		View recharge = rechargeScreen(1);
		assertEquals("PREPAIDMOBILE-Jio", text(recharge, R.id.lbl_start_recharge));
		click(recharge, R.id.btn_recharge_proceed);
		// The first click must be refused before any field is filled; a set error on the number
		// field is how the refusal shows.
		assertNotNull("an empty number is refused", ((android.widget.EditText) recharge.findViewById(R.id.txt_mobile)).getError());
		type(recharge, R.id.txt_mobile, "9876543210");
		type(recharge, R.id.txt_amount, "10");
		click(recharge, R.id.btn_recharge_proceed);
		// A valid form is not sent yet: this click only relabels the button, and the next click
		// sends.
		assertEquals("Confirm Recharge", text(recharge, R.id.btn_recharge_proceed));
		click(recharge, R.id.btn_recharge_proceed);
		waitFor("reply", () -> text(recharge, R.id.lbl_mobile).startsWith("Recharge Successful"));
		// The reply carries the new balance: 1500.00 before, minus the 10 recharged, gives
		// 1490.00.
		assertTrue(text(recharge, R.id.lbl_mobile).endsWith("Balance: Rs.1490.00"));
		// paid in cash, the default method: a pending customer payment is recorded
		assertTrue(Host.customerPayments().contains("<payment_method>0</payment_method>"));
		// After a reply the same button leads back to the operator grid.
		click(recharge, R.id.btn_recharge_proceed);
		waitFor("home", () -> Host.shown(main).findViewById(R.id.grid_op) != null);
	}

	@Test
	public void chequeNeedsItsDetails() {
		View recharge = rechargeScreen(0);
		RadioGroup methods = recharge.findViewById(R.id.methodradiogroup);
		((RadioButton) methods.findViewById(1)).setChecked(true);
		assertEquals(View.VISIBLE, recharge.findViewById(R.id.paymentdetalislayout).getVisibility());
		type(recharge, R.id.txt_mobile, "9876543210");
		type(recharge, R.id.txt_amount, "20");
		click(recharge, R.id.btn_recharge_proceed);
		// The label is unchanged, so the click without details was refused; the next two clicks
		// confirm and then send.
		assertEquals("Proceed to Recharge", text(recharge, R.id.btn_recharge_proceed));
		type(recharge, R.id.et_paymentdetails, "CHQ778");
		click(recharge, R.id.btn_recharge_proceed);
		click(recharge, R.id.btn_recharge_proceed);
		waitFor("reply", () -> text(recharge, R.id.lbl_mobile).startsWith("Recharge Successful"));
		assertTrue(Host.customerPayments().contains("<payment_method>1</payment_method><PAYMENT_DETAILS>CHQ778</PAYMENT_DETAILS>"));
	}

	@Test
	public void rechargeActivityDoesTheSameJobByIntent() {
		Intent i = new Intent(main, RechargeActivity.class).putExtra("otpname", "Airtel")
				.putExtra("otpurl", "http://recharge-portal.example/logo/AT.png").putExtra("otptype", "PREPAIDMOBILE");
		RechargeActivity activity = Host.start(RechargeActivity.class, i);
		View root = activity.getWindow().getDecorView();
		type(root, R.id.txt_mobile, "9800000001");
		type(root, R.id.txt_amount, "15");
		click(root, R.id.btn_recharge_proceed);
		click(root, R.id.btn_recharge_proceed);
		waitFor("reply", () -> text(root, R.id.lbl_mobile).startsWith("Recharge Successful. TxnId: RC1 Operator: AT"));
		// its text keeps #PAY_MODE# as it is: no customer payment
		assertTrue(Host.customerPayments().equals("<ROWS></ROWS>"));
	}

	@Test
	public void balanceShowsBothWalletsAndTheLastOrders() {
		request("1001", "secret1", "RC AT 9876543210 25");
		View balance = open(main, 1);
		ListView orders = balance.findViewById(R.id.last_orders);
		// The order list fills after its request returns, so the wallet texts are read only once
		// its adapter exists.
		waitFor("last orders", () -> orders.getAdapter() != null);
		assertEquals("Rs. 1475.00", text(balance, R.id.wallet_1));
		assertEquals("Rs. 800.00", text(balance, R.id.wallet_2));
		assertEquals("Last Orders", text(balance, R.id.txt_head));
		assertEquals("RC1 AT 9876543210 Rs.25.00 SUCCESS", orders.getAdapter().getItem(0));
		// The transfer button swaps in the fund transfer screen inside the same activity.
		click(balance, R.id.btn_transfer);
		assertNotNull(Host.shown(main).findViewById(R.id.fundtranfer));
	}

	@Test
	public void lastOrdersAlone() {
		request("1001", "secret1", "RC AT 9876543210 25");
		// a stored password with characters that a query reserves
		request("1001", "secret1", "CPW secret1 " + Uri.encode("fresh&9+"));
		// The local copy is set to the password the server now holds, so the orders request from
		// the next screen authenticates with it.
		new DatabaseHandler(main).changeWebPin("1001", "fresh&9+");
		open(main, 2);
		Processing processing = Host.next(Processing.class);
		ListView orders = processing.findViewById(R.id.last_orders);
		waitFor("orders", () -> orders.getAdapter() != null);
		// In this view each row is prefixed with the heading and a dash.
		assertEquals("Last Orders-RC1 AT 9876543210 Rs.25.00 SUCCESS", orders.getAdapter().getItem(0));
	}

	@Test
	public void fundTransferMovesMoneyToTheAccountFoundByMobile() {
		View transfer = open(main, 3);
		click(transfer, R.id.btn_set);
		waitForToast("Please Fill All fields");
		type(transfer, R.id.mobilenumber, "9876500002");
		View id = transfer.findViewById(R.id.fundtranfer);
		// Calling the id field's focus listener directly acts as the user moving into it; that
		// focus is what starts the lookup by mobile number.
		id.getOnFocusChangeListener().onFocusChange(id, true);
		waitFor("account", () -> text(transfer, R.id.txt_name).equals("Meena Stores"));
		assertEquals("1002", text(transfer, R.id.fundtranfer));
		assertEquals("Distributor", text(transfer, R.id.txt_rank));
		type(transfer, R.id.fundtranferamt, "100");
		click(transfer, R.id.btn_set);
		// The first complete click only shows this confirmation; the second one sends.
		assertEquals("Amount: 100 INR Transfer to Id: 1002", text(transfer, R.id.textconfirm));
		click(transfer, R.id.btn_set);
		waitFor("reply", () -> text(transfer, R.id.textconfirm).startsWith("Fund Transfer Successful"));
		// The recipient's balance is asked for with its own credentials, after the 100 has
		// arrived.
		assertTrue(request("1002", "secret2", "BAL").endsWith("Main Wallet: Rs. 2600.00 Utility Wallet: Rs. 300.00"));
		click(transfer, R.id.btn_set);
		// The back stack still holds the transfer screen under home, as the pop below shows.
		assertNotNull(Host.shown(main).findViewById(R.id.grid_op));
		// the back key, as the platform's Activity.onBackPressed does it (Robolectric's only finishes)
		main.getFragmentManager().popBackStackImmediate();
		assertNotNull("back comes to the transfer screen again", Host.shown(main).findViewById(R.id.fundtranfer));
	}

	@Test
	public void transferOnABadNetworkOpensAtOnceAndAsksForWhatIsMissing() {
		// Delays only the wallet request; a count of 0 right after opening shows the screen did
		// not wait, and the two wallets arrive later.
		Host.slow("/get_wallets.php", 3000);
		Spinner wallets = open(main, 3).findViewById(R.id.selectwallet);
		assertEquals("the screen does not wait for the wallets", 0, wallets.getCount());
		waitFor("wallets", () -> wallets.getCount() == 2);

		Host.fails("/get_wallets.php", null);
		Host.fails("/get_accountid_by_mobile.php", null);
		View transfer = open(main, 3);
		type(transfer, R.id.mobilenumber, "9876500002");
		View id = transfer.findViewById(R.id.fundtranfer);
		// When the lookup fails, the progress layout must be hidden again and the id field left
		// enabled, so the id can be typed by hand.
		id.getOnFocusChangeListener().onFocusChange(id, true);
		waitForToast("details: Check Internet Connection or Set sms mode...");
		assertEquals(View.GONE, transfer.findViewById(R.id.layout_recharge_processing).getVisibility());
		assertTrue(id.isEnabled());
		type(transfer, R.id.fundtranfer, "1002");
		type(transfer, R.id.fundtranferamt, "100");
		// Id and amount are filled, but no wallet list was loaded, so the form is still refused.
		click(transfer, R.id.btn_set);
		waitForToast("Please Fill All fields");
	}

	@Test
	public void fundRequestIsRecordedAgainstTheBank() {
		View req = open(main, 4);
		Spinner banks = req.findViewById(R.id.requestspinner);
		assertEquals("State Bank of India", banks.getSelectedItem());
		click(req, R.id.btn_set);
		waitForToast("Please Enter Amount");
		banks.setSelection(1);
		((Spinner) req.findViewById(R.id.selectwallet)).setSelection(1);
		type(req, R.id.requestamt, "500");
		click(req, R.id.btn_set);
		waitForToast("Fund Request FR1 of Rs.500.00 to HDFC Bank for Utility Wallet is recorded.");
	}

	@Test
	public void complaintOnAKnownTransactionOnly() {
		request("1001", "secret1", "RC AT 9876543210 25");
		View complain = open(main, 5);
		click(complain, R.id.btn_set);
		waitForToast("Please Enter Transaction Id");
		type(complain, R.id.transactionid, "RC9");
		click(complain, R.id.btn_set);
		waitForToast("Invalid Transaction Id RC9");
		type(complain, R.id.transactionid, "RC1");
		click(complain, R.id.btn_set);
		waitForToast("Complaint CMP2 registered for transaction RC1.");
	}

	@Test
	public void smsModeSendsTheRequestToTheChosenVmn() {
		View vmn = open(main, 7);
		RadioGroup vmns = vmn.findViewById(R.id.vmnradiogroup);
		assertEquals(2, vmns.getChildCount());
		assertTrue(((RadioButton) vmns.getChildAt(0)).isChecked());
		// check(2) selects the radio button whose id is 2, here the second of the two.
		vmns.check(2);
		click(vmn, R.id.btn_set);
		View mode = open(main, 6);
		((RadioButton) mode.findViewById(R.id.sms)).setChecked(true);
		click(mode, R.id.btn_set);
		waitForToast("SMS mode");
		open(main, 1);
		waitForToast("Balance: successfull...");
		assertEquals("9212345602", lastSms().getDestinationAddress());
		assertEquals("BAL", lastSms().getText());
		mode = open(main, 6);
		((RadioButton) mode.findViewById(R.id.gprs)).setChecked(true);
		click(mode, R.id.btn_set);
		waitForToast("GPRS mode");
		// Switching back to GPRS is stored: the mode reads "2" again, the same value a fresh setup
		// holds.
		assertEquals("2", new DatabaseHandler(main).getMode());
	}

	@Test
	public void gprsWithoutAWebIdSendsToTheLogin() {
		new DatabaseHandler(main).changeWebPin("", "");
		View mode = open(main, 6);
		((RadioButton) mode.findViewById(R.id.gprs)).setChecked(true);
		click(mode, R.id.btn_set);
		waitForToast("Web Id & Password not set");
		assertEquals(Webpin.class.getName(), Host.nextIntent().getComponent().getClassName());
	}

	@Test
	public void changePasswordNeedsTheOldOneAndAsksForANewLogin() {
		View change = open(main, 8);
		type(change, R.id.txt_oldpasswd, "wrong");
		type(change, R.id.txt_newpasswd, "fresh&9+");
		type(change, R.id.txt_confirmpasswd, "fresh&9+");
		click(change, R.id.btn_proceed);
		waitForToast("Please Enter Correct Old Password");
		type(change, R.id.txt_oldpasswd, "secret1");
		click(change, R.id.btn_proceed);
		waitForToast("Please Configure Your New Web Pin...");
		Webpin webpin = Host.next(Webpin.class);
		// The server accepts the new password at once, before the login below is done.
		assertTrue(request("1001", Uri.encode("fresh&9+"), "BAL").startsWith("Dear Retailer 1001"));
		type(webpin.getWindow().getDecorView(), R.id.webmob, "1001");
		type(webpin.getWindow().getDecorView(), R.id.webpass, "fresh&9+");
		webpin.changepin(null);
		Host.next(Applicationpin.class);
	}

	@Test
	public void webPinScreenSavesTheIdAndGoesHome() {
		View webpin = open(main, 9);
		click(webpin, R.id.btn_login);
		waitForToast("Please fill all fields");
		type(webpin, R.id.webmob, "1002");
		type(webpin, R.id.webpass, "secret2");
		click(webpin, R.id.btn_login);
		waitForToast("Web Pin saved!!!");
		assertEquals("secret2", new DatabaseHandler(main).getWeb_pin()[1]);
		assertNotNull(Host.shown(main).findViewById(R.id.grid_op));
	}

	@Test
	public void helpShowsThePageFromTheServer() {
		open(main, 14);
		Webview help = Host.next(Webview.class);
		WebView page = help.findViewById(R.id.webviewtext);
		waitFor("page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String sent = InternetText.getText(help.getIntent().getStringExtra("url"));
		assertTrue(sent, sent.contains("Zalvorio Retail Point Help") && sent.contains("2.5% on") && sent.contains("#TxnId"));
		assertEquals("the page as it came, % and # kept", sent, shadowOf(page).getLastLoadDataWithBaseURL().data);
		View decor = help.getWindow().getDecorView();
		assertEquals("Help", text(decor, R.id.app_title));
		ArrayList<View> exit = new ArrayList<>();
		decor.findViewsWithText(exit, "Exit", View.FIND_VIEWS_WITH_TEXT);
		// getGlobalVisibleRect returns false for a view with no visible area, so these check that
		// the title and Exit are actually on screen.
		assertTrue(decor.findViewById(R.id.app_title).getGlobalVisibleRect(new Rect()));
		assertTrue(exit.get(0).getGlobalVisibleRect(new Rect()));
		exit.get(0).performClick();
		assertTrue(help.isFinishing());
		// Coming back to the main screen after the help's Exit finishes it as well.
		Host.comeBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitClosesTheMainScreen() {
		open(main, 15);
		assertTrue(main.isFinishing());
		assertEquals(1, MainActivity1.quit);
	}
}
