/*
 * Scans for Bluetooth LE devices and keeps one whose scan record contains one of a few fixed
 * markers, or lets the user skip to DeviceControlActivity. onCreate sets up views and the list
 * adapter through init, reads the "From" extra and attaches listeners, and each onResume runs
 * getLocationPermission, which requests location or Bluetooth first and calls startScan only when
 * both are available. startScan shows a progress dialog and posts a timeout on mHandler, and
 * stopScan removes every pending callback on that handler, so an older timeout cannot cut a newer
 * scan short. A matching advertisement is added to the list and ends the scan.
 */
package com.app.bledemo.bledemo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.adapter.DeviceAdapter;
import com.app.bledemo.bledemo.utility.BleUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.bledemo.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanActivity extends GlobalActivity implements BluetoothAdapter.LeScanCallback {
    public BluetoothDevice device;

    /**
     * Scan timeout in milliseconds: 30000 ms is 30 seconds, used as the postDelayed delay in
     * startScan.
     */
    private static final long SCAN_PERIOD = 30000;
    /**
     * Request codes for permission requests; only the location code is passed to
     * requestPermissions in this class.
     */
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 0x0a;       // 10
    public static final int REQUEST_PERMISSION_READ_STORAGE = 0x0b;        // 11
    public static final int REQUEST_PERMISSION_LOCATION = 0x0a;            // 10

    /**
     * Set from BluetoothManager in init and left null when there is no manager or adapter; every
     * scan call goes through it and is skipped while it is null.
     */
    private BluetoothAdapter mBTAdapter;
    private DeviceAdapter mDeviceAdapter;
    /**
     * True from startLeScan in startScan until stopScan, so repeated startScan calls register the
     * callback only once.
     */
    private boolean mIsScanning;
    /**
     * Created on first startScan.
     */
    private Handler mHandler;
    /**
     * Static, so the last information dialog built by any instance is what the OK handler checks.
     */
    public static Dialog dialoug_Information;
    /**
     * False once the enable-Bluetooth prompt was shown, until Bluetooth is seen on again.
     */
    boolean bl_IsBlooth = true;
    /**
     * Set when location is first requested and never reset here, so one activity instance asks at
     * most once.
     */
    boolean bl_IsLocationAsked;
    /**
     * Taken from getDefaultAdapter in onCreate and used only by the information dialog's OK
     * button; scanning uses mBTAdapter.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds this activity, used as the Context inside anonymous listeners.
     */
    DeviceScanActivity obj_Scan;

    /**
     * Matched in onActivityResult to recognise the system enable-Bluetooth prompt.
     */
    protected final static int REQUEST_ENABLE_BT = 2;

    TextView txt_Skip;
    private SharedPreferences common_mypref;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Value of the "From" extra, or null when absent; passed on unchanged when the user skips.
     */
    public String str_From;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        common_mypref = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        obj_Scan = this;

        // Any exception is only printed and the activity stays open; if init throws, getBundleData
        // and setAction do not run.
        try {
            init();
            getBundleData();
            setAction();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!extras.isEmpty()) {
                str_From   = extras.getString("From");
            }
        }
    }
    protected void showBLEDialog() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
    protected boolean isBLEEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
    /**
     * Swipe-to-refresh restarts the scan: stopScan first clears the old timeout and scan, so
     * startScan's new 30 second timeout is the only one pending, and the swipe spinner is hidden
     * at once because the progress dialog shows the scan instead.
     */
    private void setAction() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        stopScan();
                        startScan();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        txt_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other activities in this task are finished before DeviceControlActivity is
                // started with isNotSkip false and the caller's "From" value.
                finishAffinity();
                Intent intent = new Intent(obj_Scan, DeviceControlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("isNotSkip", false);
                intent.putExtra("From",str_From);
                intent.putExtra("isNotSkip", false);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Checks run in order: no adapter stops here; on API 23 and later a missing location grant is
     * requested; then Bluetooth off shows the enable prompt; otherwise a scan starts.
     */
    private void getLocationPermission() {
        // No Bluetooth adapter on this device; nothing to scan with
        if (mBTAdapter == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Only the request is made on this path, once for this screen, so a denial does not
                // bring it back on every resume; no scan starts until a later call finds the
                // permission granted.
                if (bl_IsLocationAsked) return;
                bl_IsLocationAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            } else {
                if (!mBTAdapter.isEnabled()) {
                    // With Bluetooth off, any running scan and dialog are cleared before the
                    // system enable prompt is shown. A declined prompt is not shown again on
                    // resume until Bluetooth has been seen on.
                    if (!bl_IsBlooth) return;
                    bl_IsBlooth = false;
                    stopScan();
                    Utility.dismissDialoug();
                    showBLEDialog();
                } else {
                    bl_IsBlooth = true;
                    startScan();
                }
            }
        } else {
            // Below API 23 location is granted at install, so only the Bluetooth state decides the
            // path, as in the branch above.
            if (!mBTAdapter.isEnabled()) {
                if (!bl_IsBlooth) return;
                bl_IsBlooth = false;
                stopScan();
                Utility.dismissDialoug();
                showBLEDialog();
            } else {
                bl_IsBlooth = true;
                startScan();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The adapter keeps this activity as its scan callback, so the scan is stopped to end
        // callbacks after destroy, and its progress dialog is closed with the window.
        super.onDestroy();
        // Make sure we're not scanning anymore
        stopScan();
        dismissDialoug();
    }

    /**
     * Results are moved to the UI thread because they update the list adapter and dialogs. The raw
     * scan record is turned into strings by Utils.printScanRecord, and a device counts as found
     * when any string contains one of two fixed substrings or equals one of two fixed values
     * ignoring case.
     */
    @Override
    public void onLeScan(final BluetoothDevice newDeivce, int newRssi, final byte[] scanRecord) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newDeivce != null) {
                    boolean bl_IsFound = false;
                    List<String> lst_Datas = new Utils(DeviceScanActivity.this).printScanRecord(scanRecord);

                    for (String str : lst_Datas) {
                        if (str.contains("4002") || str.contains("e30709060c0a2305bb")
                                || str.equalsIgnoreCase("50eada308883b89f604f15f30100408e")
                                 || str.equalsIgnoreCase("59fe")) { // devices
                            bl_IsFound = true;
                            break;
                        }
                    }

                    Log.e("Device", "Not Null");
                    // The first match adds the device, stops the scan and closes the progress
                    // dialog.
                    if (bl_IsFound) {
                        mDeviceAdapter.update(newDeivce);
                        stopScan();
                        dismissDialoug();
                    }
                } else {
                    Log.e("Device", "Null");
                }
            }
        });


    }

    /**
     * Runs in order: views, BLE support check, adapter, list. Without BLE support it shows a toast
     * and finishes; without an adapter it only shows a toast, leaving no list adapter and no
     * scanning.
     */
    private void init() {
        // Use this check to determine whether BLE is supported on the device. Then you can
        // selectively disable BLE-related features.
        txt_Skip = findViewById(R.id.txt_Skip);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        if (!BleUtil.isBLESupported(this)) {
            Utility.dismissDialoug();
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Initializes a Bluetooth adapter. For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = BleUtil.getManager(this);
        if (bluetoothManager != null) {
            mBTAdapter = bluetoothManager.getAdapter();
        }

        // Checks if Bluetooth is supported on the device.
        if (mBTAdapter == null) {
            Utility.dismissDialoug();
            Toast.makeText(this, R.string.bt_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        ListView devicesLv = findViewById(R.id.list);
        // A new empty adapter replaces any earlier one, so calling init again clears the shown
        // device list.
        mDeviceAdapter = new DeviceAdapter(this, R.layout.item_strack_device, new ArrayList<>());
        devicesLv.setAdapter(mDeviceAdapter);

        // Resets scan state and pending timeouts; init is also called from the dialog's OK button
        // just before startScan.
        stopScan();
    }
    /**
     * Builds a full-width information dialog showing msg. Its OK button closes it, resets
     * bl_IsBlooth, asks mBluetoothAdapter to enable, reruns init and starts a scan.
     */
    public void showBloothoothUnableDialoug(String msg) {
        dialoug_Information = new Dialog(obj_Scan);
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialog_information);
        final LinearLayout ll_main = dialoug_Information.findViewById(R.id.ll_Main);
        final TextView txt_Message = dialoug_Information.findViewById(R.id.txt_Message);
        Button btn_Ok = dialoug_Information.findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialoug_Information != null && dialoug_Information.isShowing()) {
                    dialoug_Information.dismiss();
                    bl_IsBlooth = true;
                    mBluetoothAdapter.enable();
                    init();
                    startScan();
                }

            }
        });
        txt_Message.setText(msg);

        // The listener removes itself on first layout, then sizes the dialog window to the screen
        // width and the content's measured height; before Jelly Bean the older removal method name
        // is used.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = ll_main.getMeasuredHeight();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                obj_Scan.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                dialoug_Information.getWindow().setLayout(displaymetrics.widthPixels, height);
            }
        });

        if (dialoug_Information != null && !dialoug_Information.isShowing()) {
            dialoug_Information.show();
        }
    }

    /**
     * The permission and Bluetooth checks run each time the screen comes back, so a scan starts
     * once a grant or an enabled adapter is seen on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLocationPermission();
    }

    /////////===============start Scan=========================////////
    void startScan() {
        if (mHandler == null) mHandler = new Handler();
        // A new progress dialog replaces the showing one on every call, even when a scan is
        // already running or there is no adapter. Unless a device is found first, the scan and the
        // dialog end after SCAN_PERIOD.
        showProgressDialoug(obj_Scan);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
                dismissDialoug();
            }
        }, SCAN_PERIOD);

        // Only the scan registration is guarded; the dialog and timeout above run on every call.
        if (mBTAdapter != null && !mIsScanning) {
            mBTAdapter.startLeScan(this);

            mIsScanning = true;
            // Menu is refreshed after mIsScanning changes, here and in stopScan.
            invalidateOptionsMenu();
        }
    }


//////////////===============Dismiss Progress=========================////////

    public ProgressDialog dialoug_Progress;

    /**
     * No-op when no progress dialog exists or it is already closed, so the many callers can call
     * it freely.
     */
    public void dismissDialoug() {
        if (dialoug_Progress != null && dialoug_Progress.isShowing()) {
            dialoug_Progress.dismiss();
        }
    }


    //////////////===============Show Progress=========================////////
    public void showProgressDialoug(Context context) {
        // The previous dialog is closed before the field is overwritten, so at most one progress
        // dialog is tracked.
        dismissDialoug();
        dialoug_Progress = new ProgressDialog(context);
        dialoug_Progress.getWindow().setGravity(Gravity.CENTER);
        dialoug_Progress.setMessage("Please Wait! ");
        dialoug_Progress.setCancelable(false);
        dialoug_Progress.setCanceledOnTouchOutside(true);
        if (dialoug_Progress != null && !dialoug_Progress.isShowing())
            dialoug_Progress.show();
    }

    ////////////===============stopScan Method which stop scan for ble devices=========================////////
    private void stopScan() {
        Utility.dismissDialoug();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mBTAdapter != null) {
            mBTAdapter.stopLeScan(DeviceScanActivity.this);
        }

        mIsScanning = false;
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the enable prompt is accepted, onResume may already start a scan; 400 ms later
        // stopScan and startScan restart it. A refusal only shows a toast, and bl_IsBlooth stays
        // false so onResume does not show the prompt again.
        if (requestCode == REQUEST_ENABLE_BT) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                        startScan();
                    }
                }, 400);
            } else {
                // User chose not to enable Bluetooth.
                Toast.makeText(this, "Getting Bluetooth On is Require For Further Process." + "If want then you can provide permission from Phone Settings", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

}
