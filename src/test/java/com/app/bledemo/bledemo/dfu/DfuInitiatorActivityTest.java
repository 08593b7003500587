/*
 * Robolectric tests of DfuInitiatorActivity, which shows a ScannerFragment when it gets a file
 * path extra. The first test feeds scan results to the shadow Bluetooth LE scanner and checks the
 * list shows one row. It then taps that row and checks the DfuService intent's extras, that the
 * activity finishes and that the scan stops. The second test checks that the activity finishes
 * with no file path and when the scanner is cancelled. enableBluetooth runs before each test so
 * every start sees Bluetooth switched on.
 */
package com.app.bledemo.bledemo.dfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.scanner.ScannerFragment;
import com.app.bledemo.models.ExtendedBluetoothDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class DfuInitiatorActivityTest extends AppTest {
    /**
     * Prefix of the DfuService extra keys; each key used below is this prefix followed by the
     * extra's name.
     */
    private static final String EXTRA = "no.nordicsemi.android.dfu.extra.";

    @Before
    public void enableBluetooth() {
        // The shadow adapter's enabled flag and its state are both set, so a check of either one
        // finds Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
    }

    private DfuInitiatorActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragment and views
        // exist by the time this returns.
        return Robolectric.buildActivity(DfuInitiatorActivity.class, intent).setup().get();
    }

    private static ScanResult advertisement(BluetoothDevice device, String name, int rssi) {
        // A single advertising structure holds a length byte, a type byte and the name bytes. For
        // "DfuTarg" that is 9 bytes: length 8 (type plus 7 name bytes), 0x09, then the 7
        // characters.
        byte[] record = new byte[name.length() + 2];
        record[0] = (byte) (name.length() + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name.getBytes(), 0, record, 2, name.length());
        return new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0);
    }

    @Test
    public void tappedDeviceIsUpdated() throws Exception {
        // The stand-in scanner hands its results to each scan as it starts.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55");
        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Both results carry the same address with different RSSI, so the list must merge them
        // into one row rather than add a second.
        le.addScanResult(advertisement(device, "DfuTarg", -70));
        le.addScanResult(advertisement(device, "DfuTarg", -50));
        // The file path extra is required; without it the activity finishes at once (see
        // closesWithoutFileOrOnCancel).
        DfuInitiatorActivity activity = start(new Intent().putExtra(EXTRA + "EXTRA_FILE_PATH", "/sdcard/Download/Strack/2.1.zip"));
        ScannerFragment scanner = (ScannerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Runs the tasks queued on the main looper during setup, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = scanner.getView().findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("DfuTarg", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
        // The adapter's item must survive Java serialization with its device and name intact.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list.getAdapter().getItem(0));
        }
        ExtendedBluetoothDevice copy = (ExtendedBluetoothDevice) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("C0:11:22:33:44:55", copy.device.getAddress());
        assertEquals("DfuTarg", copy.name);
        // A click at position 0 with no view and id 0 is enough to reach the list's item-click
        // handling.
        list.performItemClick(null, 0, 0);

        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals("C0:11:22:33:44:55", service.getStringExtra(EXTRA + "EXTRA_DEVICE_ADDRESS"));
        assertEquals("DfuTarg", service.getStringExtra(EXTRA + "EXTRA_DEVICE_NAME"));
        assertEquals("/sdcard/Download/Strack/2.1.zip", service.getStringExtra(EXTRA + "EXTRA_FILE_PATH"));
        // Defaults are chosen so that each assertion passes only when the extra is actually
        // present. -1 would show a missing file type, true a missing keep-bond flag, and false a
        // missing buttonless flag.
        assertEquals(0, service.getIntExtra(EXTRA + "EXTRA_FILE_TYPE", -1));
        assertEquals(false, service.getBooleanExtra(EXTRA + "EXTRA_KEEP_BOND", true));
        assertTrue(service.getBooleanExtra(EXTRA + "EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU", false));
        assertTrue(activity.isFinishing());
        // Lets the finishing activity's teardown run; no scan callback is left registered
        // afterwards, so the scan was stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(le.getScanCallbacks().isEmpty());
    }

    @Test
    public void closesWithoutFileOrOnCancel() {
        // With no file path extra the activity is already finishing right after setup.
        assertTrue(start(new Intent()).isFinishing());

        DfuInitiatorActivity activity = start(new Intent().putExtra(EXTRA + "EXTRA_FILE_PATH", "/sdcard/f.zip"));
        ScannerFragment scanner = (ScannerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        scanner.getView().findViewById(R.id.action_cancel).performClick();
        // The cancel click's effects are queued, so the looper is idled before checking that the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
