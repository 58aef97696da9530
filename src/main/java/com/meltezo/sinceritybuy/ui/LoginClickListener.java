/*
 * Starts the account login on a worker thread with a JSON body built from the typed name and
 * password, or hands a social sign-in to the activity's umengService together with an auth
 * listener that holds the activity and the service.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.umeng.socialize.bean.h;

/**
 * The login screen's buttons: the account login request, or the QQ or Weixin sign-in.
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// JsonObject escapes quotes and backslashes in the typed text when it is turned into
			// the body.
			JsonObject json = new JsonObject();
			json.addProperty("username", activity.nameInput.getText().toString());
			json.addProperty("password", activity.passwordInput.getText().toString());
			activity.state = 0;
			activity.loadingDialog.show();
			new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=User&a=login", json.toString(), activity.loginHandler)).start();
			break;
		// These two branches neither set state nor show the loading dialog here.
		case R.id.login_by_qq:
			activity.umengService.a(activity, h.QQ, new QqAuthListener(activity, activity.umengService));
			break;
		case R.id.login_by_wx:
			activity.umengService.a(activity, h.WEIXIN, new WeixinAuthListener(activity, activity.umengService));
			break;
		}
	}
}
