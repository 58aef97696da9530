/*
 * Subclassing TypeToken keeps ArrayList<AdverDetailModel> at runtime, so getType() tells Gson what
 * to build from the stored guide list.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.AdverDetailModel;

import java.util.ArrayList;

/**
 * Lets Gson parse the stored guide images into an ArrayList of AdverDetailModel.
 */
class StartAdverListTypeToken extends TypeToken<ArrayList<AdverDetailModel>> {
	final StartActivity activity;

	StartAdverListTypeToken(StartActivity activity) {
		this.activity = activity;
	}
}
