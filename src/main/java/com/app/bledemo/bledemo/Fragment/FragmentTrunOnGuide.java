/*
 * First step of the setup walkthrough. It loops a device setup video and always shows the next
 * arrow. Tapping next leaves the fragment flow entirely: it starts DeviceScanActivity with a
 * "From" extra of "Login" and finishes the current activity.
 */
package com.app.bledemo.bledemo.Fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceScanActivity;

public class FragmentTrunOnGuide extends Fragment {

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
        // The view is inflated without attaching; the fragment manager places the returned root
        // into the container.
        root = (ViewGroup) inflater.inflate(
                R.layout.frag_turnon_guide, container, false);
        try {

            findById();
            setAction();

        } catch (Exception e) {
        }

        return root;
    }

    /**
     * Only the next arrow gets a listener here.
     */
    private void setAction(){
       iv_next.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               goNext();
           }
       });
    }

    private void findById() {

        iv_next = root.findViewById(R.id.iv_next);
        iv_Back = root.findViewById(R.id.iv_Back);
        // Unlike the later guide steps, this one shows next unconditionally.
        iv_next.setVisibility(View.VISIBLE);
        txt_HeaderFragment = root.findViewById(R.id.txt_Header);
        playTurnOnGuideVideo();
    }

    /**
     * Loops the setup video by calling itself on completion, which reloads the raw resource URI
     * and starts again.
     */
    private void playTurnOnGuideVideo() {
        VideoView videoView = root.findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(
                "android.resource://"
                        + getActivity().getPackageName() + "/" + R.raw.device_setup_guide));

        videoView.requestFocus();
        videoView.start();

        // Loop the guide video
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playTurnOnGuideVideo();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing DeviceScanActivity in the task and
     * drop the activities above it. NO_ANIMATION suppresses the transition, and finishing the host
     * removes it from the back stack.
     */
    private void goNext() {
        Bundle bndl = new Bundle();
        bndl.putString("From", "Login");
        Intent in = new Intent(getActivity(), DeviceScanActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        in.putExtras(bndl);
        startActivity(in);
        getActivity().finish();

    }
}
