/*
 * Robolectric tests of the Profile screen, reached through the drawer of DeviceControlActivity,
 * using AppTest's signIn() and http() helpers. openProfile() posts a profile for a fresh user,
 * opens the screen and waits for the loaded name. It then returns the token, so a test can read
 * the saved user back over /api/user. text() reads a field and save() checks the validation toast.
 * Gallery answers the picker's content URI with a file path, and the camera test registers a
 * capture activity and an external storage layout before tapping.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.utilities.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FragmentProfileTest extends AppTest {

    private DeviceControlActivity activity;

    /**
     * Signs a user in, gives the server this profile, and opens Profile from the main screen's drawer.
     */
    private String openProfile(String profile) throws IOException {
        String token = signIn();
        // The profile is posted before the activity exists, so the screen's first load already
        // returns it.
        http("POST", "/api/user/update", token, profile);
        activity = Robolectric.buildActivity(DeviceControlActivity.class, new Intent()).setup().get();
        openDrawerItem(activity, 2);
        // Fields fill in only after the profile request answers, so a non-empty name shows that
        // the load has finished.
        waitUntil(() -> !text(R.id.edt_Username).isEmpty());
        return token;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void save(String message) {
        activity.findViewById(R.id.txtSave).performClick();
        // Only the latest toast is compared, so each call checks the message raised by this save.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsTheUserPicksNewValuesSavesAndGoesHome() throws IOException {
        String token = openProfile("{\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"height\":170,"
                + "\"weight\":60,\"gender\":\"Female\",\"units\":\"metric\",\"rate_back_pain\":2,\"dob\":\"1990-03-07\"}");
        // The name field joins first and last name with a single space.
        assertEquals("Ann Lee", text(R.id.edt_Username));
        assertEquals("170", text(R.id.edtHeight));
        assertEquals("60", text(R.id.edtWeight));
        // Metric units show the weight in Kgs; switching to US below turns the unit label to
        // Pounds.
        assertEquals("Kgs", text(R.id.txt_WeightUnit));
        assertEquals("2 - Moderate", text(R.id.edtRateBackPain));
        // The server's yyyy-MM-dd date is shown in the field as MM-dd-yyyy.
        assertEquals("03-07-1990", text(R.id.txtDob));

        activity.findViewById(R.id.imgMale).performClick();
        activity.findViewById(R.id.txtUs).performClick();
        assertEquals("Pounds", text(R.id.txt_WeightUnit));
        ((EditText) activity.findViewById(R.id.edtWeight)).setText("130");
        activity.findViewById(R.id.edtRateBackPain).performClick();
        // Row index and rating agree: row 1 comes back below as rate_back_pain 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("1 - Mild", text(R.id.edtRateBackPain));
        activity.findViewById(R.id.txtDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January, shown as 01 in the field and saved
        // with month 01 in yyyy-MM-dd form.
        picker.updateDate(1985, 0, 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drained so the picker's result has reached the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-05-1985", text(R.id.txtDob));

        activity.findViewById(R.id.txtSave).performClick();
        // The save goes to the server, so the test polls until the result dialog with its OK
        // button is up.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Hurray! Details Saved Successfully", ((TextView) done.findViewById(R.id.txt_Message)).getText().toString());
        // Reading the user back checks the upload itself, not only the screen; first and last name
        // come back split from the single name field.
        JsonObject user = JsonParser.parseString(http("GET", "/api/user", token, null)).getAsJsonObject();
        assertEquals("Ann", user.get("first_name").getAsString());
        assertEquals("Lee", user.get("last_name").getAsString());
        assertEquals("Male", user.get("gender").getAsString());
        assertEquals("imperial", user.get("units").getAsString());
        assertEquals(130, user.get("weight").getAsInt());
        assertEquals(1, user.get("rate_back_pain").getAsInt());
        assertEquals("1985-01-05", user.get("dob").getAsString());

        // OK on the success dialog returns the content view to the home pager.
        done.findViewById(R.id.btn_Ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rltv_contentView) instanceof FragmentViewPager);
    }

    @Test
    public void savingAsLoadedKeepsALastNameOfTwoWords() throws IOException {
        String token = openProfile("{\"first_name\":\"Ann\",\"last_name\":\"van Dyke\",\"height\":170,"
                + "\"weight\":60,\"gender\":\"Female\",\"units\":\"metric\",\"rate_back_pain\":2,\"dob\":\"1990-03-07\"}");
        assertEquals("Ann van Dyke", text(R.id.edt_Username));
        // Saving without edits splits the name at its first space only, so a two-word last name
        // survives the round trip.
        activity.findViewById(R.id.txtSave).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok) != null);
        JsonObject user = JsonParser.parseString(http("GET", "/api/user", token, null)).getAsJsonObject();
        assertEquals("Ann", user.get("first_name").getAsString());
        assertEquals("van Dyke", user.get("last_name").getAsString());
    }

    @Test
    public void eachMissingFieldIsNamedInTurn() throws IOException {
        // A profile with only a first name leaves every other field empty; clearing the name as
        // well makes every field missing.
        openProfile("{\"first_name\":\"Sam\"}");
        ((EditText) activity.findViewById(R.id.edt_Username)).setText("");
        // Validation stops at the first missing field, in this order: gender, username, unit,
        // weight, height, date of birth, back-pain rating; filling each one moves the toast on to
        // the next.
        save("Please Select Gender");
        activity.findViewById(R.id.imgFemale).performClick();
        save("Please Enter Your  Username");
        ((EditText) activity.findViewById(R.id.edt_Username)).setText("Sam");
        save("Please Select Unit");
        activity.findViewById(R.id.txtM).performClick();
        save("Please Enter Weight");
        ((EditText) activity.findViewById(R.id.edtWeight)).setText("60");
        save("Please Enter Height");
        ((EditText) activity.findViewById(R.id.edtHeight)).setText("170");
        save("Please Select Your DOB");
        ((TextView) activity.findViewById(R.id.txtDob)).setText("03-07-1990");
        save("Please Enter Rate BackPain");
    }

    /**
     * The gallery as a content provider that names the picked file in its DATA column.
     */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static and set before the provider is registered, because Robolectric creates the
         * provider instance itself.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, returns one row holding path in the
            // DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageTapOpensTheGalleryAndThePickedImageShows() throws IOException {
        File picture = File.createTempFile("picked", ".png");
        // A real 300 by 200 PNG on disk, so decoding the picked file yields a bitmap.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getAbsolutePath();
        // The authority matches the content URI returned as the pick result below.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        openProfile("{\"first_name\":\"Sam\"}");

        activity.findViewById(R.id.imgProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_Gallery).performClick();
        // The gallery is offered through a chooser, so the started intent is ACTION_CHOOSER rather
        // than the pick itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Delivering RESULT_OK with the content URI makes the fragment look up the file path
        // through Gallery.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        ImageView image = activity.findViewById(R.id.imgProfile);
        // Loading ends by dismissing the latest dialog, so its closing marks the point at which
        // the image is set.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // The session keeps the resolved file path, not the content URI.
        assertEquals(Gallery.path, new SessionManager(activity).getKeyUserProfileImage());
    }

    @Test
    public void takePhotoStartsTheCameraWithAContentUri() throws IOException {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        openProfile("{\"first_name\":\"Sam\"}");
        // Lets ACTION_IMAGE_CAPTURE resolve to an activity, so the camera choice has something to
        // start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // As on a phone, DCIM lies in the external storage, and its Camera folder exists.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();

        activity.findViewById(R.id.imgProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_Camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture target is handed over as a content URI rather than a file path.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
