/*
 * Data listener for Weixin login. It records the nickname, shows the loading dialog and starts a
 * background request that logs in with the openid from the data map. The reply goes to
 * LoginActivity's loginHandler.
 */
package com.meltezo.sinceritybuy.ui;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.network.HttpRequestTask;

import java.util.Map;

class WeixinDataListener implements SocializeListeners.UMDataListener {
    final WeixinAuthListener authListener;

    WeixinDataListener(WeixinAuthListener listener) {
        authListener = listener;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(int status, Map<String, Object> map) {
        if (status == 200 && map != null) {
            // The map must hold both nickname and openid, or toString throws before the request
            // starts.
            ApiConstants.weixinNickname = map.get("nickname").toString();
            // state 1 makes LoginResultHandler parse the reply as a platform login, as it does for
            // QQ. That handler also dismisses the dialog.
            authListener.activity.state = 1;
            authListener.activity.loadingDialog.show();
            new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=User&a=weixinLogin", "{\"openid\":\"" + map.get("openid").toString() + "\"}", authListener.activity.loginHandler)).start();
        } else {
            // Any status other than 200, or a null map, is shown in the toast with its status
            // number.
            Toast.makeText(authListener.activity, "获取数据出错" + status, Toast.LENGTH_SHORT).show();
        }
    }
}
