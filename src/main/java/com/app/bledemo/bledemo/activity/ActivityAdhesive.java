/*
 * Shows the adhesive screen: a back arrow closes it, and a Next button clears the task and reopens
 * device control marked as coming from "Wear". The Next button is only shown when the device
 * control screen was reached from login.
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

/**
 * This Screen is used for using adhesive option
 */
public class ActivityAdhesive extends GlobalActivity {

    TextView txt_Header;
    ImageView iv_Back;
    TextView btn_Next;

    ActivityAdhesive adhesive;
    /**
     * The layout must be set before findById, and the views found before setAction attaches
     * listeners, or the lookups return null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adhesive);
        adhesive=this;

        findById();

        setAction();
    }

    private void setAction()
    {
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity and those below it in the task, so device control becomes
                // the only screen.
                finishAffinity();
                Intent intent=new Intent(adhesive, DeviceControlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.getBooleanExtra("IsConnected",false);
                intent.putExtra("From","Wear");
                startActivity(intent);
                finish();
            }
        });
    }
    private void findById()
    {
        txt_Header=findViewById(R.id.txt_Header);
        iv_Back=findViewById(R.id.iv_Back);
        txt_Header.setText("Using Adhesive");

        btn_Next = findViewById(R.id.btnNext);
        // Reads the static device control instance, which must already exist. The Next button is
        // made visible only for "Login"; otherwise it keeps the visibility set in its layout.
        if(DeviceControlActivity.obj_DeviceControl.str_From!=null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {
            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {
                btn_Next.setVisibility(View.VISIBLE);
            }
        }
    }
}
