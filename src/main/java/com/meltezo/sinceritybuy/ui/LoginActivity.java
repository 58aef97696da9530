/*
 * Builds the login screen and exposes its inputs, the loading dialog and state as package-visible
 * fields that the click listener and loginHandler read and write. One LoginClickListener instance
 * serves all three buttons and picks the path by view id. callback is static, so whichever screen
 * set it last hears of the next finished login.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Login screen: by user name and password (optionally remembered), or by QQ or Weixin. state is
 * 0 for an account login, 1 for Weixin and 2 for QQ; callback hears of a finished login.
 */
public class LoginActivity extends Activity {
	public static LoginCallback callback;
	int state;
	LoadingDialog loadingDialog;
	/**
	 * Created with the activity, so it is bound to the looper of the activity's thread; the
	 * account login request replies into it.
	 */
	LoginResultHandler loginHandler = new LoginResultHandler(this);
	CheckBox rememberCheck;
	EditText passwordInput;
	EditText nameInput;
	UMSocialService umengService = new UMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		nameInput = (EditText) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.user_pwd);
		rememberCheck = (CheckBox) findViewById(R.id.check_box_rem);
		LoginClickListener listener = new LoginClickListener(this);
		findViewById(R.id.login_button).setOnClickListener(listener);
		findViewById(R.id.login_by_qq).setOnClickListener(listener);
		findViewById(R.id.login_by_wx).setOnClickListener(listener);
	}

	public interface LoginCallback {
		void onFinished();
	}
}
