/*
 * Follows the wear-guide screens. A DeviceControlActivity is started first, with or without a
 * "From" extra of "Login". The Next button on ActivityMagnetic is visible only after the Login
 * start. Next leads from Magnetic to Adhesive to DeviceControlActivity, with "From" set to "Wear",
 * and that start shows FragmentCalibrate. The Back arrow on either guide screen just finishes it.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.Fragment.FragmentCalibrate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityMagneticTest extends AppTest {

    @Test
    public void magneticNextOpensAdhesiveWhoseNextOpensCalibrationFromWear() {
        // This earlier start with "From" = "Login" is what the first test adds; the second test
        // builds it without the extra and finds Next hidden.
        Robolectric.buildActivity(DeviceControlActivity.class, new Intent().putExtra("From", "Login")).setup();
        ActivityMagnetic magnetic = Robolectric.setupActivity(ActivityMagnetic.class);
        assertEquals("Using Magnetic Clasp", ((TextView) magnetic.findViewById(R.id.txt_Header)).getText().toString());
        assertEquals(View.VISIBLE, magnetic.findViewById(R.id.btnNext).getVisibility());
        magnetic.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(magnetic).getNextStartedActivity();
        assertEquals(ActivityAdhesive.class.getName(), next.getComponent().getClassName());
        // Each guide screen finishes itself when it moves on.
        assertTrue(magnetic.isFinishing());

        // Built from the intent Magnetic started, so any extras it carried reach Adhesive.
        ActivityAdhesive adhesive = Robolectric.buildActivity(ActivityAdhesive.class, next).setup().get();
        assertEquals("Using Adhesive", ((TextView) adhesive.findViewById(R.id.txt_Header)).getText().toString());
        adhesive.findViewById(R.id.btnNext).performClick();
        next = shadowOf(adhesive).getNextStartedActivity();
        assertEquals(DeviceControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Wear", next.getStringExtra("From"));
        assertTrue(adhesive.isFinishing());

        DeviceControlActivity control = Robolectric.buildActivity(DeviceControlActivity.class, next).setup().get();
        // Runs the pending fragment transaction before the content view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentCalibrate);
    }

    @Test
    public void backClosesBothScreens() {
        Robolectric.buildActivity(DeviceControlActivity.class, new Intent()).setup();
        ActivityMagnetic magnetic = Robolectric.setupActivity(ActivityMagnetic.class);
        // Without the Login start, Next is gone and Back is the only way out.
        assertEquals(View.GONE, magnetic.findViewById(R.id.btnNext).getVisibility());
        magnetic.findViewById(R.id.iv_Back).performClick();
        assertTrue(magnetic.isFinishing());
        ActivityAdhesive adhesive = Robolectric.setupActivity(ActivityAdhesive.class);
        adhesive.findViewById(R.id.iv_Back).performClick();
        assertTrue(adhesive.isFinishing());
    }
}
