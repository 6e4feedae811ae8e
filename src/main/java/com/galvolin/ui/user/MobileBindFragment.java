/*
 * Builds the phone bind screen. Two input fields wrap the number and code edit texts together with
 * their clear and alert icons. The send-code and confirm buttons get listeners that read those
 * fields. The fields are set only in onCreateView, so the listeners work only on a view it
 * created, and back returns to the user center with the same arguments bundle.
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
 * Binds a phone: the backend sends a code to the number, the code then binds it.
 */
public class MobileBindFragment extends BaseFragment {

	/**
	 * Taken from getArguments; the confirm listener writes the newly bound mobile into it before
	 * goBack passes it to the user center.
	 */
	Bundle arguments;
	/**
	 * Read by both the send-code and the confirm listener, so the code goes to the same number
	 * that is then bound.
	 */
	InputFieldView mobileInput;
	InputFieldView codeInput;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		View view = inflater.inflate(R.layout.tivic_fragment_user_mobile_bind, null);
		mobileInput = new InputFieldView((EditText) view
				.findViewById(R.id.tivic_mobile_bind_mobile_edittext),
				(ImageView) view.findViewById(R.id.tivic_mobile_bind_mobile_clear),
				(ImageView) view.findViewById(R.id.tivic_mobile_bind_mobile_alert));
		codeInput = new InputFieldView((EditText) view
				.findViewById(R.id.tivic_mobile_bind_code_edittext),
				(ImageView) view.findViewById(R.id.tivic_mobile_bind_code_clear),
				(ImageView) view.findViewById(R.id.tivic_mobile_bind_code_alert));
		view.findViewById(R.id.tivic_mobile_bind_send_code).setOnClickListener(
				new MobileBindSendCodeClickListener(this));
		view.findViewById(R.id.tivic_mobile_bind_immediately).setOnClickListener(
				new MobileBindConfirmClickListener(this));
		view.findViewById(R.id.tivic_mobile_bind_back_btn).setOnClickListener(
				new GoBackClickListener(this));
		return view;
	}
}
