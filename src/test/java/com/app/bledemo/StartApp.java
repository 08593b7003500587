/*
 * Launches the launcher activity under Robolectric and prints the stub server's base URL and the
 * activity's class name. It then walks the window's view tree depth first and prints every visible
 * non-empty text, so the first screen can be read from the console.
 */
package com.app.bledemo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bledemo.bledemo.activity.ActivityChooseLogiType;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the launcher in Robolectric against the stub server and prints
 * the texts the screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        ActivityChooseLogiType activity = Robolectric.setupActivity(ActivityChooseLogiType.class);
        System.out.println("Server: " + server.getBaseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Children are visited in order. A view that is not VISIBLE, whether INVISIBLE or GONE, is
     * skipped along with everything under it, and a TextView with empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
