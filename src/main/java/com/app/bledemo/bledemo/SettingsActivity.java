/*
 * Settings screen whose only interactive control is a vibration on/off image: isVibrationOn holds
 * the state, initControls sets the image to match when the activity is created, and onClick flips
 * the state and image together on each tap.
 */
package com.app.bledemo.bledemo;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;

public class SettingsActivity extends GlobalActivity implements View.OnClickListener {

    Spinner spinnerIntensity;
    Spinner spinnerDuration;
    Spinner spinnerAlertTime;
    Spinner spinnerDeviceMode;
    Spinner spinnerGoal;
    ImageView imgVibration;

    /**
     * Option labels for the settings choices.
     */
    private String[] intensities = {"LOW", "MED", "HIGH"};
    private String[] durations = {"LOW", "MED", "HIGH"};
    private String[] alertTimes = {"5 Sec", "10 Sec", "15 sec","20 Sec"};
    private String[] deviceModes = {"COACH", "TRACk"};
    private String[] goals = {"10 min", "20 min", "30 min"};
    TextView txtSave;
    private ArrayAdapter<String> adapter;

    /**
     * Kept in memory only, so it starts false every time the activity is created.
     */
    boolean isVibrationOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        initControls();
    }

    private void initControls() {
         imgVibration = findViewById(R.id.imgVibration);
         imgVibration.setOnClickListener(this);

        if (isVibrationOn){
            imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_on);
        } else {
            imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_off);
        }
    }

    /**
     * Only taps on imgVibration are handled; the flag and image are always updated in the same
     * branch so they stay in step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgVibration:

                if (isVibrationOn){
                    imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_off);
                    isVibrationOn = false;
                } else {
                    imgVibration.setImageResource(android.R.drawable.button_onoff_indicator_on);
                    isVibrationOn = true;
                }

                break;
        }
    }
}
