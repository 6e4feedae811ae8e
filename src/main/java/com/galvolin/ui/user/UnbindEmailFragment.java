/*
 * Confirmation screen for removing an email from an account. It copies username, email, userId,
 * "psd" and loginToken from the arguments into package-visible fields, which the confirm and back
 * listeners read through this fragment. It also shows the username and email. Going back leads to
 * the user center with the same arguments.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.R;

public class UnbindEmailFragment extends BaseFragment {

	String userId;
	String email;
	String password;
	Bundle arguments;
	String loginToken;
	String username;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity())
				.showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		arguments = getArguments();
		// Without arguments every field stays null, and the two text views are given null, which
		// TextView shows as empty text.
		if (arguments != null) {
			username = arguments.getString("username");
			email = arguments.getString("email");
			userId = arguments.getString("userId");
			password = arguments.getString("psd");
			loginToken = arguments.getString("loginToken");
		}
		View view = inflater.inflate(R.layout.tivic_fragment_user_unbind_email,
				null);

		TextView username_ub = (TextView) view
				.findViewById(R.id.center_username_unbind_user);
		username_ub.setText(username);

		TextView username_email = (TextView) view
				.findViewById(R.id.center_username_unbind_email);
		username_email.setText(email);
		view.findViewById(R.id.tivic_unbind_email_immediately)
				.setOnClickListener(new UnbindEmailConfirmClickListener(this));
		view.findViewById(R.id.tivic_user_back_btn_unbind_email)
				.setOnClickListener(new UnbindEmailBackClickListener(this));
		return view;
	}

}
