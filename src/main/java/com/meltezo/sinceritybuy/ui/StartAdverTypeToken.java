/*
 * A TypeToken subclass whose getType() gives Gson the full ArrayList<AdverDetailModel> type, which
 * erasure would lose, for the stored welcome list.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.AdverDetailModel;

import java.util.ArrayList;

/**
 * Lets Gson parse the stored welcome images into an ArrayList of AdverDetailModel.
 */
class StartAdverTypeToken extends TypeToken<ArrayList<AdverDetailModel>> {
	final StartActivity activity;

	StartAdverTypeToken(StartActivity activity) {
		this.activity = activity;
	}
}
