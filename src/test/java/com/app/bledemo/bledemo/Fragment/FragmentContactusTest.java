/*
 * Checks the Support page that drawer item 5 opens. With a network, the header reads Support and
 * the web view loads the contact page; with no active network, a toast is shown and the web view
 * loads nothing.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FragmentContactusTest extends AppTest {

    @Test
    public void supportLoadsContactPage() throws Exception {
        signIn();
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        openDrawerItem(activity, 5);
        assertEquals("Support", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("http://www.company-site.example/contact-us", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noNetworkShowsToast() throws Exception {
        signIn();
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        // The null active network must be set before the item is opened, because it is what makes
        // the page see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openDrawerItem(activity, 5);
        assertEquals("No Internet!", ShadowToast.getTextOfLatestToast());
        // Null shows the load was skipped, not merely sent somewhere else.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
