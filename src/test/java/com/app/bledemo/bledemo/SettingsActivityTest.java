/*
 * Checks that the vibration icon on SettingsActivity starts on the platform "off" indicator
 * drawable and switches between off and on with each click.
 */
package com.app.bledemo.bledemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsActivityTest extends AppTest {

    @Test
    public void vibrationIconToggles() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ImageView icon = activity.findViewById(R.id.imgVibration);
        assertEquals(android.R.drawable.button_onoff_indicator_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(android.R.drawable.button_onoff_indicator_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A second click returns to off, so the icon toggles rather than latching on.
        icon.performClick();
        assertEquals(android.R.drawable.button_onoff_indicator_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
