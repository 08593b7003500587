/*
 * Robolectric tests that place wear-screen fragments straight into DeviceControlActivity's content
 * view and check where their buttons lead. show() commits a replace into rltv_contentView.
 * content() drains the main looper and then reads back the fragment found there, so every check
 * also sees transactions that a button queued, not only the test's own. Each test builds the
 * activity itself, with or without the "From"="Login" extra, before any fragment is shown.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The older wear screens, which nothing opens any more, shown in the main screen's content.
 */
public class FragmentMagneticTest extends AppTest {

    private DeviceControlActivity activity;

    /**
     * Returns the fragment found after idling, which can differ from the one passed in when the
     * placed fragment swaps itself out as it starts.
     */
    private Fragment show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragment).commit();
        return content();
    }

    private Fragment content() {
        // Commits run asynchronously, so without this idle the lookup would still return the
        // previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView);
    }

    @Test
    public void magneticAndAdhesiveGoOnToCalibrationOrBackToTheChooser() {
        activity = Robolectric.buildActivity(DeviceControlActivity.class, new Intent().putExtra("From", "Login")).setup().get();
        show(new FragmentMagnetic());
        assertEquals("Using Magnetic Clasp", ((TextView) activity.findViewById(R.id.txt_Header)).getText().toString());
        // Opened from Login, the activity keeps rltv_header hidden under these screens.
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_header).getVisibility());
        activity.findViewById(R.id.btnNext).performClick();
        assertTrue(content() instanceof FragmentCalibrate);

        show(new FragmentAdhesive());
        assertEquals("Using Adhesive", ((TextView) activity.findViewById(R.id.txt_Header)).getText().toString());
        activity.findViewById(R.id.btnNext).performClick();
        assertTrue(content() instanceof FragmentCalibrate);
        // Adhesive is placed again because its Next replaced it with the calibration screen.
        show(new FragmentAdhesive());
        activity.findViewById(R.id.iv_Back).performClick();
        assertTrue(content() instanceof FragmentWearStrack);
        show(new FragmentMagnetic());
        activity.findViewById(R.id.iv_Back).performClick();
        assertTrue(content() instanceof FragmentWearStrack);
    }

    @Test
    public void testFragmentSwapsInThePagerAndTheDrawerFragmentOpens() {
        activity = Robolectric.buildActivity(DeviceControlActivity.class, new Intent()).setup().get();
        show(new TestFragment());
        // TestFragment is not what ends up in the content view: after idling, FragmentViewPager is
        // found there instead.
        assertTrue(content() instanceof FragmentViewPager);
        assertTrue(show(new NavigationDrawerFragment()).getView() != null);
    }
}
