package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.h;

import java.util.Map;

/**
 * Stand-in for Umeng's listener interfaces.
 */
public class SocializeListeners {

    /** b: started; a(error, platform): failed; a(bundle, platform): done; a(platform): cancelled. */
    public interface UMAuthListener {
        void b(h platform);

        void a(a_2 exception, h platform);

        void a(Bundle bundle, h platform);

        void a(h platform);
    }

    /** b: started; a(status, data): the user's data, status 200 when it came. */
    public interface UMDataListener {
        void b();

        void a(int status, Map<String, Object> data);
    }
}
