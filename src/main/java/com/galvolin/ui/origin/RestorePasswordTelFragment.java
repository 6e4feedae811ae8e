/*
 * First step of the phone password restore: a phone number field with sure, return and
 * other-method buttons, each wired to a listener given this fragment. Back goes straight to the
 * login fragment.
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

public class RestorePasswordTelFragment extends BaseFragment {
	InputFieldView telInput;

	@Override
	protected void onBack() {
		((OriginalLoginActivity) getActivity()).showLoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout parameters are not applied here; the
		// fragment manager attaches the returned view.
		View view = inflater.inflate(
				R.layout.tivic_fragment_restore_password_tel, null);
		this.telInput = new InputFieldView(
				(EditText) view
						.findViewById(R.id.restore_password_telnum_edittext),
				(ImageView) view
						.findViewById(R.id.restorepassword_username_clear),
				(ImageView) view
						.findViewById(R.id.restorepassword_username_alert));
		view.findViewById(R.id.restore_password_bytel_sure_btn)
				.setOnClickListener(new RestorePasswordTelSureListener(this));
		view.findViewById(R.id.restore_password_tel_return_btn)
				.setOnClickListener(
						new RestorePasswordTelReturnListener(this));
		view.findViewById(R.id.other_method_to_find).setOnClickListener(
				new OtherMethodListener(this));
		return view;
	}
}
