/*
 * Robolectric test that places the turn-on guide fragment in SignInActivity's fragview and checks
 * that it plays the setup video from the raw resources. It also checks that Next hands over to the
 * device scan with "From"="Login" and finishes the sign-in screen.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentTrunOnGuideTest extends AppTest {

    @Test
    public void playsTheSetupVideoAndNextOpensTheScanFromLogin() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragview, new FragmentTrunOnGuide()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = activity.findViewById(R.id.video_view);
        // A raw-resource video URI ends with the resource's numeric id, so only that suffix is
        // compared.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.device_setup_guide));

        activity.findViewById(R.id.iv_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login", next.getStringExtra("From"));
        assertTrue(activity.isFinishing());
    }
}
