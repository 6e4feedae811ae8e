/*
 * Builds the account safety page from the arguments bundle. The e-mail row shows the bound address
 * or the unbound text. The username and change-phone rows are shown or hidden by whether the
 * bundle has a username or a mobile. Each row opens another user center screen through a listener
 * that reads this same bundle, and back returns to the user center with it.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.R;
import com.galvolin.utils.VerifyUtil;

/**
 * Account safety: the e-mail, the pay password, a username for a phone-only account and the
 * change of the bound phone.
 */
public class AccountSafetyFragment extends BaseFragment {

	/**
	 * Set from getArguments in onCreateView, so goBack and every listener here pass the same
	 * bundle on.
	 */
	Bundle arguments;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(R.layout.tivic_fragment_user_account_safety, null);
		String email = arguments.getString("email");
		TextView emailState = (TextView) view.findViewById(R.id.tivic_safety_email_state);
		if (VerifyUtil.notEmpty(email))
			emailState.setText(email);
		else
			emailState.setText(R.string.tivic_unbind);
		view.findViewById(R.id.tivic_safety_email).setOnClickListener(
				new SafetyEmailClickListener(this));
		view.findViewById(R.id.tivic_safety_pay_password).setOnClickListener(
				new SafetyPayClickListener(this));
		// Only an account without a username takes one; only a bound phone can be changed.
		View accountBind = view.findViewById(R.id.tivic_safety_account_bind);
		accountBind.setVisibility(VerifyUtil.notEmpty(arguments.getString("username")) ? View.GONE
				: View.VISIBLE);
		// The listener is set even when the row is GONE; a GONE view takes no clicks, so it only
		// fires while the row is visible.
		accountBind.setOnClickListener(new SafetyAccountBindClickListener(this));
		View changeMobile = view.findViewById(R.id.tivic_safety_change_mobile);
		changeMobile.setVisibility(VerifyUtil.notEmpty(arguments.getString("mobile")) ? View.VISIBLE
				: View.GONE);
		changeMobile.setOnClickListener(new SafetyChangeMobileClickListener(this));
		view.findViewById(R.id.tivic_safety_back_btn).setOnClickListener(new GoBackClickListener(this));
		return view;
	}
}
