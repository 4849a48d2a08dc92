/*
 * Drives the wallet statement, customer payments and bill payment screens of MainActivity1 through
 * the Host helpers, against a server that is reset before each test and then signed in to as
 * account 1001. Each test first makes data with Host.request, such as recharges and transfers,
 * then opens a screen by its menu position. It then waits for list rows, toasts or dialogs and
 * asserts on their views. The bad-network tests mark a server path with Host.slow or Host.fails
 * before the screen asks for it.
 */
package com.zalvorio.recharge;

import static com.zalvorio.recharge.Host.click;
import static com.zalvorio.recharge.Host.open;
import static com.zalvorio.recharge.Host.request;
import static com.zalvorio.recharge.Host.row;
import static com.zalvorio.recharge.Host.text;
import static com.zalvorio.recharge.Host.type;
import static com.zalvorio.recharge.Host.waitFor;
import static com.zalvorio.recharge.Host.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Wallet statement, customer payments and utility bills, through MainActivity1. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {

	MainActivity1 main;

	/**
	 * Resetting the server first gives each test the same seeded balances and the same transaction
	 * numbering.
	 */
	@Before
	public void signIn() {
		Host.resetServer();
		main = Host.signIn("1001", "secret1");
	}

	/**
	 * A count passed on the way to a larger one also satisfies this, for example 20 while 25 are
	 * loading, so callers pass the final size they expect.
	 */
	private static void waitForRows(ListView list, int count) {
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	/** Scrolls a list to its last row, as a retailer does to load the next page. */
	private static void scrollToEnd(ListView list) {
		// setSelection alone gives the list no scroll-state change, so after a layout pass the
		// list's own listener, read from its private mOnScrollListener field, is told that
		// scrolling stopped.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@After
	public void close() {
		Host.closeAll();
	}

	@Test
	public void walletStatementListsAndFiltersTheEntries() {
		// A recharge of 10 from the main wallet and a transfer of 50 from the utility wallet. The
		// statement lists the newer transfer first, and 800.00 less 50 gives the 750.00 closing
		// balance.
		request("1001", "secret1", "RC AT 9876543210 10");
		request("1001", "secret1", "FT 1002 50 UW");
		View statement = open(main, 10);
		ListView list = statement.findViewById(R.id.list_wallet_statement);
		waitForRows(list, 2);
		View transfer = row(list, 0);
		assertEquals("Fund Transfer", text(transfer, R.id.wallet_recharge_type));
		assertEquals("Dr", text(transfer, R.id.debit_cridit));
		assertEquals("800.00", text(transfer, R.id.opening_bal));
		assertEquals("750.00", text(transfer, R.id.closeing_bal));
		assertEquals("Utility Wallet", text(transfer, R.id.wallettype));

		// The mobile filter keeps only the recharge, whose narration names 9876543210.
		type(statement, R.id.etMobile, "9876543210");
		click(statement, R.id.btMobile);
		waitForRows(list, 1);
		assertEquals("Recharge AT 9876543210 Txn RC1", text(row(list, 0), R.id.narration));

		// With the mobile cleared, wallet position 2 keeps only the transfer, the one
		// utility-wallet entry.
		type(statement, R.id.etMobile, "");
		((Spinner) statement.findViewById(R.id.selectwallet)).setSelection(2);
		click(statement, R.id.btMobile);
		waitForRows(list, 1);
		assertEquals("Fund Transfer", text(row(list, 0), R.id.wallet_recharge_type));

		((Spinner) statement.findViewById(R.id.selectwallet)).setSelection(0);
		// Months count from 0, so (2000, 0, 31) reads back as 2000-01-31. A range in 2000 leaves
		// out every entry made during the test, so the no-data view shows.
		Host.pickDate(statement.findViewById(R.id.etFromDate), 2000, 0, 1);
		Host.pickDate(statement.findViewById(R.id.etToDate), 2000, 0, 31);
		assertEquals("2000-01-31", text(statement, R.id.etToDate));
		click(statement, R.id.btMobile);
		waitFor("no data", () -> statement.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE);

		// Refresh clears the from-date and reloads both entries.
		click(statement, R.id.bt_refrash);
		waitForRows(list, 2);
		assertEquals("", text(statement, R.id.etFromDate));
	}

	@Test
	public void statementAndCustomerPaymentsOnABadNetwork() {
		// Wallets answer after 3 s and the statement answers 500. Opening payments (11) and then
		// the statement (10) checks that each screen shows at once with an empty spinner and fills
		// it later.
		Host.slow("/get_wallets.php", 3000);
		Host.fails("/get_wallet_statement.php", null);
		for (int position : new int[] { 11, 10 }) {
			Spinner wallets = open(main, position).findViewById(R.id.selectwallet);
			assertEquals("the screen does not wait for the wallets", 0, wallets.getCount());
			waitFor("wallets", () -> wallets.getCount() == 3);
		}
		// The statement, opened last, turns its failed load into the no-data view and hides the
		// list.
		View statement = Host.shown(main);
		waitFor("no data", () -> statement.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, statement.findViewById(R.id.list_wallet_statement).getVisibility());
	}

	@Test
	public void statementPagesByTwentyAndReloadsItself() {
		// 25 recharges of 1 to numbers ending 10 to 34 give RC1 to RC25, five more than one page
		// of 20.
		for (int i = 0; i < 25; i++) {
			request("1001", "secret1", "RC AT 98765432" + (10 + i) + " 1");
		}
		View statement = open(main, 10);
		ListView list = statement.findViewById(R.id.list_wallet_statement);
		waitForRows(list, 20);
		scrollToEnd(list);
		waitForRows(list, 25);

		// RC26 reaches the list only when the screen's own timer reloads it. That reload restarts
		// at a first page of 20 with the newest entry on top, and idling 30 s lets the timer fire.
		request("1001", "secret1", "RC JO 9000000000 1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitFor("reload", () -> list.getAdapter().getCount() == 20
				&& text(row(list, 0), R.id.narration).equals("Recharge JO 9000000000 Txn RC26"));
	}

	@Test
	public void aPendingCustomerPaymentIsConfirmedOnSubmitOnly() {
		// The trailing 0 records a customer payment with each recharge, and each such recharge
		// uses two ids. These 21 therefore take RC1, RC3 up to RC41, the cheque recharge becomes
		// RC43, and there are 22 payments in all.
		for (int i = 0; i < 21; i++) {
			request("1001", "secret1", "RC AT 98765432" + (20 + i) + " 5 0");
		}
		request("1001", "secret1", "RC JO 9876543211 20 1 CHQ55");
		View payments = open(main, 11);
		ListView list = payments.findViewById(R.id.list_wallet_statement);
		waitForRows(list, 20);
		// Refreshing and paging must each leave exactly one reload timer running, not add another.
		click(payments, R.id.bt_refrash);
		waitForRows(list, 20);
		assertEquals("one reload timer after a refresh", 1, Host.timerLoops(main));
		scrollToEnd(list);
		waitForRows(list, 22);
		assertEquals("one reload timer after the next page", 1, Host.timerLoops(main));
		// Newest first: the cheque payment heads the list, followed by the cash ones.
		View cheque = row(list, 0);
		assertEquals("Cheque", text(cheque, R.id.paymentmethod));
		assertEquals("Details : CHQ55", text(cheque, R.id.paymentdetails));
		assertEquals("RC43", text(cheque, R.id.reftrno));
		assertEquals("Pending", text(cheque, R.id.status));
		assertEquals("Cash", text(row(list, 1), R.id.paymentmethod));

		// Cancelling the confirmation must leave the payment pending on the server, with status 0.
		cheque.findViewById(R.id.status).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Host.customerPayments().contains("CHQ55</PAYMENT_DETAILS><PAYMENT_STATUS>0</PAYMENT_STATUS>"));

		// Confirming verifies the payment and replaces the screen with a new one, so the old
		// payments view is no longer read.
		cheque.findViewById(R.id.status).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("reloaded list", () -> Host.shown(main) != payments);
		View reloadedScreen = Host.shown(main);
		ListView reloaded = reloadedScreen.findViewById(R.id.list_wallet_statement);
		waitForRows(reloaded, 20);
		assertEquals("User Verified", text(row(reloaded, 0), R.id.status));
		assertEquals("Pending", text(row(reloaded, 1), R.id.status));

		// 9876543220 is the number of the first recharge, RC1.
		type(reloadedScreen, R.id.etMobile, "9876543220");
		click(reloadedScreen, R.id.btMobile);
		waitForRows(reloaded, 1);
		assertEquals("RC1", text(row(reloaded, 0), R.id.reftrno));
	}

	@Test
	public void billPaymentShowsTheReceiptPreview() {
		// An empty consumer number is refused with a toast. Rows 1 and 2 are the billing unit and
		// PC number pickers.
		View form = Host.billForm(main, "", "150");
		click(form, R.id.btn_proceed);
		waitForToast("Please Enter Consumer Number");
		ViewGroup rows = form.findViewById(R.id.container);
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.autoComplete).getVisibility());
		assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.pcno).getVisibility());
		type(rows.getChildAt(0), R.id.editText, "4455");
		click(form, R.id.btn_proceed);
		waitFor("receipt", () -> Host.shown(main).findViewById(R.id.takeprint) != null);
		// The receipt lists the server's fields in this order.
		String receipt = text(Host.shown(main), R.id.textView);
		assertTrue(receipt, receipt.startsWith("Txn Id:- BP1\nStatus:- SUCCESS\nOperator:- MSEB Electricity\n"
				+ "Mobile:- 9876500001\nConsumer Number:- 4455\nBilling Unit:- PUNE Pune Urban\nPC NO.:- PC 0\n"
				+ "Due-Date:- 12/31/26\nAmount:- 150.00\n"));
		// 800.00 less the 150 bill leaves 650.00 in the utility wallet.
		assertTrue(request("1001", "secret1", "BAL").endsWith("Utility Wallet: Rs. 650.00"));
	}

	@Test
	public void billPaymentOnABadNetwork() {
		// Without the field list the form gets no rows, and proceed adds none.
		Host.fails("/get_liasonin_forms.php", null);
		View noForm = Host.billOperator(main);
		waitFor("pay methods", () -> noForm.findViewById(R.id.layout_recharge_processing).getVisibility() == View.GONE
				&& !ShadowDialog.getLatestDialog().isShowing());
		click(noForm, R.id.btn_proceed);
		assertEquals(0, ((ViewGroup) noForm.findViewById(R.id.container)).getChildCount());

		// Failing bill units and PC numbers must still leave all 5 rows and the 3 pay methods.
		Host.resetServer();
		Host.fails("/get_mseb_bill_units.php", null);
		Host.fails("/get_mseb_pc_numbers.php", null);
		View form = Host.billOperator(main);
		ViewGroup rows = form.findViewById(R.id.container);
		waitFor("form rows and pay methods", () -> rows.getChildCount() == 5
				&& ((ViewGroup) rows.getChildAt(4).findViewById(R.id.methodradiogroup)).getChildCount() == 3);
		type(rows.getChildAt(0), R.id.editText, "4455");
		// Month 11 is December.
		Host.pickDate(rows.getChildAt(3).findViewById(R.id.editText), 2026, 11, 31);
		type(rows.getChildAt(4), R.id.editText, "150");
		// Earlier toasts are cleared so the waits below match only toasts from these submits.
		ShadowToast.reset();
		// A 500 gives the connection toast, while a 200 with plain text shows that text as the
		// toast.
		Host.fails("/submit_liasoning_form.php", null);
		click(form, R.id.btn_proceed);
		waitForToast("Check Internet Connection...");
		Host.fails("/submit_liasoning_form.php", "Payment queued, see the statement");
		click(form, R.id.btn_proceed);
		waitForToast("Payment queued, see the statement");

		// After the reset the submit goes through, but the unit and PC fields were never loaded,
		// so they stay empty in the receipt.
		Host.resetServer();
		click(form, R.id.btn_proceed);
		waitFor("receipt", () -> Host.shown(main).findViewById(R.id.takeprint) != null);
		assertTrue(text(Host.shown(main), R.id.textView).contains("Consumer Number:- 4455\nBilling Unit:- \nPC NO.:- \n"));
	}

	@Test
	public void aRefusedBillShowsTheServersReason() {
		// The grid shows 2 operators. The second has no logo, so its cell falls back to
		// no_operator_available.
		View operators = open(main, 12);
		GridView grid = operators.findViewById(R.id.grid_op);
		waitFor("operators", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		ImageView noLogo = grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_child);
		assertEquals(R.drawable.no_operator_available, shadowOf(noLogo.getDrawable()).getCreatedFromResId());
		// 5000 is more than the utility wallet holds, so the app shows the server's refusal text
		// in an alert.
		View form = Host.billForm(main, "4455", "5000");
		click(form, R.id.btn_proceed);
		waitFor("reason", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Insufficient balance in Utility Wallet".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}
}
