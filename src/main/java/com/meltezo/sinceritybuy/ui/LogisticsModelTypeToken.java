/*
 * Gson type token for LogisticsModel. The callback reference it stores is never read inside this
 * class.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.LogisticsModel;

class LogisticsModelTypeToken extends TypeToken<LogisticsModel> {
    final LogisticsCallback logisticsCallback;

    LogisticsModelTypeToken(LogisticsCallback callback) {
        logisticsCallback = callback;
    }
}
