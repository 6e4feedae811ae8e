/*
 * Form for replacing a bound mobile number. It copies mobile, userId and loginToken from the
 * arguments and shows the current mobile. It wraps two inputs, the new mobile and a new name, in
 * InputFieldView with their clear and alert icons. The confirm and back listeners receive this
 * fragment and read these fields from it. Going back leads to the user center with the same
 * arguments.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

public class UnbindMobileFragment extends BaseFragment {

	String userId;
	String mobile;
	String loginToken;
	InputFieldView newMobileInput;
	InputFieldView newNameInput;
	Bundle arguments;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity())
				.showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		arguments = getArguments();
		// With no arguments the three fields stay null, and the mobile text view is set to null,
		// which shows empty.
		if (arguments != null) {
			mobile = arguments.getString("mobile");
			userId = arguments.getString("userId");
			loginToken = arguments.getString("loginToken");
		}
		View view = inflater.inflate(R.layout.tivic_fragment_user_unbind_mobile,
				null);
		TextView center_user_unbind_mobile = (TextView) view
				.findViewById(R.id.center_user_unbind_mobile);
		center_user_unbind_mobile.setText(mobile);
		newMobileInput = new InputFieldView((EditText) view
				.findViewById(R.id.user_unbind_mobile_edittext),
				(ImageView) view.findViewById(R.id.user_unbind_mobile_clear),
				(ImageView) view.findViewById(R.id.user_unbind_mobile_alert));
		// A second input, separate from the mobile one, with its own clear and alert icons; both
		// are read through the fragment's package-visible fields.
		newNameInput = new InputFieldView((EditText) view
				.findViewById(R.id.user_unbind_mobile_newname_edittext),
				(ImageView) view
						.findViewById(R.id.user_unbind_mobile_newname_clear),
				(ImageView) view
						.findViewById(R.id.user_unbind_mobile_newname_alert));
		view.findViewById(R.id.tivic_unbind_mobile_immediately)
				.setOnClickListener(new UnbindMobileConfirmClickListener(this));
		view.findViewById(R.id.tivic_user_back_btn_unbind_mobile)
				.setOnClickListener(new UnbindMobileBackClickListener(this));

		return view;
	}

}
