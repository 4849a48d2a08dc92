/*
 * Builds a recharge form whose fields come from the server for one operator, then submits it and
 * opens a printable receipt. Three chained tasks fill the shared lists in a fixed order: form
 * fields, then PC numbers, then billing units. The last of these calls FormCreate to inflate one
 * row per field and starts the payment-method download, which fills the radio group of the last
 * row built. The proceed button checks required fields, and Submit posts every row's value. A
 * success reply replaces this fragment with PrintPreview, carrying the receipt values in a Bundle.
 */
package com.zalvorio.recharge;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvorio.recharge.slidingmenu.PrintPreview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The lists below are filled in the background chain before FormCreate reads them, so the form
 * must not be built earlier; the wave animation covers the loading time and is hidden when the
 * billing list task ends.
 */
public class FragmentUtilityRechargesform extends Fragment {
	Button btn_proceed;
	LinearLayout containerlayout, layout_recharge_processing;
	private TextView hangoutTvOne, hangoutTvTwo, hangoutTvThree;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	/**
	 * Used both to show alert messages and to read the stored account id and password that Submit
	 * sends.
	 */
	DatabaseHandler db;
	/**
	 * All four come from the fragment arguments; rr_opcode is only used to fetch payment methods,
	 * while operator_id keys the form request and the submit.
	 */
	String operator_id, operator_name, operator_img, rr_opcode;
	/**
	 * Each entry holds six strings in order: Count, DisplayName, FieldName, REQUIRED, IS_NEUMERIC,
	 * IS_SUBSCRIBER. Entry i matches child i of containerlayout because FormCreate adds rows in
	 * list order, which the proceed check relies on.
	 */
	List<List<String>> op_list_form_data;
	/**
	 * Each entry is a one-element list holding PC_VAL.
	 */
	List<List<String>> pc_no_list;
	/**
	 * Each entry holds BU_ID, BU_VAL and BU_DESTNAME, in that order.
	 */
	List<List<String>> billing_no_list;
	TextView txt_mobioption;
	/**
	 * actbbillingno stays null until a billing unit suggestion is tapped; defaultMethod is the
	 * DEFAULT_METHOD text of the payment-method reply.
	 */
	String actbbillingno, defaultMethod;
	View rootView;
	private DatePickerDialog fromDatePickerDialog;

	private SimpleDateFormat dateFormatter;
	ProgressDialog mProgressDialog;
	/**
	 * FormCreate reassigns this and the two payment fields below on every row, so they end up
	 * pointing to the last row's views; it is null while no row exists.
	 */
	RadioGroup radiogroupPaymentMethod;
	EditText et_paymentdetails;
	LinearLayout paymentdetailslayout;
	/**
	 * When several fields carry IS_SUBSCRIBER YES, the Count of the last one parsed is kept.
	 */
	String subscriber_count;
	public static String currentScreen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_utility_recharges_form,
				container, false);

		db = new DatabaseHandler(getActivity());
		op_list_form_data = new ArrayList<List<String>>();
		pc_no_list = new ArrayList<List<String>>();
		billing_no_list = new ArrayList<List<String>>();
		txt_mobioption = (TextView) rootView.findViewById(R.id.txt_mobioption);
		// Without arguments the operator values stay null and the label keeps its layout text.
		Bundle args = getArguments();
		if (args != null) {
			operator_id = args.getString("opid");
			// The operator name is appended to the label's current text; a label reading "Utility"
			// with opname "X" becomes "Utility -> X".
			operator_name = txt_mobioption.getText().toString() + " -> "
					+ args.getString("opname");
			txt_mobioption.setText(operator_name);
			operator_img = args.getString("opimg");
			rr_opcode = args.getString("opcode");

			Log.d("operator_id", operator_id);
		}
		containerlayout = (LinearLayout) rootView.findViewById(R.id.container);
		btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);
		btn_proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A required text field cannot be empty; nothing is sent before the form is built

				boolean chk = radiogroupPaymentMethod != null;

				// Rows shown as a billing unit or PC number box hide their EditText, so those
				// hints are skipped. A field counts as required when its REQUIRED column is not
				// empty, and the first empty required field stops the loop with a toast.
				for (int i = 0; i < containerlayout.getChildCount(); i++) {
					View row = containerlayout.getChildAt(i);

					EditText editText = (EditText) row
							.findViewById(R.id.editText);
					Spinner spinner = (Spinner) row
							.findViewById(R.id.pcno);

					String hint = editText.getHint().toString();

					if (!hint.equals("Billing Unit")) {
						if (!hint.equals("PC NO.")) {
							if (editText.getText().toString().equals("")
									&& !op_list_form_data.get(i).get(3).equals("")) {
								chk = false;
								Toast.makeText(getActivity(),
										"Please Enter " + hint,
										Toast.LENGTH_LONG).show();
								break;
							}
						}
					}

				}

				// The loading view and wave are shown again here and hidden by Submit's
				// onPostExecute.
				if (chk) {

					layout_recharge_processing.setVisibility(View.VISIBLE);
					waveAnimation();
					new Submit().execute();

				}
			}
		});
		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
		layout_recharge_processing = (LinearLayout) rootView
				.findViewById(R.id.layout_recharge_processing);

		// Shown from creation until Get_Form_billing_list finishes, which is the end of the
		// three-request chain.
		layout_recharge_processing.setVisibility(View.VISIBLE);
		waveAnimation();

		// Starts the chain; each task's onPostExecute starts the next one before parsing its own
		// reply.
		new Get_Form().execute();
		return rootView;
	}

	/**
	 * Inflates one row per entry of op_list_form_data and appends it to containerlayout. Each row
	 * starts as an EditText, then is switched to a spinner, an autocomplete box or a date field by
	 * the entry's DisplayName. The field's FieldName is stored in the row's field_name view so
	 * Submit can use it as the request key.
	 */
	public void FormCreate() {

		for (int i = 0; i < op_list_form_data.size(); i++) {

			ViewGroup parentView = (ViewGroup) LayoutInflater.from(
					getActivity()).inflate(R.layout.row_edittext, containerlayout,
					false);

			AutoCompleteTextView autoComplete;
			EditText editText;
			Spinner spinner;
			TextView required, field_name;

			autoComplete = (AutoCompleteTextView) parentView
					.findViewById(R.id.autoComplete);
			editText = (EditText) parentView.findViewById(R.id.editText);
			spinner = (Spinner) parentView.findViewById(R.id.pcno);

			radiogroupPaymentMethod = (RadioGroup) parentView
					.findViewById(R.id.methodradiogroup);
			paymentdetailslayout = (LinearLayout) parentView
					.findViewById(R.id.paymentdetalislayout);
			et_paymentdetails = (EditText) parentView
					.findViewById(R.id.et_paymentdetails);

			required = (TextView) parentView.findViewById(R.id.required);
			field_name = (TextView) parentView.findViewById(R.id.field_name);

			/** Set Hint */
			editText.setHint(op_list_form_data.get(i).get(1));
			field_name.setText(op_list_form_data.get(i).get(2));

			// 0 Count,1 DisplayName,2 fieldName, 3Required, 4 IsNeu

			/** INPUT TYPE NEUMERIC */
			if (op_list_form_data.get(i).get(4).equals("YES")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				editText.setInputType(InputType.TYPE_CLASS_TEXT);

			}

			/** SPINNER VISIBLE */
			if (op_list_form_data.get(i).get(1).equals("PC NO.")) {
				editText.setVisibility(View.GONE);
				spinner.setVisibility(View.VISIBLE);

				List<String> list = new ArrayList<String>();

				for (int pc = 0; pc < pc_no_list.size(); pc++) {
					list.add(pc_no_list.get(pc).get(0));

				}

				ArrayAdapter<String> pcAdapter = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_spinner_item,
						list);
				pcAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(pcAdapter);

			}

			/** Autocomplete */

			if (op_list_form_data.get(i).get(1).equals("Billing Unit")) {
				editText.setVisibility(View.GONE);
				autoComplete.setVisibility(View.VISIBLE);

				List<String> list = new ArrayList<String>();
				for (int bi = 0; bi < billing_no_list.size(); bi++) {
					list.add(billing_no_list.get(bi).get(2) + " "
							+ billing_no_list.get(bi).get(1));
				}
				ArrayAdapter<String> uAdapter = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1,
						list);
				autoComplete.setAdapter(uAdapter);
				// Suggestions appear after one typed character.
				autoComplete.setThreshold(1);
				autoComplete
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								actbbillingno = (String) parent
										.getItemAtPosition(position);

							}
						});
			}

			/** date */

			if (op_list_form_data.get(i).get(1).equals("Due-Date")) {

				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						editText.getWindowToken(), 0);
				editText.setInputType(InputType.TYPE_NULL);

				editText.setTextIsSelectable(true);

				editText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						final Calendar myCalendar = Calendar.getInstance();
						DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								myCalendar.set(Calendar.YEAR, year);
								myCalendar.set(Calendar.MONTH, monthOfYear);
								myCalendar.set(Calendar.DAY_OF_MONTH,
										dayOfMonth);
								// Both DatePicker and Calendar count months from zero, so
								// monthOfYear is stored unchanged; the text is two-digit month,
								// day and year separated by slashes.
								String myFormat = "MM/dd/yy";

								SimpleDateFormat sdf = new SimpleDateFormat(
										myFormat, Locale.US);

								editText.setText(sdf.format(myCalendar
										.getTime()));
							}

						};
						new DatePickerDialog(getActivity(), date, myCalendar
								.get(Calendar.YEAR), myCalendar
								.get(Calendar.MONTH), myCalendar
								.get(Calendar.DAY_OF_MONTH)).show();

					}
				});

			}

			/** date */

			editText.setSingleLine();
			// 0 Count,1 DisplayName,2 fieldName, 3Required, 4 IsNeu
			required.setText(op_list_form_data.get(i).get(3));

			// Appending at the current child count keeps rows in list order, matching indexes in
			// op_list_form_data.
			containerlayout.addView(parentView, containerlayout.getChildCount());

		}

	}

	/** Wave */

	public void waveAnimationCancel() {

		// Does nothing unless all three animators were created by waveAnimation; removing
		// listeners after cancel leaves each animator with none attached.
		if (waveOneAnimator != null && waveTwoAnimator != null
				&& waveThreeAnimator != null) {
			waveOneAnimator.cancel();
			waveOneAnimator.removeAllListeners();
			waveTwoAnimator.cancel();
			waveTwoAnimator.removeAllListeners();
			waveThreeAnimator.cancel();
			waveThreeAnimator.removeAllListeners();
		}
	}

	/**
	 * Animates three text views up by 40 pixels and back, forever, 300 ms each way. Start delays
	 * of 0, 100 and 200 ms offset the dots to form a wave; the X holder with value 0 keeps
	 * horizontal position at zero.
	 */
	public void waveAnimation() {

		final PropertyValuesHolder tvTransYPvhOne = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_Y, -40);
		final PropertyValuesHolder tvTransXPvhOne = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				tvTransXPvhOne, tvTransYPvhOne);
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		final PropertyValuesHolder tvTransYPvhTwo = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_Y, -40);
		final PropertyValuesHolder tvTransXPvhTwo = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				tvTransXPvhTwo, tvTransYPvhTwo);
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		final PropertyValuesHolder tvTransYPvhThree = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_Y, -40);
		final PropertyValuesHolder tvTransXPvhThree = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvTransXPvhThree, tvTransYPvhThree);
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}

	/** Wave */

	/** Parsing */

	/** 1-Call get list */

	public class Get_Form extends AsyncTask<Void, Void, String> {
		String url, text;

		@Override
		protected String doInBackground(Void... arg0) {

			url = "http://api.example/get_liasonin_forms.php?opid="
					+ operator_id;
			text = InternetText.getText(url);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {

			// 2 Call
			new Get_Form_pcno_list().execute();

			// The reply is treated as failed when it equals the connection error text, is empty or
			// contains the no-data marker; the chain still continues, so the form is built from
			// whatever the lists hold.
			if (text.equals("Check Internet Connection...") || text.equals("")
					|| text.contains("NO DATA FUOUND")) {

				db.alert(text);

			} else {

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(text); // getting DOM element
															// 0 Count,1
															// DisplayName,2
															// fieldName,
															// 3Required,
															// 4 IsNeu
				NodeList nl = doc.getElementsByTagName("FIELDS");
				// looping through all FIELDS nodes
				for (int i = 0; i < nl.getLength(); i++) {
					// Each FIELDS element becomes one six-string entry, in the column order
					// FormCreate and the proceed check expect.
					Element e = (Element) nl.item(i);

					List<String> temp = new ArrayList<String>();
					temp.add(parser.getValue(e, "Count")); // 0
					if (parser.getValue(e, "IS_SUBSCRIBER").equals("YES")) {
						subscriber_count = parser.getValue(e, "Count");
					}
					temp.add(parser.getValue(e, "DisplayName")); // 1
					temp.add(parser.getValue(e, "FieldName")); // 2
					temp.add(parser.getValue(e, "REQUIRED")); // 3
					temp.add(parser.getValue(e, "IS_NEUMERIC")); // 4
					temp.add(parser.getValue(e, "IS_SUBSCRIBER")); // 5
					op_list_form_data.add(temp);

				}

			}

		}
	}

	/** 2-Call PC number list */
	public class Get_Form_pcno_list extends AsyncTask<Void, Void, String> {
		String url, text;

		@Override
		protected String doInBackground(Void... arg0) {

			url = "http://api.example/get_mseb_pc_numbers.php";
			text = InternetText.getText(url);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {

			// 3 Call
			new Get_Form_billing_list().execute();

			if (text.equals("Check Internet Connection...") || text.equals("")
					|| text.contains("NO DATA FUOUND")) {

				db.alert(text);

			} else {

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(text); // getting DOM element
				NodeList nl = doc.getElementsByTagName("ROW");
				// looping through all ROW nodes
				for (int i = 0; i < nl.getLength(); i++) {

					// One PC_VAL per ROW element; the spinner shows them in reply order.
					List<String> temp = new ArrayList<String>();
					Element e = (Element) nl.item(i);

					temp.add(parser.getValue(e, "PC_VAL"));
					// 0
					pc_no_list.add(temp);

				}

			}

		}
	}

	/** 3-Call billing unit list */

	public class Get_Form_billing_list extends AsyncTask<Void, Void, String> {
		String url, text;

		@Override
		protected String doInBackground(Void... arg0) {

			url = "http://api.example/get_mseb_bill_units.php";
			text = InternetText.getText(url);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {

			// The payment methods need the radio group that FormCreate creates; the form is built
			// within this same UI-thread callback, before the new task can deliver its reply.
			new DownloadOperatorPayMethods().execute(rr_opcode);

			layout_recharge_processing.setVisibility(View.GONE);
			waveAnimationCancel();

			if (text.equals("Check Internet Connection...") || text.equals("")
					|| text.contains("NO DATA FUOUND")) {

				db.alert(text);
				// the billing units fill one field only: the form is built without them
				FormCreate();

			} else {

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(text); // getting DOM element
				NodeList nl = doc.getElementsByTagName("ROW");
				// looping through all ROW nodes
				for (int i = 0; i < nl.getLength(); i++) {

					// Keeps the three columns FormCreate uses to build suggestion text.
					List<String> temp = new ArrayList<String>();
					Element e = (Element) nl.item(i);

					temp.add(parser.getValue(e, "BU_ID")); // 0
					temp.add(parser.getValue(e, "BU_VAL")); // 1
					temp.add(parser.getValue(e, "BU_DESTNAME")); // 2

					billing_no_list.add(temp);

				}

				// Called only after billing_no_list is filled, so the autocomplete row gets every
				// unit.
				FormCreate();

			}

		}
	}

	/* date */

	private void updateLabel(final EditText et) {

		final Calendar myCalendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String myFormat = "MM/dd/yy";

				SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
						Locale.US);

				et.setText(sdf.format(myCalendar.getTime()));
			}
		};
		new DatePickerDialog(getActivity(), date, myCalendar
				.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/* Insert */

	public class Submit extends AsyncTask<Void, Void, String> {

		String data;
		/**
		 * RadioGroup returns -1 when no button is checked; otherwise the id is a METHODID, because
		 * each payment button is given that number as its view id.
		 */
		int paymeont_id = radiogroupPaymentMethod.getCheckedRadioButtonId();
		String check_details = et_paymentdetails.getText().toString();

		@Override
		protected String doInBackground(Void... arg0) {

			HttpClient httpclient = new DefaultHttpClient();
			String myurl = "https://api.example/submit_liasoning_form.php";
			HttpPost httppost = new HttpPost(myurl);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// Element 0 is sent as the account id and element 1 as the password.
			String[] webPin = db.getWeb_pin();
			System.out.print(webPin);

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				nameValuePairs
						.add(new BasicNameValuePair("Uaccountid", webPin[0]));

				nameValuePairs.add(new BasicNameValuePair("password", webPin[1]));

				nameValuePairs.add(new BasicNameValuePair("op_id", operator_id));

				nameValuePairs.add(new BasicNameValuePair("chequeno",
						check_details));

				nameValuePairs.add(new BasicNameValuePair("payment_method",
						String.valueOf(paymeont_id)));

				// Every row sends its EditText text under its FieldName. Rows named fieldname3 and
				// fieldname4 also send the autocomplete choice or the spinner choice under the
				// same name, so those names appear twice in the body.
				for (int i = 0; i < containerlayout.getChildCount(); i++) {
					View row = containerlayout.getChildAt(i);

					EditText editText = (EditText) row
							.findViewById(R.id.editText);

					TextView field_name = (TextView) row
							.findViewById(R.id.field_name);

					String fieldName = field_name.getText().toString();
					String fieldValue = editText.getText().toString();

					nameValuePairs
							.add(new BasicNameValuePair(fieldName, fieldValue));

					if (field_name.getText().toString().equals("fieldname3")) {

						AutoCompleteTextView autoComplete = (AutoCompleteTextView) row
								.findViewById(R.id.autoComplete);

						nameValuePairs.add(new BasicNameValuePair(fieldName,
								actbbillingno));

					}

					if (field_name.getText().toString().equals("fieldname4")) {

						Spinner pcSpinner = (Spinner) row
								.findViewById(R.id.pcno);

						// no PC number is chosen when their list did not load
						String selectedPc = pcSpinner.getSelectedItem() == null ? ""
								: pcSpinner.getSelectedItem().toString();
						nameValuePairs.add(new BasicNameValuePair(fieldName,
								selectedPc));

					}

				}

				// The pairs are sent as a URL-encoded form body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request

				data = httpclient.execute(httppost, responseHandler);
				System.out.println("Responce   " + data);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		/**
		 * Stops the loading wave, then reads a JSON reply whose status "0" carries an error
		 * message string and any other status carries a receipt object.
		 */
		@Override
		protected void onPostExecute(String result) {

			layout_recharge_processing.setVisibility(View.GONE);
			waveAnimationCancel();
			// No response when the request failed: the user is told
			if (result == null) {
				db.alert("Check Internet Connection...");
				return;
			}
			try {
				JSONObject jobj = new JSONObject(result);
				// Compared as a string, so a status sent as the number 0 also matches, because
				// getString converts it.
				if (jobj.getString("status").equals("0")) {

					String respons = jobj.getString("response");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(respons)
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alert = builder.create();
					alert.show();

				} else {

					// Each receipt key is copied under the Bundle key PrintPreview reads; a
					// missing key throws JSONException and lands in the catch below.
					JSONObject resobj = jobj.getJSONObject("response");
					Bundle b = new Bundle();
					b.putString("Txnid", resobj.getString("Txnid"));
					b.putString("status", resobj.getString("status"));
					b.putString("operator", resobj.getString("operator"));
					b.putString("Mobile", resobj.getString("Mobile"));
					b.putString("cn", resobj.getString("Consumer Number"));
					b.putString("bn", resobj.getString("Billing Unit"));
					b.putString("pcno", resobj.getString("PC NO."));
					b.putString("duedate", resobj.getString("Due-Date"));
					b.putString("amount", resobj.getString("Amount"));
					b.putString("txndate",
							resobj.getString("Transaction_Datetime"));

					Fragment fragment = new PrintPreview();
					FragmentManager fragmentManager = getFragmentManager();
					fragment.setArguments(b);
					// Replacing the frame container removes this form from view, so a back press
					// does not return to a submitted form unless something else adds it to the
					// back stack.
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// a reply that is not the expected JSON is shown as it came
				db.alert(result);
			}

		}
	}

	/**********************************
	 * 
	 * Download the operator's payment methods list
	 * 
	 **********************************/
	public class DownloadOperatorPayMethods extends
			AsyncTask<String, Void, Void> {

		String data;
		/**
		 * Maps each METHODNAME to its METHODID text; it is only written to the log.
		 */
		HashMap<String, String> mylist = new HashMap<String, String>();

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Get Payment Methods.");
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// Any exception here is swallowed, leaving data null.
				data = InternetText
						.getText("http://api.example/get_operator_pay_methods.php?opcode="
								+ params[0]);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			mProgressDialog.cancel();
			if (data == "Check Internet Connection...") {

			} else {
				XMLParser parser = new XMLParser();

				Document doc = parser.getDomElement(data);

				Element xmlDataElement = (Element) doc
						.getElementsByTagName("XMLDATA").item(0);
				// Only the first XMLDATA element is read for the default method.
				defaultMethod = parser.getValue(xmlDataElement, "DEFAULT_METHOD");

				NodeList methodNodes = doc
						.getElementsByTagName("METHOD_DETAILS");
				Log.d("XMLLength", "" + methodNodes.getLength());

				// the methods go in the form's radio group, which a form that did not load lacks
				if (methodNodes.getLength() > 0 && radiogroupPaymentMethod != null) {
					for (int row = 0; row < 1; row++) {

						radiogroupPaymentMethod.setOrientation(LinearLayout.VERTICAL);
						// The details box is shown for any checked id other than 0, so a method
						// whose METHODID is 0 hides it.
						radiogroupPaymentMethod
								.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(
											RadioGroup group, int checkedId) {
										int selectedId = radiogroupPaymentMethod
												.getCheckedRadioButtonId();

										if (selectedId != 0) {
											paymentdetailslayout
													.setVisibility(View.VISIBLE);

										} else {
											paymentdetailslayout
													.setVisibility(View.GONE);
										}
									}
								});

						for (int i = 0; i < methodNodes.getLength(); i++) {
							Element methodElement = (Element) methodNodes
									.item(i);

							mylist.put(
									parser.getValue(methodElement, "METHODNAME"),
									parser.getValue(methodElement, "METHODID"));

							// The view id is the METHODID number, so Submit's checked id is the
							// method id sent to the server; a non-numeric METHODID makes parseInt
							// throw.
							RadioButton rdbtn = new RadioButton(
									getActivity());
							rdbtn.setId(Integer.parseInt(parser.getValue(
									methodElement, "METHODID")));
							rdbtn.setText(parser.getValue(methodElement,
									"METHODNAME"));

							// DEFAULT_METHOD is matched against the loop position, not METHODID:
							// "1" checks the second button in reply order.
							if (defaultMethod.equals("" + i)) {
								rdbtn.setChecked(true);
							}

							radiogroupPaymentMethod
									.addView(
											rdbtn,
											radiogroupPaymentMethod
													.getChildCount());

						}

						// The details box starts visible unless the default is "0".
						if (defaultMethod.equals("0")) {

						} else {
							paymentdetailslayout.setVisibility(View.VISIBLE);
						}

					}
					Log.d("XMLLength", "" + mylist);
				}

			}

		}

	}
}
