/*
 * Shows the "Using Magnetic Clasp" instruction screen. Back closes it, and Next opens
 * ActivityAdhesive and finishes this screen. Next is made visible only when
 * DeviceControlActivity.obj_DeviceControl.str_From is "Login"; otherwise it keeps the visibility
 * set by the layout.
 */
package com.app.bledemo.bledemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class ActivityMagnetic extends GlobalActivity {
    TextView txt_Header, btn_Next;
    ImageView iv_Back;
    ActivityMagnetic obj_Magnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnetic);
        obj_Magnetic = this;
        findById();
        setAction();
    }

    private void setAction() {
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_ANIMATION and CLEAR_TOP, then finish(), move on to the adhesive step without
                // leaving this screen on the back stack.
                Intent intent = new Intent(obj_Magnetic, ActivityAdhesive.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private void findById() {
        txt_Header = findViewById(R.id.txt_Header);
        iv_Back = findViewById(R.id.iv_Back);
        // The header text is set in code rather than taken from the layout.
        txt_Header.setText("Using Magnetic Clasp");
        btn_Next = findViewById(R.id.btnNext);
        // Reads a static instance on DeviceControlActivity, so obj_DeviceControl must already be
        // set when this screen opens. Only the exact value "Login" shows Next; null, empty or any
        // other value leaves it unchanged.
        if (DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("") && DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {
            btn_Next.setVisibility(View.VISIBLE);
        }
    }
}
