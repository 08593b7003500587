/*
 * Checks that each of the three options on ActivityChooseLogiType starts its own screen.
 */
package com.app.bledemo.bledemo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityChooseLogiTypeTest extends AppTest {

    @Test
    public void eachOptionOpensItsScreen() {
        ActivityChooseLogiType activity = Robolectric.setupActivity(ActivityChooseLogiType.class);
        int[] options = {R.id.llfb_login, R.id.llemail_login, R.id.linBottom};
        Class<?>[] screens = {ActivityLoginWithFacebook.class, SignInActivity.class, RegisterActivity.class};
        // The two arrays pair up by index. getNextStartedActivity removes the intent it returns,
        // so each turn sees only the start caused by its own click.
        for (int i = 0; i < options.length; i++) {
            activity.findViewById(options[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
