/*
 * Password recovery screen with an email field wrapped in InputFieldView and three buttons:
 * confirm by phone, confirm by email, and other method. Each button is handled by its own listener
 * class, which receives this fragment. Back returns to the login fragment through the hosting
 * activity.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

public class RestorePasswordMailFragment extends BaseFragment {
	
	/**
	 * Package-private so the listener classes given this fragment can read the email input.
	 */
	InputFieldView emailInput;

	/**
	 * The cast requires that this fragment is hosted by OriginalLoginActivity; any other host
	 * throws ClassCastException.
	 */
	@Override
	protected void onBack() {
		((OriginalLoginActivity) getActivity()).showLoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tivic_fragment_restore_password, null);
		
		view.findViewById(R.id.restore_password_bytel_sure_btn).setOnClickListener(new RestorePasswordTelSureListener(this));
		view.findViewById(R.id.restorepassword_sure_btn).setOnClickListener(new RestorePasswordSureListener(this));
		emailInput = new InputFieldView((EditText) view.findViewById(R.id.restore_password_email_edittext), (ImageView) view.findViewById(R.id.restorepassword_username_clear), (ImageView) view.findViewById(R.id.restorepassword_username_alert));
		
		view.findViewById(R.id.other_method_to_find).setOnClickListener(new OtherMethodFindListener(this));
		return view;
	}

}
