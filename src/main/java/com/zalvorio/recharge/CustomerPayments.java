/*
 * Shows a customer's payment statement as a list of six-field rows fetched as XML from a web
 * endpoint, filtered by date range, mobile number and wallet. onCreateView fills the wallet
 * spinner through GetWallets and runs DownloadWalletStatements for the first 20 rows. A successful
 * load calls start(), and the Handler then ticks every 100 ms; when the seconds field of the
 * elapsed time reads 29 or 59, it clears the list and downloads again. Scrolling to the end adds
 * 20 to the shared static pageCount and runs LoadMoreDataTask, which appends rows. Both tasks
 * write chk in the background, and the UI thread reads it to choose between the list and the
 * no-data text.
 */
package com.zalvorio.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements Animation.AnimationListener with empty callbacks; the waiting dots use ObjectAnimator
 * instead.
 */
public class CustomerPayments extends Fragment implements Animation.AnimationListener {
	DatabaseHandler db;
	/**
	 * Row offset sent as the start parameter. It is static, so every instance shares it, and each
	 * fresh load, timed reload and onDestroy sets it back to 0.
	 */
	public static int pageCount = 0;
	/**
	 * Rows shown in the list, each holding RecordID, REF_TXN_NO, payment_method, PAYMENT_DETAILS,
	 * PAYMENT_STATUS and CREATED in that order; every page is appended here.
	 */
	ArrayList<ArrayList<String>> walletstatement;
	View rootView;
	ListView list_wallet_statement;
	LinearLayout layout_recharge_processing;
	CustomerPaymentsAdapter adapter;
	ProgressDialog mProgressDialog;
	/**
	 * 0 when the last download parsed at least one ROW, otherwise 1. It is written on a background
	 * thread and read on the UI thread to decide whether more pages may be asked for.
	 */
	int chk = 0;

	/**
	 * Kept index-aligned with the spinner labels: entry 0 is a placeholder for "Select Rechage
	 * Type", so spinner position i selects Wallets.get(i), whose item 0 is the wallet id.
	 */
	List<List<String>> Wallets;

	Spinner selectwallet;
	EditText etMobile;
	TextView etFromDate, etToDate;
	EditText etReload;
	DatePickerDialog datePickerDialog;
	Calendar dateCalendar;
	/**
	 * Dates are written as year-month-day with two-digit month and day, and the query string
	 * carries that same text.
	 */
	private static final SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.ENGLISH);
	TextView nodata_text;

	Button btMobile, btFromDate, btToDate, bt_refrash;
	TextView count;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	private ObjectAnimator waveThreeAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveOneAnimator;
	private AnimatorSet animatorSet1;

	/**
	 * Records the screen name when the fragment is constructed, not when it is shown.
	 */
	public CustomerPayments() {

		MainActivity1Fragment.currentScreen = "WalletStatement";
	}

	/**
	 * Turns milliseconds into minutes, seconds and tenths; for example, 75340 gives minutes 1,
	 * remainder 15340, seconds 15, remainder 340, tenths 3, so the result is "01:15:3".
	 */
	private String formatElapsedTime(long elapsedTime) {
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		long milliseconds = 0;
		long secondsRemainder = 0;
		long minutesRemainder = 0;

		StringBuilder stringBuilder = new StringBuilder();

		// Times of an hour or more are left at zero
		if (elapsedTime < 1000) {
			// The last field is elapsed/100, a single tenths digit, so 850 ms shows as 8.
			milliseconds = elapsedTime / 100;
		} else if (elapsedTime < 60000) {
			seconds = elapsedTime / 1000;
			secondsRemainder = elapsedTime - (seconds * 1000);
			milliseconds = secondsRemainder / 100;
		} else if (elapsedTime < 3600000) {
			minutes = elapsedTime / 60000;
			minutesRemainder = elapsedTime - (minutes * 60000);
			seconds = minutesRemainder / 1000;
			secondsRemainder = minutesRemainder - (seconds * 1000);
			milliseconds = secondsRemainder / 100;
		}

		if (hours > 0) {
			stringBuilder.append(hours).append(":").append(formatDigits(minutes))
					.append(":").append(formatDigits(seconds)).append(":")
					.append(milliseconds);
		} else {
			// Produces "mm:ss:t", so split(":")[1] in the handler is always the seconds field.
			stringBuilder.append(formatDigits(minutes)).append(":")
					.append(formatDigits(seconds)).append(":")
					.append(milliseconds);
		}

		return stringBuilder.toString();
	}

	/**
	 * Pads to two digits: 5 gives "05" and 42 stays "42".
	 */
	private String formatDigits(long num) {
		return (num < 10) ? "0" + num : new Long(num).toString();
	}

	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	int counter = 0;
	Stopwatch timer = new Stopwatch();

	/**
	 * Delay in ms between timer updates; the update message re-posts itself with this delay, so
	 * the display and the 29/59 check run ten times a second.
	 */
	final int REFRESH_RATE = 100;
	/**
	 * Runs on the thread that created the fragment, so the update case may touch views and start
	 * tasks directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Starting the stopwatch and sending the first update at once begins the
			// self-repeating update loop.
			case MSG_START_TIMER:
				timer.start();
				mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);

				break;

			// Removing pending updates is what ends the loop, since every update schedules the
			// next one.
			case MSG_STOP_TIMER:
				mHandler.removeMessages(MSG_UPDATE_TIMER);
				timer.pause();
				count.setText(""
						+ formatElapsedTime(timer.getElapsedTime()));
				break;

			case MSG_UPDATE_TIMER:
				// Reload the statement when the seconds reach 29 or 59
				if (Integer.valueOf(("" + formatElapsedTime(timer
						.getElapsedTime())).split(":")[1]) == 29
						|| Integer.valueOf((""
								+ formatElapsedTime(timer.getElapsedTime()))
								.split(":")[1]) == 59) {
					// The reload drops every page added by scrolling and fetches only the first 20
					// rows again.
					walletstatement.clear();
					pageCount = 0;
					adapter = new CustomerPaymentsAdapter(
							getActivity(), walletstatement);
					list_wallet_statement.setAdapter(adapter);
					// stop() queues MSG_STOP_TIMER without delay, so it runs before the delayed
					// update posted below and removes it, which ends the loop until the new
					// download succeeds and calls start().
					stop();
					new DownloadWalletStatements().execute();

					counter = 0;
				}

				counter++;
				count.setText(""
						+ formatElapsedTime(timer.getElapsedTime()));
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER,
						REFRESH_RATE);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called only after a download that returned rows, so the automatic reload runs only while
	 * there is data.
	 */
	public void start() {
		mHandler.sendEmptyMessage(MSG_START_TIMER);
	}

	/**
	 * Resets the stopwatch, then lets the handler cancel pending updates and show the elapsed
	 * time.
	 */
	public void stop() {
		timer.reset();
		mHandler.sendEmptyMessage(MSG_STOP_TIMER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_customer_payments,
				container, false);
		db = new DatabaseHandler(getActivity());
		selectwallet = (Spinner) rootView.findViewById(R.id.selectwallet);
		// Seeds the placeholder row and label before the download, so the spinner's first entry
		// never maps to a wallet.
		Wallets = new ArrayList<List<String>>();
		List<String> WalletName = new ArrayList<String>();
		WalletName.add("Select Rechage Type");
		List<String> row = new ArrayList<String>();
		row.add("");
		Wallets.add(row);
		// the wallets are read in the background and handed to the spinner on the UI thread
		new GetWallets() {
			@Override
			protected void onPostExecute(String data) {
				// Each ROW adds an id/name/code row to Wallets and its name to WalletName at the
				// same index, keeping both lists aligned.
				if (data != "Check Internet Connection...") {
					String WALLET_ID = "WALLET_ID";
					String WALLET_NAME = "WALLET_NAME";
					String WALLET_CODE = "WALLET_CODE";
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("", "" + nl.getLength());
					for (int i = 0; i < nl.getLength(); i++) {
						List<String> row = new ArrayList<String>();
						Element e = (Element) nl.item(i);
						row.add(parser.getValue(e, WALLET_ID));
						row.add(parser.getValue(e, WALLET_NAME));
						row.add(parser.getValue(e, WALLET_CODE));
						Wallets.add(row);
						WalletName.add(parser.getValue(e, WALLET_NAME));
					}
				}
				// Built even when the download failed, so the spinner then holds only the
				// placeholder.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						rootView.getContext(),
						android.R.layout.simple_spinner_item, WalletName);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				selectwallet.setAdapter(adapter);
			}
		}.execute();
		count = (TextView) rootView.findViewById(R.id.count);
		count.setVisibility(View.GONE);
		etFromDate = (TextView) rootView.findViewById(R.id.etFromDate);
		etToDate = (TextView) rootView.findViewById(R.id.etToDate);
		etMobile = (EditText) rootView.findViewById(R.id.etMobile);

		list_wallet_statement = (ListView) rootView
				.findViewById(R.id.list_wallet_statement);
		layout_recharge_processing = (LinearLayout) rootView
				.findViewById(R.id.layout_recharge_processing);
		nodata_text = (TextView) rootView.findViewById(R.id.nodata_text);
		walletstatement = new ArrayList<ArrayList<String>>();

		etFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etFromDate.setText(openCalander(etFromDate));
			}
		});

		etToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etToDate.setText(openCalander(etToDate));
			}
		});

		btMobile = (Button) rootView.findViewById(R.id.btMobile);
		btMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Searches only when both dates are set, or a mobile number is typed, or a real
				// wallet (position above 0) is chosen; otherwise the click does nothing.
				if (((etToDate.getText().length() >= 1) && (etFromDate
						.getText().length() >= 1))
						|| (etMobile.getText().length() > 0)
						|| (selectwallet.getSelectedItemPosition() > 0)) {
					// Clearing the rows, stopping the timer, resetting the offset and binding an
					// empty adapter before downloading keeps old rows from mixing with the new
					// results.
					walletstatement.clear();
					stop();
					pageCount = 0;
					adapter = new CustomerPaymentsAdapter(
							getActivity(), walletstatement);
					list_wallet_statement.setAdapter(adapter);
					new DownloadWalletStatements().execute();

				}
			}
		});

		bt_refrash = (Button) rootView.findViewById(R.id.bt_refrash);
		bt_refrash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears the dates and the mobile number but not the spinner, so a chosen wallet
				// still filters the reloaded first page.
				etFromDate.setText("");
				etToDate.setText("");
				etMobile.setText("");
				walletstatement.clear();
				stop();
				pageCount = 0;
				adapter = new CustomerPaymentsAdapter(getActivity(),
						walletstatement);
				list_wallet_statement.setAdapter(adapter);
				new DownloadWalletStatements().execute();

			}
		});

		// The first page loads as soon as the view is created, with no filters unless the fields
		// already hold text.
		pageCount = 0;
		new DownloadWalletStatements().execute();
		// wave process
		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
		waveAnimation();
		return rootView;
	}

	/* Open Calnder */

	public String openCalander(final TextView dateField) {
		Calendar newCalendar = Calendar.getInstance();
		datePickerDialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						dateCalendar = Calendar.getInstance();
						// monthOfYear from the picker and Calendar both count January as 0, so the
						// value is passed through unchanged.
						dateCalendar.set(year, monthOfYear, dayOfMonth);
						dateField.setText(formatter.format(dateCalendar
								.getTime()));
					}
				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));
		// show() does not wait for a choice, so the returned text is what the field held before
		// picking; the chosen date reaches the field only through onDateSet.
		datePickerDialog.show();

		return dateField.getText().toString();
	}

	/**
	 * Fetches the wallet list as raw text in the background; the caller overrides onPostExecute to
	 * parse it.
	 */
	public class GetWallets extends AsyncTask<Void, Void, String> {
		String data;

		@Override
		protected String doInBackground(Void... params) {
			data = InternetText
					.getText("http://wallet-portal.example/get_wallets.php");

			return data;
		}

		/**
		 * Empty here; onCreateView supplies the real handling by overriding it.
		 */
		@Override
		protected void onPostExecute(String result) {

		}
	}

	public class DownloadWalletStatements extends
			AsyncTask<String, Void, Void> {
		// rows are read in the background and handed to the list on the UI thread
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		/**
		 * Response text; it stays null if the request throws.
		 */
		String data;
		String walletType = "";

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Get Wallet Statement.");
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);

			// Shows the processing layout, which onPostExecute hides whether or not rows came.
			layout_recharge_processing.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(String... url) {
			// a download that fails or cannot be read shows as no data, not as rows that came
			chk = 1;
			// Reads the spinner from the background thread; position 0 sends an empty wid, meaning
			// no wallet filter.
			if (selectwallet.getSelectedItemPosition() > 0) {
				walletType = Wallets.get(selectwallet.getSelectedItemPosition())
						.get(0);
			} else {
				walletType = "";
			}
			try {
				// The query holds stored values from the database, the date texts, the current
				// offset, a fixed page size of 20, the wallet id and the mobile number, and only
				// the mobile number passes through Uri.encode.
				data = InternetText
						.getText("http://wallet-portal.example/get_cut_payment_details_andro.php?un="
								+ db.getWeb("6")
								+ "&account_id="
								+ db.getWeb_pin()[0]
								+ "&from_date="
								+ etFromDate.getText().toString()
								+ "&to_date="
								+ etToDate.getText().toString()
								+ "&start="
								+ pageCount
								+ "&limit=20&wid="
								+ walletType
								+ "&mobile="
								+ Uri.encode(etMobile.getText().toString()));
				Log.d("Wallet_Statement:  ", data);
				if (data != "Check Internet Connection...") {

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("XMLLength", "" + nl.getLength());

					if (nl.getLength() > 0) {

						for (int i = 0; i < nl.getLength(); i++) {
							ArrayList<String> temp = new ArrayList<String>();
							Element e = (Element) nl.item(i);
							temp.add(parser.getValue(e, "RecordID"));
							temp.add(parser.getValue(e, "REF_TXN_NO"));
							temp.add(parser.getValue(e, "payment_method"));
							temp.add(parser.getValue(e, "PAYMENT_DETAILS"));
							temp.add(parser.getValue(e, "PAYMENT_STATUS"));
							temp.add(parser.getValue(e, "CREATED"));

							rows.add(temp);

						}
						// chk becomes 0 only after every ROW was read, so an exception during
						// parsing leaves it at 1.
						chk = 0;
					} else {
						chk = 1;
					}
				}
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			try {
				// Rows are appended before chk is checked, and the UI thread reads rows only after
				// doInBackground has finished.
				walletstatement.addAll(rows);
				layout_recharge_processing.setVisibility(View.GONE);
				// On success the refresh timer starts, the list is rebound and the end-of-list
				// listener is installed again.
				if (chk == 0) {
					start();
					Log.d("chk", "" + chk);
					adapter = new CustomerPaymentsAdapter(getActivity(),
							walletstatement);
					list_wallet_statement.setAdapter(adapter);
					nodata_text.setVisibility(View.GONE);

					mProgressDialog.dismiss();
					list_wallet_statement.setVisibility(View.VISIBLE);
					list_wallet_statement.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							// With threshold 1, a list of 20 items loads more once the last
							// visible position reaches 19 and scrolling stops.
							int threshold = 1;
							int count = list_wallet_statement.getCount();

							if (scrollState == SCROLL_STATE_IDLE) {
								if (list_wallet_statement
										.getLastVisiblePosition() >= count
										- threshold) {

									// Lists of three or fewer items never page; the timer stops
									// before the chk test, so it stays stopped when no further
									// page is loaded.
									if (list_wallet_statement.getAdapter()
											.getCount() > 3) {
										stop();
										if (chk == 0) {

											// Advances the offset by the page size, so the first
											// scroll-load asks for start=20, the next for
											// start=40.
											pageCount = pageCount + 20;
											// Execute LoadMoreDataTask AsyncTask
											new LoadMoreDataTask().execute();
										}
									}
								}
							}
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

						}
					});
				} else {
					// No rows, or a failed download, hides the list and shows the no-data text.
					list_wallet_statement.setVisibility(View.GONE);

					mProgressDialog.dismiss();
					nodata_text.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}

		}
	}

	// LoadMoreDataTask AsyncTask
	private class LoadMoreDataTask extends AsyncTask<String, Void, Void> {
		// rows are read in the background and handed to the list on the UI thread
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		/**
		 * LoadMoreDataTask builds the same query as DownloadWalletStatements at the current
		 * pageCount and appends the page instead of replacing the list.
		 */
		String data;
		String walletType = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Get Wallet Statement.");
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);

			layout_recharge_processing.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... url) {
			// a download that fails or cannot be read shows as no data, not as rows that came
			chk = 1;

			if (selectwallet.getSelectedItemPosition() > 0) {
				walletType = Wallets.get(selectwallet.getSelectedItemPosition())
						.get(0);
			} else {
				walletType = "";
			}
			// Logs the exact query that the request below sends.
			Log.d("URL ",
					"http://wallet-portal.example/get_cut_payment_details_andro.php?un="
							+ db.getWeb("6")
							+ "&account_id="
							+ db.getWeb_pin()[0]
							+ "&from_date="
							+ etFromDate.getText().toString()
							+ "&to_date="
							+ etToDate.getText().toString()
							+ "&start="
							+ pageCount
							+ "&limit=20&wid=" + walletType
							+ "&mobile=" + Uri.encode(etMobile.getText().toString()));
			try {
				data = InternetText
						.getText("http://wallet-portal.example/get_cut_payment_details_andro.php?un="
								+ db.getWeb("6")
								+ "&account_id="
								+ db.getWeb_pin()[0]
								+ "&from_date="
								+ etFromDate.getText().toString()
								+ "&to_date="
								+ etToDate.getText().toString()
								+ "&start="
								+ pageCount
								+ "&limit=20&wid=" + walletType
								+ "&mobile=" + Uri.encode(etMobile.getText().toString()));

				if (data != "Check Internet Connection...") {

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("", "" + nl.getLength());
					if (nl.getLength() > 0) {
						for (int i = 0; i < nl.getLength(); i++) {
							ArrayList<String> temp = new ArrayList<String>();
							Element e = (Element) nl.item(i);
							temp.add(parser.getValue(e, "RecordID"));
							temp.add(parser.getValue(e, "REF_TXN_NO"));
							temp.add(parser.getValue(e, "payment_method"));
							temp.add(parser.getValue(e, "PAYMENT_DETAILS"));
							temp.add(parser.getValue(e, "PAYMENT_STATUS"));
							temp.add(parser.getValue(e, "CREATED"));
							rows.add(temp);

						}
						chk = 0;
					} else {
						// An empty page sets chk to 1, so further scroll-ends stop asking for
						// pages while pageCount keeps its last value.
						chk = 1;
					}
				}
			} catch (Exception ex) {

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				walletstatement.addAll(rows);
				layout_recharge_processing.setVisibility(View.GONE);
				// Restarts the timer whether or not the page had rows.
				start();
				if (chk == 0) {

					// Keep the list scrolled to the last visible item
					int position = list_wallet_statement
							.getLastVisiblePosition();

					// Setting a new adapter moves the list back to the top, which is why the
					// position is read first and restored after.
					adapter = new CustomerPaymentsAdapter(getActivity(),
							walletstatement);
					list_wallet_statement.setAdapter(adapter);

					list_wallet_statement.setSelectionFromTop(position, 0);
					mProgressDialog.dismiss();
				}

			} catch (Exception e) {
			}

		}

	}

	public void waveAnimation() {
		// A single target value animates from the current translation to -40 px up and back; X
		// stays at 0.
		PropertyValuesHolder tvOne_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvOne_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		PropertyValuesHolder tvTwo_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvTwo_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		// Start delays of 0, 100 and 200 ms set the three dots off in turn, which gives the wave.
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		PropertyValuesHolder tvThree_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvThree_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();

	}

	/**
	 * Shows a short toast near the top, 100 px down, on a dark blue background.
	 */
	public void alert(String str) {
		Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		View view = toast.getView();
		view.setBackgroundColor(Color.parseColor("#024486"));
		toast.show();

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * stop() cancels the pending timer update so the handler stops re-posting, and pageCount is
	 * reset because it is static and outlives this instance.
	 */
	@Override
	public void onDestroy() {
		stop();
		pageCount = 0;

		super.onDestroy();
	}

}
