/*
 * Shows the upright-sitting step of the setup walkthrough, reusing the same guide layout as the
 * magnetic step with a different title and looping video. Back returns the shared rltv_contentView
 * container to FragmentWearStrack. Next replaces it with FragmentCalibrate when
 * DeviceControlActivity.obj_DeviceControl is set. The next arrow is shown only when that object's
 * str_From reads "Login".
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

public class FragmentSitStraightGuide extends Fragment {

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
        // frag_turnon_guide is shared with the other guide fragments. The ids looked up below
        // (iv_Back, iv_next, txt_Header, video_view) must therefore exist in that one layout.
        root = (ViewGroup) inflater.inflate(
                R.layout.frag_turnon_guide, container, false);
        // setAction depends on the views assigned in findById. An exception from either is
        // swallowed, and the layout is returned anyway.
        try {

            findById();
            setAction();

        } catch (Exception e) {
        }

        return root;
    }

    /**
     * Both handlers swap the host's rltv_contentView via replace without a back-stack entry, so
     * each step fully replaces the previous one.
     */
    private void setAction(){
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
        // The header text comes from the activity's resources, so it follows the device locale.
        txt_HeaderFragment.setText(getActivity().getResources().getString(R.string.straight_posture));
        playSitStraightGuideVideo();

        // An empty or null str_From leaves the next arrow at its layout-defined visibility. Only
        // "Login" forces it visible.
        if (DeviceControlActivity.obj_DeviceControl.str_From!=null &&
                !DeviceControlActivity.obj_DeviceControl.str_From.equals("")){

            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")){
                iv_next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts itself from the completion callback: each pass re-resolves the VideoView, resets
     * the raw-resource URI and starts playback again, giving an endless loop.
     */
    private void playSitStraightGuideVideo() {
        VideoView videoView = root.findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(
                "android.resource://"
                        + getActivity().getPackageName() + "/" + R.raw.erect_sitting_posture));

        videoView.requestFocus();
        videoView.start();

        // Loop the guide video
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playSitStraightGuideVideo();
            }
        });
    }

    /**
     * Advances to calibration only while DeviceControlActivity.obj_DeviceControl is non-null.
     */
    private void goNext() {
        if (DeviceControlActivity.obj_DeviceControl !=null){
            Log.e("myCondition", "true");
            FragmentCalibrate fragment = new FragmentCalibrate();
            androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rltv_contentView, fragment).commit();
        }
    }
}
