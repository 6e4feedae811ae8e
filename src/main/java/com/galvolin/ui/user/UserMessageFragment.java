/*
 * Read-only account details page. The name shown is the username, else the mobile, else the
 * "display_name" argument. The phone line shows the mobile or the tivic_unbind string resource.
 * The page also shows the "create_at" argument as the registration time and the controller's
 * system udid. Only the back button is wired, and it returns to the user center with the same
 * arguments.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.R;

public class UserMessageFragment extends BaseFragment {

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity)getActivity()).showUserCenter(arguments);
	}

	private Bundle arguments;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View view = inflater.inflate(
				R.layout.tivic_fragment_user_message, null);
		arguments = getArguments();
		// For example, username "" and mobile "555" shows "555" as the name and as the phone. When
		// both are empty the name comes from "display_name", which the guest user center writes.
		if(!arguments.getString("username").isEmpty()){
			TextView text = ((TextView)view.findViewById(R.id.tivic_message_username));
			text.setText(arguments.getString("username"));
		}else if(!arguments.getString("mobile").isEmpty()){
			TextView text = ((TextView)view.findViewById(R.id.tivic_message_username));
			text.setText(arguments.getString("mobile"));
		}else{
			TextView text = ((TextView)view.findViewById(R.id.tivic_message_username));
			text.setText(arguments.getString("display_name"));
		}
		if(!"".equals(arguments.getString("mobile"))){
			TextView text = ((TextView)view.findViewById(R.id.tivic_message_tel));
			text.setText(arguments.getString("mobile"));
		}else{
			TextView text = ((TextView)view.findViewById(R.id.tivic_message_tel));
			text.setText(R.string.tivic_unbind);
		}
		
		TextView registtime = ((TextView)view.findViewById(R.id.tivic_message_registtime));
		registtime.setText(arguments.getString("create_at"));
		
		// The udid comes from the controller's system info at view creation, not from the
		// arguments.
		TextView udid = ((TextView)view.findViewById(R.id.tivic_message_udid));
		udid.setText(GalvolinController.getInstance().getSystemInfo().udid);
		
		view.findViewById(R.id.tivic_user_back_btn_message).setOnClickListener(new UserMessageBackClickListener(this));
		return view;
	}

}
