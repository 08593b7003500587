/*
 * Builds the settings screen for a Bluetooth wearable. Each setting is shown in an edit field that
 * works as a tap target and opens a list dialog. Picking an item writes the matching command
 * through DeviceControlActivity.obj_DeviceControl.sendDataToDevice and stores the chosen index in
 * SessionManager. It then calls sendSettings, which uploads the full set of stored indexes,
 * translated through Constant's server arrays, when a network is available. Stored values are
 * indexes into parallel arrays in Constant, and setSettings maps a server response back into those
 * indexes. The "user" preferences hold a sync state: 1 while an upload is in flight, and 2 once it
 * succeeds or when the device is offline.
 */
package com.app.bledemo.bledemo.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.Settings.ResponseSettingsModel;
import com.app.bledemo.models.Settings.SendSettingsModel;
import com.app.bledemo.utilities.SessionManager;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the imgVibration tap is handled through the View.OnClickListener side. The
 * Spinner.OnItemSelectedListener methods are empty, and every setting is chosen through
 * AlertDialog lists built in setAction.
 */
public class FragmentSetting extends Fragment implements Spinner.OnItemSelectedListener, View.OnClickListener {

    /**
     * These labels sit beside the rows that vibration-off or device-mode 0 grey out. They switch
     * between darkGray (active) and light_gray (inactive).
     */
    TextView txt_Goal, txt_Intensity, txt_VibretionDuration, txt_Testvibretion, txt_DeviceMode;
    Spinner spinnerDuration, spinnerAlertTime, spinnerDeviceMode, spinnerInactivity, spinnerSencitivity;
    Spinner spinnerGoal;
    /**
     * Display labels come from Constant and are indexed by the value stored in SessionManager. The
     * dialog handlers index them with the same position as the matching R.array list, so the two
     * sources must list options in the same order and length.
     */
    private String[] intensities = Constant.intensities;
    private String[] durations = Constant.durations;
    private String[] alertTimes = Constant.alertTimes;
    private String[] deviceModes = Constant.deviceModes;
    private String[] goals = Constant.goals;
    private String[] sencitivity = Constant.sensitivity;
    private String[] inactivity = Constant.inactivity;

    ImageView iv_Sync;
    private EditText edtalertTimes, edtdeviceModes, edtgoals, edtdurations, edtIntesity, edt_TestVibrtion, edtsencitivity, edtinactivity;
    private EditText edt_ResetStrack, edtChngeStrack;
    TextView txt_Header;
    ImageView imgVibration;
    RelativeLayout rl_Header;
    /**
     * The dialog is static, so its button handlers reach it through the class. Each
     * showResetStrckAlert call replaces it with a new Dialog.
     */
    public static Dialog dialoug_Information;
    private ViewGroup root;
    /**
     * This flag only drives the image swap in onClick and starts false on every new instance. The
     * first tap therefore always shows the "on" image, whatever the stored "imgViewVibration"
     * preference painted at start.
     */
    boolean isVibrationOn;
    Switch tg_Vibration;

    /**
     * The "user" preference file supplies the Bluetooth device address for the upload. It also
     * stores the sync state that sendSettings writes.
     */
    private SharedPreferences common_mypref;
    /**
     * These hold the option lists for the dialogs. They are loaded once per fragment instance in
     * setAction and kept when the view is recreated, because of the null checks there.
     */
    List<String> list_Intensity;
    List<String> list_durations;
    List<String> list_alertTimes;
    List<String> list_device_mode;
    List<String> list_goals;
    List<String> list_sencitivity;
    List<String> list_inactivity;
    SessionManager sessionManager;
    /**
     * Set in onCreateView, so it points at the instance whose view was created most recently. Code
     * elsewhere can reach setVibretionOnOff or setSettings without a fragment reference.
     */
    public static FragmentSetting obj_Setting;
    boolean bl_IsFirstTime = true;
    TextView txtSave;
    /**
     * Mirrors the vibration switch and is true when the stored vibration key is 0. The intensity,
     * duration and test-vibration handlers check it before doing anything.
     */
    Boolean bl_IsViretion = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Publishes this instance before any view work, so static callers see it even if a later
        // step throws.
        obj_Setting = this;
        root = (ViewGroup) inflater.inflate(R.layout.fragment_setting, container, false);
        sessionManager = new SessionManager(getActivity());
        bl_IsFirstTime = true;
        common_mypref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // findById must run first, because setAction and setSessionData dereference tg_Vibration,
        // the edit fields and the labels it binds. setAction then attaches the switch listener
        // before setSessionData may call setChecked. A stored state that differs from the layout's
        // initial switch state therefore fires the listener, which resends the vibration command
        // and uploads.
        findById(root);
        setAction();
        setSessionData();
        // Runs last, so the disabled look for a disconnected device replaces the styling that
        // setSessionData applied.
        chekDeviceStatus();
        return root;
    }

    /**
     * Greys out the controls only when the controller activity exists and reports a state other
     * than STATE_CONNECTED. With a null controller, nothing is disabled.
     */
    private void chekDeviceStatus() {
        if (DeviceControlActivity.obj_DeviceControl != null && DeviceControlActivity.obj_DeviceControl.connected != BluetoothProfile.STATE_CONNECTED) {
            setBlurBackgound();
        }
    }

    /**
     * Disables the switch and nine edit fields and gives each field the disabled background with
     * darkGray text. edtChngeStrack is not touched, so choosing another device stays possible
     * while disconnected. The labels keep their current colours.
     */
    private void setBlurBackgound() {
        tg_Vibration.setEnabled(false);
        edtIntesity.setEnabled(false);
        edtdurations.setEnabled(false);
        edt_TestVibrtion.setEnabled(false);
        edtinactivity.setEnabled(false);
        edtsencitivity.setEnabled(false);
        edtgoals.setEnabled(false);
        edtdeviceModes.setEnabled(false);
        edt_ResetStrack.setEnabled(false);
        edtalertTimes.setEnabled(false);


        edtIntesity.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtIntesity.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtdurations.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtdurations.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edt_TestVibrtion.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edt_TestVibrtion.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtinactivity.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtinactivity.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtsencitivity.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtsencitivity.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtgoals.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtgoals.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtdeviceModes.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtdeviceModes.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edt_ResetStrack.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edt_ResetStrack.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

        edtalertTimes.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
        edtalertTimes.setTextColor(getActivity().getResources().getColor(R.color.darkGray));


    }

    /**
     * Reads each stored index and shows the matching Constant label. A stored index outside its
     * array's bounds throws ArrayIndexOutOfBoundsException here and aborts onCreateView.
     */
    private void setSessionData() {
        edtIntesity = root.findViewById(R.id.edtIntensity);
        edtdurations = root.findViewById(R.id.edtDuration);
        edtalertTimes = root.findViewById(R.id.edtAlertTime);
        edtdeviceModes = root.findViewById(R.id.edtDeviceMode);
        edtgoals = root.findViewById(R.id.edtGoal);
        edtsencitivity = root.findViewById(R.id.edtSensivity);
        edtinactivity = root.findViewById(R.id.edtInactivity);
        edt_TestVibrtion = root.findViewById(R.id.edtTestVibration);
        edt_ResetStrack = root.findViewById(R.id.edtResetStackData);

        Log.e("Duration", "" + sessionManager.getKeyVibrationDuration());
        edtIntesity.setText(intensities[sessionManager.getKeyIntenstity()]);
        edtdurations.setText(durations[sessionManager.getKeyVibrationDuration()]);
        edtalertTimes.setText(alertTimes[sessionManager.getKeyPostureAlerttime()]);
        edtdeviceModes.setText(deviceModes[sessionManager.getKeyDevicemode()]);
        edtgoals.setText(goals[sessionManager.getKeyGoal()]);
        edtsencitivity.setText(sencitivity[sessionManager.getKeySensivity()]);
        edtinactivity.setText(inactivity[sessionManager.getKeyInActivity()]);

        // Vibration uses inverted encoding: key 0 means on and 1 means off. sendSettings and
        // setSettings use the same convention.
        if (sessionManager.getKeyVibration() == 0) {
            Log.e("Switch", "On");
            bl_IsViretion = true;
            // The isChecked guard only calls setChecked when the state must change. Only then does
            // the already attached listener fire, sending VIBRATION_STATE to the device and
            // uploading.
            if (!tg_Vibration.isChecked()) {
                tg_Vibration.setChecked(true);
            }
        } else {
            bl_IsViretion = false;
            Log.e("Switch", "Off");
            if (tg_Vibration.isChecked()) {
                tg_Vibration.setChecked(false);
            }
            // With vibration off, the intensity, duration and test rows are only restyled and stay
            // enabled. Taps on them are rejected later by the bl_IsViretion checks in setAction.
            edtIntesity.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
            edtIntesity.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

            edtdurations.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
            edtdurations.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

            edt_TestVibrtion.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
            edt_TestVibrtion.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

            txt_VibretionDuration.setTextColor(getResources().getColor(R.color.light_gray));
            txt_Intensity.setTextColor(getResources().getColor(R.color.light_gray));
            txt_Testvibretion.setTextColor(getResources().getColor(R.color.light_gray));


        }


        // In device mode 0 the goal row is drawn as inactive, and its click handler refuses to
        // open the goal list. The comparison ignores case here, while the goal handler compares
        // with case-sensitive equals.
        if (edtdeviceModes.getText().toString().equalsIgnoreCase(Constant.deviceModes[0])) {
            edtgoals.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
            edtgoals.setTextColor(getActivity().getResources().getColor(R.color.darkGray));
            txt_Goal.setTextColor(getResources().getColor(R.color.light_gray));
        }

    }

    /**
     * This separate preference file is read only for the "imgViewVibration" key that picks
     * imgVibration's initial image. The editor is created in findById.
     */
    SharedPreferences settingsPreferences;
    private final String MyPREFERENCES = "SettingsPreference";
    SharedPreferences.Editor editor;


    /**
     * The header, sync icon and title belong to the hosting activity's layout, so they are looked
     * up through getActivity() rather than root. The header is shown, the sync icon is hidden, and
     * the title is set to "Settings".
     */
    private void findById(ViewGroup root) {
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        iv_Sync.setVisibility(View.GONE);
        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Settings");
        txt_Goal = root.findViewById(R.id.txt_Goal);
        txt_Intensity = root.findViewById(R.id.txt_TurningIntensity);
        txt_VibretionDuration = root.findViewById(R.id.txt_VibretionDuration);
        txt_Testvibretion = root.findViewById(R.id.txt_TestVibretion);
        settingsPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = settingsPreferences.edit();
        imgVibration = root.findViewById(R.id.imgVibration);
        imgVibration.setOnClickListener(this);
        // When the key has never been written, the default of 1 selects the "on" image.
        int imgVibrationSetting = settingsPreferences.getInt("imgViewVibration", 1);
        if (imgVibrationSetting == 1) {
            imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_on);
        }
        else {
            imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_off);
        }

        // The switch must be bound here, because setAction attaches its listener and
        // setSessionData reads isChecked right after this method.
        tg_Vibration = root.findViewById(R.id.toggle_Vibration);
        edtIntesity = root.findViewById(R.id.edtIntensity);
        edtdurations = root.findViewById(R.id.edtDuration);
        edtalertTimes = root.findViewById(R.id.edtAlertTime);
        edtdeviceModes = root.findViewById(R.id.edtDeviceMode);
        edtgoals = root.findViewById(R.id.edtGoal);
        edtsencitivity = root.findViewById(R.id.edtSensivity);
        edtinactivity = root.findViewById(R.id.edtInactivity);
        edt_ResetStrack = root.findViewById(R.id.edtResetStackData);
        edt_TestVibrtion = root.findViewById(R.id.edtTestVibration);
        edtChngeStrack = root.findViewById(R.id.edtChngeStrack);
    }

    /**
     * An argument of 106 checks the switch, and any other value unchecks it. CompoundButton only
     * notifies on a real state change, so a change here runs the listener below, which sends a
     * device command, stores the key and uploads.
     */
    public void setVibretionOnOff(int selectedIntentity) {
        if (selectedIntentity == 106) {
            tg_Vibration.setChecked(true);
        } else {
            tg_Vibration.setChecked(false);
        }
    }


    /**
     * Wires every row. Each dialog pick follows the same order: show the label, send the device
     * command, store the index, call sendSettings, then dismiss. Every send dereferences
     * DeviceControlActivity.obj_DeviceControl without a null check, so the controller must exist
     * when the user picks an item.
     */
    private void setAction() {
        // Both branches mirror each other: send VIBRATION_STATE[0] or [1], store key 0 or 1,
        // restyle the three vibration rows and their labels, and update bl_IsViretion.
        tg_Vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Log.e("Checked", "True");
                    // The command is sent on the next line whatever Utility.checkDeviceStatus
                    // does, because its return value is not used.
                    Utility.checkDeviceStatus(getActivity());
                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_STATE[0]);
                    sessionManager.setKeyVibration(0);

                    edtIntesity.setBackground(getActivity().getResources().getDrawable(R.drawable.setting_bg));
                    edtIntesity.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                    edtdurations.setBackground(getActivity().getResources().getDrawable(R.drawable.setting_bg));
                    edtdurations.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                    edt_TestVibrtion.setBackground(getActivity().getResources().getDrawable(R.drawable.setting_bg));
                    edt_TestVibrtion.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                    txt_VibretionDuration.setTextColor(getResources().getColor(R.color.darkGray));
                    txt_Intensity.setTextColor(getResources().getColor(R.color.darkGray));
                    txt_Testvibretion.setTextColor(getResources().getColor(R.color.darkGray));

                    // Setting the switch to the state it already has does not re-enter this
                    // listener, because CompoundButton ignores unchanged values.
                    tg_Vibration.setChecked(true);
                    bl_IsViretion = true;


                } else {
                    Log.e("Checked", "False");
                    Utility.checkDeviceStatus(getActivity());
                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_STATE[1]);
                    sessionManager.setKeyVibration(1);

                    edtIntesity.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
                    edtIntesity.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

                    edtdurations.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
                    edtdurations.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

                    edt_TestVibrtion.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
                    edt_TestVibrtion.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

                    txt_VibretionDuration.setTextColor(getResources().getColor(R.color.light_gray));
                    txt_Intensity.setTextColor(getResources().getColor(R.color.light_gray));
                    txt_Testvibretion.setTextColor(getResources().getColor(R.color.light_gray));

                    tg_Vibration.setChecked(false);
                    bl_IsViretion = false;
                }

                // Runs after either branch, so the uploaded snapshot already carries the new
                // vibration key.
                sendSettings();
            }
        });

        // The test command is sent only while vibration is on. Otherwise a toast asks the user to
        // turn it on.
        edt_TestVibrtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bl_IsViretion) {
                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.str_TEST_VIBRATION);
                } else {
                    Utility.showToast(getActivity(), "Please Turn  On Vibration");
                }
            }
        });


        // Does nothing when the controller is null. When it is not connected,
        // Utility.checkDeviceStatus is called instead of opening the confirmation. Only a
        // connected device gets the reset dialog.
        edt_ResetStrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceControlActivity.obj_DeviceControl != null) {
                    if (DeviceControlActivity.obj_DeviceControl.connected != BluetoothProfile.STATE_CONNECTED) {
                        Utility.checkDeviceStatus(getActivity());
                    } else {
                        showResetStrckAlert("Are you sure want to reset data on your Strack?");
                    }

                }
            }
        });


        // These lists are loaded from string-array resources only when still null. A fragment
        // whose view is recreated keeps the lists it already loaded.
        if (list_Intensity == null) {
            list_Intensity = Arrays.asList(getResources().getStringArray(R.array.intensity));
        }
        if (list_durations == null) {
            list_durations = Arrays.asList(getResources().getStringArray(R.array.durations));
        }
        if (list_alertTimes == null) {
            list_alertTimes = Arrays.asList(getResources().getStringArray(R.array.alertTimes));
        }
        if (list_device_mode == null) {
            list_device_mode = Arrays.asList(getResources().getStringArray(R.array.device_mode));
        }
        if (list_goals == null) {
            list_goals = Arrays.asList(getResources().getStringArray(R.array.goals));
        }
        if (list_sencitivity == null) {
            list_sencitivity = Arrays.asList(getResources().getStringArray(R.array.sencitivity));
        }
        if (list_inactivity == null) {
            list_inactivity = Arrays.asList(getResources().getStringArray(R.array.inactivity));
        }
        // The adapter feeds the AlertDialog list, so the dialog's `which` is the position in
        // list_Intensity. The same position is used for intensities and VIBRATION_INTENSITY.
        final ArrayAdapter spinner_Intensity = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_Intensity);
        edtIntesity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bl_IsViretion) {
                    new AlertDialog.Builder(getActivity())
                            .setAdapter(spinner_Intensity, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The text is set twice, and the list_Intensity label set
                                    // after the if-chain is the one shown. For example, picking
                                    // position 1 sends VIBRATION_INTENSITY[1], stores 1 and
                                    // displays list_Intensity.get(1).
                                    edtIntesity.setText(intensities[which]);

                                    // Only positions 0 to 2 send a command and store an index. Any
                                    // other position would still reach sendSettings with the
                                    // previous stored intensity.
                                    if (which == 0) {
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_INTENSITY[0]);
                                        Log.e("Vibration", "" + (int) Constant.VIBRATION_INTENSITY[0]);
                                        sessionManager.setKeyIntenstity(0);
                                    }
                                    if (which == 1) {
                                        Utility.checkDeviceStatus(getActivity());
                                        Log.e("Vibration", "" + (int) Constant.VIBRATION_INTENSITY[1]);
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_INTENSITY[1]);
                                        sessionManager.setKeyIntenstity(1);
                                    }
                                    if (which == 2) {
                                        Utility.checkDeviceStatus(getActivity());
                                        Log.e("Vibration", "" + (int) Constant.VIBRATION_INTENSITY[2]);
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_INTENSITY[2]);
                                        sessionManager.setKeyIntenstity(2);
                                    }

                                    edtIntesity.setText(list_Intensity.get(which));
                                    sendSettings();

                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    Utility.showToast(getActivity(), "Please Turn  On Vibration");


                }


            }
        });


        // The duration list follows the intensity pattern, but the label shown comes from
        // durations rather than the resource list. It is guarded by bl_IsViretion as well.
        ArrayAdapter spinner_Duration = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_durations);
        edtdurations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bl_IsViretion) {


                    new AlertDialog.Builder(getActivity())
                            .setAdapter(spinner_Duration, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    edtdurations.setText(durations[which]);

                                    if (which == 0) {
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_DURATION[0]);
                                        sessionManager.setKeyVibrationDuration(0);
                                    }
                                    if (which == 1) {
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_DURATION[1]);
                                        sessionManager.setKeyVibrationDuration(1);
                                    }
                                    if (which == 2) {
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.VIBRATION_DURATION[2]);
                                        sessionManager.setKeyVibrationDuration(2);
                                    }

                                    sendSettings();
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    Utility.showToast(getActivity(), "Please Turn  On Vibration");


                }


            }
        });


        // The alert-time dialog is not gated by vibration or device mode. Positions 0 to 6 send
        // POSTURE_ALERT_TIME at the same index and store it.
        ArrayAdapter spinner_AlertTime = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_alertTimes);
        edtalertTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setAdapter(spinner_AlertTime, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Utility.checkDeviceStatus runs once here and again inside the
                                // chosen case, so it is called twice per pick.
                                Utility.checkDeviceStatus(getActivity());
                                edtalertTimes.setText(alertTimes[which]);
                                switch (which) {
                                    case 0:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[0]);
                                        sessionManager.setKeyPostureAlerttime(0);
                                        break;
                                    case 1:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[1]);
                                        sessionManager.setKeyPostureAlerttime(1);
                                        break;
                                    case 2:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[2]);
                                        sessionManager.setKeyPostureAlerttime(2);
                                        break;
                                    case 3:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[3]);
                                        sessionManager.setKeyPostureAlerttime(3);
                                        break;
                                    case 4:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[4]);
                                        sessionManager.setKeyPostureAlerttime(4);
                                        break;
                                    case 5:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[5]);
                                        sessionManager.setKeyPostureAlerttime(5);
                                        break;
                                    case 6:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[6]);
                                        sessionManager.setKeyPostureAlerttime(6);
                                        break;
                                    // A position past 6 sends POSTURE_ALERT_TIME[1] and stores 1,
                                    // while the label set above still shows alertTimes at the
                                    // picked position. For example, position 8 shows alertTimes[8]
                                    // but stores index 1.
                                    default:
                                        Utility.checkDeviceStatus(getActivity());
                                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.POSTURE_ALERT_TIME[1]);
                                        sessionManager.setKeyPostureAlerttime(1);
                                        break;
                                }

                                sendSettings();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });


        // Mode 0 is applied at once and disables the goal row. Mode 1 needs a connected device and
        // a confirmation. A null controller or disconnected state leaves the mode unchanged.
        ArrayAdapter spinner_DeviceMode = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_device_mode);
        edtdeviceModes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setAdapter(spinner_DeviceMode, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Goals are greyed out in mode 0 without changing the stored goal
                                // index, so sendSettings still uploads the last goal chosen.
                                if (which == 0) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.DEVICE_MODE[0]);
                                    sessionManager.setKeyDevicemode(0);
                                    edtdeviceModes.setText(deviceModes[which]);

                                    edtgoals.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_setting_bg));
                                    edtgoals.setTextColor(getActivity().getResources().getColor(R.color.darkGray));

                                    txt_Goal.setTextColor(getResources().getColor(R.color.light_gray));


                                }

                                // Mode 1 is the change the confirmation text calls Coach to
                                // Manual. The stored mode only changes after the user presses Ok.
                                if (which == 1) {
                                    if (DeviceControlActivity.obj_DeviceControl != null) {
                                        if (DeviceControlActivity.obj_DeviceControl.connected != BluetoothProfile.STATE_CONNECTED) {
                                            Utility.checkDeviceStatus(getActivity());
                                        } else {
                                            AlertDialog.Builder builder;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                            } else {
                                                builder = new AlertDialog.Builder(getActivity());
                                            }
                                            builder.setTitle("Alert")
                                                    .setMessage("Changing from Coach to Manual will erase Coach data , Do you want to continue ?")

                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.DEVICE_MODE[1]);

                                                            // The reset-goal command is posted 2000 ms after the
                                                            // mode command, on the looper of the thread running
                                                            // this click handler. The two writes therefore reach
                                                            // the device separately and in that order.
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.str_RESETAUTOGOAL);
                                                                }
                                                            }, 2000);

                                                            edtdeviceModes.setText(deviceModes[1]);
                                                            sessionManager.setKeyDevicemode(1);
                                                            // This upload carries the new mode 1. The
                                                            // sendSettings call after the outer choice has
                                                            // already run with the old mode before the user
                                                            // answered.
                                                            sendSettings();

                                                            edtgoals.setBackground(getActivity().getResources().getDrawable(R.drawable.setting_bg));
                                                            edtgoals.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                                                            txt_Goal.setTextColor(getResources().getColor(R.color.darkGray));

                                                        }

                                                    })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        // Cancel sends nothing and stores nothing, so the
                                                        // stored mode and shown text keep their previous
                                                        // values.
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }

                                                    }).show();
                                        }
                                    }
                                }
                                // Runs for every pick, including mode 1 before its confirmation
                                // and a disconnected pick. The server therefore always receives
                                // the current stored snapshot.
                                sendSettings();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });


        // The goal list opens only when the device-mode text differs from deviceModes[0] by
        // case-sensitive equals. Otherwise a toast asks the user to change mode first.
        final ArrayAdapter spinner_Goal = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_goals);
        edtgoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtdeviceModes.getText().toString().equals(deviceModes[0])) {
                    Utility.showToast(getActivity(), "Please change device mode first");
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setAdapter(spinner_Goal, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Positions 0 to 11 store the goal index, send
                                    // MANUAL_GOAL_TIME at that index and show goals at that index.
                                    // A later position changes nothing but still triggers an
                                    // upload.
                                    switch (which) {
                                        case 0:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(0);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[0]);
                                            edtgoals.setText(goals[0]);
                                            break;
                                        case 1:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(1);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[1]);
                                            edtgoals.setText(goals[1]);
                                            break;
                                        case 2:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(2);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[2]);
                                            edtgoals.setText(goals[2]);
                                            break;
                                        case 3:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(3);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[3]);
                                            edtgoals.setText(goals[3]);
                                            break;
                                        case 4:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(4);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[4]);
                                            edtgoals.setText(goals[4]);
                                            break;
                                        case 5:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(5);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[5]);
                                            edtgoals.setText(goals[5]);
                                            break;
                                        case 6:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(6);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[6]);
                                            edtgoals.setText(goals[6]);
                                            break;
                                        case 7:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(7);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[7]);
                                            edtgoals.setText(goals[7]);
                                            break;
                                        case 8:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(8);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[8]);
                                            edtgoals.setText(goals[8]);
                                            break;
                                        case 9:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(9);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[9]);
                                            edtgoals.setText(goals[9]);
                                            break;
                                        case 10:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(10);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[10]);
                                            edtgoals.setText(goals[10]);
                                            break;
                                        case 11:
                                            Utility.checkDeviceStatus(getActivity());
                                            sessionManager.setKeyGoal(11);
                                            DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.MANUAL_GOAL_TIME[11]);
                                            edtgoals.setText(goals[11]);
                                            break;

                                    }
                                    sendSettings();
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });


        // The sensitivity pick sets the label from sencitivity before the checks. Positions 0 to 2
        // send STRACK_SENSITIVTY and store the index. Sensitivity uploads through levelServer, the
        // same array used for intensity.
        ArrayAdapter spinner_Sensivity = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_sencitivity);
        edtsencitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setAdapter(spinner_Sensivity, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                edtsencitivity.setText(sencitivity[which]);

                                if (which == 0) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.STRACK_SENSITIVTY[0]);
                                    sessionManager.setKeySensivity(0);
                                }

                                if (which == 1) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.STRACK_SENSITIVTY[1]);
                                    sessionManager.setKeySensivity(1);
                                }
                                if (which == 2) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.STRACK_SENSITIVTY[2]);
                                    sessionManager.setKeySensivity(2);
                                }
                                sendSettings();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // Inactivity has two options. Index 0 is stored as 0, which sendSettings uploads as
        // inactivity mode true, and index 1 as false.
        ArrayAdapter spinner_InActivityMode = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_inactivity);
        edtinactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setAdapter(spinner_InActivityMode, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                edtinactivity.setText(inactivity[which]);

                                if (which == 0) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.INACTIVITY_MODE[0]);
                                    sessionManager.setKeyInActivity(0);
                                }
                                if (which == 1) {
                                    Utility.checkDeviceStatus(getActivity());
                                    DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.INACTIVITY_MODE[1]);
                                    sessionManager.setKeyInActivity(1);
                                }
                                sendSettings();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });


        // Hands control to the controller's device scan with no connection check. setBlurBackgound
        // leaves this row enabled.
        edtChngeStrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeviceControlActivity.obj_DeviceControl.jumpToDeviceScan();
            }
        });
    }

    /**
     * Empty, because the interface requires it. Setting changes go through the dialog handlers in
     * setAction instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Builds a title-less dialog from R.layout.dialoug_reset on a transparent window, which
     * touches outside cannot dismiss. Cancel only closes it. Reset closes it and then sends the
     * reset command.
     */
    private void showResetStrckAlert(String str_Message) {
        dialoug_Information = new Dialog(getActivity());
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialoug_reset);
        final LinearLayout ll_main = dialoug_Information.findViewById(R.id.ll_Main);
        TextView txt_Message = dialoug_Information.findViewById(R.id.txt_Message);
        Button buttonCancle = dialoug_Information.findViewById(R.id.btn_Cancle);
        Button button_Ok = dialoug_Information.findViewById(R.id.btn_Reset);
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and isShowing checks stop a second tap from dismissing an already
                // closed dialog.
                if ((dialoug_Information != null) && (dialoug_Information.isShowing())) {
                    dialoug_Information.dismiss();
                }
            }
        });
        button_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset command is sent only if the dialog was still showing at the tap, and
                // only when the controller exists, after the dialog is dismissed.
                if ((dialoug_Information != null) && (dialoug_Information.isShowing())) {
                    dialoug_Information.dismiss();
                    if (DeviceControlActivity.obj_DeviceControl != null) {
                        DeviceControlActivity.obj_DeviceControl.sendDataToDevice(Constant.str_RESETSTRACK);
                    }
                }

            }
        });
        txt_Message.setText(str_Message);
        // The listener removes itself on its first callback, so the window is resized once, after
        // ll_main has its measured height. Below JELLY_BEAN the older removeGlobalOnLayoutListener
        // name is the one available.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The measured height of the content is only known after layout, which is why this
                // runs in the callback rather than before show().
                int height = ll_main.getMeasuredHeight();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int int_Width = displaymetrics.widthPixels;
                // Dialog spans the full screen width at the content's measured height
                dialoug_Information.getWindow().setLayout(int_Width, height);
            }
        });
        // Shows the dialog only if it is not already visible. The layout callback above then sizes
        // the window after its first layout pass.
        if ((dialoug_Information != null) && !dialoug_Information.isShowing()) {
            dialoug_Information.show();
        }
    }


    // here send setting data
    private void sendSettings() {
        // Online, the sync state becomes 1 before the request and 2 only when the response has a
        // body. An HTTP error response has no body in Retrofit, and a failure also leaves the
        // state at 1. Offline, no request is made and the state is set straight to 2.
        if (com.app.bledemo.utilities.Utility.isNetworkAvailable(getActivity())) {
            PrefUtil.saveSettingSyncState(common_mypref, 1);
            // The hardware id is the stored device address with every colon removed and "0x"
            // prepended. For example, "A1:B2" becomes "0xA1B2".
            String serialNo = PrefUtil.getDeviceAddress(common_mypref).replace(":", "");
            serialNo = "0x" + serialNo;
            SendSettingsModel model = new SendSettingsModel();
            // Key 0 uploads as true for both vibration and inactivity, matching the inverted
            // encoding setSessionData and setSettings use.
            model.setVibrationStatus((sessionManager.getKeyVibration()==0)?true:false);
            // Intensity and sensitivity share Constant.levelServer. Stored indexes for both must
            // fit that array, or this line throws before the request is built.
            model.setVibrationIntensity(Constant.levelServer[sessionManager.getKeyIntenstity()]);
            model.setVibrationDuration(Constant.durationsServer[sessionManager.getKeyVibrationDuration()]);
            model.setInactivityMode((sessionManager.getKeyInActivity()==0)?true:false);
            model.setDeviceSensitivity(Constant.levelServer[sessionManager.getKeySensivity()]);
            model.setDeviceMode(Constant.deviceModesServer[sessionManager.getKeyDevicemode()]);
            // The goal label loses "min" and all spaces, so a label such as "15 min" uploads as
            // "15". setSettings reverses this by appending " min" before matching.
            model.setManualGoal(Constant.goals[sessionManager.getKeyGoal()].replace("min", "").replace(" ", "").trim());
            // Alert time labels lose "Sec" (or "sec") and every space, so "30 Sec" is uploaded as
            // "30"; setSettings compares case-insensitively after appending " Sec".
            model.setPostureAlertTime(Constant.alertTimes[sessionManager.getKeyPostureAlerttime()].replace("Sec","").replace("sec","").replace(" ","").trim());
            model.setHardwareId(serialNo);
            // The bearer prefix from Constant is joined to the stored session token to form the
            // Authorization value passed with the request.
            String token = Constant.str_Bearear + sessionManager.getKeyToken();
            Log.e("url", Constant.str_BaseUrl + "/api/settings/strack/update");
            Log.e("url", new Gson().toJson(model));
            // enqueue returns at once. The sync state is only updated to 2 in the response
            // callback, after this method has already returned.
            Call<ResponseSettingsModel> call = ApiHandler.getApiService().sendSettings(Constant.str_ContentType, token, model);
            call.enqueue(new Callback<ResponseSettingsModel>() {

                @Override
                public void onResponse(Call<ResponseSettingsModel> call, Response<ResponseSettingsModel> response) {
                    if(response.body() != null){
                        PrefUtil.saveSettingSyncState(common_mypref, 2);
                    }
                }

                @Override
                public void onFailure(Call<ResponseSettingsModel> call, Throwable t) {
                    // A network failure only cancels any progress indicator and leaves the sync
                    // state at 1.
                    Utility.cancelProgress();
                }
            });
        } else {
            PrefUtil.saveSettingSyncState(common_mypref, 2);
        }

    }

    /**
     * Maps a server settings response back into stored indexes without touching any view.
     * setSessionData must run again for the screen to show the new values. Each lookup takes the
     * first case-insensitive match, and a value with no match leaves that stored index unchanged.
     */
    public void setSettings(SessionManager sessionManager, ResponseSettingsModel data) {
        boolean vibrationStatus = data.getVibrationStatus();
        // The server's true becomes key 0 and false becomes key 1, the inverse encoding used
        // throughout this class.
        if (vibrationStatus == true) {
            sessionManager.setKeyVibration(0);
        } else {
            sessionManager.setKeyVibration(1);
        }
        // The server intensity is matched against levelServer, and the matching position becomes
        // the stored intensity index.
        for (int i = 0; i < Constant.levelServer.length; i++) {
            if (Constant.levelServer[i].equalsIgnoreCase(data.getVibrationIntensity())) {
                sessionManager.setKeyIntenstity(i);
                break;
            }
        }
        for (int i = 0; i < Constant.durationsServer.length; i++) {
            if (Constant.durationsServer[i].equalsIgnoreCase(data.getVibrationDuration())) {
                sessionManager.setKeyVibrationDuration(i);
                break;
            }
        }
        // Inactivity follows the same inverted mapping: true is stored as 0 and false as 1.
        if (data.getInactivityMode() == true) {
            sessionManager.setKeyInActivity(0);
        } else {
            sessionManager.setKeyInActivity(1);
        }
        // Sensitivity uses the same levelServer table as intensity, so the two share one index
        // space.
        for (int i = 0; i < Constant.levelServer.length; i++) {
            if (Constant.levelServer[i].equalsIgnoreCase(data.getDeviceSensitivity())) {
                sessionManager.setKeySensivity(i);
                break;
            }
        }
        // The device mode is matched against deviceModesServer, and its position is stored as the
        // mode index that setSessionData checks against deviceModes.
        for (int i = 0; i < Constant.deviceModesServer.length; i++) {
            if (Constant.deviceModesServer[i].equalsIgnoreCase(data.getDeviceMode())) {
                sessionManager.setKeyDevicemode(i);
                break;
            }
        }
        // " min" is appended to the server goal before comparing, reversing the stripping in
        // sendSettings. For example, "15" is compared as "15 min".
        for (int i = 0; i < Constant.goals.length; i++) {
            if (Constant.goals[i].equalsIgnoreCase(data.getManualGoal() + " min")) {
                sessionManager.setKeyGoal(i);
                break;
            }
        }
        // An alert-time value with no matching label leaves the stored index as it was, like the
        // other lookups here.
        for (int i = 0; i < Constant.alertTimes.length; i++) {
            if (Constant.alertTimes[i].equalsIgnoreCase(data.getPostureAlertTime() +" Sec")) {
                sessionManager.setKeyPostureAlerttime(i);
                break;
            }
        }
    }

    /**
     * Only the imgVibration image and isVibrationOn flip here. Nothing is sent to the device,
     * stored in a preference or uploaded, so the "imgViewVibration" preference read in findById is
     * left unchanged.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgVibration) {
            if (isVibrationOn) {
                imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_off);
                isVibrationOn = false;
            } else {
                imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_on);
                isVibrationOn = true;
            }
        }
    }



}
