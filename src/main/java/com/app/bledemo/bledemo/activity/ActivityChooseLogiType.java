/*
 * Offers three ways in, Facebook login, email sign-in and registration, each opened from its own
 * layout row.
 */
package com.app.bledemo.bledemo.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;

public class ActivityChooseLogiType extends GlobalActivity {

    LinearLayout ll_FbLogin,ll_EmailLogin,ll_Register;

    /**
     * Self reference used as the Context for intents inside the anonymous listeners, where this
     * would mean the listener.
     */
    ActivityChooseLogiType obj_ChooseLoginType;

    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before findById so the three rows can be looked up.
        setContentView(R.layout.activity_choose_login_type);

        obj_ChooseLoginType = this;
        findById();

        setAction();
    }

    /**
     * Each handler opens its screen with CLEAR_TOP and NO_ANIMATION and does not finish this one,
     * so going back returns here.
     */
    private void setAction()
    {
        ll_FbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(obj_ChooseLoginType, ActivityLoginWithFacebook.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        ll_EmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(obj_ChooseLoginType,SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        ll_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(obj_ChooseLoginType,RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    private void findById()
    {
        ll_FbLogin = findViewById(R.id.llfb_login);
        ll_EmailLogin = findViewById(R.id.llemail_login);
        // The register action is bound to the layout's bottom row, linBottom.
        ll_Register =findViewById(R.id.linBottom);
    }
}
