/*
 * Robolectric test of TryEatActivity, whose promo image is scaled to the screen width. One button
 * opens the dialler on the number in R.string.number_call, and another finishes the activity.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TryEatActivityTest {

    @Test
    public void showsThePromoAtFullWidthDialsTheShopAndCloses() {
        TryEatActivity activity = Robolectric.setupActivity(TryEatActivity.class);
        ImageView image = activity.findViewById(R.id.image_background);
        assertNotNull(image.getDrawable());
        // getWidth is deprecated but still gives the display width in pixels, which is the width
        // the promo must fill.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // try_eat_dis is 360 x 900, so its height follows the screen width
        assertEquals(width * 900 / 360, image.getLayoutParams().height, 1);

        activity.findViewById(R.id.try_eat_tel).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.number_call), dial.getDataString());

        activity.findViewById(R.id.try_eat_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
