/*
 * Main screen with a navigation drawer. It swaps fragments in rltv_contentView, offers a
 * tap-to-connect link to DeviceScanActivity and a header icon that toggles the drawer. onCreate
 * asks for storage write permission on Android 6.0 and later, binds the views, fills the drawer,
 * wires the listeners and, on first creation only, adds the home FragmentViewPager. Drawer
 * positions 0 to 6 open a fragment, position 7 asks to confirm logout, and bl_IsTodayFragment
 * records whether Home was the last drawer choice.
 */
package com.app.bledemo.bledemo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.Fragment.FragmentCalibrate;
import com.app.bledemo.bledemo.Fragment.FragmentContactus;
import com.app.bledemo.bledemo.Fragment.FragmentFaq;
import com.app.bledemo.bledemo.Fragment.FragmentProfile;
import com.app.bledemo.bledemo.Fragment.FragmentSetting;
import com.app.bledemo.bledemo.Fragment.FragmentViewPager;
import com.app.bledemo.bledemo.Fragment.FragmentWearStrack;
import com.app.bledemo.bledemo.adapter.DrawerListAdapter;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.utilities.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class ActivitySkip extends GlobalActivity {
    ActivitySkip obj_Skip;

    private DrawerLayout drawer_layout;
    private ListView drawer_list;
    DrawerListAdapter adapter;
    /**
     * Request code passed with the WRITE_EXTERNAL_STORAGE request; the user's answer comes back
     * tagged with this value.
     */
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 10;
    public static final int REQUEST_PERMISSION_READ_STORAGE = 11;
    /**
     * Drawer labels. Each label's index is the position that onItemClick tests, so the order here
     * must match the if chain there.
     */
    List<String> data = new ArrayList<String>();
    RelativeLayout drawer_view;
    ImageView iv_header_left;
    /**
     * Starts false. Becomes true when Home (position 0) is picked and false for positions 1 to 6;
     * Logout leaves it unchanged.
     */
    public boolean bl_IsTodayFragment;
    protected SessionManager sessionManager;
    protected TextView txt_FirmwareVersion, txt_DeviceName, txt_DeviceStauts, txt_TapToConnect, txt_Batterylevel, mConnectionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gatt_services_characteristics);
        obj_Skip = this;
        // Built before setDrawer, which reads the firmware version from it, and before logout,
        // which clears it.
        sessionManager = new SessionManager(obj_Skip);
        // Asks only when the permission is not yet granted. The answer is not awaited, so the rest
        // of onCreate runs while the system dialog is showing.
        checkPermission();
        findById();
        setDrawer();
        setAction();
        // The home fragment object is always built, but it is committed only when there is no
        // saved state.
        FragmentViewPager fram = new FragmentViewPager("Home");
        // Any lookup of the home fragment must use the tag "HomeFragemnt" with this exact
        // spelling. A recreated screen keeps the fragment it restored.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fram, "HomeFragemnt").commit();
    }

    private void findById() {
        drawer_layout = findViewById(R.id.drawer_layout);
        drawer_list = findViewById(R.id.drawer_list);
        drawer_view = findViewById(R.id.drawer_view);
        iv_header_left = findViewById(R.id.iv_header_left);
        txt_FirmwareVersion = findViewById(R.id.txt_FirmWareVersion);
        txt_DeviceName = findViewById(R.id.txt_DeviceName);
        txt_DeviceStauts = findViewById(R.id.txt_DeviceStatus);
        txt_TapToConnect = findViewById(R.id.txt_TapToConnect);
        txt_Batterylevel = findViewById(R.id.txt_DeviceBattery);
        mConnectionState = findViewById(R.id.connection_state);
    }

    /**
     * Below API 23 no runtime request is made, because storage permission is granted at install
     * time on those versions.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(obj_Skip, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(obj_Skip, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_STORAGE);
            }
        }
    }

    /**
     * Builds a confirmation dialog that Back or an outside tap cannot dismiss. "Yes" clears the
     * session, opens ActivityChooseLogiType with CLEAR_TOP and finishes this screen; "No" only
     * closes the dialog.
     */
    private void logout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(obj_Skip);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Are you sure you want to logout?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sessionManager.clearSessionData();
                Intent intent = new Intent(obj_Skip, ActivityChooseLogiType.class);
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fills the eight labels and attaches the adapter, then shows the stored firmware version
     * after passing it through Utility.getTrimmedStringFromAPI, with the prefix "FW Ver ".
     */
    private void setDrawer() {
        data.add("Home");
        data.add("Settings");
        data.add("Profile");
        data.add("Calibrate");
        data.add("Wear Strack");
        data.add("Support");
        data.add("FAQ");
        data.add("Logout");
        adapter = new DrawerListAdapter(this, data);
        drawer_list.setAdapter(adapter);
        txt_FirmwareVersion.setText("FW Ver " + Utility.getTrimmedStringFromAPI(sessionManager.getKEY_FirwareVersion()));
    }

    private void setAction() {
        // Device Name Connect Action
        txt_TapToConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle extras = new Bundle();
                    extras.putString("From", "DeviceControl");
                    Intent i = new Intent(obj_Skip, DeviceScanActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtras(extras);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                }
            }
        });
        // Drawer Menu Click Event
        drawer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Closes the drawer after a 100 ms delay, while the fragment switch below is
                // started at once within the same tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawer_layout.closeDrawer(GravityCompat.START);
                    }
                }, 100);


                // Each position is tested on its own, and at most one matches. Positions 0 to 2 go
                // through Utility.addFragment with true and 0, while positions 3 to 6 replace the
                // content container directly, with no tag and no back-stack entry.
                if (position == 0) {
                    bl_IsTodayFragment = true;
                    Utility.addFragment(obj_Skip, new FragmentViewPager("Home"), true, 0);
                }
                if (position == 1) {
                    Utility.addFragment(obj_Skip, new FragmentSetting(), true, 0);
                    bl_IsTodayFragment = false;
                }
                if (position == 2) {
                    Utility.addFragment(obj_Skip, new FragmentProfile(), true, 0);
                    bl_IsTodayFragment = false;
                }
                if (position == 3) {
                    FragmentCalibrate fragobj = new FragmentCalibrate();
                    getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragobj).commit();
                    bl_IsTodayFragment = false;
                }
                if (position == 4) {
                    FragmentWearStrack fragobj = new FragmentWearStrack();
                    getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragobj).commit();
                    bl_IsTodayFragment = false;

                }
                if (position == 5) {
                    bl_IsTodayFragment = false;

                    FragmentContactus fragobj = new FragmentContactus();
                    getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragobj).commit();

                }
                if (position == 6) {
                    bl_IsTodayFragment = false;
                    FragmentFaq fragmentFaq = new FragmentFaq();
                    getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentFaq).commit();

                }
                // Logout does not change the fragment or bl_IsTodayFragment; everything happens in
                // the confirmation dialog.
                if (position == 7) {
                    logout();
                }

            }
        });

        iv_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is unlocked on every tap before toggling. Whether the drawer view is
                // currently shown decides between closing and opening it.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (drawer_view.isShown()) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

}
