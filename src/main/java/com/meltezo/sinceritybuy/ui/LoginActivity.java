package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltezo.sinceritybuy.util.LoadingDialog;

public class LoginActivity extends Activity {
	public static LoginCallback callback;
	int state;
	LoadingDialog loadingDialog;
	LoginResultHandler loginHandler = new LoginResultHandler(this);
	CheckBox rememberCheck;
	EditText passwordInput;

	public interface LoginCallback {
		void onFinished();
	}
}
