/*
 * Screen for binding an email to an account. It shows the "username" argument and wraps the email
 * and password fields, each with its clear and alert icons, in InputFieldView. The confirm, back
 * and show-password listeners each receive this fragment and reach these package-visible fields
 * through it.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.ui.views.CheckView;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

public class BindEmailFragment extends BaseFragment {
	/**
	 * Hands the same arguments back, so the user center rebuilds from the Bundle this screen was
	 * given.
	 */
	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity())
				.showUserCenter(arguments);
	}

	Bundle arguments;
	InputFieldView emailInput;
	InputFieldView passwordInput;
	private CheckView passwordToggle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(R.layout.tivic_fragment_user_bind_email,
				null);

		TextView username = (TextView) view
				.findViewById(R.id.center_username_email);
		// Requires getArguments to be non-null when the view is created; the value is read without
		// a check.
		username.setText(arguments.getString("username"));

		emailInput = new InputFieldView((EditText) view
				.findViewById(R.id.tivic_user_center_bind_email),
				(ImageView) view.findViewById(R.id.user_center_bind_email_clear),
				(ImageView) view.findViewById(R.id.user_center_bind_email_alert));
		
		passwordInput = new InputFieldView((EditText) view
				.findViewById(R.id.bind_user_psd_edittext),
				(ImageView) view.findViewById(R.id.bind_user_psd_clear),
				(ImageView) view.findViewById(R.id.bind_user_psd_alert));
		
		view.findViewById(R.id.tivic_bind_immediately).setOnClickListener(new BindEmailConfirmClickListener(this));
		view.findViewById(R.id.tivic_user_back_btn_email).setOnClickListener(new BindEmailBackClickListener(this));
		
		// The whole password layout is the tap area, and the checkbox image shows the toggle
		// state. The listener receives this fragment, so it can reach passwordInput.
		passwordToggle = new CheckView(view.findViewById(R.id.user_center_bind_email_psd_layout), (ImageView) view.findViewById(R.id.user_center_bind_email_psd_checkbox));
		
		passwordToggle.setCheckedChangeListener(new BindEmailPasswordCheckListener(this));
		
		return view;
	}

}
