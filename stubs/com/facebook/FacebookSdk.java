// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service, not available here).
// A plain stand-in written from the app's callers: there is nothing to initialize.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Empty here, while the SDK's call sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
    }
}
