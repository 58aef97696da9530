package com.meltezo.sinceritybuy.ui;

import android.app.Activity;

public class OrderDetailActivity extends Activity {
}
