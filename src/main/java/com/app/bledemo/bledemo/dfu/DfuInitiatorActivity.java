/*
 * Lets the user pick a Bluetooth device from a scanner dialog, then hands a firmware update for
 * that device to DfuService. The launching intent must carry the firmware file path. On selection,
 * its extras are copied into a service intent together with the chosen device's address and a
 * resolved name, and then the activity closes. Cancelling the dialog closes the activity without
 * starting anything.
 */
package com.app.bledemo.bledemo.dfu;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.scanner.ScannerFragment;

public class DfuInitiatorActivity extends GlobalActivity implements ScannerFragment.OnDeviceSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().hasExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"))
            finish();
        // Shows the dialog only on a fresh start. After recreation the fragment manager restores
        // the existing dialog, so showing another would stack two.
        if (savedInstanceState == null) {
            ScannerFragment dialog = ScannerFragment.getInstance(null /* uuid */);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onDeviceSelected(final BluetoothDevice device, final String name) {
        final Intent intent = getIntent();
        String deviceName = intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME");
        final String filePath = intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH");
        final String initPath = intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH");
        final String deviceAddress = device.getAddress();
        // The name comes from the caller's extra, else the name reported by the scanner, else the
        // not-available string. For example, no extra and a null scan name gives that string.
        deviceName = deviceName != null ? deviceName : name != null ? name : getString(R.string.not_available);
        final int fileType = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 0);
        final boolean keepBond = intent.getBooleanExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);


            final Intent service = new Intent(this, DfuService.class);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", deviceAddress);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", deviceName);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", fileType);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", filePath);
            // The init path is forwarded only when the caller supplied it, so the service sees the
            // extra as absent rather than as present with a null value.
            if (intent.hasExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH"))
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH", initPath);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", keepBond);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU", true);
            startService(service);

        finish();
    }

    @Override
    public void onDialogCanceled() {
        finish();
    }


}
