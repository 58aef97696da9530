/*
 * Gson type token for PlatformsModel. The handler reference it stores is never read inside this
 * class.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.PlatformsModel;

class PlatformsModelTypeToken extends TypeToken<PlatformsModel> {
    final LoginResultHandler handler;

    PlatformsModelTypeToken(LoginResultHandler loginResultHandler) {
        handler = loginResultHandler;
    }
}
