/*
 * Shows the magnetic-strap fitting step of a setup walkthrough. It inflates the shared guide
 * layout, sets the title from a string resource and plays a bundled video on a loop. The back
 * arrow swaps the host's rltv_contentView container to FragmentWearStrack. The next arrow swaps it
 * to FragmentSitStraightGuide, but only while DeviceControlActivity.obj_DeviceControl is non-null.
 * Whether next is visible at all depends on that object's str_From field.
 */
package com.app.bledemo.bledemo.Fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class FragmentMagneticGuide extends Fragment {

    private ViewGroup root;
    ImageView iv_Back, iv_next;
    TextView btn_Next, txt_HeaderFragment, txt_Header;
    RelativeLayout rl_Header;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        root = (ViewGroup) inflater.inflate(
                R.layout.frag_turnon_guide, container, false);
        // findById must run before setAction, because the listeners go onto the views it assigns.
        // Any exception from either is caught and dropped, so the inflated layout is still
        // returned.
        try {

            findById();
            setAction();

        } catch (Exception e) {
        }

        return root;
    }

    /**
     * Each click replaces whatever fragment occupies rltv_contentView. No addToBackStack call is
     * made, so the system back button does not return to this step.
     */
    private void setAction(){
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentWearStrack fragment = new FragmentWearStrack();
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.rltv_contentView, fragment).commit();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });
    }

    private void findById() {

        iv_Back = root.findViewById(R.id.iv_Back);
        iv_Back.setVisibility(View.VISIBLE);
        iv_next = root.findViewById(R.id.iv_next);
        txt_HeaderFragment = root.findViewById(R.id.txt_Header);
        txt_HeaderFragment.setText(getActivity().getResources().getString(R.string.using_magnetic));
        playMagneticGuideVideo();
        // The outer checks skip a missing activity object and an empty or null origin. Only the
        // exact value "Login" makes the next arrow visible; in every other case its visibility
        // stays as the layout defines it.
        if (DeviceControlActivity.obj_DeviceControl != null && DeviceControlActivity.obj_DeviceControl.str_From!=null &&
                !DeviceControlActivity.obj_DeviceControl.str_From.equals("")){

            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")){
                iv_next.setVisibility(View.VISIBLE);
            }
        }

    }

    private void playMagneticGuideVideo() {
        VideoView videoView = root.findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(
                "android.resource://"
                        + getActivity().getPackageName() + "/" + R.raw.fitting_tips1));

        videoView.requestFocus();
        videoView.start();

        // Loop the guide video
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playMagneticGuideVideo();
            }
        });
    }

    /**
     * Moves forward only when DeviceControlActivity's static instance exists; otherwise the tap
     * does nothing.
     */
    private void goNext() {
        if (DeviceControlActivity.obj_DeviceControl !=null){
            Log.e("myCondition", "true");
            FragmentSitStraightGuide fragment = new FragmentSitStraightGuide();
            androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rltv_contentView, fragment).commit();
        }
    }
}
