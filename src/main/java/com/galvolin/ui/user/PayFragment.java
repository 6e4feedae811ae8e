/*
 * Shows which account the pay password belongs to, by username or, lacking one, by mobile, and
 * leads to the change screen. Back goes to account safety, not to the user center.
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
 * The pay password page of account safety; it leads to the change of the pay password.
 */
public class PayFragment extends BaseFragment {

	/**
	 * Kept so that the modify listener and goBack pass the same bundle on.
	 */
	Bundle arguments;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showAccountSafety(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(R.layout.tivic_fragment_user_pay, null);
		String username = arguments.getString("username");
		((TextView) view.findViewById(R.id.tivic_pay_user)).setText(VerifyUtil
				.notEmpty(username) ? username : arguments.getString("mobile"));
		view.findViewById(R.id.tivic_pay_modify_btn).setOnClickListener(
				new PayModifyClickListener(this));
		view.findViewById(R.id.tivic_pay_back_btn).setOnClickListener(new GoBackClickListener(this));
		return view;
	}
}
