/*
 * Lists Bluetooth devices found by DeviceScanActivity and hands a tapped one to
 * DeviceControlActivity. update adds each new device once, keyed by address, and refreshes the
 * list. getView shows each device's name, except that a device advertising "STK-DFU" whose address
 * prefix matches the saved address is shown under the saved name with a DFU note. Tapping a row
 * stores the device address and name in the "user" preferences file, which later rows are matched
 * against. It then closes the scan screens and opens the control screen with the device and a
 * "From" tag.
 */
package com.app.bledemo.bledemo.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.ScannedDevice;

import java.util.List;

public class DeviceAdapter extends ArrayAdapter<ScannedDevice> {

    private DeviceScanActivity context;
    /**
     * The list the adapter displays; update appends to it directly and then calls
     * notifyDataSetChanged.
     */
    private List<ScannedDevice> mList;
    private LayoutInflater mInflater;
    private static final String PREFIX_RSSI = "RSSI:";
    private int mResId;
    private final SharedPreferences common_mypref;

    public DeviceAdapter(DeviceScanActivity context, int resId, List<ScannedDevice> list) {
        super(context, resId, list);
        this.context = context;
        mResId = resId;
        mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        common_mypref = this.context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScannedDevice item = getItem(position);
        View view = null;
        // A recycled row is reused as is; only a fresh row is inflated from mResId.
        if (convertView == null) {
            view = mInflater.inflate(mResId, null);
        } else {
            view = convertView;
        }
        RelativeLayout container = view.findViewById(R.id.container);
        TextView txtDeviceName = view.findViewById(R.id.txtDeviceName);

        // Any exception in the name check, such as substring on an address shorter than 14
        // characters, falls back to the plain display name.
        try {
            if (item.getDisplayName().equalsIgnoreCase("STK-DFU")) {
                // Only the first 14 characters of the scanned address are compared. For
                // "AA:BB:CC:DD:EE:FF" that is "AA:BB:CC:DD:EE", so any saved address containing that
                // prefix matches, whatever its last byte.
                String devicedfu = PrefUtil.getDeviceAddress(common_mypref);
                if (devicedfu.contains(item.getDevice().getAddress().substring(0, 14))) {                                  // the saved device is stuck in DFU mode: show its saved name instead of STK-DFU
                    String name = PrefUtil.getDevicename(common_mypref) + "(DFU incomplete)";
                    txtDeviceName.setText(name);
                    // The incomplete-DFU flag is set in preferences each time such a row is bound,
                    // not when it is tapped.
                    PrefUtil.saveInCompleteDFU(common_mypref, true);
                } else {
                    txtDeviceName.setText(item.getDisplayName());
                }
            } else {
                txtDeviceName.setText(item.getDisplayName());
            }
        } catch (Exception e) {
            txtDeviceName.setText(item.getDisplayName());
            e.printStackTrace();
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes the scan activity and the activities below it with the
                // same affinity; the control screen is then started from the same context.
                context.finishAffinity();
                final BluetoothDevice device = item.getDevice();
                // These saved values are what getView compares STK-DFU rows against in later
                // scans.
                PrefUtil.saveDeviceAddress(common_mypref, device.getAddress());
                PrefUtil.saveDevicename(common_mypref, device.getName());
                // Only an exact "Login" in str_From sends "From" as "Login". Null, empty or any
                // other value sends "Home", so a value of "Settings" also gives "Home".
                if (context.str_From != null && !context.str_From.equals("")) {
                    if (context.str_From.equals("Login")) {
                        final Intent intent = new Intent(context, DeviceControlActivity.class);
                        intent.putExtra("DEVICE_NAME", device.getName());
                        intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                        intent.putExtra("BlutoothDevice", device);
                        intent.getBooleanExtra("IsConnected", false);
                        intent.putExtra("From", "Login");
                        context.startActivity(intent);
                    } else {
                        final Intent intent = new Intent(context, DeviceControlActivity.class);
                        intent.putExtra("DEVICE_NAME", device.getName());
                        intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                        intent.putExtra("BlutoothDevice", device);
                        intent.getBooleanExtra("IsConnected", false);
                        intent.putExtra("From", "Home");
                        context.startActivity(intent);
                    }
                } else {
                    final Intent intent = new Intent(context, DeviceControlActivity.class);
                    intent.putExtra("DEVICE_NAME", device.getName());
                    intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                    intent.putExtra("BlutoothDevice", device);
                    intent.getBooleanExtra("IsConnected", false);
                    intent.putExtra("From", "Home");
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    public void update(BluetoothDevice device) {
        // Scan results without a device or address are ignored.
        if (device == null || device.getAddress() == null) {
            return;
        }

        boolean exists = false;

        // A linear search by address keeps one row per device: a second result for the same
        // address adds nothing, though the list is still refreshed.
        for (ScannedDevice scannedDevice : mList) {
            if (device.getAddress().equals(scannedDevice.getDevice().getAddress())) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            mList.add(new ScannedDevice(device));
        }

        notifyDataSetChanged();
    }
}
