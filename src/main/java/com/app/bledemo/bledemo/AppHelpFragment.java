package com.app.bledemo.bledemo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.app.bledemo.R;

/**
 * Advice about an application.
 */
public class AppHelpFragment extends DialogFragment {

    private static final String ARG_VERSION = "ARG_VERSION";
	private static final String ARG_TEXT = "ARG_TEXT";

    /**
     * The text resource id and version flag go into the arguments bundle, so they survive the
     * fragment being recreated.
     */
    public static AppHelpFragment getInstance(int text, boolean addVersion) {
        AppHelpFragment fragment = new AppHelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEXT, text);
        args.putBoolean(ARG_VERSION, addVersion);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Same as getInstance(text, false): no version line is appended.
     */
    public static AppHelpFragment getInstance(int text) {
        AppHelpFragment fragment = new AppHelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEXT, text);
        args.putBoolean(ARG_VERSION,false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        StringBuilder versionInfo = new StringBuilder(getString(args.getInt(ARG_TEXT)));
        boolean addVersion = args.getBoolean(ARG_VERSION);
        if (addVersion) {
            try {
                // If the package lookup throws, the dialog shows only the help text.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                versionInfo.append(getString(R.string.about_version, packageInfo.versionName));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.about_title)
                .setMessage(versionInfo)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
