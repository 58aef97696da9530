/*
 * Restores the login fields in ApiConstants from shared preferences when any of user id, user name
 * or verify is empty.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;
import android.text.TextUtils;

import com.meltezo.sinceritybuy.api.ApiConstants;

public class UserInfoLoader {
	public static void loadUserInfo(Context context) {
		if (TextUtils.isEmpty(ApiConstants.userId) ||
				TextUtils.isEmpty(ApiConstants.userName) ||
				TextUtils.isEmpty(ApiConstants.verify)) {
			// All four fields, phone included, are overwritten together from the stored values,
			// even the ones that were already set.
			SharedPrefsHelper helper = new SharedPrefsHelper(context, "com.meltezo.sinceritybuy.sharedprefer");
			ApiConstants.userId = helper.getString("com.meltezo.sinceritybuy.login.userid");
			ApiConstants.userName = helper.getString("com.meltezo.sinceritybuy.login.username");
			ApiConstants.userPhone = helper.getString("com.meltezo.sinceritybuy.login.userphone");
			ApiConstants.verify = helper.getString("com.meltezo.sinceritybuy.login.verify");
		}
	}
}
