/*
 * Main-thread handler that finishes a login request. A what of 200 carries the JSON reply in obj,
 * and 500 marks a network failure. The activity's state field picks the reply shape: states 1 and
 * 2 parse as a platform login, and any other state parses as a user detail login. On success the
 * session code, user id and name go both into the shared preferences file and into the
 * ApiConstants statics. The static LoginActivity callback then runs if it is set, and the activity
 * finishes. Every failure leaves the activity open and shows a toast.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.PlatformsModel;
import com.meltezo.sinceritybuy.model.UserDetailModel;
import com.meltezo.sinceritybuy.util.PasswordEncryptor;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

class LoginResultHandler extends Handler {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The loading dialog is dismissed for every message, including what values other than 200
        // and 500.
        activity.loadingDialog.dismiss();
        switch (message.what) {
            case 200:
                try {
                    String result = (String) message.obj;
                    Gson gson = new Gson();
                    if (activity.state == 1 || activity.state == 2) {
                        // state is reset before parsing. A later password login is therefore
                        // parsed as a user detail, even if this platform login fails.
                        activity.state = 0;
                        // The TypeToken subclass carries PlatformsModel's type to Gson. A null
                        // result, such as Gson gives for an empty body, counts as a failed login.
                        PlatformsModel platformsModel = gson.fromJson(result, new PlatformsModelTypeToken(this).getType());
                        if (platformsModel != null) {
                            SharedPrefsHelper sp = new SharedPrefsHelper(activity.getApplicationContext(), "com.meltezo.sinceritybuy.sharedprefer");
                            sp.putString("com.meltezo.sinceritybuy.login.verify", platformsModel.cover);
                            sp.putString("com.meltezo.sinceritybuy.login.userid", platformsModel.id);
                            sp.putString("com.meltezo.sinceritybuy.login.username", platformsModel.username);

                            ApiConstants.sessionCode = platformsModel.cover;
                            ApiConstants.userId = platformsModel.id;
                            ApiConstants.userName = platformsModel.username;

                            // The image timeout stamp is written only while the stored value reads
                            // as 0. Later logins keep the first time.
                            if (sp.getLong("shared_image_time_out") == 0) {
                                sp.putLong("shared_image_time_out", System.currentTimeMillis());
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                            // Returning here skips both the callback and finish, so the login
                            // screen stays up.
                            return;
                        }
                        // callback is static on LoginActivity, so whichever caller set it last is
                        // notified before this screen closes.
                        if (LoginActivity.callback != null) {
                            LoginActivity.callback.onFinished();
                        }
                        activity.finish();
                    } else {
                        UserDetailModel userDetailModel = gson.fromJson(result, new UserDetailTypeToken(this).getType());
                        // A reply that parses but lacks a session code is still treated as a
                        // failed login.
                        if (userDetailModel != null && !TextUtils.isEmpty(userDetailModel.sessionCode)) {
                            SharedPrefsHelper sp = new SharedPrefsHelper(activity.getApplicationContext(), "com.meltezo.sinceritybuy.sharedprefer");
                            sp.putString("com.meltezo.sinceritybuy.login.verify", userDetailModel.sessionCode);
                            sp.putString("com.meltezo.sinceritybuy.login.userid", userDetailModel.id);

                            ApiConstants.sessionCode = userDetailModel.sessionCode;
                            ApiConstants.userName = userDetailModel.username;
                            ApiConstants.userId = userDetailModel.id;
                            // Only this path sets the phone. The platform path leaves
                            // ApiConstants.userPhone as it was.
                            ApiConstants.userPhone = userDetailModel.phone;

                            if (sp.getLong("shared_image_time_out") == 0) {
                                sp.putLong("shared_image_time_out", System.currentTimeMillis());
                            }

                            sp.putString("com.meltezo.sinceritybuy.login.username", ApiConstants.userName);
                            sp.putString("com.meltezo.sinceritybuy.login.userphone", ApiConstants.userPhone);
                            // With remember checked, the typed password is stored encrypted.
                            // Otherwise an empty string is stored, which ExitDialogClickListener
                            // reads as a request to clear the login on exit.
                            if (activity.rememberCheck.isChecked()) {
                                sp.putString("com.meltezo.sinceritybuy.login.userpwd", PasswordEncryptor.encrypt(activity.passwordInput.getText().toString(), "CHANGEME"));
                            } else {
                                sp.putString("com.meltezo.sinceritybuy.login.userpwd", "");
                            }

                            if (LoginActivity.callback != null) {
                                LoginActivity.callback.onFinished();
                            }
                            activity.finish();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception lands here, such as a ClassCastException when obj is not a
                    // String or a JSON syntax error. It is logged and shown as a generic server
                    // error toast.
                    Log.d("response_result", e.getLocalizedMessage());
                    Toast.makeText(activity.getApplicationContext(), "服务器异常，请稍后再试", Toast.LENGTH_LONG).show();
                }
                break;
            case 500:
                // On a network failure only the toast is shown, and state is left unchanged.
                Toast.makeText(activity.getApplicationContext(), R.string.login_failed_net, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
