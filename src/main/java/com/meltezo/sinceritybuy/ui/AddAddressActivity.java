/*
 * Shows a six-field address form, filled in when an address extra is given. On confirm it builds a
 * JSON body from the user's id and verify plus the form text, and posts it on a new thread to the
 * add or the edit address action. loadingDialog is shown just before that thread starts.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.AddressModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

/**
 * Adds a delivery address (editMode 0) or edits the one handed over (extras editMode 1, address);
 * AddAddressHandler reads the reply.
 */
public class AddAddressActivity extends Activity {
	LoadingDialog loadingDialog;
	int editMode;
	private AddressModel address;
	private EditText nameInput, phoneInput, provinceInput, cityInput, districtInput, streetInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// A missing extra gives 0, so by default the screen adds a new address.
		editMode = getIntent().getIntExtra("editMode", 0);
		// Null when no address is handed over; the form then starts empty.
		address = (AddressModel) getIntent().getSerializableExtra("address");
		((TextView) findViewById(R.id.title_middle)).setText(editMode == 0 ? R.string.address_add_str : R.string.address_edit_str);
		nameInput = (EditText) findViewById(R.id.addr_name);
		phoneInput = (EditText) findViewById(R.id.addr_tele);
		provinceInput = (EditText) findViewById(R.id.area_address_province);
		cityInput = (EditText) findViewById(R.id.area_address_city);
		districtInput = (EditText) findViewById(R.id.area_address_town);
		streetInput = (EditText) findViewById(R.id.addr_detail);
		if (address != null) {
			nameInput.setText(address.consignee);
			phoneInput.setText(address.mobile);
			provinceInput.setText(address.sheng);
			cityInput.setText(address.shi);
			districtInput.setText(address.qu);
			streetInput.setText(address.address);
		}
		findViewById(R.id.confirm_addr).setOnClickListener(new SaveAddressClickListener(this));
		// The dialog exists only from here on, so save depends on onCreate having finished.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
	}

	void save() {
		// Called first, so whatever it loads is in place before userId and verify are read below.
		UserInfoLoader.loadUserInfo(this);
		JsonObject json = new JsonObject();
		json.addProperty("userId", ApiConstants.userId);
		json.addProperty("verify", ApiConstants.verify);
		// editMode 1 requires the address extra, because its id is read here; without the id the
		// server could not tell which address to change.
		if (editMode != 0) {
			json.addProperty("id", address.id);
		}
		// Form text is sent as typed; this code checks nothing, so an empty field goes out as an
		// empty string.
		json.addProperty("consignee", nameInput.getText().toString());
		json.addProperty("mobile", phoneInput.getText().toString());
		json.addProperty("sheng", provinceInput.getText().toString());
		json.addProperty("shi", cityInput.getText().toString());
		json.addProperty("qu", districtInput.getText().toString());
		json.addProperty("address", streetInput.getText().toString());
		loadingDialog.show();
		// The base URL is ConfirmOrderActivity.URL. editMode 0 picks addAddress and any other
		// value picks editAddress, and the request runs off the main thread.
		new Thread(new HttpRequestTask(ConfirmOrderActivity.URL, editMode == 0 ? "m=Address&a=addAddress" : "m=Address&a=editAddress", json.toString(), new AddAddressHandler(this))).start();
	}
}
