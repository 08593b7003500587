/*
 * Robolectric test of the wear-screen path that DeviceControlActivity shows when opened from
 * Login: the chooser, the adhesive and magnetic guides with their videos, the sitting guide,
 * calibration and finally the profile. click() taps a view and drains the main looper so the
 * fragment transaction queued by the tap completes. It then returns whatever fills
 * rltv_contentView.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentWearStrackTest extends AppTest {

    private DeviceControlActivity activity;

    private androidx.fragment.app.Fragment click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView);
    }

    private String video() {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
    }

    @Test
    public void loginFlowGoesThroughAGuideAndSittingStraightToCalibrationAndProfile() {
        Intent intent = new Intent().putExtra("From", "Login");
        activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        // With the Login extra, the activity opens on the wear chooser rather than on the pager.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentWearStrack);
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_header).getVisibility());

        assertTrue(click(R.id.btnAdhesive) instanceof FragmentAdhesiveGuide);
        assertTrue(video().endsWith("/" + R.raw.adhesive_guide));
        // The adhesive guide shows its Next arrow.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_next).getVisibility());
        assertTrue(click(R.id.iv_Back) instanceof FragmentWearStrack);

        assertTrue(click(R.id.btnMagentic) instanceof FragmentMagneticGuide);
        assertTrue(video().endsWith("/" + R.raw.fitting_tips1));
        assertTrue(click(R.id.iv_Back) instanceof FragmentWearStrack);
        // Back returned to the chooser, so the magnetic guide is opened again before moving
        // forward.
        click(R.id.btnMagentic);

        assertTrue(click(R.id.iv_next) instanceof FragmentSitStraightGuide);
        assertTrue(video().endsWith("/" + R.raw.erect_sitting_posture));
        assertTrue(click(R.id.iv_next) instanceof FragmentCalibrate);
        // Skip on the calibration screen leads to the profile.
        assertTrue(click(R.id.txt_Skip) instanceof FragmentProfile);
    }
}
