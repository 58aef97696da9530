/*
 * Data listener for QQ login. It records the screen name, shows the loading dialog and starts a
 * background request that logs in with the openid. The reply reaches LoginActivity's loginHandler,
 * a LoginResultHandler.
 */
package com.meltezo.sinceritybuy.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.network.HttpRequestTask;

import java.util.Map;

class QqDataListener implements SocializeListeners.UMDataListener {
    final QqAuthListener authListener;
    private final String openId;

    QqDataListener(QqAuthListener listener, String openId) {
        authListener = listener;
        this.openId = openId;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(int status, Map<String, Object> map) {
        if (status == 200 && map != null) {
            // The map must hold screen_name, or toString throws.
            ApiConstants.qqScreenName = map.get("screen_name").toString();
            // With an empty openid nothing is sent, and no toast or dialog is shown.
            if (!TextUtils.isEmpty(openId)) {
                // state 2 makes LoginResultHandler parse the reply as a platform login. The dialog
                // shown next is dismissed there.
                authListener.activity.state = 2;
                authListener.activity.loadingDialog.show();
                // The request runs on a new thread so the UI thread is not blocked. Its result
                // comes back as a message to the handler.
                new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=User&a=qqLogin", "{\"openid\":\"" + openId + "\"}", authListener.activity.loginHandler)).start();
            }
        } else {
            Toast.makeText(authListener.activity, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
