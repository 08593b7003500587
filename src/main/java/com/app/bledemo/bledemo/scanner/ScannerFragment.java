/*
 * getInstance stores the optional UUID as an argument, and onCreateView reads it back.
 * onCreateView then builds the list and starts a low-latency scan whose results update the
 * adapter; onDestroyView stops the scan. A tap dismisses the dialog and reports the device, while
 * a cancel reports onDialogCanceled, so the host hears at most one of the two.
 */
package com.app.bledemo.bledemo.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.bledemo.R;
import com.app.bledemo.models.ExtendedBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Dialog that scans for BLE devices (only those advertising the given service UUID, if one is
 * given) and hands the tapped one to the host activity, which implements OnDeviceSelectedListener.
 */
public class ScannerFragment extends DialogFragment {
    private final static String PARAM_UUID = "param_uuid";

    private OnDeviceSelectedListener mListener;
    private DeviceListAdapter mAdapter;
    private ParcelUuid mUuid;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(final BluetoothDevice device, final String name);

        void onDialogCanceled();
    }

    /**
     * A null uuid stores no argument, so mUuid reads back null and the scan has no filter.
     * Arguments also survive the fragment being recreated.
     */
    public static ScannerFragment getInstance(final UUID uuid) {
        final ScannerFragment fragment = new ScannerFragment();
        final Bundle args = new Bundle();
        if (uuid != null)
            args.putParcelable(PARAM_UUID, new ParcelUuid(uuid));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnDeviceSelectedListener; any other context makes this cast
        // throw ClassCastException.
        mListener = (OnDeviceSelectedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_selection, container, false);
        // Null when getInstance was given no UUID.
        mUuid = getArguments().getParcelable(PARAM_UUID);
        ListView listView = root.findViewById(android.R.id.list);
        // Made before the scan starts, because scan results go straight into it.
        mAdapter = new DeviceListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExtendedBluetoothDevice device = mAdapter.getItem(position);
                // Dismissed first. dismiss does not call onCancel, so a pick reports only
                // onDeviceSelected, and onDestroyView stops the scan.
                dismiss();
                mListener.onDeviceSelected(device.device, device.name);
            }
        });
        root.findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike dismiss, cancel runs onCancel, which tells the host; the back key takes
                // the same path.
                getDialog().cancel();
            }
        });
        // Started each time the view is created, pairing with the stop in onDestroyView.
        startScan();
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mListener.onDialogCanceled();
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the dialog closes: on a tap, on cancel, or with its activity.
        stopScan();
        super.onDestroyView();
    }

    private void startScan() {
        List<ScanFilter> filters = new ArrayList<>();
        if (mUuid != null)
            filters.add(new ScanFilter.Builder().setServiceUuid(mUuid).build());
        // Low latency scans with the highest duty cycle, giving the fastest results for the most
        // power.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback);
    }

    private void stopScan() {
        // Must be the same callback object that startScan passed, because the scanner identifies
        // the scan by it.
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
    }

    // Results are delivered on the main thread.
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Called for each advertisement received, so update must cope with repeats of a device
            // already listed.
            mAdapter.update(result);
        }
    };

    /**
     * One row per device address; a new result for a listed address replaces its row.
     */
    private class DeviceListAdapter extends ArrayAdapter<ExtendedBluetoothDevice> {

        DeviceListAdapter() {
            super(getActivity(), R.layout.device_list_row);
        }

        void update(ScanResult result) {
            // Searches the rows in order. The first matching row is replaced at the same position,
            // so the list order stays stable as results repeat.
            for (int i = 0; i < getCount(); i++) {
                ExtendedBluetoothDevice device = getItem(i);
                if (device.matches(result)) {
                    remove(device);
                    insert(new ExtendedBluetoothDevice(result), i);
                    return;
                }
            }
            // No row matched, so the new device goes to the end.
            add(new ExtendedBluetoothDevice(result));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one.
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.device_list_row, parent, false);
            ExtendedBluetoothDevice device = getItem(position);
            ((TextView) view.findViewById(R.id.name)).setText(device.name != null ? device.name : getString(R.string.not_available));
            ((TextView) view.findViewById(R.id.address)).setText(device.device.getAddress());
            return view;
        }
    }
}
