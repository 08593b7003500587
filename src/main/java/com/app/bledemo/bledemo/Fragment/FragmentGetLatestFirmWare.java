/*
 * Looks for newer device firmware and, when a file is offered, downloads the zip and opens the
 * firmware-update screen. The first onResume calls getStoragePermission. That either requests
 * write access to storage or goes straight to getLatestFirmwareData, and the permission callback
 * also leads there. That request sends the session's bearer token. A response carrying a file URL
 * passes the URL and the version name to downloadByDownloadManager. That method queues a system
 * download and registers a one-shot receiver, which starts DfuInitiatorActivity with the saved zip
 * path and device name once that download finishes. downloadUpdateFile and downloadFile fetch a
 * URL with blocking streams instead.
 */
package com.app.bledemo.bledemo.Fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.dfu.DfuInitiatorActivity;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.GetLatestFirmwareDataResponse.GetLatestFirmWareDataResponse;
import com.app.bledemo.utilities.SessionManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentGetLatestFirmWare extends Fragment {
    private ViewGroup root;
    SessionManager sessionManager;
    ProgressBar pb;
    /**
     * Bytes written so far by downloadUpdateFile. The download loop and the progress runnables it
     * posts to the UI thread both read this field.
     */
    int downloadedSize = 0;
    /**
     * Content length reported by the server; it becomes pb's maximum, so progress is measured in
     * bytes.
     */
    int totalSize = 0;
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own storage request.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 10;
    /**
     * Guards onResume so that the permission check and the update request start only once per
     * fragment instance.
     */
    boolean bl_IsChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_latest_firmware, container, false);
        sessionManager = new SessionManager(getActivity());
        // Replaces the StrictMode policy of the thread running onCreateView, normally the main
        // thread, with one that permits everything. The policy stays in force after this fragment
        // is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initControls(root);
        setAction();
        return root;
    }
    /**
     * The network request starts only for this fragment's own request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty grantResults array means the request was interrupted, and then nothing is
            // fetched.
            if (grantResults.length > 0 ) {
                Log.e("Permission", "Grandated");
                getLatestFirmwareData();
            }
        }
    }
    private void getStoragePermission() {
        // Below API 23, permissions are granted at install time, so the request starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSION_STORAGE);
            }else{
              getLatestFirmwareData();
            }
        }else{
          getLatestFirmwareData();
        }
    }
    private void getLatestFirmwareData(){
        // With no connection, only a toast is shown, and the bl_IsChecked guard means onResume
        // will not try again.
        if (Utility.getInternetConnection(getActivity())) {
            Utility.showProgress("Please Wait..", getActivity(), false);
            // Authorization value: the bearer prefix constant followed by the token stored in the
            // session.
            String strToken = Constant.str_Bearear + sessionManager.getKeyToken();
            Call<GetLatestFirmWareDataResponse> call = ApiHandler.getApiService().callGetLatestFirmWareData(Constant.str_ContentType, strToken);
            call.enqueue(new Callback<GetLatestFirmWareDataResponse>() {
                @Override
                public void onResponse(Call<GetLatestFirmWareDataResponse> call, Response<GetLatestFirmWareDataResponse> response) {
                    // The progress dialog is cancelled before the detach check, so it is dismissed
                    // even if the fragment is gone.
                    Utility.cancelProgress();
                    // The call completes asynchronously. If the fragment was detached meanwhile,
                    // getActivity() is null and the callback stops before touching any UI.
                    if (getActivity() == null) return;
                    Log.e("Response", "" + response.raw());
                    if (response.isSuccessful()) {
                        // A success status with a null file means no update is offered. A
                        // non-success status below is reported with the same toast.
                        if (response.body().getFile() != null) {
                            Log.e("Response", "Success");
                            Utility.showToast(getActivity(), "Update Available");
                            Log.e("Url", response.body().getFile());
                            // The version name becomes the saved file's base name. Only the part
                            // after the last slash is kept, so "v/1.2" is saved as "1.2.zip".
                            downloadByDownloadManager(response.body().getFile(),response.body().getVersionName());
                        } else {
                            Log.e("Response", "Not Success");
                            Utility.showToast(getActivity(), "No Update Available");
                        }
                    } else {
                        Log.e("Response", "Fail");
                        Utility.showToast(getActivity(), "No Update Available");
                    }
                }

                @Override
                public void onFailure(Call<GetLatestFirmWareDataResponse> call, Throwable t) {
                    Log.e("Response", t.getMessage());
                    Utility.cancelProgress();
                    // Same detach guard as onResponse, placed after the progress dialog is
                    // cancelled.
                    if (getActivity() == null) return;
                    Utility.showToast(getActivity(), "No Update Available");
                }
            });
        } else {
            Utility.showToast(getActivity(), "No Internet!");
        }
    }
    private void initControls(ViewGroup root) {
        pb = root.findViewById(R.id.pb);
    }
    private void setAction() {

    }

    public void downloadByDownloadManager(String strUrl,String strFileName) {

            // Creates the app folder at the storage root. The download itself goes to the same
            // relative name under the public Downloads directory.
            File direct = new File(Environment.getExternalStorageDirectory()+ Constant.str_DirectoryName);

            if (!direct.exists()) {
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(strUrl);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            request.setDescription("A zip package with some files");
            request.setTitle("Strack Update");

            // The notification stays visible while the download runs and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
            // The DownloadManager writes to this relative path under Downloads. strFilePath below
            // rebuilds the same path, and the two must stay identical, or the update screen is
            // given a path where no file was saved.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Constant.str_DirectoryName + "/" + new File(strFileName).getName()+".zip"); // Storage directory path
            Log.d("MainActivity: ", "download folder>>>>" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

            // Start download
            final long downloadId = mgr.enqueue(request);
            final String strFilePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.str_DirectoryName + "/" + new File(strFileName).getName() + ".zip").getPath();
            // When this download completes, the zip goes to DfuInitiatorActivity with the saved device's name.
            getActivity().getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download.
                    // The id check ignores the others, including broadcasts where the extra is
                    // missing and the -1 default is returned.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
                        return;
                    // Unregisters on the first matching completion, so the update screen opens
                    // once. The receiver is registered on the application context, so it can still
                    // fire after this fragment or its activity is gone.
                    context.unregisterReceiver(this);
                    Intent dfuIntent = new Intent(context, DfuInitiatorActivity.class);
                    // Required because the activity is started from a receiver's context rather
                    // than from an activity.
                    dfuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", strFilePath);
                    // The device name is read through PrefUtil from the "user" shared preferences,
                    // so it reflects whatever device was last saved there.
                    dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", PrefUtil.getDevicename(context.getSharedPreferences("user", Context.MODE_PRIVATE)));
                    context.startActivity(dfuIntent);
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Toast.makeText(getActivity(), "Download Succesfull", Toast.LENGTH_SHORT).show();
    }
    /**
     * Copies the URL's body in 1024-byte chunks into an update folder at the storage root and
     * moves pb as bytes arrive. The reads block the calling thread, and every UI change is posted
     * through runOnUiThread.
     */
    private void downloadUpdateFile(String _url, String strFileName) {
        try {
            URL url = new URL(_url);
            URLConnection connection = url.openConnection();
            connection.connect();
            connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());


            File updateFileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Starck/Update/");
            //checking if our target folder exists or not. If not, then we are creating it
            if (!updateFileDir.exists())
                if (!updateFileDir.mkdirs())
                    Toast.makeText(getActivity(), "Oops! Failed create directory ", Toast.LENGTH_SHORT).show();

            Environment.getExternalStorageDirectory();
            File outputFile = new File(updateFileDir, new File(strFileName).getName() + ".zip");
            FileOutputStream output = new FileOutputStream(outputFile);

            totalSize = connection.getContentLength();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pb.setMax(totalSize);
                }
            });

            byte data[] = new byte[1024];
            int count;
            // read returns -1 at the end of the stream, which ends the loop. A read of 0 bytes
            // would end it as well.
            while ((count = input.read(data)) > 0) {

                output.write(data, 0, count);

                downloadedSize += count;


                // publishing the progress....
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setProgress(downloadedSize);

                        // Example: 512000 of 1024000 bytes gives 50.0, which is logged as 50.
                        float per = ((float) downloadedSize / totalSize) * 100;
                        int progress = (int) per;
                        Log.e("per", "" + progress);
                    }
                });

            }
            // flushing output
            output.close();
            // runOnUiThread queues runnables in order, so this reset runs after every progress
            // update already posted.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    downloadedSize = 0;
                    totalSize = 0;
                    Utility.showToast(getActivity(), "Update Download Succesfully");

                }
            });
        } catch (MalformedURLException e) {
            showError("Error : MalformedURLException " + e);
            e.printStackTrace();
        } catch (IOException e) {
            showError("Error : IOException " + e);
            e.printStackTrace();
        } catch (Exception e) {
            showError("Error : Please check your internet connection " + e);
        }
    }
    /**
     * Reads the whole body into one array sized from the reported content length, then writes that
     * array to the file given as directory. readFully throws EOFException if the stream ends
     * before the array is full.
     */
    private static void downloadFile(String fileURL, File directory) {
        try {
            URL u = new URL(fileURL);

            int lenghtOfFile  = u.openConnection().getContentLength();

            DataInputStream stream = new DataInputStream(u.openStream());


            byte[] buffer = new byte[lenghtOfFile ];
            stream.readFully(buffer);
            stream.close();

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(directory));
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checked once per opening of the screen, not on every return to it.
        if (!bl_IsChecked) {
            bl_IsChecked = true;
            getStoragePermission();
        }
    }
    /**
     * Posts the toast to the UI thread, so the download code can report errors from a background
     * thread.
     */
    void showError(final String err){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
            }
        });
    }
}
