/*
 * Holds two static helpers with no shared state: a connectivity check and a date reformatter.
 */
package com.app.bledemo.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Utility {

    /**
     * True when the phone has a network connection up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which the null test turns
        // into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Rewrites a date from one SimpleDateFormat pattern to another, e.g. "2019-07-09 10:00:00" from
     * "yyyy-MM-dd hh:mm:ss" to "dd-MM-yyyy" gives "09-07-2019". A value that does not parse is
     * returned unchanged.
     */
    public static String convertDateTime(String fromPattern, String toPattern, String value) {
        try {
            // New formatters are made on each call, as SimpleDateFormat keeps parse state inside;
            // parse may stop before the end of value, and both use the default locale.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }
}
