/*
 * Builds one of several screens of a recharge app inside a single fragment, chosen by the screen
 * name given to the constructor: delivery mode, VMN choice, fund transfer, fund request,
 * complaint, the operator grid, balance with orders, and password change. onCreateView inflates
 * the layout for that name and calls the matching setup method, which reads settings from
 * DatabaseHandler and wires button, spinner and focus listeners. Commands and lookups go through
 * processing, which starts an UploadData task: its constructor shows a bouncing-dots overlay,
 * doInBackground sends the command by SMS or fetches it over HTTP depending on the stored mode and
 * web pin, and onPostExecute hides the overlay and updates the screen by request type. The tasks
 * share rootView, data, the overlay layout and the wave animator fields, which each new task
 * overwrites.
 */
package com.zalvorio.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aks.android_library._Function;
import com.aks.android_library._SpnAdapter;
import com.zalvorio.recharge.info.Info_op_type;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The lint check for a fragment without a default constructor is silenced, since the screen name
 * arrives only through the constructor.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MainActivity1Fragment extends Fragment implements Animation.AnimationListener {
	// Main form content, hidden by UploadData while a form-submitting request runs and shown again
	// when that request ends.
	LinearLayout liner_main;
	// Static, so every instance shares it: it holds the name of whichever instance was constructed
	// or last built its view, and onCreateView resets it from screen before branching.
	public static String currentScreen;
	// Looping bounce animators for the three processing dots, replaced each time waveAnimation
	// runs and cancelled when a request ends.
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;

	// Dots of the processing overlay, looked up again by each UploadData constructor before
	// waveAnimation animates them.
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	private AnimatorSet animatorSet1;
	// The processing overlay, made visible by each new UploadData and hidden in its onPostExecute.
	LinearLayout layout_recharge_processing;
	// Last raw server reply, written from background threads by both GetWallets and UploadData.
	String data;

	// Copied into UploadData.context at the start of each background run.
	Context c;
	// Adapter for the operator names of the chosen type, rebuilt on every type selection on the
	// home screen.
	AdapOperator operators;
	GridView list_first;

	// txt_view is reassigned by AdapOperator.getView to the text badge of whichever cell was drawn
	// last.
	TextView txt_view, lbl_type, txt_processing;
	EditText txt_mobile;
	View rootView;
	DatabaseHandler db;
	Dialog dmobile, mode, vmn, transfer, request, complain, dconfirmation, dd;
	int pos = 0;
	// Operator type id chosen on the home screen; it starts as "0", which home compares with each
	// type id to set the label before any selection.
	String optype = "0";
	String rr_opcode = "";
	String rr_opname = "";
	String rr_amount = "";
	String rr_mobile = "";
	// Text of the last toast shown by alert.
	String alertstring = null;
	// Type and address of the last request passed to processing; each UploadData keeps its own
	// copies.
	String type, url;

	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2", "#fddea2",
			"#a2fdac" };
	private Random random = new Random();

	// Picks a uniformly random entry; the list must be non-empty, because nextInt(0) throws
	// IllegalArgumentException. home fills it with six colours before any operator cell can be
	// drawn, and each further call to home appends the same six again, so the odds of each colour
	// stay equal.
	public String getRandomList(List<String> list) {
		int index = random.nextInt(list.size());
		return list.get(index);
	}

	// Colour pool for operator badges that have no logo.
	List<String> list = new ArrayList<String>();
	// Screen name fixed for this instance, unlike the shared currentScreen.
	String screen;

	// Sets both the per-instance name and the shared static one; for example new
	// MainActivity1Fragment("balance") makes onCreateView inflate fragment_balance and call
	// balance.
	public MainActivity1Fragment(String pra) {
		currentScreen = pra;
		screen = pra;
	}

	
	// Opens a DatabaseHandler for this view, then branches on the screen name. "orders" uses the
	// same layout and setup as "balance", whose reply chains into the Orders request. A name that
	// matches no branch leaves rootView as it was, which is null on first creation.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		db = new DatabaseHandler(getActivity());
		// a view made again when the back stack returns to this fragment is of its own screen
		currentScreen = screen;
		if (currentScreen.equals("mode")) {
			rootView = inflater.inflate(R.layout.fragment_mode, container,
					false);
			// Each setup method ignores its View argument, so null is passed.
			mode(null);
		} else if (currentScreen.equals("vmn")) {
			rootView = inflater.inflate(R.layout.fragment_vmn, container, false);
			vmn(null);
		} else if (currentScreen.equals("transfer")) {
			rootView = inflater.inflate(R.layout.fragment_transfer, container, false);
			transfer(null);
		} else if (currentScreen.equals("request")) {
			rootView = inflater.inflate(R.layout.fragment_request, container, false);
			request(null);
		} else if (currentScreen.equals("complain")) {
			rootView = inflater.inflate(R.layout.complain, container, false);
			complain(null);
		} else if (currentScreen.equals("home")) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
			home(null);
		} else if (currentScreen.equals("balance")) {
			rootView = inflater.inflate(R.layout.fragment_balance, container, false);
			balance(null);
		} else if (currentScreen.equals("orders")) {
			rootView = inflater.inflate(R.layout.fragment_balance, container, false);
			balance(null);
		} else if (currentScreen.equals("changePassword")) {
			rootView = inflater.inflate(R.layout.activity_chngpasswd, container, false);
			changePassword(null);
		}
		return rootView;
	}
	// Preselects the SMS button, or the GPRS button when the stored mode is "2"; the Set button
	// then stores "1" for SMS or "2" for GPRS.
	public void mode(View v) {
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		RadioButton radioGroup2 = (RadioButton) rootView.findViewById(R.id.sms);
		if (db.getMode().equals("2")) {
			radioGroup2 = (RadioButton) rootView.findViewById(R.id.gprs);
		}
		radioGroup2.setChecked(true);
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup radioGroup = (RadioGroup) rootView
						.findViewById(R.id.radiogroup);
				// If the radio group is not found the call throws, the id stays 0, and the default
				// branch leaves the mode unchanged.
				int checkedRadioButton = 0;
				try {
					checkedRadioButton = radioGroup.getCheckedRadioButtonId();
				} catch (Exception e) {
				}
				switch (checkedRadioButton) {
				case R.id.sms:
					db.setMode("1");
					alert("SMS mode");
					break;
				case R.id.gprs:
					// GPRS needs a stored web id: when the first entry of getWeb_pin is empty the
					// user is sent to Webpin and this activity is finished instead of the mode
					// being switched.
					if (db.getWeb_pin()[0].equals("")) {
						alert("Web Id & Password not set");
						startActivity(new Intent(getActivity(), Webpin.class));
						getActivity().overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
						getActivity().finish();
					} else {
						db.setMode("2");
						alert("GPRS mode");
					}
					break;
				default:
					break;
				}
			}
		});

	}

	// Rebuilds the VMN radio list from getVmns, giving the buttons ids 1, 2, 3 and so on by
	// position, so a stored id selects the same button later; with three numbers the ids are 1 to
	// 3, and picking the second stores "2".
	public void vmn(View v) {
		final RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.vmnradiogroup);
		String[] str = db.getVmns();
		radioGroup.removeAllViews();
		Log.d("", "" + str[0]);
		for (int i = 0; str != null && i < str.length; i++) {
			RadioButton rb = new RadioButton(rootView.getContext());
			rb.setId(i + 1);
			rb.setText(str[i]);
			rb.setTextColor(Color.parseColor("#000000"));
			radioGroup.addView(rb);
			Log.i("" + i + "db vmn=" + db.getVmn(), "check me VMN no" + str[i]);
		}
		((RadioButton) rootView.findViewById(db.getVmnId())).setChecked(true);

		Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loop stores the checked id on the first child that matches and returns; the
				// statements after it run only when nothing is checked, where
				// getCheckedRadioButtonId gives -1 and "-1" is stored.
				int checkedRadioButton = 0;
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					checkedRadioButton = radioGroup.getCheckedRadioButtonId();
					RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
					if (btn.getId() == checkedRadioButton) {
						String text = btn.getText().toString();
						Log.d("checkedRadioButton", "" + text);
						alert("Vmn changed...");
						db.setVmn("" + checkedRadioButton);
						return;
					}
				}
				try {
					checkedRadioButton = radioGroup.getCheckedRadioButtonId();
					Log.d("checkedRadioButton", "" + checkedRadioButton);
				} catch (Exception e) {
					alert("Please retry...");
					Log.d("chk", "radio:" + e);
				}
				alert("Vmn changed...");
				db.setVmn("" + checkedRadioButton);
			}
		});
	}

	// Sets up a two-step transfer: the wallet spinner fills asynchronously, focus changes on the
	// three fields start an account lookup, and btn_set acts on its current label, moving from
	// "Transfer to Id" to "Confirm Transfer" to "Back to Home".
	public void transfer(View v) {
		final EditText fundtranferamt = (EditText) rootView
				.findViewById(R.id.fundtranferamt);
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		final Spinner  selectwallet = (Spinner) rootView.findViewById(R.id.selectwallet);
		// Each wallet is kept as id, name and code, so the code at index 2 can be read at the
		// spinner position; WalletName holds the names in the same order.
		final List<List<String>> Wallets = new ArrayList<List<String>>();
		final List<String> WalletName = new ArrayList<String>();
		// the wallets are read in the background and handed to the spinner on the UI thread
		new GetWallets() {
			@Override
			protected void onPostExecute(String data) {
				if(data!="Check Internet Connection...")
				{


				final String WALLET_ID = "WALLET_ID";
				final String WALLET_NAME = "WALLET_NAME";
				final String WALLET_CODE = "WALLET_CODE";

				XMLParser parser = new XMLParser();


				Document doc = parser.getDomElement(data);
				NodeList nl = doc.getElementsByTagName("ROW");
				Log.d("", "" + nl.getLength());
				// Each ROW element adds one wallet to both lists, keeping their indexes aligned.
				for (int i = 0; i < nl.getLength(); i++) {
					List<String> temp = new ArrayList<String>();
					Element e = (Element) nl.item(i);
					temp.add(parser.getValue(e, WALLET_ID));
					temp.add(parser.getValue(e, WALLET_NAME));
					temp.add(parser.getValue(e, WALLET_CODE));
					Wallets.add(temp);
					WalletName.add(parser.getValue(e, WALLET_NAME));
				}

				}
				// The adapter is set even when nothing was parsed, leaving an empty spinner whose
				// selected position is -1, which the button check rejects.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item,WalletName);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				selectwallet.setAdapter(adapter);
			}
		}.execute();
		fundtranferamt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean gainFocus) {
				if (gainFocus) {
					// When the amount field gains focus while the mobile field or the id field is
					// empty, a "details" lookup is sent with both values, and both fields are
					// disabled until the reply fills or clears them.
					if (((EditText) rootView.findViewById(R.id.mobilenumber))
							.getText().toString().equals("")
							&& ((EditText) rootView
									.findViewById(R.id.mobilenumber)).getText()
									.toString().length() < 1
							|| ((EditText) rootView
									.findViewById(R.id.fundtranfer)).getText()
									.toString().equals("")
							&& ((EditText) rootView
									.findViewById(R.id.fundtranfer)).getText()
									.toString().length() < 1) {
						// Uri.encode keeps characters typed into either field from breaking the
						// query string.
						url = "http://topup-service.example/get_accountid_by_mobile.php?un="
								+ db.getWeb("6")
								+ "&mobile="
								+ Uri.encode(((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.getText().toString())
								+ "&account_id="
								+ Uri.encode(((EditText) rootView
										.findViewById(R.id.fundtranfer))
										.getText().toString());
						Log.d("URL", "" + url);
						// The "details" reply is parsed in UploadData.onPostExecute, which
						// re-enables both fields only for a reply with missing values or one it
						// cannot read.
						processing("details", url);
						((EditText) rootView.findViewById(R.id.mobilenumber))
								.setEnabled(false);
						((EditText) rootView.findViewById(R.id.fundtranfer))
								.setEnabled(false);
					}
				} else {
					((View) v.getParent()).setBackgroundColor(Color.WHITE);
				}
			}
		});
		((EditText) rootView.findViewById(R.id.fundtranfer))
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean gainFocus) {
						if (gainFocus) {
							// Moving into the id field starts the lookup only when a mobile number
							// is already typed.
							if (!((EditText) rootView
									.findViewById(R.id.mobilenumber)).getText()
									.toString().equals("")
									&& ((EditText) rootView
											.findViewById(R.id.mobilenumber))
											.getText().toString().length() > 0) {
								url = "http://topup-service.example/get_accountid_by_mobile.php?un="
										+ db.getWeb("6")
										+ "&mobile="
										+ Uri.encode(((EditText) rootView
												.findViewById(R.id.mobilenumber))
												.getText().toString())
										+ "&account_id="
										+ Uri.encode(((EditText) rootView
												.findViewById(R.id.fundtranfer))
												.getText().toString());
								Log.d("URL", "" + url);
								processing("details", url);
								((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.setEnabled(false);
								((EditText) rootView
										.findViewById(R.id.fundtranfer))
										.setEnabled(false);
							}
						} else {
							((View) v.getParent()).setBackgroundColor(Color.WHITE);
						}
					}
				});

		((EditText) rootView.findViewById(R.id.mobilenumber))
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean gainFocus) {
						if (gainFocus) {
							// Moving into the mobile field starts the lookup only when an account
							// id is already typed.
							if (!((EditText) rootView
									.findViewById(R.id.fundtranfer)).getText()
									.toString().equals("")
									&& ((EditText) rootView
											.findViewById(R.id.fundtranfer))
											.getText().toString().length() > 0) {
								url = "http://topup-service.example/get_accountid_by_mobile.php?un="
										+ db.getWeb("6")
										+ "&mobile="
										+ Uri.encode(((EditText) rootView
												.findViewById(R.id.mobilenumber))
												.getText().toString())
										+ "&account_id="
										+ Uri.encode(((EditText) rootView
												.findViewById(R.id.fundtranfer))
												.getText().toString());
								Log.d("URL", "" + url);
								processing("details", url);
								((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.setEnabled(false);
								((EditText) rootView
										.findViewById(R.id.fundtranfer))
										.setEnabled(false);
							}
						} else {
							((View) v.getParent()).setBackgroundColor(Color.WHITE);
						}

					}
				});

		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An id, an amount and a selected wallet are all required; otherwise the click
				// only shows a toast.
				if (((EditText) rootView.findViewById(R.id.fundtranfer))
						.getText().toString().length() > 0
						&& ((EditText) rootView
								.findViewById(R.id.fundtranferamt)).getText()
								.toString().length() > 0
						&& selectwallet.getSelectedItemPosition() >= 0) {
					// First step: hides the keyboard, swaps the mobile row for a confirmation line
					// built from the amount and id, and relabels the button.
					if (btn_set.getText().equals("Transfer to Id")) {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								btn_set.getApplicationWindowToken(), 0);

						((LinearLayout) rootView
								.findViewById(R.id.Liner_mobilerow))
								.setVisibility(View.GONE);
						((LinearLayout) rootView
								.findViewById(R.id.Liner_confirm))
								.setVisibility(View.VISIBLE);
						btn_set.setText("Confirm Transfer");
						((TextView) rootView.findViewById(R.id.textconfirm))
								.setText("Amount: "
										+ ((EditText) rootView
												.findViewById(R.id.fundtranferamt))
												.getText().toString()
										+ " INR Transfer to Id: "
										+ ((EditText) rootView
												.findViewById(R.id.fundtranfer))
												.getText().toString());
					} else if (btn_set.getText().equals("Confirm Transfer")) {
						// The command is the string from getWeb("8") with #MOBILE# replaced by the
						// account id field, #AMOUNT# by the amount and #WALLETCODE# by the chosen
						// wallet's code; for id 1001, amount 50 and code W1 those three values
						// appear in its place.
						processing(
								"Fund Transfer",
								db.getWeb("8")
										.replace(
												"#MOBILE#",
												((EditText) rootView
														.findViewById(R.id.fundtranfer))
														.getText().toString())
										.replace(
												"#AMOUNT#",
												((EditText) rootView
														.findViewById(R.id.fundtranferamt))
														.getText().toString()).replace("#WALLETCODE#",Wallets.get(selectwallet.getSelectedItemPosition()).get(2)));

						// Relabelled at once, before any reply arrives; the reply is written into
						// textconfirm by onPostExecute.
						btn_set.setText("Back to Home");
					} else {
						if (btn_set.getText().equals("Back to Home")) {
							// Third step opens a new home screen and adds it to the back stack.
							Fragment nextFrag = new MainActivity1Fragment(
									"home");
							FragmentManager fragmentManager = getActivity()
									.getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();
							fragmentTransaction.replace(R.id.frame_container,
									nextFrag);
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();

						}
					}
				} else {
					alert("Please Fill All fields");
				}
			}
		});
	}

	// Fills the wallet spinner the same way as transfer and a bank spinner from getFundRequest;
	// the Request button sends the string from getWeb("9") with the bank code, amount and wallet
	// code put in place.
	public void request(View v) {
		final Spinner spinner = (Spinner) rootView
				.findViewById(R.id.requestspinner);
		final Spinner selectwallet = (Spinner) rootView
				.findViewById(R.id.selectwallet);
		final List<List<String>> Wallets = new ArrayList<List<String>>();
		final List<String> WalletName = new ArrayList<String>();
		// the wallets are read in the background and handed to the spinner on the UI thread
		new GetWallets() {
			@Override
			protected void onPostExecute(String data) {
				if(data!="Check Internet Connection...")
				{


					final String WALLET_ID = "WALLET_ID";
					final String WALLET_NAME = "WALLET_NAME";
					final String WALLET_CODE = "WALLET_CODE";

					XMLParser parser = new XMLParser();


					Document doc = parser.getDomElement(data);
					NodeList nl = doc.getElementsByTagName("ROW");
					Log.d("", "" + nl.getLength());
					for (int i = 0; i < nl.getLength(); i++) {
						List<String> temp = new ArrayList<String>();
						Element e = (Element) nl.item(i);
						temp.add(parser.getValue(e, WALLET_ID));
						temp.add(parser.getValue(e, WALLET_NAME));
						temp.add(parser.getValue(e, WALLET_CODE));
						Wallets.add(temp);
						WalletName.add(parser.getValue(e, WALLET_NAME));
					}

				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, WalletName);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				selectwallet.setAdapter(adapter);

			}
		}.execute();


		// With no bank names the form is hidden and a message shown in its place.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item,db.getFundRequest());
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				if (db.getFundRequest().length > 0) {
					spinner.setAdapter(adapter);
				} else {
					LinearLayout liner_layout = (LinearLayout) rootView.findViewById(R.id.liner_layout);
					liner_layout.setVisibility(View.GONE);
					TextView errortext = (TextView) rootView.findViewById(R.id.errortext);
					errortext.setVisibility(View.VISIBLE);
					errortext.setText("Admin not provide any bank details.");
				}

		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setText("Request");
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A wallet must be chosen first; while the wallet list is loading or empty the
				// position here is -1.
				if (selectwallet.getSelectedItemPosition() < 0) {
					alert("Please Select Wallet");
				} else if (((EditText) rootView.findViewById(R.id.requestamt))
						.getText().toString().length() > 0) {
					Spinner mySpinner = (Spinner) rootView
							.findViewById(R.id.requestspinner);
					// The spinner shows bank names, so the bank code is looked up by the selected
					// name.
					String bankcode = db.getBankCodeByName(mySpinner
							.getSelectedItem().toString());
					processing(
							"Fund Request",
							db.getWeb("9")
									.replace("#BANKCODE#", bankcode)
									.replace(
											"#AMOUNT#",
											((EditText) rootView
													.findViewById(R.id.requestamt))
													.getText().toString())
									.replace("#WALLETCODE#",Wallets.get(selectwallet.getSelectedItemPosition()).get(2)));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							btn_set.getApplicationWindowToken(), 0);
				} else {
					alert("Please Enter Amount");
				}
			}
		});
	}

	public void complain(View v) {
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setText("Send");
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((EditText) rootView.findViewById(R.id.transactionid))
						.getText().toString().length() > 0) {
					// The command is the string from getWeb("11") with #TXNID# replaced by the
					// typed transaction id; the same string is logged after it is sent.
					processing(
							"Recharge Help",
							db.getWeb(
									"11")
									.replace(
											"#TXNID#",
											((EditText) rootView
													.findViewById(R.id.transactionid))
													.getText().toString()));
					Log.d("Recharge Help",
							""
									+ db.getWeb(
											"11")
											.replace(
													"#TXNID#",
													((EditText) rootView
															.findViewById(R.id.transactionid))
															.getText()
															.toString()));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							btn_set.getApplicationWindowToken(), 0);
				} else {
					alert("Please Enter Transaction Id");
				}
			}
		});
	}

	// Appends the badge colours, labels the current operator type and fills the type spinner;
	// choosing a type rebuilds the operator grid, and tapping an operator opens
	// RechargeActivityFragment with its position, name, logo address and type as arguments.
	public void home(View v) {


		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171");
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");
		Log.d("chk", "enter home");
		lbl_type = (TextView) rootView.findViewById(R.id.lbl_type);


		// The spinner is built from this same list, so spinner position n matches opTypes.get(n)
		// in the listener.
		final ArrayList<Info_op_type> opTypes = new ArrayList<Info_op_type>(db.getOptypearr());
		ArrayList<CharSequence> arropType = new ArrayList<CharSequence>();
		for (Info_op_type info : opTypes) {
			arropType.add(info.op_val);
			// Only the label is set here; the spinner starts on its first item, and that initial
			// selection replaces optype through the listener.
			if (optype.toUpperCase().equalsIgnoreCase(info.op_id + "")) {
				lbl_type.setText(info.op_val + "");
			}

		}

		_SpnAdapter spnAdapter = new _SpnAdapter(getActivity(), arropType);

		// spinner listener on item selected section

		final Spinner spn_optype = (Spinner) rootView
				.findViewById(R.id.spn_operatortype);
		spn_optype.setAdapter(spnAdapter);
		spn_optype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				optype = opTypes.get(pos).op_id + "";

				list_first = (GridView) rootView.findViewById(R.id.grid_op);
				// A new adapter per selection drops the previous type's operators; getOperator is
				// queried again on every loop pass, once for the bound and once for the item.
				operators = new AdapOperator(getActivity(), R.id.list_first);
				list_first.setAdapter(operators);
				for (int k = 0; k < db.getOperator("" + optype).length; k++) {
					operators.add("" + db.getOperator("" + optype)[k]);
				}

				// The click listener is replaced on each type selection, so it reads the current
				// adapter's groups.
				list_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {

						Bundle mBundle = new Bundle();
						mBundle.putInt("pos", pos);
						mBundle.putString("otpname", "" + operators.groups.get(pos));
						mBundle.putString("otpurl", ""
								+ db.getOpLogo("" + operators.groups.get(pos)));
						mBundle.putString("otptype", spn_optype
								.getSelectedItem().toString());

						final Fragment nextFrag = new RechargeActivityFragment();
						nextFrag.setArguments(mBundle);

						FragmentManager fragmentManager = getActivity()
								.getFragmentManager();
						// setCustomAnimations takes enter, exit, pop-enter and pop-exit
						// animations, so the reverse flip plays when the back stack pops this
						// transaction.
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction()
								.setCustomAnimations(R.anim.card_flip_right_in,
										R.anim.card_flip_right_out,
										R.anim.card_flip_left_in,
										R.anim.card_flip_left_out);

						fragmentTransaction.replace(R.id.frame_container,
								nextFrag);

						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();

					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	// Keeps its own copy of the items in groups, and getCount and getItem read that copy, so items
	// shown must come through add.
	public class AdapOperator extends ArrayAdapter<String> {
		private TextView lbl_name;
		private ImageView img_child;
		ImageLoader imgloader;
		int pos;
		private List<String> groups = new ArrayList<String>();

		public AdapOperator(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public void add(String object) {
			super.add(object);
			groups.add(object);
		}

		@Override
		public int getCount() {
			return this.groups.size();
		}

		@Override
		public String getItem(int index) {
			return this.groups.get(index);
		}

		/**
		 * Reuses convertView when given, then fills the cell's name and either the logo or a
		 * coloured code badge.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("", "in get view offfff.");
			imgloader = ImageLoader.getInstance();
			View row = convertView;
			pos = position;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) this.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				row = inflater.inflate(R.layout.cell_option1, parent, false);
			}

			String group = getItem(position);
			lbl_name = (TextView) row.findViewById(R.id.lbl_name);
			img_child = (ImageView) row.findViewById(R.id.img_child);
			txt_view = (TextView) row.findViewById(R.id.myImageViewText);
			// Names longer than seven characters are cut with an ellipsis; "Operator12" becomes
			// "Operato...".
			if (group.length() > 7) {
				lbl_name.setText(group.substring(0, 7) + "...");
			} else {
				lbl_name.setText(group);
			}
			// Without a logo the image is hidden and the badge shows the operator code on a
			// randomly coloured shape.
			if (db.getOpLogo(group) == "N/A") {
				Log.d("", db.getCode(group));
				txt_view.setVisibility(View.VISIBLE);
				img_child.setVisibility(View.GONE);
				txt_view.setText(db.getCode(group));
				txt_view.setBackgroundResource(R.drawable.shape);
				GradientDrawable gd = (GradientDrawable) txt_view
						.getBackground().getCurrent();
				gd.setColor(Color.parseColor(getRandomList(list)));

				// Eight zero radii, an x and y pair for each of the four corners, give square
				// corners.
				gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			} else {
				// Picasso loads the logo address asynchronously, and fit() sizes it to the
				// ImageView once measured; the shape behind it is coloured from a fixed value.
				Picasso.with(getActivity()).load(db.getOpLogo(group)).fit().into(img_child);
				img_child.setBackgroundResource(R.drawable.shape);
				GradientDrawable gd = (GradientDrawable) img_child
						.getBackground().getCurrent();
				gd.setColor(Color.parseColor("#ffffff"));
				gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			}
			return row;
		}

	}

	// Same item-copy pattern as AdapOperator, drawing each amount string into a cell_amount row.
	public class AdapAmount extends ArrayAdapter<String> {
		private TextView lbl_name;
		int pos;

		private List<String> groups = new ArrayList<String>();

		public AdapAmount(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public void add(String object) {
			super.add(object);
			groups.add(object);
		}

		@Override
		public int getCount() {
			return this.groups.size();
		}

		@Override
		public String getItem(int index) {
			return this.groups.get(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("", "in get view offfff.");
			View row = convertView;
			pos = position;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) this.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.cell_amount, parent, false);

			}
			String group = getItem(position);
			lbl_name = (TextView) row.findViewById(R.id.lbl_amount);
			lbl_name.setText("" + group);
			return row;
		}

	}

	
// Fetches the wallet list in the background into the shared data field; the base onPostExecute
// does nothing, so each caller overrides it to parse the reply.
public class GetWallets extends AsyncTask<Void , Void, String>
{

	@Override
	protected String doInBackground(Void... params) {
		data = InternetText.getText("http://topup-service.example/get_wallets.php");
		return data;
	}

	@Override
	protected void onPostExecute(String result) {

	}
}	
	// Requires the new and retyped passwords to match and be non-empty, and the old password to
	// equal the second entry of getWeb_pin, before sending the string from getWeb("17") with
	// #OLDP# and #NEWP# replaced.
	public void changePassword(View v) {
		final EditText oldpin = (EditText) rootView.findViewById(R.id.txt_oldpasswd);
		final EditText newpin = (EditText) rootView.findViewById(R.id.txt_newpasswd);
		final EditText retypepin = (EditText) rootView.findViewById(R.id.txt_confirmpasswd);
		final Button btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);

		btn_proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] webpin = db.getWeb_pin();
				if (newpin.getText().toString()
						.equals(retypepin.getText().toString())
						&& !newpin.getText().toString().equals("")) {
					if (oldpin.getText() != null
							&& oldpin.getText().toString().equals(webpin[1])) {
						if (oldpin.getText() != null
								&& oldpin.getText().toString()
										.equals(webpin[1])
								&& newpin.getText().toString()
										.equals(retypepin.getText().toString())) {
							url = db.getWeb("17")
									.replace("#OLDP#", oldpin.getText() + "")
									.replace("#NEWP#", newpin.getText() + "");

							type = "ChangePassword";
							processing("ChangePassword", url);
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									btn_proceed.getApplicationWindowToken(), 0);
							btn_proceed.setTag("Please Wait...");
						}
					} else {
						alert("Please Enter Correct Old Password");
					}
				} else {
					alert("Retype same password");
				}
			}
		});
	}

	// Starts the Balance request at once; a balance reply that parses chains into Orders. The two
	// buttons swap in the request or transfer screen without adding to the back stack.
	public void balance(View v) {
		processing("Balance", db.getWeb("7"));
		Button btn_request = (Button) rootView.findViewById(R.id.btn_request);
		btn_request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container,
								new MainActivity1Fragment("request")).commit();
			}
		});
		Button btn_transfer = (Button) rootView.findViewById(R.id.btn_transfer);
		btn_transfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container,
								new MainActivity1Fragment("transfer"))
						.commit();
			}
		});
	}

	// Records the type and address in the fields and starts one UploadData; it has to run on the
	// UI thread, since AsyncTask.execute requires it and the task constructor touches views and
	// starts animators.
	public void processing(String temp_type, String temp_url) {
		type = temp_type;
		url = temp_url;
		MainActivity1Fragment.UploadData task = new UploadData(type, url);
		task.execute("");
	}

	// One server request with its own overlay handling, background send and result handling chosen
	// by type.
	private class UploadData extends AsyncTask<String, Void, String> {
		// each request keeps its own type, url and result, whatever another request sets meanwhile
		String type, url;
		/**
		 * 1 when an HTTP reply arrived, 0 for an SMS send or a failed fetch; onPostExecute shows
		 * the text as is when it is 0.
		 */
		int chk;
		Context context;
		ListView last_orders;
		TextView wallet_1, wallet_2, txt_head;
		ArrayAdapter<String> adapter;
		String[] s, s1;
		ProgressBar progressbar;

		/**
		 * Runs on the caller's thread: shows the overlay, hides the form for the four submitting
		 * types, gives the "details" overlay its own background colour, then starts the dots.
		 */
		public UploadData(String type, String url) {
			this.type = type;
			this.url = url;

			layout_recharge_processing = (LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);
			layout_recharge_processing.setVisibility(View.VISIBLE);

			hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
			hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
			hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
			if (type.equals("Recharge Help")
					|| type.equals("Fund Request")
					|| type.equals("Fund Transfer")
					|| type.equals("ChangePassword")) {
				liner_main = (LinearLayout) rootView.findViewById(R.id.liner_main);
				liner_main.setVisibility(View.GONE);
			}

			if (type.equals("details")) {
				layout_recharge_processing.setBackgroundColor(Color.parseColor("#26000000"));
			}


			waveAnimation();
		}

		@Override
		protected String doInBackground(String... urls) {
			context = c;
			String[] webpin = db.getWeb_pin();
			Log.d("type", type);
			// without a web pin or outside GPRS mode the request goes out as SMS
			if (webpin[0].equals("") || !db.getMode().equals("2")) {
				// The command goes to the stored VMN with every "MTU " removed, and the task
				// reports success without waiting for any reply.
				DatabaseHandler.sendSMS(db.getVmn(),url.replaceAll("MTU ", ""));
				chk = 0;
				return type + ": successfull...";
			}
			else
			{
				if (!type.equals("details")) {
					// The command is wrapped into a query on the address from getWeb("5"): the
					// name from getWeb("15") carries the encoded command, then the encoded
					// password, the name from getWeb("16") with the encoded web id, and mode=GPRS.
					url = db.getWeb("5")
							+ "?"
							+ db.getWeb("15")
							+ "="
							+ Uri.encode(url) + "&Password=" + Uri.encode(webpin[1])
							+ "&" + db.getWeb("16") + "=" + Uri.encode(webpin[0])
							+ "&mode=GPRS";
					data = InternetText.getText(url);
					if (data == "Check Internet Connection...") {

						data = type + ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {
						chk = 1;
					}

					Log.d("data", data);
					return data;
				} else {
					// A "details" address is already complete, so it is fetched unchanged.
					data = InternetText.getText(url);
					if (data == "Check Internet Connection...") {
						data = type + ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {

						chk = 1;
					}

					Log.d("data", data);
					return data;
				}
			}

		}

		/**
		 * Runs on the UI thread; a "details" reply fills or clears the lookup fields, then the
		 * dots and overlay are dropped and the reply is handled by type.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				if (type.equals("details")) {

					final String KEY_ACCOUNTID = "ACCOUNTID";
					final String KEY_MOBILE = "MOBILE";
					final String KEY_NAME = "NAME";
					final String KEY_RANK = "RANK";

					List<String> parter = new ArrayList<String>();

					// The last XMLDATA element wins; with none, ACC stays null and the length
					// check throws into the catch, which re-enables the fields and shows the raw
					// reply.
					String ACC = null;
					String MOB = null;
					String NAME = null;
					String RANK = null;
					XMLParser parser = new XMLParser();


					Document doc = parser.getDomElement(result); // getting DOM element
					NodeList nl = doc.getElementsByTagName("XMLDATA");
					Log.d("", "" + nl.getLength());
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						ACC = parser.getValue(e, KEY_ACCOUNTID);
						MOB = parser.getValue(e, KEY_MOBILE);
						NAME = parser.getValue(e, KEY_NAME);
						RANK = parser.getValue(e, KEY_RANK);
					}
					if (ACC.length() > 0 && MOB.length() > 0
							&& NAME.length() > 0 && RANK.length() > 0) {
						((EditText) rootView.findViewById(R.id.mobilenumber))
								.setText(MOB.trim());
						((EditText) rootView.findViewById(R.id.fundtranfer))
								.setText(ACC.trim());
						((TextView) rootView.findViewById(R.id.txt_name))
								.setText(NAME.trim());
						((TextView) rootView.findViewById(R.id.txt_rank))
								.setText(RANK.trim());
					} else {
						alert("Invalid Details Are Entered");
						((EditText) rootView.findViewById(R.id.mobilenumber))
								.setText("");
						((EditText) rootView.findViewById(R.id.fundtranfer))
								.setText("");
						((TextView) rootView.findViewById(R.id.txt_name))
								.setText("");
						((TextView) rootView.findViewById(R.id.txt_rank))
								.setText("");
						((EditText) rootView.findViewById(R.id.mobilenumber))
								.setEnabled(true);
						((EditText) rootView.findViewById(R.id.fundtranfer))
								.setEnabled(true);
					}
					layout_recharge_processing.setVisibility(View.GONE);
				}

				// Cancels whatever animators are in the fields, which belong to the most recently
				// started task.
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

				// Shows again the form that the constructor hid for these types.
				if (type.equals("Recharge Help") || type.equals("Fund Request")
						|| type.equals("Fund Transfer")
						|| type.equals("ChangePassword")) {
					liner_main.setVisibility(View.VISIBLE);
				}
				// For SMS and failed fetches the message built in doInBackground is shown as is.
				if (chk == 0) {
					alert(result.trim());
				} else if (type.equals("Orders") || type.equals("Balance")) {

					wallet_1 = (TextView) rootView.findViewById(R.id.wallet_1);
					wallet_2 = (TextView) rootView.findViewById(R.id.wallet_2);
					LinearLayout invalid = (LinearLayout) rootView.findViewById(R.id.invalid);
					LinearLayout valid = (LinearLayout) rootView.findViewById(R.id.valid);
					TextView invalidtext = (TextView) rootView.findViewById(R.id.invalidtext);
					txt_head = (TextView) rootView.findViewById(R.id.txt_head);
					last_orders = (ListView) rootView.findViewById(R.id.last_orders);

					Log.d("type", type);
					Log.d("Result", result);
					// This exact reply text marks rejected credentials and switches the screen to
					// its invalid panel.
					if (result.trim().equals("Invalid UserId or passwords.")) {
						alert(result.trim());
						invalid.setVisibility(View.VISIBLE);
						valid.setVisibility(View.GONE);
						invalidtext.setText(result.trim());

					} else {
						if (type.equalsIgnoreCase("Orders")) {
							invalid.setVisibility(View.GONE);
							valid.setVisibility(View.VISIBLE);
							last_orders.setVisibility(View.VISIBLE);
							txt_head.setVisibility(View.VISIBLE);
							// The orders reply is split at the first hyphen into a heading and a
							// comma-separated list; "Last orders - A,B" gives the heading "Last
							// orders " and rows "A" and "B". A reply without a hyphen throws into
							// the catch.
							s = result.trim().split("-", 2);
							txt_head.setText(s[0]);
							s1 = s[1].trim().split(",");
							CoustomListAdaptor adapter = new CoustomListAdaptor(
									getActivity(), s1);
							last_orders.setAdapter(adapter);
						} else {
							// The balance reply is split on single spaces, and words 10 and 11,
							// then 14 and 15, fill the two wallet lines, so it needs at least 16
							// words; a shorter one throws into the catch. The Orders request then
							// follows.
							String[] words = result.trim().split(" ");
							for (int i = 0; i < words.length; i++) {
								Log.d("" + i, words[i]);
							}

							wallet_1.setText(words[10] + " " + words[11]);
							wallet_2.setText(words[14] + " " + words[15]);
							processing("Orders", db.getWeb("12"));
						}
					}
				} else if (type.equalsIgnoreCase("ChangePassword")
						&& result.contains("success")) {
					// A ChangePassword reply containing "success" sends the user to Webpin to
					// store the new pin and finishes this activity.
					alert("Please Configure Your New Web Pin...");
					_Function.intentcall(getActivity(), Webpin.class, 1);
					getActivity().finish();

				} else if (result.trim().equals("Invalid UserId or passwords.")) {
					alert(result.trim());

				} else if (type.equals("Fund Transfer")) {
					((TextView) rootView.findViewById(R.id.textconfirm))
							.setText(result);
				} else if (!type.equals("details")) {
					alert(result.trim());
				}

			} catch (Exception e) {
				// a reply this screen cannot read ends the wait, and is shown while the screen is up
				waveOneAnimator.cancel();
				waveTwoAnimator.cancel();
				waveThreeAnimator.cancel();
				layout_recharge_processing.setVisibility(View.GONE);
				if (type.equals("details")) {
					((EditText) rootView.findViewById(R.id.mobilenumber)).setEnabled(true);
					((EditText) rootView.findViewById(R.id.fundtranfer)).setEnabled(true);
				}
				if (isAdded()) {
					alert(result.trim());
				}
			}

		}
	}

	// Starts three endless bounces of 40 pixels up and back, 300 ms each way, delayed by 0, 100
	// and 200 ms so the dots rise one after another; the start delay applies only before the first
	// cycle, so the offset holds while they repeat, and the X holders keep horizontal translation
	// at 0.
	public void waveAnimation() {
		PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveOneAnimator = ObjectAnimator
				.ofPropertyValuesHolder(hangoutTvOne, tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator
				.ofPropertyValuesHolder(hangoutTvTwo, tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}

	// Logs the pair and returns an empty string without sending anything.
	public String query(String type, String url) {
		Log.i("query", "type=" + type + ", url=" + url);
		return "";
	}

	// Shows a short toast 100 pixels below the top centre on a coloured background and keeps the
	// text in alertstring; the fragment must be attached, as the toast is built from
	// getActivity().
	public void alert(String str) {
		alertstring = str;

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

}
