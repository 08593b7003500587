/*
 * Subclasses the Nordic DFU library's service, which does the whole firmware upload. Only the
 * notification channel setup and the screen the notification opens are added here.
 */
package com.app.bledemo.bledemo.dfu;

import android.app.Activity;
import android.os.Build;

import com.app.bledemo.bledemo.DeviceControlActivity;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

/**
 * Firmware update service started by DfuInitiatorActivity. Tapping its notification opens the
 * app's main screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8 the progress notification needs the library's "dfu" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            DfuServiceInitiator.createDfuNotificationChannel(this);
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DeviceControlActivity.class;
    }
}
