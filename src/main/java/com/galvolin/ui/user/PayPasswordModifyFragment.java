/*
 * Form for changing the payment password. It shows the username, or the mobile when the username
 * is empty, as the account name. It wraps the old, new and repeated password fields in
 * InputFieldView and blanks each one. The back, confirm and show-password listeners each receive
 * this fragment and reach its package-visible fields. A PayPasswordModifyHandler bound to this
 * fragment is held with it. Going back leads to the pay screen rather than the user center.
 */
package com.galvolin.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.ui.views.CheckView;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

public class PayPasswordModifyFragment extends BaseFragment {	
	/**
	 * The lint suppression covers a Handler held as an instance field. The handler receives this
	 * fragment when the fragment object itself is constructed.
	 */
	@SuppressLint("HandlerLeak")
	Handler  handler=new PayPasswordModifyHandler(this);
	
	
	/**
	 * Returns to the pay screen, not the user center, passing the same arguments.
	 */
	@Override
	protected void goBack() {
		((OriginalUserCenterActivity)getActivity()).showPayFragment(arguments);
		
	}

	Bundle arguments;
	InputFieldView oldPasswordInput;
	InputFieldView newPasswordInput;
	InputFieldView repeatPasswordInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(
				R.layout.tivic_pay_user_psd_modify,
				null);
		view.findViewById(R.id.tivic_pay_psd_back_btn).setOnClickListener(
				new PayPasswordBackClickListener(this));
		// Requires a non-null "username" argument. When it is empty the "mobile" argument is shown
		// instead; for example, username "" and mobile "555" shows "555".
		if (!arguments.getString("username").isEmpty()) {
			((TextView) view.findViewById(R.id.user_pay_psd_user))
					.setText(arguments.getString("username"));
		} else {
			((TextView) view.findViewById(R.id.user_pay_psd_user))
					.setText(arguments.getString("mobile"));
		}
		oldPasswordInput = new InputFieldView((EditText)view.findViewById(R.id.user_pay_ori_psd_edittext),(ImageView) view
						.findViewById(R.id.user_pay_ori_psd_clear),(ImageView) view
						.findViewById(R.id.user_pay_ori_psd_alert));
		newPasswordInput = new InputFieldView((EditText)view.findViewById(R.id.user_pay_new_psd_edittext),(ImageView) view.findViewById(R.id.user_pay_new_psd_clear),(ImageView) view
				.findViewById(R.id.user_pay_new_psd_alert));
		repeatPasswordInput = new InputFieldView((EditText) view
						.findViewById(R.id.user_pay_new_psd_rep_edittext),(ImageView) view
						.findViewById(R.id.user_pay_new_psd_rep_clear),(ImageView) view
						.findViewById(R.id.user_pay_new_psd_rep_alert));
		// All three fields start blank each time the view is created, before any listener is
		// attached.
		oldPasswordInput.setText("");
		newPasswordInput.setText("");
		repeatPasswordInput.setText("");
		view.findViewById(R.id.tivic_pay_psd_modify_immediately)
				.setOnClickListener(new PayPasswordModifyClickListener(this));

		// The layout is the tap area and the checkbox image shows the toggle state. The listener
		// gets this fragment to reach the three inputs.
		passwordToggle = new CheckView(view.findViewById(R.id.tivic_modify_pay_show_password_layout),
				(ImageView) view.findViewById(R.id.tivic_modify_pay_show_password_checkbox));
		passwordToggle.setCheckedChangeListener(new PayPasswordCheckListener(this));

		return view;
	}

	private CheckView passwordToggle;

}
