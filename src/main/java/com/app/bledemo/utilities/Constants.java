package com.app.bledemo.utilities;

import com.app.bledemo.bledemo.utility.Constant;

/**
 * Settings of the Retrofit client.
 */
public class Constants {

    /**
     * The server every request goes to: the same setting as Constant.str_BaseUrl.
     */
    public static final String BASE_DEVURL = Constant.str_BaseUrl;
}
