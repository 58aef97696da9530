/*
 * Reacts to the reply of an address save request for AddAddressActivity. It first closes the
 * activity's loading dialog if it is showing, then treats msg.what as a status code. Code 200
 * carries a JSON body that is parsed into a string map. Code 500 only shows the failure toast.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;

import java.util.HashMap;

class AddAddressHandler extends Handler {
	final AddAddressActivity activity;

	AddAddressHandler(AddAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 200:
			try {
				String json = (String) msg.obj;
				Gson gson = new Gson();
				HashMap<String, String> result = gson.fromJson(json, new StringMapTypeToken(this).getType());
				// Only a status of "true" shows a success toast and closes the activity, with
				// editMode 0 picking the add text and any other value the modify text. A parsed
				// status other than "true" shows nothing and leaves the activity open.
				if (result != null && result.get("status").equals("true")) {
					if (activity.editMode == 0) {
						Toast.makeText(activity.getApplicationContext(), R.string.address_add_succ_str, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(activity.getApplicationContext(), R.string.address_modify_succ_str, Toast.LENGTH_LONG).show();
					}
					
					activity.finish();
				}
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(), R.string.address_add_failed_str, Toast.LENGTH_LONG).show();
			}

			break;
		case 500:
			Toast.makeText(activity.getApplicationContext(), R.string.address_add_failed_str, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
