/*
 * A cancelable, centred dialog built from the progress_loading layout and a custom style, whose
 * image restarts the progress_loading animation whenever the dialog's window focus changes.
 */
package com.meltezo.sinceritybuy.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.R;

public class LoadingDialog extends Dialog {
    /**
     * Static, so only the most recently created dialog is tracked. A focus change animates the
     * image inside the dialog whose focus changed.
     */
    private static LoadingDialog current;
	private Context context = null;
	
	public LoadingDialog(Context context){
		super(context);
		this.context = context;
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

    /**
     * Each call replaces the static current reference, so the guard in onWindowFocusChanged only
     * checks that some dialog has been created through this factory.
     */
    public static LoadingDialog createLoadingDialog(Context context) {
    	current = new LoadingDialog(context, R.style.CustomProgressDialog);
    	current.setContentView(R.layout.progress_loading);
    	current.getWindow().getAttributes().gravity = Gravity.CENTER;
    	current.setCancelable(true); 
        return current;
    }
 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if (current == null) {return;}
        ImageView imageView = (ImageView) findViewById(R.id.progress_loading_image);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_loading);
 
        imageView.startAnimation(animation);
    }

}
