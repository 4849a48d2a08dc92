/*
 * Runs one recharge or bill-payment screen for an operator whose name, logo URL and type arrive as
 * intent extras. The operator code and logo come from DatabaseHandler, and the type sets the
 * labels, the hint and three button captions. The button's current caption is its state: proceed
 * checks the input, confirm fills a stored request template, and continue returns to
 * MainActivity1. On confirm, UploadData sends the request in the background, by HTTP or by SMS
 * depending on stored settings, while waveAnimation bounces three text views. onPostExecute stops
 * them and shows the result, with the click handler and the task sharing the url and rr_ fields.
 */
package com.zalvorio.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aks.android_library._ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class RechargeActivity extends Activity implements Animation.AnimationListener {

	TextView lbl_mobile, lbl_otheramount, lbl_start_recharge, lbl_type;
	ImageButton img_back;
	ImageView opt_logo, imgLogo;
	Button btn_rechage_proceed;
	GridView list_first;
	private DatabaseHandler db;
	EditText txt_mobile;
	Animation animSlideUp, animSlideDown, animRotate, animFadein,
			animFadeout;
	EditText mobile;
	EditText amount;
	private AnimatorSet animatorSet1;
	private ObjectAnimator waveTwoAnimator, waveOneAnimator, waveThreeAnimator;
	private TextView hangoutTvOne, hangoutTvTwo, hangoutTvThree;

	RelativeLayout recharge_details;
	LinearLayout layout_recharge_processing;
	/**
	 * url first holds the filled request template from the confirm step; doInBackground may then
	 * overwrite it with the full HTTP request URL.
	 */
	String otpname, otpurl, otptype, proceed, confirm, continue_next,url;
	Dialog dmobile, dconfirmation;
	Dialog dd;
	int pos = 0;
	/**
	 * The rr_ fields hold the operator code, name, amount and number captured by the proceed step
	 * and reused when the request is built.
	 */
	String optype = "0", rr_opcode = "", rr_opname = "", rr_amount = "", rr_mobile = "";
	public static int quit = 0;
	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2", "#fddea2",
			"#a2fdac" };
	/**
	 * Shared generator used by getRandomList to pick a badge colour.
	 */
	private Random random = new Random();
	List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_recharge);

		db = new DatabaseHandler(this);
		_ImageLoader imgLoader = new _ImageLoader(getApplicationContext());
		// Six badge colours; getRandomList draws one when the operator has no logo image.
		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171");
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");

		hangoutTvOne = (TextView) findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) findViewById(R.id.hangoutTvThree);
		final TextView txt_view_code = (TextView) findViewById(R.id.myImageViewText);

		lbl_mobile = (TextView) findViewById(R.id.lbl_mobile);
		mobile = (EditText) findViewById(R.id.txt_mobile);
		mobile.setText("");
		amount = (EditText) findViewById(R.id.txt_amount);
		amount.setText("");
		lbl_otheramount = (TextView) findViewById(R.id.lbl_otheramount);
		recharge_details = (RelativeLayout) findViewById(R.id.recharge_details);
		layout_recharge_processing = (LinearLayout) findViewById(R.id.layout_recharge_processing);

		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		// Each loaded animation reports to this activity, whose listener callbacks are empty.
		animSlideUp.setAnimationListener(this);
		animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);
		animSlideDown.setAnimationListener(this);
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animFadein.setAnimationListener(this);
		animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animFadeout.setAnimationListener(this);

		lbl_start_recharge = (TextView) findViewById(R.id.lbl_start_recharge);
		// Tapping the header goes back to MainActivity1, clearing activities above it, and closes
		// this screen.
		lbl_start_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity1.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		// Intent for getting data from Activity.
		Intent mIntent = getIntent();
		// pos falls back to 0 when the extra is absent.
		pos = mIntent.getIntExtra("pos", 0);

		otpname = mIntent.getStringExtra("otpname");
		otpurl = mIntent.getStringExtra("otpurl");
		// otptype is dereferenced by the type branches below, so the launching intent must supply
		// it.
		otptype = mIntent.getStringExtra("otptype");

		rr_opname = otpname;
		// Prefixing "" turns a null name into the text "null" before the lookup.
		rr_opcode = db.getCode("" + rr_opname);

		ImageView img_logo_recharge = (ImageView) findViewById(R.id.img_operator);

		// When getOpLogo yields the "N/A" marker (compared here by reference), a coloured text
		// badge showing the operator code replaces the logo image.
		if (db.getOpLogo("" + rr_opname) == "N/A") {
			txt_view_code.setVisibility(View.VISIBLE);
			img_logo_recharge.setVisibility(View.GONE);
			txt_view_code.setText(db.getCode(rr_opname));
			txt_view_code.setBackgroundResource(R.drawable.shape);

			// The cast requires the shape drawable's current state to be a GradientDrawable; the
			// eight radii are x and y pairs for the four corners, 10 px each.
			GradientDrawable gd = (GradientDrawable) txt_view_code
					.getBackground().getCurrent();
			gd.setColor(Color.parseColor(getRandomList(list)));
			gd.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });
		} else {
			// The logo is loaded from the URL extra onto a white rounded background.
			imgLoader.DisplayImage(otpurl, img_logo_recharge, 0);
			img_logo_recharge.setBackgroundResource(R.drawable.shape);

			GradientDrawable gd = (GradientDrawable) img_logo_recharge
					.getBackground().getCurrent();
			gd.setColor(Color.parseColor("#ffffff"));
			gd.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });
		}
		img_logo_recharge.setBackgroundResource(R.drawable.shape);
		// Header reads type and name, e.g. "DTH-" followed by the operator name.
		lbl_start_recharge.setText(otptype + "-" + otpname);
		Log.d("", otptype);
		/*----------------------------------------------------------------------------------
		 * PREPAID.
		 * --------------------------------------------------------------------------------
		 */
		if (otptype.equals("PREPAIDMOBILE")) {
			// Each type branch sets the label, the field hint and the three captions; these
			// captions must differ, because the click handler detects its step from the button
			// text.
			lbl_mobile.setText(otptype + " Number");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continiue Recharge";
		}
		/*----------------------------------------------------------------------------------
		 * D T H.
		 * --------------------------------------------------------------------------------
		 */
		else if (otptype.equals("DTH")) {
			lbl_mobile.setText("Recharge a " + otptype + " Connection");
			mobile.setHint("Subscriber ID");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continiue Recharge";
		}
		/*----------------------------------------------------------------------------------
		 * D A T A C A R D.
		 * --------------------------------------------------------------------------------
		 */
		else if (otptype.equals("DATACARD")) {
			lbl_mobile.setText("Recharge Your " + otptype);
			mobile.setHint("Data Card Number");
			proceed = "Proceed to Recharge";
			confirm = "Confirm Recharge";
			continue_next = "Continiue Recharge";
		}
		/*----------------------------------------------------------------------------------
		 * B I L L P A Y.
		 * --------------------------------------------------------------------------------
		 */
		else if (otptype.equals("BILLPAY")) {
			lbl_mobile.setText("Pay Your Bill");
			mobile.setHint("Enter Payee Mobile Number");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		}
		/*----------------------------------------------------------------------------------
		 * U T I L I T Y.
		 * --------------------------------------------------------------------------------
		 */
		else if (otptype.equals("UTILITY")) {
			lbl_mobile.setText("Pay Bill for " + otpname);
			mobile.setHint("Coustomer Account Number");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		}
		/*----------------------------------------------------------------------------------
		 * I N S U R A N C E.
		 * --------------------------------------------------------------------------------
		 */
		else if (otptype.equals("INSURENCE")) {
			lbl_mobile.setText(otpname);
			mobile.setHint("Enter ID");
			proceed = "Proceed to Pay Bill";
			confirm = "Confirm Pay Bill";
			continue_next = "Pay Another Bill";
		}

		btn_rechage_proceed = (Button) findViewById(R.id.btn_recharge_proceed);
		// The button starts on the proceed caption; if otptype matched no branch, all three
		// captions stay null and no click step ever matches.
		btn_rechage_proceed.setText(proceed);
		// Proceed.
		btn_rechage_proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Proceed to Recharge.
				if (btn_rechage_proceed.getText().equals(proceed)) {
					// Ckecking for Empty Mobile & Amount Field.
					rr_amount = "" + amount.getText();
					// Concatenating with "" turns the editable text into a String.
					rr_mobile = "" + mobile.getText();
					// Both fields must be non-empty; the number is checked first, so only one
					// field shows an error per tap.
					if (!rr_mobile.equalsIgnoreCase("") && rr_mobile != null) {
						if (!rr_amount.equalsIgnoreCase("")
								&& rr_amount != null) {
							// Show
							btn_rechage_proceed.setText(confirm);
							recharge_details
									.startAnimation(animSlideDown);
							mobile.setVisibility(View.GONE);
							amount.setVisibility(View.GONE);
							lbl_otheramount.setVisibility(View.GONE);
							// The label becomes a summary, e.g. type, name,
							// "--Mo.9876543210--Rs.50".
							lbl_mobile.setText(otptype + " " + rr_opname
									+ "--Mo." + rr_mobile + "--Rs." + rr_amount);
						} else {
							amount.setError("Please Enter Amount");
						}
					} else {
						mobile.setError("Please Enter Mobile no.");
					}
				}
				// 2)Conform Recharge.
				else if (btn_rechage_proceed.getText().equals(confirm)) {
					// Switch the button to its continue text.
					btn_rechage_proceed.setText(continue_next);
					// The details panel is hidden for the duration of the request; onPostExecute
					// shows it again.
					recharge_details.setVisibility(View.GONE);
					recharge_details.startAnimation(animSlideUp);
					// When optype is "2", the amount is cleared and only a toast appears; no
					// request is sent. optype starts at "0".
					if (optype.equalsIgnoreCase("2")) {
						rr_amount = "";
						Toast.makeText(
								getApplicationContext(),
								"if condition true" + rr_opcode + rr_mobile
										+ rr_amount, Toast.LENGTH_LONG).show();
					} else {
						// Placeholders in the stored template are replaced by value, e.g. "X
						// #MOBILE# #AMOUNT#" with number 9876 and amount 50 becomes "X 9876 50".
						url=db.getWeb("13").replace("#OPCODE#", rr_opcode).replace("#MOBILE#", ""+rr_mobile).replace("#AMOUNT#", ""+rr_amount);
						
						UploadData task = new UploadData();
						// The argument is ignored; doInBackground reads the url field instead.
						task.execute("");
						// The processing panel and bounce start after the task is queued;
						// onPostExecute hides and stops them.
						layout_recharge_processing.setVisibility(View.VISIBLE);
						waveAnimation();
					}
				}
				// 3)Continiue to other Recharge.
				else if (btn_rechage_proceed.getText().equals(continue_next)) {
					// Third step: the button now shows continue_next, and a tap returns to the
					// main screen.
					Intent i = new Intent(getApplicationContext(),
							MainActivity1.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			}
		});
	}

	/*
	 * ---------------------------------------------------------------------
	 * WaveAnimation START.
	 * --------------------------------------------------------
	 */
	public void waveAnimation() {
		// To Manage Repeat Count--------------------------------------//
		// For HangOutTvOne.

		PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40);
		// Each view animates from its current offset to 40 px up and back, forever, 300 ms each
		// way; X is held at 0. Delays of 0, 100 and 200 ms stagger the three views into a wave.
		PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_X, 0);
		// Each call creates new animators and stores them in the fields that onPostExecute
		// cancels.
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		// For HangOutTvTwo.
		PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40);
		PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		// For HangOutTvThree.
		PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40);
		PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();

	}

	/*
	 * ---------------------------------------------------------------------
	 * WaveAnimation ENDS.
	 * --------------------------------------------------------
	 */

	public String getRandomList(List<String> list) {
		// nextInt returns 0 to size minus 1, e.g. 0–5 for six colours; an empty list makes nextInt
		// throw IllegalArgumentException.
		int index = random.nextInt(list.size());
		return list.get(index);
	}

	/**
	 * Required by Animation.AnimationListener; no animation event triggers any action here.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then MainActivity1 is started with the slide
		// transition and this screen finishes.
		super.onBackPressed();
		Intent i = new Intent(this, MainActivity1.class);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		startActivity(i);
		finish();
	}
	
	/*-----------------------------------------------------------------------------------------------------------------------
	 * This class sends the recharge request (over GPRS or by SMS) and shows the result.
	 * --------------------------------------------------------------------------------------------------------------------
	 */
	private class UploadData extends AsyncTask<String, Void, String> {
		Context context;
		String data;
		/**
		 * Set to 1 only when the HTTP path returns something other than the connection-failure
		 * text; 0 otherwise.
		 */
		int chk = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			context = RechargeActivity.this;
			// webpin[0] is sent under the parameter name from getWeb("16"), and webpin[1] is sent
			// as Password.
			String[] webpin = db.getWeb_pin();

			// HTTP is used only when webpin[0] is non-empty and the stored mode is "2"; every
			// other case sends the request by SMS.
			if (!webpin[0].equals("") && db.getMode().equals("2")) {
				// Uri.encode percent-escapes each value so spaces or '&' in the request or
				// password cannot split the query string.
				url = db.getWeb("5") + "?"
						+ db.getWeb("15") + "="
						+ Uri.encode(url) + "&Password=" + Uri.encode(webpin[1])
						+ "&" + db.getWeb("16") + "=" + Uri.encode(webpin[0])
						+ "&mode=GPRS";

				// The password is kept out of the logs.
				String logUrl = url.substring(0, url.indexOf("&Password="));
				Log.i("", "check my url in send===" + logUrl);
				Log.d("chk", logUrl);
				// getText performs the HTTP request; its failure text is detected by reference
				// comparison and replaced with a hint to check the connection or switch to SMS
				// mode.
				data = InternetText.getText(url);
				if (data == "Check Internet Connection...") {
					data = "Check Internet Connection or Set sms mode...";
					chk = 0;
				} else
					chk = 1;

				Log.d("data", data);
				return data;

			} else {
				Log.i("", "check url in case of msg==" + db.getVmn() + "----"
						+ url.replaceAll("MTU ", ""));
				// The SMS path strips "MTU " from the request, sends it to the number from getVmn,
				// and returns a fixed success text without waiting for delivery.
				DatabaseHandler.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk = 0;
				return ": successfull...";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The three animators exist only if waveAnimation ran; they are cancelled and their
			// listeners cleared.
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
			recharge_details.setVisibility(View.VISIBLE);
			recharge_details.startAnimation(animSlideDown);
			// The trimmed result replaces the summary label; the button already shows
			// continue_next, so the next tap leaves the screen.
			lbl_mobile.setText(result.trim());

		}
	}
	/*-----------------------------------------------------------------------------------------------------------------------
	 * UploadData ASYNCTASK CLASS Ends.
	 * --------------------------------------------------------------------------------------------------------------------
	 */
}
