/*
 * A fragment form that stores an account id and web pin locally through DatabaseHandler, with no
 * server check. After saving, it replaces itself in frame_container with the home
 * MainActivity1Fragment and hides the keyboard. Creating the fragment records it as the current
 * screen.
 */
package com.zalvorio.recharge;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

@SuppressLint("NewApi")
public class WebpinFragment extends Fragment {
	
	DatabaseHandler db;
	EditText mob;
	EditText newpin;
	EditText retypepin;
	Button Login;
	View rootView;
	public WebpinFragment(){
		// This runs when the fragment is created, before it is attached or shown.
		MainActivity1Fragment.currentScreen="webpinFragment";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_webpinfragment, container, false);
		db=new DatabaseHandler(getActivity());
		mob=(EditText)rootView.findViewById(R.id.webmob);
		newpin=(EditText)rootView.findViewById(R.id.webpass);
		retypepin=(EditText)rootView.findViewById(R.id.webretype);
		
		Login=(Button)rootView.findViewById(R.id.btn_login);
		Login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only newpin is used afterwards; the copy into retypepin makes the retype field
				// match it.
				retypepin.setText(newpin.getText().toString());
				// Both fields must be non-empty. Unlike Webpin, the values are saved without any
				// request.
				if(!mob.getText().toString().equals("") && !newpin.getText().toString().equals("")){
					db.changeWebPin(mob.getText().toString(), newpin.getText().toString());
					alert("Web Pin saved!!!");
					db.close();
					MainActivity1Fragment fragment = new MainActivity1Fragment("home");
					FragmentManager fragmentManager = getActivity().getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.frame_container, fragment);
					// Adding the replacement to the back stack lets Back return to this form.
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden using the button's window token.
					imm.hideSoftInputFromWindow(Login.getApplicationWindowToken(), 0);
				}
				else{
					alert("Please fill all fields");
				}
			}
		});
		return rootView;
	}

	public void alert(String message){
	    Toast toast=Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
	    // The toast sits at the top, centred, 100 pixels down.
	    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,100);
	    View view=toast.getView();
	    view.setBackgroundColor(Color.parseColor("#024486"));
	    toast.show();
	}
}
