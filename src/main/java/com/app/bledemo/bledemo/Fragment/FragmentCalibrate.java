/*
 * Runs the strap calibration step. A calibrate tap sends Constant.str_CALIBRATE to the connected
 * device through DeviceControlActivity.obj_DeviceControl, shows a blocking progress dialog, and 5
 * seconds later replaces it with a Yes / Try Again prompt. Choosing Yes, or tapping Skip, leads
 * through moveToNext to FragmentProfile or FragmentViewPager("Home"), depending on the shared
 * str_From value. Dialogs live in static fields, so the static dismissDialoug and
 * showInformationDialoug work without an instance. The constructor argument decides whether the
 * activity header or the Skip link is shown.
 */
package com.app.bledemo.bledemo.Fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.Utility;

public class FragmentCalibrate extends Fragment {

    private ViewGroup root;
    Button btn_Calibrate;
    RelativeLayout rl_Header;
    TextView txt_Header;
    /**
     * A new handler is created on each calibrate tap; onDestroyView uses it to drop a pending
     * timeout.
     */
    public Handler handler;
    /**
     * Static, so each show replaces the reference, and dismissDialoug closes only the most
     * recently created progress dialog.
     */
    public static ProgressDialog dialoug_Progress;
    /**
     * Shared by showResetStrckAlert and showInformationDialoug; the one that ran last owns it, and
     * the button handlers read this field rather than a local.
     */
    public static Dialog dialoug_Information;
    TextView txt_Skip;
    ImageView iv_Sync;
    /**
     * Assigned in onCreateView to the instance whose view was created most recently.
     */
    public static FragmentCalibrate fragmentCalibrate;
    /**
     * Only "Home" (in any letter case) changes behaviour, in initControls; the default empty
     * string takes the non-Home path.
     */
    private String strfromType = "";

    public FragmentCalibrate() {
    }

    /**
     * Passing "Home" shows the activity header and hides Skip; any other value, like the
     * no-argument constructor, does the reverse.
     */
    public FragmentCalibrate(String fromType) {
        this.strfromType = fromType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Assigned before the try block, so it is set even when initControls or setAction throws.
        fragmentCalibrate = this;
        root = (ViewGroup) inflater.inflate(R.layout.fragment_calibrate, container, false);

        // initControls fills the fields that setAction uses; an exception in either is only
        // logged, and the view is still returned.
        try {

            initControls(root);
            setAction();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return root;

    }

    // A calibration still waiting when the screen goes ends here, so no dialog is built for a
    // screen that has left.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // handler stays null until the first calibrate tap, so if calibrate was never tapped the
        // progress dialog is not touched here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            dismissDialoug();
        }
    }

    private void setAction() {

        btn_Calibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // 2 means the device is connected
                    if (DeviceControlActivity.obj_DeviceControl == null
                            || DeviceControlActivity.obj_DeviceControl.connected != BluetoothProfile.STATE_CONNECTED) {

                        // Error path: shows the utility's information dialog and returns before
                        // anything is sent or any timer starts.
                        Utility.showInformationDialoug(getActivity(), getActivity().getResources().getString(R.string.device_connection_error));
                        return;

                    }

                    // The progress dialog cannot be cancelled by the user. Only dismissDialoug
                    // closes it, which here happens after the 5 s delay or when the view goes.
                    showProgressDialoug(getActivity());
                    // Reached only after the connection check passes; the command value comes from
                    // Constant.
                    DeviceControlActivity.obj_DeviceControl.sendCalibrateData(Constant.str_CALIBRATE);


                    // The handler is created on the UI thread during the click, so the delayed
                    // runnable also runs there and can work with dialogs.
                    handler = new Handler();
                    handler.removeCallbacksAndMessages(null);
                    // After 5000 ms the progress dialog closes and the vibration question appears;
                    // no device reply is read here, and the user confirms the result instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            dismissDialoug();
                            showResetStrckAlert("Did You Feel Three Short Vibrations?");


                        }
                    }, 5000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        txt_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sync icon hidden in initControls is shown again before leaving the screen.
                iv_Sync.setVisibility(View.VISIBLE);
                moveToNext();

            }
        });

    }

    /**
     * Builds a title-less dialog with a transparent background from dialoug_reset, stores it in
     * the static dialoug_Information and shows it. "No, Try Again" only closes the dialog so the
     * user can tap calibrate again. "Yes" closes it, restores the sync icon and calls moveToNext
     * when a DeviceControlActivity instance exists.
     */
    private void showResetStrckAlert(String message) {

        dialoug_Information = new Dialog(getActivity());
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialoug_reset);

        final LinearLayout ll_main = dialoug_Information.findViewById(R.id.ll_Main);
        TextView txt_Title = dialoug_Information.findViewById(R.id.txt_Title);
        txt_Title.setText("My Strack");
        TextView txt_Message = dialoug_Information.findViewById(R.id.txt_Message);
        txt_Message.setText(message);
        // btn_Reset holds the view with id btn_Cancle, and btn_Cancle holds the one with id
        // btn_Reset; the labels and handlers below follow the variables, not the ids.
        Button btn_Reset = dialoug_Information.findViewById(R.id.btn_Cancle);
        Button btn_Cancle = dialoug_Information.findViewById(R.id.btn_Reset);

        btn_Reset.setText("No, Try Again");

        btn_Cancle.setText("Yes");


        btn_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The isShowing check turns a repeated tap after dismissal into a no-op.
                if (dialoug_Information != null && dialoug_Information.isShowing()) {

                    dialoug_Information.dismiss();

                }

            }
        });

        btn_Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialoug_Information != null && dialoug_Information.isShowing()) {

                    dialoug_Information.dismiss();
                    iv_Sync.setVisibility(View.VISIBLE);
                    if (DeviceControlActivity.obj_DeviceControl != null) {

                        moveToNext();

                    }


                }

            }
        });

        txt_Message.setText(message);

        // The listener runs after the dialog content is laid out, reads its measured height and
        // removes itself so it fires only once; the window is then sized to the full screen width
        // and that height. Example: on a screen 1080 pixels wide with ll_Main measured at 600, the
        // window becomes 1080 by 600.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {

                        int height = ll_main.getMeasuredHeight();

                        // removeGlobalOnLayoutListener is the name of the same call before API 16.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                            ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        } else {

                            ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }

                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        int screenWidth = outMetrics.widthPixels;
                        dialoug_Information.getWindow().setLayout(screenWidth, height);

                    }

                }

        );

        if (dialoug_Information != null && !dialoug_Information.isShowing()) {

            dialoug_Information.show();

        }
    }

    /**
     * The Login and Wear flows continue to FragmentProfile. Any other str_From, including null or
     * empty, or no DeviceControlActivity instance, goes to FragmentViewPager("Home").
     */
    private void moveToNext() {

        if (DeviceControlActivity.obj_DeviceControl != null && DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {

            // equals is case-sensitive, so a str_From of "login" takes the Home branch.
            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login") || DeviceControlActivity.obj_DeviceControl.str_From.equals("Wear")) {
                Log.e("myCondition","true");
                FragmentProfile fragmentProfile = new FragmentProfile();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentProfile).commit();
            } else {
                FragmentViewPager fragmentViewPager = new FragmentViewPager("Home");
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentViewPager).commit();
            }

        } else {
            FragmentViewPager fragmentViewPager = new FragmentViewPager("Home");
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentViewPager).commit();
        }

    }

    /**
     * Does nothing when no progress dialog exists or it is already closed, so it can be called
     * more than once.
     */
    public static void dismissDialoug() {

        if (dialoug_Progress != null && dialoug_Progress.isShowing()) {

            dialoug_Progress.dismiss();

        }

    }

    /**
     * Each call assigns a new dialog to dialoug_Progress and shows it; neither Back nor an outside
     * tap closes it.
     */
    public static void showProgressDialoug(Context context) {

        dialoug_Progress = new ProgressDialog(context);
        dialoug_Progress.getWindow().setGravity(Gravity.CENTER);
        dialoug_Progress.setMessage("Please sit straight,we are calibrating your Strack! ");
        dialoug_Progress.setCancelable(false);
        dialoug_Progress.setCanceledOnTouchOutside(false);

        if (dialoug_Progress != null && !dialoug_Progress.isShowing()) {

            dialoug_Progress.show();

        }

    }

    /**
     * Static variant of the information dialog, built from dialog_information with a single OK
     * button. OK always closes the dialog. It also navigates only when message is exactly
     * "Calibration Successful" and str_From is non-empty: to FragmentProfile for Login or Wear,
     * and to FragmentViewPager("Home") for any other value. Any other message just closes the
     * dialog.
     */
    public static void showInformationDialoug(final FragmentActivity activity, final String message) {

        dialoug_Information = new Dialog(activity);
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialog_information);

        final LinearLayout ll_main = dialoug_Information.findViewById(R.id.ll_Main);
        TextView txt_Message = dialoug_Information.findViewById(R.id.txt_Message);
        Button btn_Ok = dialoug_Information.findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (dialoug_Information != null && dialoug_Information.isShowing()) {

                    dialoug_Information.dismiss();
                    if (DeviceControlActivity.obj_DeviceControl != null) {

                        if (DeviceControlActivity.obj_DeviceControl.str_From != null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")) {

                            if (DeviceControlActivity.obj_DeviceControl.str_From.equals("Login") || DeviceControlActivity.obj_DeviceControl.str_From.equals("Wear")) {

                                if (message.equals("Calibration Successful")) {

                                    Log.e("myCondition","true");
                                    FragmentProfile fragmentProfile = new FragmentProfile();
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentProfile).commit();

                                }

                            } else {

                                if (message.equals("Calibration Successful")) {
                                    Log.e("myCondition","true");
                                    FragmentViewPager fragmentViewPager = new FragmentViewPager("Home");
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, fragmentViewPager).commit();

                                }

                            }

                        }

                    }

                }

            }

        });

        txt_Message.setText(message);

        // Same one-shot sizing as in showResetStrckAlert, but it reads the display of the activity
        // passed in.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {

                        int height = ll_main.getMeasuredHeight();

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                            ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        } else {

                            ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }

                        Display display = activity.getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        int screenWidth = outMetrics.widthPixels;
                        dialoug_Information.getWindow().setLayout(screenWidth, height);

                    }

                }

        );

        if (dialoug_Information != null && !dialoug_Information.isShowing()) {

            dialoug_Information.show();

        }


    }

    /**
     * The header, title and sync icon are looked up through getActivity, so they must exist in the
     * host layout, and changes to them apply to the whole activity, not only this fragment.
     */
    private void initControls(ViewGroup root) {

        txt_Skip = root.findViewById(R.id.txt_Skip);
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        // The branch below sets the header's visibility again in both cases, so this value does
        // not last.
        rl_Header.setVisibility(View.VISIBLE);

        // Example: new FragmentCalibrate("home") shows the header and hides Skip; the no-argument
        // constructor leaves strfromType empty, which hides the header and shows Skip.
        if (!strfromType.equalsIgnoreCase("Home")) {

            rl_Header.setVisibility(View.GONE);
            txt_Skip.setVisibility(View.VISIBLE);

        } else {

            rl_Header.setVisibility(View.VISIBLE);
            txt_Skip.setVisibility(View.GONE);

        }

        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Calibrate");
        btn_Calibrate = root.findViewById(R.id.btn_Calibrate);
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        // Hidden during calibration; Skip and Yes both show it again before moving on.
        iv_Sync.setVisibility(View.GONE);

    }


}
