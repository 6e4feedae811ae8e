/*
 * Builds the account bind screen. Username and password input fields wrap their edit texts with
 * clear and alert icons, and the confirm button's listener reads and checks them before binding.
 * The fields are set only in onCreateView, which that listener relies on. Back returns to the user
 * center with the same arguments bundle, and FreeAccountBindFragment reuses this screen unchanged.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

/**
 * Gives an account without a username (a phone-only account) a username and a password.
 */
public class NormalAccountBindFragment extends BaseFragment {

	/**
	 * The confirm listener writes the new username into this bundle on success, so the user center
	 * shown by goBack sees it.
	 */
	Bundle arguments;
	InputFieldView usernameInput;
	InputFieldView passwordInput;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(R.layout.tivic_fragment_user_account_bind, null);
		usernameInput = new InputFieldView((EditText) view
				.findViewById(R.id.tivic_account_bind_username_edittext),
				(ImageView) view.findViewById(R.id.tivic_account_bind_username_clear),
				(ImageView) view.findViewById(R.id.tivic_account_bind_username_alert));
		passwordInput = new InputFieldView((EditText) view
				.findViewById(R.id.tivic_account_bind_password_edittext),
				(ImageView) view.findViewById(R.id.tivic_account_bind_password_clear),
				(ImageView) view.findViewById(R.id.tivic_account_bind_password_alert));
		view.findViewById(R.id.tivic_account_bind_immediately).setOnClickListener(
				new AccountBindConfirmClickListener(this));
		view.findViewById(R.id.tivic_account_bind_back_btn).setOnClickListener(
				new GoBackClickListener(this));
		return view;
	}
}
