/*
 * Shows a paged wallet statement that it downloads as XML from a remote service, filtered by date
 * range, wallet type and an optional text that must appear in each row's narration. onCreateView
 * wires the views, fills the wallet spinner through GetWallets and starts DownloadWalletStatements
 * for the first page. Each search or refresh clears the shared walletstatement list, resets
 * pageCount and downloads again. After a page loads with rows, a Handler-driven stopwatch ticks
 * every 100 ms and reloads from the first page when its seconds field reads 29 or 59. Scrolling to
 * the bottom pauses that stopwatch and LoadMoreDataTask appends the next 20 rows.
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

public class WalletStatement extends Fragment implements
		Animation.AnimationListener {
	View rootView;
	DatabaseHandler db;
	TextView etFromDate, etToDate,count;
	Button  btMobile,bt_refrash;
	LinearLayout layout_recharge_processing;
	ListView list_wallet_statement;
	ArrayList<ArrayList<String>> walletstatement;
	WalletStatementAdapter adapter;
	ProgressDialog mProgressDialog;
	EditText etMobile,etReload;
	TextView nodata_text;
	/**
	 * Set to 0 when the last download found at least one ROW element and to 1 otherwise. The
	 * background tasks write it, and the UI thread reads it to choose between the list and the
	 * no-data text and to decide whether scrolling may page further.
	 */
	int chk = 0;
    private AnimatorSet animatorSet1;
   	Button btFromDate,btToDate;
   	Spinner selectwallet;
   	/**
   	 * Index 0 holds a placeholder with an empty id, so spinner position n always maps to
   	 * Wallets.get(n), and each later entry is [id, name, code].
   	 */
   	List <List<String>>Wallets;
   	/**
   	 * Static, so the row offset is shared by every instance; it is sent as the start parameter and
   	 * moves in steps of 20.
   	 */
   	public static int pageCount = 0;	
   	final int MSG_START_TIMER = 0;
   	final int MSG_STOP_TIMER = 1;
   	final int MSG_UPDATE_TIMER = 2;
   	/**
   	 * Formats picked dates as year-month-day with English digits; the date fields send exactly
   	 * this text as from_date and to_date.
   	 */
   	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
   	Calendar dateCalendar;
   	DatePickerDialog  datePickerDialog;
   	int counter=0;
   	Stopwatch timer = new Stopwatch();
   	final int REFRESH_RATE = 100;
    private ObjectAnimator waveOneAnimator;
    private ObjectAnimator waveTwoAnimator;
    private ObjectAnimator waveThreeAnimator;
    private TextView hangoutTvThree;
    private TextView hangoutTvTwo;
    private TextView hangoutTvOne;

   	/**
   	 * Records this screen's name in the static currentScreen field of MainActivity1Fragment each
   	 * time an instance is built.
   	 */
   	public WalletStatement() {
		MainActivity1Fragment.currentScreen="WalletStatement";

	}
   	/**
   	 * Turns milliseconds into "mm:ss:t". For example, 75400 gives minutes 1 and seconds 15, leaves
   	 * 400, then tenths 4, so the result is "01:15:4". A value of 700 gives "00:00:7". At one hour
   	 * or more none of the branches runs, so every field stays 0.
   	 */
   	private String formatElapsedTime(long now) {
		long hours = 0, minutes = 0, seconds = 0, tenths = 0;
		StringBuilder sb = new StringBuilder();

		if (now < 1000) {
			tenths = now / 100;
		} else if (now < 60000) {
			seconds = now / 1000;
			now -= seconds * 1000;
			tenths = (now / 100);
		} else if (now < 3600000) {
			hours = now / 3600000;
			now -= hours * 3600000;
			minutes = now / 60000;
			now -= minutes * 60000;
			seconds = now / 1000;
			now -= seconds * 1000;
			tenths = (now / 100);
		}

		if (hours > 0) {
			sb.append(hours).append(":")
					.append(formatDigits(minutes)).append(":")
					.append(formatDigits(seconds)).append(":")
					.append(tenths);
		} else {
			sb.append(formatDigits(minutes)).append(":")
					.append(formatDigits(seconds)).append(":")
					.append(tenths);
		}

		return sb.toString();
	}
	
	/**
	 * Pads to two digits: 7 becomes "07" and 42 stays "42".
	 */
	private String formatDigits(long num) {
		return (num < 10) ? "0" + num : new Long(num).toString();
	}
	
	/**
	 * The handler starts the stopwatch and then begins the self-repeating update tick.
	 */
	public void start() {
		mHandler.sendEmptyMessage(MSG_START_TIMER);
	}

	/**
	 * Resetting before the stop message means MSG_STOP_TIMER pauses the stopwatch and shows the
	 * reset time, not the time already counted.
	 */
	public void stop() {
		timer.reset();
		mHandler.sendEmptyMessage(MSG_STOP_TIMER);
	}
	// Need handler for callbacks to the UI thread
	Handler mHandler = new Handler() {

		public void handleMessage(Message m) {
			super.handleMessage(m);
			switch (m.what) {

			case MSG_START_TIMER:
				timer.start(); // Start the timer
				mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
				break;

			case MSG_UPDATE_TIMER:
				// Index 1 of the formatted text is the seconds field. At 29300 ms the text is
				// "00:29:3", so "29" triggers a reload.
				if (Integer.valueOf(formatElapsedTime(timer.getElapsedTime()).split(":")[1]) == 29 || Integer.valueOf(formatElapsedTime(timer.getElapsedTime()).split(":")[1]) == 59) {

					// reload the statement from the first page
					walletstatement.clear();
					// A zero offset makes the next download start at the first row again.
					pageCount=0;
					// The fresh adapter over the emptied list clears the screen while the reload
					// runs.
					adapter = new WalletStatementAdapter(getActivity(), walletstatement);
					list_wallet_statement.setAdapter(adapter);
					// This halts ticking until the download succeeds, because only
					// DownloadWalletStatements calls start() again and only when it got rows.
					stop();
					new DownloadWalletStatements(). execute();
					counter=0;
				}
				counter++;
				count.setText("" + formatElapsedTime(timer.getElapsedTime()));
				// The tick reschedules itself every REFRESH_RATE ms. The loop ends only when
				// MSG_STOP_TIMER removes the pending update messages.
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
				break;

			case MSG_STOP_TIMER:
				mHandler.removeMessages(MSG_UPDATE_TIMER); 
				timer.pause();
				count.setText("" + formatElapsedTime(timer.getElapsedTime()));
				break;

			default: 
				break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wallet_statement,
				container, false);
		db = new DatabaseHandler(getActivity());	
		selectwallet = (Spinner) rootView.findViewById(R.id.selectwallet);	
		// Both lists get a placeholder at index 0 so they stay aligned, and spinner position 0
		// means that no wallet type is chosen.
		Wallets = new ArrayList<List<String>>();
		List<String> temps = new ArrayList<String>();		
		List<String> WalletName = new ArrayList<String>();
		WalletName.add("Select Rechage Type");
		temps.add("");
		Wallets.add(temps);
		// the wallets are read in the background and handed to the spinner on the UI thread
		new GetWallets() {
			@Override
			protected void onPostExecute(String data) {
				if(data != "Check Internet Connection...") {
				
					final String WALLET_ID = "WALLET_ID";
					final String WALLET_NAME = "WALLET_NAME";
					final String WALLET_CODE = "WALLET_CODE";				
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("", "" + nl.getLength());
					// Each ROW adds [id, name, code] to Wallets and its name to the spinner
					// labels, so spinner position i+1 matches row i.
					for(int i = 0; i< nl.getLength();i++) {
						List<String> temp = new ArrayList<String>();
						Element e = (Element)nl.item(i);					
						temp.add(parser.getValue(e, WALLET_ID)); 					
						temp.add(parser.getValue(e, WALLET_NAME)); 
						temp.add(parser.getValue(e, WALLET_CODE)); 				
						Wallets.add(temp);
						WalletName.add(parser.getValue(e, WALLET_NAME));
					}
				}
			
				// The adapter is set even when no rows were parsed, so the spinner shows at least
				// the placeholder.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, WalletName); 
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 		
				selectwallet.setAdapter(adapter);	
			}
		}.execute();
		count = (TextView) rootView.findViewById(R.id.count);	
		// The elapsed-time view stays hidden, although the handler still writes its text on every
		// tick.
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
				// openCalander returns the text the field has now, because the dialog does not
				// block. The picked date is written later by the dialog's listener.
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

			public void onClick(View arg0) {
				// A search runs when both dates are filled, when the mobile text is not empty, or
				// when a wallet type is chosen. With only the from date set and nothing else, the
				// click does nothing.
				if (! (etToDate.getText().length() < 1 || etFromDate.getText().length() < 1) || etMobile.getText().length() > 0 || selectwallet.getSelectedItemPosition() > 0) {
					walletstatement.clear();
					WalletStatement.this.stop();
					pageCount=0;
					adapter = new WalletStatementAdapter(getActivity(), walletstatement);
					list_wallet_statement.setAdapter(adapter);
					new DownloadWalletStatements(). execute();
				}
				
			}
		});
		bt_refrash = (Button) rootView.findViewById(R.id.bt_refrash);
		bt_refrash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refresh clears the text filters but keeps the spinner selection, so a chosen
				// wallet type still applies to the reload.
				etFromDate.setText("");
				etToDate.setText("");
				etMobile.setText("");
				walletstatement.clear();
				WalletStatement.this.stop();
				pageCount=0;
				adapter = new WalletStatementAdapter(getActivity(), walletstatement);
				list_wallet_statement.setAdapter(adapter);
				new DownloadWalletStatements(). execute();				
			}
		});
		// The first load runs with empty dates, no wallet type and no mobile filter.
		new DownloadWalletStatements(). execute();
		hangoutTvOne =(TextView) rootView.findViewById(R.id.hangoutTvOne);
        hangoutTvTwo =(TextView) rootView.findViewById(R.id.hangoutTvTwo);
        hangoutTvThree =(TextView) rootView.findViewById(R.id.hangoutTvThree);
        waveAnimation();
		return rootView;
	}

	/**
	 * Opens a date picker preset to today. When the user confirms, it writes the date into
	 * dateField in the formatter's pattern.
	 */
	public String openCalander(final TextView dateField) {
		// Create the Calender
		Calendar newCalendar = Calendar.getInstance();
		datePickerDialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						dateCalendar = Calendar.getInstance();
						// The picker's zero-based month goes straight into Calendar, which uses
						// the same base, so monthOfYear 2 is formatted as month 03.
						dateCalendar.set(year, monthOfYear, dayOfMonth);
						dateField.setText(formatter.format(dateCalendar
								.getTime()));
					}

				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
		return dateField.getText().toString();
	}
	
	/**
	 * Loads one page at the current pageCount. On success it rebuilds the adapter over the whole
	 * list, starts the stopwatch and installs the scroll listener that pages further.
	 */
	public class DownloadWalletStatements extends AsyncTask<String, Void, Void> {
		// rows are read in the background and handed to the list on the UI thread
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		String data;
		String walletType = "";
		@Override
		protected void onPreExecute() {		
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Get Wallet Statement.");
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);
			// The inline processing layout is visible for the whole download and is hidden again
			// in onPostExecute.
			layout_recharge_processing.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			// a download that fails or cannot be read shows as no data, not as rows that came
			chk = 1;
			// Position 0 is the placeholder, so with no wallet type chosen an empty wid is sent.
			if(selectwallet.getSelectedItemPosition() > 0)
				walletType = Wallets.get(selectwallet.getSelectedItemPosition()).get(0);
			else
				walletType = "";
			try {
				// The request carries the stored user and account values, both date fields exactly
				// as typed (empty after a refresh), start=pageCount and limit=20.
				data = InternetText
						.getText("http://topup-service.example/get_wallet_statement.php?un="
								+ db.getWeb("6") + "&account_id=" + db.getWeb_pin()[0] + "&from_date=" + etFromDate.getText().toString() + "&to_date=" + etToDate.getText().toString() + "&start=" + pageCount + "&limit=" + 20 + "&wid=" + walletType);
				Log.d("Wallet_Statement:  ", data);
				if (data != "Check Internet Connection...") {
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("XMLLength", "" + nl.getLength());
	
						// Each ROW becomes eight strings in the fixed order TYPE, CONSIDERAS,
						// OPENINGBAL, CLOSINGBAL, AMOUNT, NARRATION, CREATED, WALLET_NAME.
						if (nl.getLength() > 0) {
							for (int i = 0; i < nl.getLength(); i++) {
								 ArrayList<String> temp = new ArrayList<String>();
								Element e = (Element) nl.item(i);
	
								temp.add(parser.getValue(e, "TYPE"));
								temp.add(parser.getValue(e, "CONSIDERAS"));
								temp.add(parser.getValue(e, "OPENINGBAL"));
								temp.add(parser.getValue(e, "CLOSINGBAL"));
								temp.add(parser.getValue(e, "AMOUNT"));
								temp.add(parser.getValue(e, "NARRATION"));
								temp.add(parser.getValue(e, "CREATED"));
								temp.add(parser.getValue(e, "WALLET_NAME"));
								
								// The mobile filter is applied on the device: a row is kept only
								// when its narration contains the typed text. If a page has 20
								// rows and none match, rows stays empty but chk is still 0, so an
								// empty list is shown.
								if(etMobile.getText().length() > 0) {									
									if(parser.getValue(e, "NARRATION").contains(etMobile.getText().toString())) 
										rows.add(temp);
								} else
									rows.add(temp);
	
							}
							chk = 0;
						} else {
							chk = 1;
						}
				
				} 
			} catch (Exception e){
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {					
			try {
				// Rows are appended before the chk check; after a failed download rows is empty,
				// so the shared list is unchanged.
				walletstatement.addAll(rows);
				layout_recharge_processing.setVisibility(View.GONE);
				if(chk == 0) {
					start();
					Log.d("chk", "" + chk);
					adapter = new WalletStatementAdapter(getActivity(),walletstatement);
					list_wallet_statement.setAdapter(adapter);
					nodata_text.setVisibility(View.GONE);
					mProgressDialog.dismiss();
					list_wallet_statement.setVisibility(View.VISIBLE);	
					// The listener is set again on each successful load and replaces the previous
					// one.
					list_wallet_statement.setOnScrollListener(new AbsListView.OnScrollListener() {
		
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {						
								int threshold = 1;
								int count = list_wallet_statement.getCount();
								if (scrollState == SCROLL_STATE_IDLE) {
									// With 20 items loaded, scrolling until position 19 is visible
									// meets 19 >= 20 - 1. Lists of 3 or fewer items never page.
									if (list_wallet_statement.getLastVisiblePosition() >= count - threshold && list_wallet_statement.getAdapter().getCount() > 3) {
										stop();
										// chk comes from the last download, so after a page with
										// no rows, further scrolling requests nothing.
										if(chk == 0) {
											// The offset moves forward by the page size before the
											// task reads it, so 0 becomes 20 for the second page.
											pageCount=pageCount+20;
											new LoadMoreDataTask().execute();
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
					// On this path the stopwatch is not restarted, so no automatic reload follows
					// a failed or empty load.
					list_wallet_statement.setVisibility(View.GONE);
					mProgressDialog.dismiss();
					nodata_text.setVisibility(View.VISIBLE);
				}				
			} catch (Exception ex) {
			}						
		}
			
	}

	
	/**
	 * Fetches the page at the already-advanced pageCount and appends it to the shared list,
	 * keeping the reader's scroll position.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, Void, Void> {
		// rows are read in the background and handed to the list on the UI thread
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		String data;String walletType = "";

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
		protected Void doInBackground(String... args0) {
			// a download that fails or cannot be read shows as no data, not as rows that came
			chk = 1;
			
			if(selectwallet.getSelectedItemPosition() > 0)
				walletType = Wallets.get(selectwallet.getSelectedItemPosition()).get(0);
			else
				walletType = "";
			
			Log.d("URL ", "http://topup-service.example/get_wallet_statement.php?un=" + db.getWeb("6")
				+ "&account_id=" + db.getWeb_pin()[0] + "&from_date=" + etFromDate.getText().toString() + "&to_date=" + etToDate.getText().toString() + "&start=" + pageCount + "&limit=20&wid=" + walletType);
			try {
				data = InternetText
						.getText("http://topup-service.example/get_wallet_statement.php?un="
								+ db.getWeb("6")
								+ "&account_id="
								+ db.getWeb_pin()[0] + "&from_date=" + etFromDate.getText().toString() + "&to_date=" + etToDate.getText().toString() + "&start=" + pageCount + "&limit=20&wid=" + walletType);
				
				if (data != "Check Internet Connection...") {

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("", "" + nl.getLength());
			
						if (nl.getLength() > 0) {
							for (int i = 0; i < nl.getLength(); i++) {
								 ArrayList<String> temp = new ArrayList<String>();
								Element e = (Element) nl.item(i);
								temp.add(parser.getValue(e, "TYPE"));
								temp.add(parser.getValue(e, "CONSIDERAS"));
								temp.add(parser.getValue(e, "OPENINGBAL"));
								temp.add(parser.getValue(e, "CLOSINGBAL"));
								temp.add(parser.getValue(e, "AMOUNT"));
								temp.add(parser.getValue(e, "NARRATION"));
								temp.add(parser.getValue(e, "CREATED"));
								temp.add(parser.getValue(e, "WALLET_NAME"));
								if(etMobile.getText().length() > 0) {
									if(parser.getValue(e, "NARRATION").contains(etMobile.getText().toString())) 
										rows.add(temp);
								} else
									rows.add(temp);
							}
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
		protected void onPostExecute(Void result) {
			try {
				walletstatement.addAll(rows);
			layout_recharge_processing.setVisibility(View.GONE);
			// The stopwatch restarts here whether or not the page had rows.
			start();
			if (chk == 0) {
				// The last visible position is taken before the adapter is replaced and restored
				// afterwards. If item 19 was last on screen, it becomes the top row once the new
				// rows are appended.
				int position = list_wallet_statement.getLastVisiblePosition();
				adapter = new WalletStatementAdapter(getActivity(),walletstatement);
				list_wallet_statement.setAdapter(adapter);			
				list_wallet_statement.setSelectionFromTop(position, 0);
				mProgressDialog.dismiss();			
			}
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Three text views bounce 40 px up and back down for 300 ms each way, without end. Start
	 * delays of 0, 100 and 200 ms make them rise one after another, and the X target of 0 keeps
	 * them in place horizontally.
	 */
	public void waveAnimation(){
        PropertyValuesHolder waveOne_Y = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder waveOne_X = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_X, 0);
        waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
                waveOne_X, waveOne_Y);
        waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveOneAnimator.setDuration(300);
        waveOneAnimator.start();

        PropertyValuesHolder waveTwo_Y = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder waveTwo_X = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_X, 0);
        waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
                waveTwo_X, waveTwo_Y);
        waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveTwoAnimator.setDuration(300);
        waveTwoAnimator.setStartDelay(100);
        waveTwoAnimator.start();

        PropertyValuesHolder waveThree_Y = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder waveThree_X = PropertyValuesHolder.ofFloat(
                TextView.TRANSLATION_X, 0);
        waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                hangoutTvThree, waveThree_X, waveThree_Y);
        waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveThreeAnimator.setDuration(300);
        waveThreeAnimator.setStartDelay(200);
        waveThreeAnimator.start();
    }
	/**
	 * Shows a short toast near the top, centred and 100 px down, with a solid background colour on
	 * its view.
	 */
	public void alert(String str) {
		Toast t = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		View view = t.getView(); // This'll return you to the view of the toast
		view.setBackgroundColor(Color.parseColor("#024486"));
		t.show();
	}
	/**
	 * Downloads the wallet list and returns the raw response text. Its own onPostExecute does
	 * nothing, so a caller overrides it to use the result, as onCreateView does.
	 */
	public class GetWallets extends AsyncTask<Void, Void, String> {
		String data;
		
		@Override
		protected String doInBackground(Void... arg0) {
			
			data = InternetText.getText("http://topup-service.example/get_wallets.php");
			return data;

		}

		@Override
		protected void onPostExecute(String result) {
			
		}

		
	}
	/**
	 * These Animation.AnimationListener callbacks do nothing. The wave uses ObjectAnimator, which
	 * reports through Animator listeners, not this interface.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}   
	
	@Override
	public void onDestroy() {
		// Stopping removes pending update ticks so the handler stops touching this fragment's
		// views. pageCount is static and is zeroed so the next instance starts at the first row.
		stop();
		pageCount=0;
		super.onDestroy();
	}
}
