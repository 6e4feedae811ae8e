/*
 * Shows the username and password passed in through the fragment arguments after a guest login,
 * and wraps the new-password field in an InputFieldView. The confirm button gets a click listener
 * that receives this fragment and the shown credentials. Back navigation delegates to
 * navigateBack(true).
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

public class GuestLoginSuccessFragment extends BaseFragment {

	/**
	 * Package-private and created in onCreateView, so it stays null until the view has been built.
	 */
	InputFieldView newPasswordInput;
	private Bundle args;

	@Override
	protected void onBack() {
		navigateBack(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		String username,password;
		
		// The arguments are dereferenced directly, so this fragment must be given a Bundle with
		// "username" and "password" before its view is created.
		args = getArguments();
		username = args.getString("username");
		password = args.getString("password");
		
		view = inflater.inflate(R.layout.tivic_fragment_guest_login_success, null);
		((TextView)view.findViewById(R.id.login_guest_username)).setText(username);
		((TextView)view.findViewById(R.id.login_guest_psd)).setText(password);
		
		newPasswordInput = new InputFieldView((EditText) view.findViewById(R.id.guest_login_newpsd_edittext), (ImageView) view.findViewById(R.id.guest_login_newpsd_clear), (ImageView) view.findViewById(R.id.guest_login_newpsd_alert));
		// The listener gets the username and password strings read from the arguments, not text
		// read back from the views.
		view.findViewById(R.id.guest_login_success_btn).setOnClickListener(new GuestLoginSuccessClickListener(this, username, password));
		return view;
	}
	
}
