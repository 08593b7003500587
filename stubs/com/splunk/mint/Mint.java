// Stand-in for the Splunk Mint crash-report SDK (com.splunk.mint.Mint), which is not served here.
// It keeps only the member the app calls, and reports nothing.
package com.splunk.mint;

import android.app.Application;

public class Mint {

    /**
     * Starting a crash-report session does nothing in this stand-in.
     */
    public static void initAndStartSession(Application application, String apiKey) {
    }
}
