/*
 * Checks printing end to end by reading back the exact bytes that reach a dump file named by the
 * printer.dump system property. Each test empties that file and signs in, then starts the printer
 * service with Host.startPrinterService before connecting or printing. Connecting goes through the
 * printer screen's IP and port fields, and later commands go through WorkService's worker thread.
 * The file only grows during a test, so each expected array holds everything printed so far, not
 * just the last command.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import lvrenyang.myactivity.AppStart;
import lvrenyang.myactivity.CutterActivity;
import lvrenyang.myprinter.WorkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The printer screen, the cutter and printing, against the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

	/**
	 * System.getProperty returns null when the property is missing, and Path.of then throws, so
	 * the class cannot load without it.
	 */
	static final Path PRINTED = Path.of(System.getProperty("printer.dump"));
	/**
	 * The prefix each printed statement line or receipt starts with, ahead of its text.
	 */
	static final byte[] RESET = { 0x1B, 0x40, 0x1C, 0x26, 0x1B, 0x39, 0x01 };

	MainActivity1 main;

	@Before
	public void signIn() throws Exception {
		Host.resetServer();
		// Truncates the file so every test counts bytes from zero.
		Files.write(PRINTED, new byte[0]);
		main = Host.signIn("1001", "secret1");
	}

	@After
	public void close() {
		Host.closeAll();
	}

	static byte[] printed() {
		try {
			return Files.readAllBytes(PRINTED);
		} catch (Exception e) {
			// An unreadable file fails the test as an assertion instead of forcing callers to
			// declare exceptions.
			throw new AssertionError(e);
		}
	}

	static void waitForPrinted(byte[] expected) {
		// Waits until at least the expected length is there, then compares exactly, so extra bytes
		// also fail; after a full cut and a half cut the file must hold exactly those four bytes.
		waitFor(expected.length + " bytes printed", () -> printed().length >= expected.length);
		assertArrayEquals(expected, printed());
	}

	/**
	 * Builds the expected print: the raw head bytes followed by the text in UTF-8.
	 */
	static byte[] bytes(byte[] head, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(head, 0, head.length);
		out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	/** The printer screen's Connect, to the printer stand-in's port or another. */
	static void connect(AppStart printer, String port, String result) {
		View root = printer.getWindow().getDecorView();
		type(root, R.id.editTextInputIp, "127.0.0.1");
		type(root, R.id.editTextInputPort, port);
		click(root, R.id.buttonConnectIP);
		// The status text is awaited rather than asserted, because the connect result arrives
		// later; a failure is awaited the same way with its own message.
		waitFor("connect result", () -> text(root, R.id.textView2).equals(result));
	}

	/** The cutter screen, reached from the printer screen after connecting to the given port. */
	private CutterActivity cutter(String port, String result) {
		open(main, 13);
		AppStart printer = Host.next(AppStart.class);
		Host.startPrinterService();
		connect(printer, port, result);
		click(printer.getWindow().getDecorView(), R.id.btCutterCmd);
		return Host.next(CutterActivity.class);
	}

	@Test
	public void cutterCommandsReachTheConnectedPrinter() {
		View root = cutter("9100", "Done").getWindow().getDecorView();
		click(root, R.id.buttonFullCut);
		// Each click appends to the file, so the expected arrays grow from 2 to 4 to 8 bytes.
		waitForPrinted(new byte[] { 0x1B, 0x69 });
		waitForToast("Done");
		click(root, R.id.buttonHalfCut);
		waitForPrinted(new byte[] { 0x1B, 0x69, 0x1B, 0x6D });
		click(root, R.id.buttonFeedAndCut);
		waitForPrinted(new byte[] { 0x1B, 0x69, 0x1B, 0x6D, 0x1D, 0x56, 0x42, 0 });
	}

	@Test
	public void anUnreachablePrinterIsNotConnectedAndGetsNothing() {
		View root = cutter("9", "Printer not connected").getWindow().getDecorView();
		click(root, R.id.buttonFullCut);
		waitForToast("Printer not connected");
		assertEquals(0, printed().length);
	}

	@Test
	public void aStatementLinePrintsOnceAPrinterIsConnected() {
		request("1001", "secret1", "RC AT 9876543210 10");
		View statement = open(main, 10);
		Host.startPrinterService();
		ListView list = statement.findViewById(R.id.list_wallet_statement);
		waitFor("statement", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		row(list, 0).findViewById(R.id.print).performClick();
		waitForToast("Printer not connected");
		connect(Host.next(AppStart.class), "9100", "Done");
		row(list, 0).findViewById(R.id.print).performClick();
		waitForPrinted(bytes(RESET, "Opening Balance:-1500.00\nClosing Balance:- 1490.00\n"
				+ "Recharge AT 9876543210 Txn RC1\nWallet Type:- Main Wallet\r\n\r\n\r\n"));
		waitForToast("Done");
	}

	@Test
	public void theBillReceiptPrintsTheSameWay() {
		// The bill form comes filled from Host.billForm; its receipt's print button follows the
		// same path of refusal, connect, then print.
		View form = Host.billForm(main, "4455", "150");
		click(form, R.id.btn_proceed);
		waitFor("receipt", () -> Host.shown(main).findViewById(R.id.takeprint) != null);
		Host.startPrinterService();
		click(Host.shown(main), R.id.takeprint);
		waitForToast("Printer not connected");
		connect(Host.next(AppStart.class), "9100", "Done");
		click(Host.shown(main), R.id.takeprint);
		waitFor("receipt printed", () -> printed().length > RESET.length);
		// Drops the RESET prefix and decodes the rest, which must be the receipt's on-screen text
		// plus three line breaks.
		String receipt = new String(printed(), RESET.length, printed().length - RESET.length, StandardCharsets.UTF_8);
		assertEquals(text(Host.shown(main), R.id.textView) + "\r\n\r\n\r\n", receipt);
	}

	@Test
	public void aPrintResultIsToldOnceAndNotOnceItsScreenIsGone() {
		request("1001", "secret1", "RC AT 9876543210 10 0");
		View payments = open(main, 11);
		ListView list = payments.findViewById(R.id.list_wallet_statement);
		waitFor("payments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The refresh reloads the list; the single toast counted below shows the reload added no
		// second listener.
		click(payments, R.id.bt_refrash);
		waitFor("payments again", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		Host.startPrinterService();
		List<Integer> heard = new ArrayList<>();
		WorkService.addHandler(new Handler(Looper.getMainLooper(), m -> heard.add(m.arg1)));
		// The count before the write, so only the toasts the write causes are counted.
		int shown = ShadowToast.shownToastCount();
		Bundle data = new Bundle();
		data.putByteArray("bytespara1", new byte[] { 1 });
		data.putInt("intpara1", 0);
		data.putInt("intpara2", 1);
		// One byte at offset 0, sent while no printer is connected, so the result is a failure.
		WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
		waitFor("the result", () -> !heard.isEmpty());
		assertEquals("one toast from the reloaded list", shown + 1, ShadowToast.shownToastCount());
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());

		CustomerPaymentsAdapter.MHandler paymentsHandler = new CustomerPaymentsAdapter.MHandler(main);
		WalletStatementAdapter.MHandler statementHandler = new WalletStatementAdapter.MHandler(main);
		// Empties each handler's activity reference, after which handling a write result must show
		// nothing.
		paymentsHandler.mActivity.clear();
		statementHandler.mActivity.clear();
		paymentsHandler.handleMessage(paymentsHandler.obtainMessage(WorkService.MSG_POS_WRITE_RESULT, 1, 0));
		statementHandler.handleMessage(statementHandler.obtainMessage(WorkService.MSG_POS_WRITE_RESULT, 1, 0));
		assertEquals("no toast once the screen is collected", shown + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void aCommandSendsItsSliceAndEveryHandlerHearsTheResult() {
		open(main, 13);
		AppStart printer = Host.next(AppStart.class);
		Host.startPrinterService();
		connect(printer, "9100", "Done");
		List<Integer> heard = new ArrayList<>();
		Handler one = new Handler(Looper.getMainLooper(), m -> heard.add(m.what * 10 + m.arg1));
		Handler two = new Handler(Looper.getMainLooper(), m -> heard.add(m.what * 10 + m.arg1));
		WorkService.addHandler(one);
		WorkService.addHandler(two);
		Bundle data = new Bundle();
		data.putByteArray("bytespara1", new byte[] { 1, 2, 3, 4, 5, 6 });
		// intpara1 and intpara2 pick the slice: from {1, 2, 3, 4, 5, 6}, offset 2 and count 3 give
		// {3, 4, 5}.
		data.putInt("intpara1", 2);
		data.putInt("intpara2", 3);
		WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
		waitForPrinted(new byte[] { 3, 4, 5 });
		waitFor("both handlers", () -> heard.size() == 2);
		// Both handlers record the same value from the same result message.
		assertEquals(List.of(1001011, 1001011), heard);
		WorkService.delHandler(two);
		// After delHandler only the remaining handler hears the second write, so the list grows by
		// one, to three.
		WorkService.workThread.handleCmd(WorkService.CMD_POS_WRITE, data);
		waitForPrinted(new byte[] { 3, 4, 5, 3, 4, 5 });
		waitFor("one handler", () -> heard.size() == 3);
	}
}
