/*
 * Main user-center page, which picks one of two layouts from the "device_id", "mobile" and
 * "username" arguments. The full layout names the account, shows the bound-phone mark only when a
 * mobile is set, and wires the phone, message, safety, deal-detail and close listeners. The guest
 * layout stores GalvolinString.user_guest as "display_name" in the arguments Bundle, shows it, and
 * wires its own four listeners. goBack reopens this same screen with the same arguments.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.utils.R;
import com.galvolin.utils.GalvolinString;

public class UserCenterFragment extends BaseFragment {

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showUserCenter(arguments);
	}

	
	private View contentView;
	Bundle arguments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		// All three keys must map to non-null strings for the isEmpty checks below. For example,
		// device_id "" with username "bob" gives the full layout named bob; device_id "x" gives
		// the guest layout whatever the other two hold.
		String device_id = arguments.getString("device_id");
		String mobile = arguments.getString("mobile");
		String username = arguments.getString("username");
		// accounts without a device id that have a username or mobile get the full user center
		if (device_id.isEmpty() && ((!mobile.isEmpty()) || (!username.isEmpty()))) {
			contentView = inflater.inflate(
					R.layout.tivic_fragment_user_center, null);
			// The username wins when set. Otherwise the mobile names the account, and the
			// condition above guarantees it is non-empty here.
			if (!arguments.getString("username").isEmpty()) {
				TextView userName_center = (TextView) contentView
						.findViewById(R.id.center_username);
				userName_center.setText(arguments.getString("username"));
			} else {
				TextView userName_center = (TextView) contentView
						.findViewById(R.id.center_username);
				userName_center.setText(arguments.getString("mobile"));
			}

			bindTelIndicator = (ImageView) contentView.findViewById(R.id.tivic_bind_tel_has_bind);
			// The bound-phone mark is visible only for a non-empty mobile.
			if ("".equals(arguments.getString("mobile"))) {
				bindTelIndicator.setVisibility(View.GONE);
			} else {
				bindTelIndicator.setVisibility(View.VISIBLE);
			}
			// The listener gets the mobile read when the view was created, not a later value.
			contentView.findViewById(R.id.tivic_bind_tel).setOnClickListener(
					new BindTelClickListener(this, mobile));
			contentView.findViewById(R.id.tivic_user_message)
					.setOnClickListener(new UserMessageClickListener(this));
			contentView.findViewById(R.id.tivic_user_safe_site)
					.setOnClickListener(new SafeSiteClickListener(this));
			contentView.findViewById(R.id.tivic_user_deal_detail)
					.setOnClickListener(new DealDetailClickListener(this));
			contentView.findViewById(R.id.tivic_user_close_btn)
					.setOnClickListener(new UserCenterCloseClickListener(this));
		} else {
			contentView = inflater.inflate(
					R.layout.tivic_fragment_user_center_guest, null);
			// This changes the fragment's own arguments Bundle, so any screen later handed that
			// Bundle can read "display_name".
			arguments.putString("display_name",GalvolinString.user_guest);
			TextView user_name = (TextView) contentView.findViewById(R.id.center_username_guest_text);
			user_name.setText(arguments.getString("display_name"));
			contentView.findViewById(R.id.tivic_bind_user_guest)
					.setOnClickListener(new GuestBindClickListener(this));
			contentView.findViewById(R.id.tivic_user_message_guest)
					.setOnClickListener(new GuestUserMessageClickListener(this));

			contentView.findViewById(R.id.tivic_user_deal_detail_guest)
					.setOnClickListener(new GuestDealDetailClickListener(this));
			contentView.findViewById(R.id.tivic_user_guest_close_btn)
					.setOnClickListener(new GuestCloseClickListener(this));
		}
		return contentView;
	}

	private ImageView bindTelIndicator;

}
