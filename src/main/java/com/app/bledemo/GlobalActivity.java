/*
 * Base activity that starts a Mint session for the whole application each time it is created and
 * stores itself in a public field.
 */
package com.app.bledemo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.splunk.mint.Mint;

public class GlobalActivity extends AppCompatActivity {

    public String dynamicrssi;


    public GlobalActivity activity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Mint.initAndStartSession(getApplication(),"YOUR_MINT_API_KEY");

        activity=this;

    }




}
