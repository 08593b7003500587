/*
 * Shows the adhesive instruction screen and links it to the steps before and after it, swapping
 * fragments in the host activity's rltv_contentView container. onCreateView inflates the layout,
 * findById binds the views and adjusts the activity's shared header, and setAction then wires the
 * two buttons using the fields findById filled. The Next button is made visible only when the
 * shared DeviceControlActivity.obj_DeviceControl has str_From equal to "Login", and it leads to
 * FragmentCalibrate. The back arrow returns to FragmentWearStrack.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class FragmentAdhesive extends Fragment {

    private ViewGroup root;
    ImageView iv_back;
    TextView btn_Next;
    RelativeLayout rl_Header;
    TextView txt_Header;
    TextView txt_HeaderTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = (ViewGroup) inflater.inflate(R.layout.activity_adhesive, container, false);
        // findById must run before setAction, because setAction attaches listeners to views that
        // findById looks up.
        findById();
        setAction();
        return root;

    }

    private void setAction() {

        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no DeviceControlActivity instance the tap does nothing.
                if (DeviceControlActivity.obj_DeviceControl != null){
                    Log.e("myCondition","true");
                    FragmentCalibrate fragmentCalibrate = new FragmentCalibrate();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // replace swaps whatever occupies rltv_contentView, and no back-stack entry is
                    // added, so system Back does not return to this screen.
                    ft.replace(R.id.rltv_contentView, fragmentCalibrate).commit();
                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentWearStrack fragmentWearStrack = new FragmentWearStrack();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.rltv_contentView, fragmentWearStrack).commit();

            }
        });

    }

    private void findById() {

        // The header bar belongs to the activity layout, not to this fragment, so it is found
        // through getActivity and hidden; the fragment's own txt_Header shows the title instead.
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.GONE);

        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Using Adhesive");

        txt_HeaderTop = root.findViewById(R.id.txt_Header);
        txt_HeaderTop.setText("Using Adhesive");

        iv_back = root.findViewById(R.id.iv_Back);
        btn_Next = root.findViewById(R.id.btnNext);

        // Next keeps the visibility its layout gives it unless str_From is exactly "Login"; null
        // and empty values are skipped before equals is called.
        if (DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {

            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {

                btn_Next.setVisibility(View.VISIBLE);

            }

        }

    }

}
