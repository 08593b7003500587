/*
 * Opens drawer item 6 and checks the FAQ header. It also checks that the web view was given an
 * HTML page as data rather than a URL, reading only the page's start and end so the text in
 * between can change.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentFaqTest extends AppTest {

    @Test
    public void faqShowsItsPage() throws Exception {
        signIn();
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        openDrawerItem(activity, 6);
        assertEquals("FAQ", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        // getLastLoadData records what loadData received.
        String page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(page.startsWith("<html><body><h2>What does STRACK do?"));
        assertTrue(page.endsWith("</body></html>"));
    }
}
