/*
 * Lets the user choose how the sensor is worn during setup. Tapping Adhesive or Magnetic replaces
 * the host's rltv_contentView with FragmentAdhesiveGuide or FragmentMagneticGuide respectively. It
 * also adjusts the activity's shared header: the title becomes "Wear Strack" and the sync icon is
 * hidden. The header is hidden entirely when DeviceControlActivity.obj_DeviceControl.str_From is
 * "Login".
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class FragmentWearStrack extends Fragment {

    TextView btn_Mangentic, btn_Adhesive;
    RelativeLayout rl_Header;
    private ViewGroup root;
    TextView txt_Header, txt_TextHeader;
    ImageView iv_header_left, iv_Sync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(
                R.layout.fragment_wear_strack, container, false);
        // setAction needs the buttons assigned in findByid. Any exception is caught and ignored,
        // so the layout is returned regardless.
        try {

            findByid(root);
            setAction();

        } catch (Exception e) {
        }

        return root;
    }

    /**
     * Both choices replace the content container without adding to the back stack. Returning here
     * is done from the guides' own back arrows.
     */
    private void setAction() {

        btn_Adhesive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("myCondition", "true");
                FragmentAdhesiveGuide fragment = new FragmentAdhesiveGuide();
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.rltv_contentView, fragment).commit();
            }
        });

        btn_Mangentic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("myCondition", "true");
                FragmentMagneticGuide fragment = new FragmentMagneticGuide();
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.rltv_contentView, fragment).commit();
            }
        });
    }

    /**
     * The header, sync and title views come from the activity layout, while the two buttons come
     * from this fragment's own root.
     */
    private void findByid(ViewGroup container) {
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        iv_Sync.setVisibility(View.GONE);
        iv_header_left = getActivity().findViewById(R.id.iv_header_left);

        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Wear Strack");
        btn_Mangentic = container.findViewById(R.id.btnMagentic);
        btn_Adhesive = container.findViewById(R.id.btnAdhesive);
        // Hide the header during the first-time setup flow started from login
        if (DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {

            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {
                rl_Header.setVisibility(View.GONE);
            } else {
                rl_Header.setVisibility(View.VISIBLE);
            }
        }
        try {
            getActivity().findViewById(R.id.iv_Sync).setVisibility(View.GONE);
        } catch (Exception e) {
        }


    }


}
