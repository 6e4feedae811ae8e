/*
 * Inflates the agreement layout and wires its return button to onBack, which switches back to the
 * register screen instead of closing the login activity.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvolin.utils.R;

/**
 * The user agreement, opened from the register screen; back returns there.
 */
public class ProtocolFragment extends BaseFragment {

	@Override
	protected void onBack() {
		((OriginalLoginActivity) getActivity()).showRegisterFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout attributes of the root view are not applied.
		View view = inflater.inflate(R.layout.tivic_fragment_protocol, null);
		view.findViewById(R.id.protocol_return_btn).setOnClickListener(new ReturnClickListener(this));
		return view;
	}

}
