/*
 * Tests DeviceScanActivity's LE scan on a shadowed adapter: which advertising records add a device
 * to the list, what tapping a row or Skip starts, the progress dialog across pause and resume, the
 * end of the scan, and the enable-Bluetooth prompt. Every test starts from bluetoothOn, and
 * devices and scan records are built by device() and record(). Results are read from the list
 * adapter, the adapter's remaining scan callbacks and the intents the activity starts.
 */
package com.app.bledemo.bledemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.utility.PrefUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

public class DeviceScanActivityTest extends AppTest {
    private ShadowBluetoothAdapter adapter;

    @Before
    public void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
    }

    /**
     * The From extra is passed on unchanged to the control screen, as the tap and Skip asserts
     * show.
     */
    private static DeviceScanActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceScanActivity.class).putExtra("From", from);
        return Robolectric.buildActivity(DeviceScanActivity.class, intent).setup().get();
    }

    private static BluetoothDevice device(String address, String name) {
        // getRemoteDevice gives the device for that address, and its shadow receives the
        // advertised name.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** A scan record of advertising structures, each type and data in hex, then zero padding. */
    private static byte[] record(String... structures) {
        // A 62-byte array, zero past the last structure, so the structures must fit or the writes
        // run past the end. Example: "0359fe" has 6 hex digits, so it becomes a length byte 3
        // followed by 0x03, 0x59 and 0xFE.
        byte[] record = new byte[62];
        int index = 0;
        for (String hex : structures) {
            record[index++] = (byte) (hex.length() / 2);
            for (int i = 0; i < hex.length(); i += 2) {
                record[index++] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
            }
        }
        return record;
    }

    private static ListView list(DeviceScanActivity activity) {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void matchingRecordListsTheDeviceTapOpensItAndSkipOpensNone() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // A device address and name are saved as if paired earlier. The listed name comes from
        // this saved name, not from what the device advertises.
        PrefUtil.saveDeviceAddress(user, "AA:BB:CC:DD:EE:10");
        PrefUtil.saveDevicename(user, "Strack");
        DeviceScanActivity activity = open("Login");
        ListView list = list(activity);

        // A record that matches nothing: the list stays empty and the scan keeps its one callback.
        adapter.getSingleLeScanCallback().onLeScan(device("11:22:33:44:55:66", "Phone"), -60, record("0950686f6e65"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, adapter.getLeScanCallbacks().size());

        // The saved wearable, left in DFU mode, advertises the DFU service 0xFE59.
        BluetoothDevice dfu = device("AA:BB:CC:DD:EE:11", "STK-DFU");
        // The match lists the device and stops the scan, even though its address differs from the
        // saved one.
        adapter.getSingleLeScanCallback().onLeScan(dfu, -60, record("020a", "0359fe"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        View row = list.getAdapter().getView(0, null, list);
        // The saved name followed by the DFU suffix.
        assertEquals("Strack(DFU incomplete)", ((TextView) row.findViewById(R.id.txtDeviceName)).getText().toString());

        // The tap opens the control screen with the advertised name and the tapped address, keeps
        // the From value, and saves this address in place of the earlier one.
        row.findViewById(R.id.container).performClick();
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:11", control.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("STK-DFU", control.getStringExtra("DEVICE_NAME"));
        assertEquals("Login", control.getStringExtra("From"));
        assertEquals("AA:BB:CC:DD:EE:11", PrefUtil.getDeviceAddress(user));

        DeviceScanActivity skipping = open("Home");
        // Skip opens the control screen with no address and isNotSkip false, and closes the scan
        // screen.
        skipping.findViewById(R.id.txt_Skip).performClick();
        Intent skipped = shadowOf(skipping).getNextStartedActivity();
        assertEquals(DeviceControlActivity.class.getName(), skipped.getComponent().getClassName());
        assertNull(skipped.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("Home", skipped.getStringExtra("From"));
        assertFalse(skipped.getBooleanExtra("isNotSkip", true));
        assertTrue(skipping.isFinishing());
    }

    @Test
    public void onlyTheFourKnownFragmentsMatch() {
        // From is null here, since only the list counts matter.
        DeviceScanActivity activity = open(null);
        // 4002 or e30709060c0a2305bb anywhere; the DFU services 8E400001-F315-... and 0xFE59 whole.
        String[] records = {"ff59004002aa", "ff00e30709060c0a2305bb01", "0750eada308883b89f604f15f30100408e", "0359fe",
                "0359fe0d18", "0750eada308883b89f604f15f30100408f", "ff4000", "030d180f18"};
        // Each record gets its own address so no row is a repeat. The first four match, and the
        // count stays at 4 after them.
        for (int i = 0; i < records.length; i++) {
            // Records are fed straight to the activity's onLeScan, since a match can remove the
            // scan callback, as the first test shows.
            activity.onLeScan(device(String.format("AA:BB:CC:DD:EF:%02X", i), "Strack"), -60, record(records[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("record " + i, Math.min(i + 1, 4), list(activity).getAdapter().getCount());
        }
    }

    @Test
    public void resumingLeavesOneDialogAndTheScanEndsAfterItsPeriod() {
        ActivityController<DeviceScanActivity> controller = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        ProgressDialog first = controller.get().dialoug_Progress;
        // Pausing and resuming hides the first dialog and shows a new one, so exactly one is left
        // showing.
        controller.pause().resume();
        assertFalse(first.isShowing());
        assertTrue(controller.get().dialoug_Progress.isShowing());

        // Thirty seconds of main-looper time runs past the scan period: the callback is removed
        // and the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertFalse(controller.get().dialoug_Progress.isShowing());
    }

    @Test
    public void declinedBluetoothPromptIsNotShownAgainOnResume() {
        // With Bluetooth off, setup starts the system's enable request.
        adapter.setEnabled(false);
        ActivityController<DeviceScanActivity> controller = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        DeviceScanActivity activity = controller.get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        // The refusal is reported back by hand, and later resumes must not ask again.
        activity.onActivityResult(DeviceScanActivity.REQUEST_ENABLE_BT, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once Bluetooth is on, resuming starts the scan with one callback.
        adapter.setEnabled(true);
        controller.pause().resume();
        assertEquals(1, adapter.getLeScanCallbacks().size());
    }
}
