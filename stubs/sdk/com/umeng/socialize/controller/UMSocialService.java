package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's social service. Sign-in with QQ or Weixin is not rebuilt: authorisation
 * answers "cancelled" unless a test's own call has set an account for that platform with
 * setAccount. Sharing keeps the contents handed to it, in order. Listeners are answered on the
 * main thread, as the real service answers them.
 */
public class UMSocialService {
    private static final Map<h, Map<String, Object>> accounts = new EnumMap<h, Map<String, Object>>(h.class);
    public final String descriptor;
    public final List<BaseShareContent> shared = new ArrayList<BaseShareContent>();

    public UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** Test-only: the account a platform signs in as (its "openid" and user data); null clears it. */
    public static void setAccount(h platform, Map<String, Object> account) {
        if (account == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, account);
        }
    }

    /** Authorises the app on a platform. */
    public void a(Context context, final h platform, final SocializeListeners.UMAuthListener listener) {
        final Map<String, Object> account = accounts.get(platform);
        listener.b(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.a(platform);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("openid", String.valueOf(account.get("openid")));
                listener.a(bundle, platform);
            }
        });
    }

    /** Fetches the signed-in user's data on a platform. */
    public void a(Context context, h platform, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> account = accounts.get(platform);
        listener.b();
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(account == null ? 40000 : 200, account);
            }
        });
    }

    /** Hands over content to share. */
    public void a(BaseShareContent content) {
        shared.add(content);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
