/*
 * Builds a recharge or bill-payment screen for one operator passed in the fragment arguments,
 * loads that operator's payment methods in the background and sends the user's request. A single
 * button drives a three-stage flow, and the stage is read back from the button's own label. The
 * proceed stage validates input and shows a summary. The confirm stage fills a database URL
 * template and hands it to UploadData. The continue stage replaces the container with a new
 * MainActivity1Fragment. DownloadOperatorPayMethods fills the radio group from XML, and UploadData
 * sends by network or SMS, then restores the form and shows the result; url, the rr_ values and
 * the wave animators are shared between the click handler and both tasks.
 */
package com.zalvorio.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aks.android_library._ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Listens to the slide and fade animations it loads, but all three AnimationListener callbacks are
 * empty, so nothing here reacts when an animation starts, repeats or ends.
 */
@SuppressLint("NewApi")
public class RechargeActivityFragment extends Fragment implements Animation.AnimationListener {

	EditText et_paymentdetails;
	RadioGroup radiogroupPaymentMethod;
	LinearLayout paymentdetailslayout;
	ScrollView scroll_containt;
	LinearLayout layout_recharge_processing;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	TextView lbl_start_recharge, lbl_mobile, lbl_type, paymenttitle,
			lbl_otheramount;
	EditText amount,mobile;
	EditText txt_mobile;
	Button btn_rechage_proceed;
	GridView list_first;
	int pos = 0;
	public static int quit = 0;
	/**
	 * Compared with "2" at the confirm stage; when it matches, no request is sent and only a toast
	 * appears.
	 */
	String optype = "0";
	Dialog dd, dmobile, dconfirmation;
	/**
	 * url receives the filled template at the confirm stage, and UploadData later reads and
	 * rewrites it, so it must be set before that task starts.
	 */
	String url, confirm, proceed, continue_next;
	ImageView imgLogo;
	ImageButton img_back;
	private AnimatorSet animatorSet1;
	View rootView;
	private DatabaseHandler db;
	ProgressDialog mProgressDialog;
	
	/**
	 * The rr_ values are copied from the input fields at the proceed stage and reused at confirm,
	 * when those fields are already hidden.
	 */
	String rr_opcode = "", rr_opname = "", rr_amount = "", rr_mobile = "",
			rr_details = "",defaultMethod;
	Animation animSlideUp, animSlideDown, animFadein, animFadeout, animRotate;
	String otpname, otpurl, otptype;
	ImageView opt_logo;
	RelativeLayout recharge_details;
	List<String> list = new ArrayList<String>();
	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2", "#fddea2",
			"#a2fdac" };

	private Random random = new Random();

	/**
	 * Records the screen name in a static field when the instance is constructed, not when it is
	 * shown.
	 */
	public RechargeActivityFragment() {
		MainActivity1Fragment.currentScreen = "rechageFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_recharge, container,
				false);
		db = new DatabaseHandler(getActivity());
		_ImageLoader imgLoader = new _ImageLoader(getActivity());
		
		paymentdetailslayout = (LinearLayout) rootView.findViewById(R.id.paymentdetalislayout);
		radiogroupPaymentMethod = (RadioGroup) rootView.findViewById(R.id.methodradiogroup);
		
		et_paymentdetails = (EditText) rootView.findViewById(R.id.et_paymentdetails);
		// Payment details accept letters and digits only
		InputFilter filter = new InputFilter() { 
		    // Returning "" rejects the whole inserted chunk if any one character is not a letter
		    // or digit, and null keeps it unchanged; pasting "AB12" is kept, while "AB-12" inserts
		    // nothing.
		    public CharSequence filter(CharSequence source, int start, int end, 
		        Spanned dest, int dstart, int dend) { 

		            for (int i = start; i < end; i++) { 
		                if (!Character.isLetterOrDigit(source.charAt(i))) { 
		                    return ""; 
		                } 
		            } 

		            return null; 
		            } 
		    }; 
		et_paymentdetails.setFilters(new InputFilter[]{filter});
		
		// Six badge colours; getRandomList picks one when the operator has no logo.
		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171");
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");
		
		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
		TextView txt_view_code = (TextView) rootView.findViewById(R.id.myImageViewText);

		lbl_mobile = (TextView) rootView.findViewById(R.id.lbl_mobile);
		mobile = (EditText) rootView.findViewById(R.id.txt_mobile);
		mobile.setText("");
		amount = (EditText) rootView.findViewById(R.id.txt_amount);
		amount.setText("");
		lbl_otheramount = (TextView) rootView.findViewById(R.id.lbl_otheramount);
		paymenttitle = (TextView) rootView.findViewById(R.id.paymenttitle);
		recharge_details = (RelativeLayout) rootView
				.findViewById(R.id.recharge_details);
		scroll_containt = (ScrollView) rootView
				.findViewById(R.id.scroll_containt);
		layout_recharge_processing = (LinearLayout) rootView
				.findViewById(R.id.layout_recharge_processing);

		// Load animations
		animSlideUp = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		animSlideUp.setAnimationListener(this);

		animSlideDown = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		animSlideDown.setAnimationListener(this);

		animFadein = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		animFadein.setAnimationListener(this);

		animFadeout = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out);
		animFadeout.setAnimationListener(this);

		// Update operator Information
		Bundle args = getArguments();
		// The operator code comes from a database lookup on the operator name, so rr_opcode stays
		// "" when there are no arguments.
		if (args != null) {

			pos = args.getInt("pos", 0);
			otpname = args.getString("otpname");
			otpurl = args.getString("otpurl");
			otptype = args.getString("otptype");

			rr_opname = otpname;
			rr_opcode = db.getCode("" + rr_opname);

		}
		
		// onPostExecute runs on the main thread after onCreateView has returned, so the radio
		// group is filled some time after the view is shown.
		DownloadOperatorPayMethods task = new DownloadOperatorPayMethods();
		task.execute(rr_opcode);

		ImageView img_logo_recharge = (ImageView) rootView
				.findViewById(R.id.img_operator);
		// When the database gives "N/A" for the logo, a text badge with the operator code replaces
		// the image.
		if(db.getOpLogo(""+rr_opname)=="N/A")
		{
			// No logo: show the operator code on a coloured background
			txt_view_code.setVisibility(View.VISIBLE);
			img_logo_recharge.setVisibility(View.GONE);
			txt_view_code.setText(db.getCode(rr_opname));
			txt_view_code.setBackgroundResource(R.drawable.shape);	
			// getCurrent yields the shape resource's drawable, cast so its colour and radii can be
			// set; the eight radii are an x and y value of 10 for each of the four corners.
			GradientDrawable gd =  (GradientDrawable)txt_view_code.getBackground().getCurrent();
			gd.setColor(Color.parseColor(getRandomList(list)));
			gd.setCornerRadii(new float[] { 10, 10, 10, 10,10,10,10,10 });
		}
		else
		{
			Picasso.with(getActivity()).load(otpurl)
			.fit().into(img_logo_recharge);	
			img_logo_recharge.setBackgroundResource(R.drawable.shape);
			GradientDrawable gd = (GradientDrawable)img_logo_recharge.getBackground().getCurrent();
			gd.setColor(Color.parseColor("#ffffff"));
			gd.setCornerRadii(new float[] { 10, 10, 10, 10 ,10,10,10,10});
		}
		img_logo_recharge.setBackgroundResource(R.drawable.shape);
		
		TextView lbl_start_recharge = (TextView) rootView.findViewById(R.id.lbl_start_recharge);
		lbl_start_recharge.setText(otptype+"-"+otpname);
		Log.d("", otptype);

		// Each known type sets the label, the hint and the three button labels; those three
		// strings are later the only way the click handler tells the stages apart.
		if (otptype.equals("PREPAIDMOBILE")) {
			lbl_mobile.setText(otptype + " Number");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continue Recharge";
		} else if (otptype.equals("DTH")) {
			lbl_mobile.setText("Recharge a " + otptype + " Connection");
			mobile.setHint("Subscriber ID");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continue Recharge";
		} else if (otptype.equals("DATACARD")) {
			lbl_mobile.setText("Recharge Your " + otptype);
			mobile.setHint("Data Card Number");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continue Recharge";
		} else if (otptype.equals("BILLPAY")) {
			lbl_mobile.setText("Pay Your Bill");
			mobile.setHint("Enter Payee Mobile Number");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		} else if (otptype.equals("UTILITY")) {
			lbl_mobile.setText("Pay Bill for " + otpname);
			mobile.setHint("Coustomer Account Number");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		} else if (otptype.equals("INSURENCE")) {
			lbl_mobile.setText(otpname);
			mobile.setHint("Enter ID");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		}

		// The button steps through proceed -> confirm -> continue
		btn_rechage_proceed = (Button) rootView
				.findViewById(R.id.btn_recharge_proceed);
		btn_rechage_proceed.setText(proceed);

		btn_rechage_proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Within each type the three labels differ, for example "Proceed to Pay Bill",
				// "Confirm Pay Bill" and "Pay Another Bill", so exactly one branch matches the
				// current text.
				if (btn_rechage_proceed.getText().equals(proceed)) {

					rr_amount = "" + amount.getText();
					rr_mobile = "" + mobile.getText();
					rr_details = "" + et_paymentdetails.getText();
					
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);

					// Hides the soft keyboard using the button's window token before validation
					// runs.
					imm.hideSoftInputFromWindow(btn_rechage_proceed
							.getApplicationWindowToken(), 0);

					// Checks run in order: mobile, then amount, then payment details only while
					// the details layout is visible. The first failure sets an error on that field
					// and leaves the button on the proceed label.
					if (rr_mobile.equalsIgnoreCase("") || rr_mobile == null) {

						mobile.setError(Html.fromHtml("<font color='red'>Please Enter Mobile no !</font>"));

					} else if (rr_amount.equalsIgnoreCase("") || rr_amount == null) {

						amount.setError(Html.fromHtml("<font color='red'>Please Enter Amount !</font>"));

					} else if (paymentdetailslayout.getVisibility() == View.VISIBLE) {

						if (rr_details.equalsIgnoreCase("")
								|| rr_details == null) {

							et_paymentdetails.setError(Html.fromHtml("<font color='red'>Please Enter Payment Details !</font>"));

						} else {
							// Passing validation hides the form and turns lbl_mobile into a
							// summary; type PREPAIDMOBILE, operator OpA, mobile 9876543210 and
							// amount 100 give "PREPAIDMOBILE OpA--Mo.9876543210--Rs.100".
							btn_rechage_proceed.setText(confirm);
							paymentdetailslayout.setVisibility(View.GONE);
							radiogroupPaymentMethod.setVisibility(View.GONE);
							paymenttitle.setVisibility(View.GONE);
							recharge_details.startAnimation(animSlideDown);
							
							mobile.setVisibility(View.GONE);
							amount.setVisibility(View.GONE);
							lbl_otheramount.setVisibility(View.GONE);
							lbl_mobile.setText(otptype + " " + rr_opname
									+ "--Mo." + rr_mobile + "--Rs."
									+ rr_amount);

						}

					} else {
						btn_rechage_proceed.setText(confirm);
						paymentdetailslayout.setVisibility(View.GONE);
						radiogroupPaymentMethod.setVisibility(View.GONE);
						paymenttitle.setVisibility(View.GONE);
						recharge_details.startAnimation(animSlideDown);
						
						mobile.setVisibility(View.GONE);
						amount.setVisibility(View.GONE);
						lbl_otheramount.setVisibility(View.GONE);
						lbl_mobile.setText(otptype + " " + rr_opname
								+ "--Mo." + rr_mobile + "--Rs." + rr_amount);

					}

				} else if (btn_rechage_proceed.getText().equals(confirm)) {

					btn_rechage_proceed.setText(continue_next);
					scroll_containt.setVisibility(View.GONE);
					recharge_details.startAnimation(animSlideUp);
					if (optype.equalsIgnoreCase("2")) {
						
						rr_amount = "";
						
						Toast.makeText(
								getActivity(),
								"if condition true" + rr_opcode + rr_mobile
										+ rr_amount, Toast.LENGTH_LONG).show();
					} else {

						// Template key "13" is filled placeholder by placeholder. PAY_MODE
						// receives the checked radio button's view id, which is the METHODID
						// assigned while loading methods, or -1 when none is checked, and
						// EXTRA_PARAMS is emptied.
						url = db.getWeb("13")
								.replace("#OPCODE#", rr_opcode)
								.replace("#MOBILE#", "" + rr_mobile)
								.replace("#AMOUNT#", "" + rr_amount)
								.replace("#PAY_MODE#", "" + radiogroupPaymentMethod.getCheckedRadioButtonId())
								.replace("#COLLECTION_DETAILS#", "" + rr_details)
								.replace("#EXTRA_PARAMS#", "");

						// The processing layout and wave animation shown here stay up until
						// UploadData.onPostExecute cancels the animators and hides the layout.
						UploadData task = new UploadData();
						task.execute("");
						layout_recharge_processing.setVisibility(View.VISIBLE);
						waveAnimation();
					}

				} else if (btn_rechage_proceed.getText()
						.equals(continue_next)) {

					// The continue stage swaps in a new MainActivity1Fragment with flip animations
					// and adds the transaction to the back stack, so Back returns to this screen.
					MainActivity1Fragment mainactivity = new MainActivity1Fragment(
							"home");
					FragmentManager fragmentManager = getActivity()
							.getFragmentManager();
					fragmentManager
							.beginTransaction()
							.setCustomAnimations(R.anim.card_flip_right_in,
									R.anim.card_flip_right_out,
									R.anim.card_flip_left_in,
									R.anim.card_flip_left_out)
							.replace(R.id.frame_container, mainactivity)
							.addToBackStack(null).commit();

				}
			}
		});

		return rootView;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	/**
	 * Fetches the operator's payment methods as XML and adds one radio button per method. A
	 * progress dialog covers the load and is cancelled first thing in onPostExecute.
	 */
	public class DownloadOperatorPayMethods extends AsyncTask<String, Void, Void> {

		String data;
		HashMap<String, String> mylist = new HashMap<String, String>();

		@Override
		protected void onPreExecute() {

			// Create a progress dialog to display while the list loads
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Get Payment Methods.");
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				String url_data = "http://paymethods.example/get_operator_pay_methods.php?opcode="+params[0];
				data = InternetText.getText(url_data);
			} catch (Exception e) {
				// data stays unset on failure
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			mProgressDialog.cancel();

			// When data equals the connection-failure text, no methods are added and the group
			// stays empty.
			if (data == "Check Internet Connection...") {

			} else {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(data); // getting DOM element

				// DEFAULT_METHOD from the first XMLDATA element is later compared with each
				// method's list position.
				Element e = (Element) doc.getElementsByTagName("XMLDATA").item(0);
				defaultMethod = parser.getValue(e, "DEFAULT_METHOD");
				
				// looping through all payment method nodes
				NodeList nl = doc.getElementsByTagName("METHOD_DETAILS");
				Log.d("XMLLength", ""+nl.getLength());
				if(nl.getLength() > 0)
				{
					for (int row = 0; row < 1; row++) {
						radiogroupPaymentMethod.setOrientation(LinearLayout.VERTICAL);
						radiogroupPaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId)
							{
								// Any checked id other than 0 shows the details layout, so
								// selecting a method whose METHODID is 0 hides it.
								int selectedId = radiogroupPaymentMethod.getCheckedRadioButtonId();

								if(selectedId != 0)
								{
									paymentdetailslayout.setVisibility(View.VISIBLE);
								}
								else
								{
									paymentdetailslayout.setVisibility(View.GONE);
								}
							}
						});

						for (int i = 0; i < nl.getLength(); i++) {
							
							Element e1 = (Element) nl.item(i);
							// mylist maps method name to method id and is only logged below; a
							// repeated name keeps the last id.
							mylist.put(parser.getValue(e1, "METHODNAME"),parser.getValue(e1, "METHODID"));
							RadioButton rdbtn = new RadioButton(getActivity());
					        // METHODID becomes the button's view id; a non-numeric value makes
					        // Integer.parseInt throw NumberFormatException.
					        rdbtn.setId(Integer.parseInt(parser.getValue(e1, "METHODID")));
					        rdbtn.setText(parser.getValue(e1, "METHODNAME"));
					        
					        // The default is matched against the position i, not METHODID, so
					        // DEFAULT_METHOD "1" checks the second method listed.
					        if(defaultMethod.equals(""+i))
					        {
					        	rdbtn.setChecked(true);
					        }
					        radiogroupPaymentMethod.addView(rdbtn, radiogroupPaymentMethod.getChildCount());
						}
						// Any default other than "0" shows the details layout before the user
						// picks anything.
						if(!defaultMethod.equals("0"))
				        {
				        	paymentdetailslayout.setVisibility(View.VISIBLE);
				        }
					}
					Log.d("XMLLength", ""+mylist);
					
				}
			}

		}
	}

	/**
	 * Returns a uniformly chosen element, with an index in [0, size); an empty list makes nextInt
	 * throw IllegalArgumentException.
	 */
	public String getRandomList(List<String> list) {
		int index = random.nextInt(list.size());
		return list.get(index);
	}
	
	/**
	 * Sends the confirmed request either over HTTP, when a web pin is stored and the mode is "2",
	 * or otherwise by SMS to the stored number, and returns the text to show.
	 */
	private class UploadData extends AsyncTask<String, Void, String> {

		String data;
		int chk = 0;
		Context context;

		@Override
		protected String doInBackground(String... urls) {
			
			context = getActivity();
			// webpin[0] goes into the parameter named by key "16", and webpin[1] is sent as
			// Password.
			String[] webpin = db.getWeb_pin();
			// Send over GPRS when a pin is set and mode is 2, otherwise by SMS
			if (!webpin[0].equals("") && db.getMode().equals("2")) {

				// Uri.encode escapes the inner request URL so its own ? and & characters stay
				// inside one query value of the outer URL built from keys "5" and "15".
				url = db.getWeb("5")
						+ "?"
						+ db.getWeb("15")
						+ "="
						+ Uri.encode(url)
						+ "&Password="
						+ Uri.encode(webpin[1])
						+ "&"
						+ db.getWeb("16")
						+ "="
						+ Uri.encode(webpin[0]) + "&mode=GPRS";

				data = InternetText.getText(url);

				// The connection-failure text is replaced with one that also suggests switching to
				// SMS mode; chk records 0 for failure and 1 for success.
				if (data == "Check Internet Connection...") {

					data = "Check Internet Connection or Set sms mode...";
					chk = 0;
				} else {
					chk = 1;
				}

				Log.d("data", data);
				return data;
			} else {
				
				// The SMS path strips every "MTU " from the request and returns a fixed success
				// text without waiting for delivery.
				Log.i("","check url in case of msg=="+db.getVmn()+"----"+url.replaceAll("MTU ", ""));
				DatabaseHandler.sendSMS(db.getVmn(),
						url.replaceAll("MTU ", ""));
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk = 0;
				return ": successfull...";
			} 
		}

		@Override
		protected void onPreExecute() {

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {

					// waveAnimation creates all three animators together, so they are either all
					// present or all null; cancelling and removing listeners stops the infinite
					// repeats.
					if (waveOneAnimator != null && waveTwoAnimator != null
							&& waveThreeAnimator != null) {
						waveOneAnimator.cancel();
						waveOneAnimator.removeAllListeners();
						waveTwoAnimator.cancel();
						waveTwoAnimator.removeAllListeners();
						waveThreeAnimator.cancel();
						waveThreeAnimator.removeAllListeners();
					}

					layout_recharge_processing.setVisibility(View.GONE);

					scroll_containt.setVisibility(View.VISIBLE);
					recharge_details.startAnimation(animSlideDown);
					// Shows the server response or the fixed SMS text, trimmed of surrounding
					// whitespace, where the summary was.
					lbl_mobile.setText(result.trim());

		}
	}

	/**
	 * Bobs the three text views up 40 pixels and back, 300 ms each way, forever; start delays of
	 * 0, 100 and 200 ms make them rise one after another. Each call replaces the three animator
	 * fields with new ones.
	 */
	public void waveAnimation() {

		PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40f);
		PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40f);
		PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40f);
		PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();

	}
}
