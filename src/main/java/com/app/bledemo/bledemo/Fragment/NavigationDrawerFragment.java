/*
 * Supplies the view for the navigation drawer by inflating frag_navigation_drawer; the
 * onActivityCreated override only calls the superclass.
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;

public class NavigationDrawerFragment extends Fragment {
    private ViewGroup root;
    TextView txtHome;


    TextView txtFAQ;
    TextView txtInfo;
    TextView txtCallibrate;
    TextView txtSettings;
    TextView txtFirmwareUpdate;
    TextView txtLogout;
    TextView txtProfile;

    TextView txtConnectedDevice;
    TextView txtSupport;
    TextView txtAboutUs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not resolved against any
        // container.
        root = (ViewGroup) inflater.inflate(
                R.layout.frag_navigation_drawer, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



    }
}
