/*
 * Confirmation screen for unbinding a phone number. It keeps mobile, userId and loginToken from
 * the arguments for the confirm and back listeners, which receive this fragment. It shows an
 * account name and the mobile. Going back leads to the user center with the same arguments.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.R;

public class UnbindTelFragment extends BaseFragment {


	String userId;
	private String username;
	String mobile;
	String loginToken;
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
		if (arguments != null) {
			username = arguments.getString("username");
			mobile = arguments.getString("mobile");
			userId = arguments.getString("userId");
			loginToken = arguments.getString("loginToken");
		}
		View view = inflater.inflate(R.layout.tivic_fragment_user_unbind_tel,
				null);
		// Requires a non-null username at this point. An empty one shows the mobile in the name
		// view; for example, username "" and mobile "555" puts "555" in both text views.
		if(!username.isEmpty()){
			TextView center_user_unbind_name = (TextView) view
					.findViewById(R.id.center_user_unbind_name);
			center_user_unbind_name.setText(username);
		
		}else{
			TextView center_user_unbind_name = (TextView) view
					.findViewById(R.id.center_user_unbind_name);
			center_user_unbind_name.setText(mobile);
		}
		
		TextView center_user_unbind_mobile = (TextView) view
				.findViewById(R.id.center_user_unbind_mobile);
		center_user_unbind_mobile.setText(mobile);
		view.findViewById(R.id.tivic_unbind_tel_immediately).setOnClickListener(new UnbindTelConfirmClickListener(this));
		view.findViewById(R.id.tivic_user_back_btn_untel).setOnClickListener(new UnbindTelBackClickListener(this));
		return view;
	}

}
