/*
 * Inflates the myself tab, wires its four rows to one shared MySelfClickListener and shows the
 * user's name. loadUserInfo is public so it can run again later to refresh the name.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

/**
 * The myself tab: the signed-in user's name, and the ways to favorites, coupons, the address
 * screen and the try-eat screen.
 */
public class MySelfFragment extends Fragment {
	private TextView nameView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myself, container, false);
		nameView = (TextView) view.findViewById(R.id.my_name);
		MySelfClickListener listener = new MySelfClickListener(this);
		view.findViewById(R.id.my_attention).setOnClickListener(listener);
		view.findViewById(R.id.my_coupon).setOnClickListener(listener);
		view.findViewById(R.id.my_address).setOnClickListener(listener);
		view.findViewById(R.id.my_try_eat).setOnClickListener(listener);
		// Called after nameView is found, because loadUserInfo writes into it.
		loadUserInfo();
		return view;
	}

	public void loadUserInfo() {
		// Runs first, so ApiConstants.userName is read only after UserInfoLoader has been given
		// the activity.
		UserInfoLoader.loadUserInfo(getActivity());
		nameView.setText(ApiConstants.userName);
	}
}
