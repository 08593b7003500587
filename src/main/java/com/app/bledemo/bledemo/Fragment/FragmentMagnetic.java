/*
 * Shows the instructions for wearing the device with the magnetic clasp inside the activity's
 * content area, and moves between guide steps. The back icon swaps in FragmentWearStrack and Next
 * swaps in FragmentCalibrate, both inside rltv_contentView. findById hides the activity's shared
 * header and writes the same title to the activity's header and to this layout's own title.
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

public class FragmentMagnetic extends Fragment {
    RelativeLayout rl_Header;
    ImageView iv_back;
    TextView txt_Header,btn_Next,txt_HeaderFragment;
    private ViewGroup root;
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.activity_magnetic, container, false);
        // If a view lookup throws, setAction is skipped, so neither button gets a listener, and
        // the inflated layout is still returned.
        try {
                findById();
                setAction();
        } catch (Exception ex) {
        }
        return root;
        }

    private void setAction() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentWearStrack nextFrag= new FragmentWearStrack();
                // replace is used without addToBackStack, so the system back button does not
                // return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rltv_contentView, nextFrag)
                        .commit();
            }
        });
        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("myCondition","true");
                FragmentCalibrate nextFrag= new FragmentCalibrate();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rltv_contentView, nextFrag)
                        .commit();
            }
        });
    }

    private void findById() {
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.GONE);
        iv_back = root.findViewById(R.id.iv_Back);
        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Using Magnetic Clasp");
        txt_HeaderFragment = root.findViewById(R.id.txt_Header);
        txt_HeaderFragment.setText("Using Magnetic Clasp");
        btn_Next = root.findViewById(R.id.btnNext);
        // The checks guard against a null static instance and an empty str_From before comparing.
        // Next ends up visible in every case, because both branches set it and the line after the
        // check sets it again.
        if (DeviceControlActivity.obj_DeviceControl != null && DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {
            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {
                btn_Next.setVisibility(View.VISIBLE);
                rl_Header.setVisibility(View.GONE);
            } else {
                btn_Next.setVisibility(View.VISIBLE);
            }
        }
        btn_Next.setVisibility(View.VISIBLE);

    }
}
