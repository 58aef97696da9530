/*
 * Umeng auth listener for QQ login that shows a toast on error or cancel. On success it requests
 * the user's platform data, passing the openid to a QqDataListener.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QqAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;
    private final UMSocialService umengService;

    QqAuthListener(LoginActivity loginActivity, UMSocialService umengService) {
        activity = loginActivity;
        this.umengService = umengService;
    }

    @Override
    public void b(h shareMedia) {
    }

    @Override
    public void a(com.umeng.socialize.a.a_2 exception, h shareMedia) {
        Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Bundle bundle, h shareMedia) {
        // Bundle.getString gives null when openid is absent. QqDataListener then skips the server
        // login.
        String openId = bundle.getString("openid");
        // The data listener keeps this listener so it can reach the login activity and its
        // handler.
        umengService.a(activity, h.QQ, new QqDataListener(this, openId));
    }

    @Override
    public void a(h shareMedia) {
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
