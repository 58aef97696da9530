/*
 * Static screen that shows a bundled picture scaled to the display width, and wires a phone button
 * and a back area to their listeners.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.message.PushAgent;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapCache;

public class TryEatActivity extends Activity {
	private ImageView telButton;
	private ImageView backgroundImage;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the app start with the push agent before the layout is set.
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_try_eat);

		telButton = (ImageView) findViewById(R.id.try_eat_tel);
		backLayout = (LinearLayout) findViewById(R.id.try_eat_back);
		backgroundImage = (ImageView) findViewById(R.id.image_background);
		WindowManager wm = this.getWindowManager();
		// Decodes the drawable sampled to about the screen width, then sets the view height to
		// keep its aspect ratio. For example, a 1440x2000 bitmap on a 720-wide screen gives a
		// scale of 2 and a height of 1000.
		Bitmap bitmap = BitmapCache.getInstance().decodeSampledResource(R.drawable.try_eat_dis, getResources(), wm.getDefaultDisplay().getWidth());
		double scale = bitmap.getWidth() / (wm.getDefaultDisplay().getWidth() * 1.0);
		int thumbHeight = (int) (bitmap.getHeight() / scale);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbHeight);
		backgroundImage.setLayoutParams(lp);
		backgroundImage.setImageBitmap(bitmap);

		// Each listener is given this activity.
		telButton.setOnClickListener(new TryEatTelClickListener(this));
		backLayout.setOnClickListener(new TryEatCloseListener(this));
	}

}
