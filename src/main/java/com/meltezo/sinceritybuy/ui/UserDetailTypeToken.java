/*
 * Gson type token for UserDetailModel. The handler reference it stores is never read inside this
 * class.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.UserDetailModel;

class UserDetailTypeToken extends TypeToken<UserDetailModel> {
    final LoginResultHandler handler;

    UserDetailTypeToken(LoginResultHandler loginResultHandler) {
        handler = loginResultHandler;
    }
}
