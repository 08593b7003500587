/*
 * Acts as a pass-through page: as soon as its view is created, it replaces the hosting activity's
 * content area with a FragmentViewPager built with "Sync".
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class TestFragment extends Fragment {

    private ViewGroup root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_test, container, false);
Log.e("FromViewpager","TestSync");
        FragmentViewPager fragmentViewPager=new FragmentViewPager("Sync");
        // Reaches the activity through its static obj_DeviceControl field rather than
        // getActivity(), so that field must be set before this view is created.
        DeviceControlActivity.obj_DeviceControl.getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView,fragmentViewPager).commit();



        return root;
    }
}
