/*
 * Tests the firmware-update screen against the stub server, which offers whatever zip files lie in
 * FIRMWARE. It covers the server's answer as a toast, the DownloadManager request for a newer
 * file, no repeat on resume, nothing after leaving early, and the DFU start once the download
 * completes. Each test begins with an empty FIRMWARE folder and a signed-in main screen whose
 * first storage request has been refused; the screen asks again and answerPermission grants it.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.dfu.DfuInitiatorActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class FragmentGetLatestFirmWareTest extends AppTest {
    private ActivityController<DeviceControlActivity> controller;
    private DeviceControlActivity activity;

    @Before
    public void signInAndOpenTheMainScreen() throws Exception {
        // With the folder empty, the server offers no update unless a test writes a file.
        for (File file : FIRMWARE.listFiles())
            file.delete();
        signIn();
        controller = Robolectric.buildActivity(DeviceControlActivity.class).setup();
        activity = controller.get();
        // The main screen asks for storage as it starts. Refusing that request here means later
        // requests belong to the firmware screen.
        answerPermission(PackageManager.PERMISSION_DENIED);
    }

    /** Answers the storage request shown, as the user would. */
    private void answerPermission(int result) {
        // The permission request is a started-for-result intent. It is answered with the
        // platform's permission name and result extras, as the system dialog would answer it.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private ShadowDownloadManager openFirmwareScreen(String toast) {
        activity.findViewById(R.id.txt_FirmWareVersion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // The check reaches the server asynchronously, so the test waits for the toast that
        // reports the answer.
        waitUntil(() -> ShadowToast.showedToast(toast));
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void checkForUpdate() throws Exception {
        // With no files, the server reports no update and nothing is downloaded.
        assertEquals(0, openFirmwareScreen("No Update Available").getRequestCount());

        // A one-byte file named by its version is enough for the server to offer it.
        Files.write(new File(FIRMWARE, "2.1.zip").toPath(), new byte[]{1});
        // Back leaves the screen, so the next click opens it fresh.
        activity.onBackPressed();
        ShadowDownloadManager downloads = openFirmwareScreen("Update Available");
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The request fetches the file from the server's firmware path and saves it under an app
        // folder with the same file name.
        assertEquals(server.getBaseUrl() + "/firmware/2.1.zip", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Strack/2.1.zip"));

        // Coming back to the screen neither asks for storage again nor downloads again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void leavingBeforeTheAnswerDownloadsNothing() throws Exception {
        Files.write(new File(FIRMWARE, "2.3.zip").toPath(), new byte[]{1});
        activity.findViewById(R.id.txt_FirmWareVersion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Popping the screen right after the grant leaves the server's answer with no screen to
        // act on.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The progress dialog is still dismissed, but no toast and no request follow.
        waitUntil(() -> !progress.isShowing());
        assertFalse(ShadowToast.showedToast("Update Available"));
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void finishedDownloadStartsDfu() throws Exception {
        Files.write(new File(FIRMWARE, "2.2.zip").toPath(), new byte[]{1});
        // This saved device name is what the DFU screen receives.
        PrefUtil.saveDevicename(activity.getSharedPreferences("user", Context.MODE_PRIVATE), "Strack");
        openFirmwareScreen("Update Available");

        // Clears earlier starts, so the next one read is the one the broadcast causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Announces the finished download with ID 0, as the system does once the file is saved.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DfuInitiatorActivity.class.getName(), started.getComponent().getClassName());
        // DFU receives the file's path in the public Downloads folder and the saved name, under
        // the DFU library's extra keys.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Strack/2.2.zip").getPath(),
                started.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));
        assertEquals("Strack", started.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME"));
    }
}
