/*
 * Shows a looping adhesive guide video with back and next arrows, swapping fragments in the
 * activity's rltv_contentView container. onCreateView inflates frag_turnon_guide, then findById
 * binds the views, sets the title from the using_adhesive string and starts the video, and
 * setAction attaches the click handlers. The next arrow is made visible only in the "Login" flow
 * and leads through goNext to FragmentSitStraightGuide. The back arrow returns to
 * FragmentWearStrack. Both of these steps read the shared DeviceControlActivity.obj_DeviceControl
 * instance.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

public class FragmentAdhesiveGuide extends Fragment {

    private ViewGroup root;
    ImageView iv_Back;
    TextView txt_Header;
    ImageView iv_next;
    RelativeLayout rl_Header;
    TextView txt_HeaderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = (ViewGroup) inflater.inflate(R.layout.frag_turnon_guide, container, false);

        // Any exception from binding or wiring is caught and dropped, so the inflated layout is
        // still returned even if some listeners were never set.
        try{

            findById();
            setAction();

        }catch (Exception ex){

        }
        return root;

    }

    private void setAction() {

        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentWearStrack fragmentWearStrack = new FragmentWearStrack();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.rltv_contentView, fragmentWearStrack).commit();

            }
        });

        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goNext();

            }
        });

    }

    private void findById() {

        iv_Back = root.findViewById(R.id.iv_Back);
        // Forced visible here, whatever the layout's default is.
        iv_Back.setVisibility(View.VISIBLE);
        iv_next = root.findViewById(R.id.iv_next);

        txt_HeaderFragment = root.findViewById(R.id.txt_Header);
        txt_HeaderFragment.setText(getActivity().getResources().getString(R.string.using_adhesive));
        playAdhesiveGuideVideo();

        // This check also accepts a null obj_DeviceControl, in which case the next arrow keeps the
        // visibility its layout defines.
        if (DeviceControlActivity.obj_DeviceControl != null && DeviceControlActivity.obj_DeviceControl.str_From != null&& !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {

            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")) {

                iv_next.setVisibility(View.VISIBLE);

            }

        }

    }

    // Plays the guide video in a loop
    private void playAdhesiveGuideVideo() {

        final VideoView videoView = root.findViewById(R.id.video_view);
        // The android.resource URI is built from the package name and the raw resource id, which
        // lets VideoView open the bundled adhesive_guide file.
        videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.adhesive_guide));
        videoView.requestFocus();
        videoView.start();

        // On completion the whole method runs again: it looks up the same VideoView, sets the URI,
        // starts playback from the beginning and installs a fresh listener, which makes the loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playAdhesiveGuideVideo();

            }
        });

    }

    private void goNext() {

        // As with Next in FragmentAdhesive, the tap does nothing when there is no
        // DeviceControlActivity instance.
        if (DeviceControlActivity.obj_DeviceControl != null){
            Log.e("myCondition","true");
            FragmentSitStraightGuide fragmentSitStraightGuide = new FragmentSitStraightGuide();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentSitStraightGuide).commit();
        }

    }

}
