/*
 * Shows and edits the user's profile inside the host activity: name, gender, unit system, height,
 * weight, date of birth, back-pain rating and photo. When the view is created, the form is filled
 * from SessionManager, and then the profile is requested from the server; its response overwrites
 * the fields. Saving checks the form, writes the values back to SessionManager and sends them
 * through Retrofit with a bearer token. On the way, the date changes from month-day-year to
 * year-month-day and the rating label becomes its list position. A picked or captured image has
 * its path kept in str_ImagePath and is run through the Base64 task, which shows a preview and
 * keeps a hex form in str_Hex; that hex is stored in the session once an update succeeds.
 */
package com.app.bledemo.bledemo.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.HexUtil;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.GetUpdateProfileResponse.GetUpdateProfileResponse;
import com.app.bledemo.models.GetUpdateProfileResponse.SetUpdateProfileRepsonse;
import com.app.bledemo.models.GetUserProfileData.GetUserProfileData;
import com.app.bledemo.utilities.SessionManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for the gender, unit, date and photo views. The save
 * button's listener set here is replaced in setAction.
 */
public class FragmentProfile extends Fragment implements View.OnClickListener {

    private ViewGroup root;
    private ImageView imgProfile;
    RelativeLayout rl_Header;
    private TextView txtM;
    private ImageView imgFemale;
    private ImageView imgMale;
    private TextView txtUs;
    /**
     * Created once in initControls. Only its current year, month and day are read, to open the
     * date picker on today; a picked date never updates it.
     */
    private Calendar myCalendar;
    private TextView txtDob;
    private TextView txtSave;
    /**
     * Holds "M", "F" or empty. It is set by setData, the gender images or the server response, and
     * checkValidation rejects it when empty.
     */
    private String gender="";
    /**
     * Holds "US", "M" or empty. callUpdateApi sends "imperial" for "US" and "metric" for any other
     * value.
     */
    private String unit="";
    private EditText edtWeight;
    private EditText edtHeight;
    private EditText edtRateBackPain;
    private EditText edtUsername;
    /**
     * checkValidation copies txtDob's text here. convertDob then rewrites it to year-month-day
     * just before the request is built.
     */
    private String dob="";
    /**
     * Private "user" preferences in which PrefUtil stores and reads the user id.
     */
    private SharedPreferences common_mypref;
    public  Dialog dialoug_Information;
    /**
     * Request codes for requestPermissions. PHOTO_REQUEST also has the value 10, but it goes to
     * startActivityForResult, a different callback.
     */
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 10;
    public static final int REQUEST_PERMISSION_READ_STORAGE = 11;
    List<String> list_BackPainOption;
    /**
     * Position in list_BackPainOption; it starts at the stored label's position (0, the first
     * option, if none is stored) until the user picks or the server supplies one.
     */
    Integer int_RateBackPain = 0;
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * Request code for the camera intent from dispatchTakePictureIntent. onActivityResult answers
     * it with a media scan and a new Base64 task.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Stays null when building the FileProvider URI fails, and the camera intent is then sent with
     * that null output extra.
     */
    private Uri fileUri; // file url to store image
    private TextView txtName;
    private TextView txtWeightUnit;
    private TextView txt_HeightUnit;
    private TextView txt_Header;
    /**
     * In onActivityResult this code records the returned URI's path in str_FilePath and clears
     * str_ImagePath.
     */
    private static final int PICKFILE_RESULT_CODE = 1;
    private static final int PHOTO_REQUEST = 10;
    String str_FilePath;
    /**
     * Request code for the gallery chooser started from selectDialouge.
     */
    private static final int SELECT_FILE = 1888;
    private static final int REQUEST_WRITE_PERMISSION = 20;
    /**
     * The Base64 task reads the image from this path, so it must be set before that task runs. It
     * is set by createImageFile, a gallery pick or saveImageToInternalStorage.
     */
    String str_ImagePath;
    /**
     * FileProvider URI set by takePicture and sent to the media scanner by launchMediaScanIntent.
     */
    private Uri imageUri;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    String str_Base64;
    /**
     * Digit table for bytesToHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Hex form of the image most recently encoded, written by the Base64 task on its worker
     * thread. It is saved to the session after a successful update and is null until that task has
     * run.
     */
    String str_Hex;
    ImageView iv_Sync;
    String str_ImageUrl;
    private AsyncTask mMyTask;
    /**
     * Absolute path of the last file made by createImageFile.
     */
    String mCurrentPhotoPath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Turns off every StrictMode check on the main thread, so disk and network work done
        // there, as in downloadVideoFile or saveImage, is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        root = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        // The same preferences file that callUpdateApi and getUserProfile use through PrefUtil for
        // the user id.
        common_mypref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);

        sessionManager = new SessionManager(getActivity());
          // The order matters: initControls finds the views and fills list_BackPainOption before
          // setSessionData and the profile response use them. An exception in any step is
          // swallowed, and the partly set-up view is still returned.
          try {
            initControls(root);
            checkPermission();
            setSessionData();
            getUserProfile();


        }catch (Exception e){}

        return root;
    }


    /**
     * Writes the bitmap as Profile.jpg at JPEG quality 100 into a Strack folder under external
     * storage, replacing any earlier file. It then stores that path in the session and in
     * str_ImagePath and starts the Base64 task on it. A null bitmap still creates the file, left
     * empty. The returned Uri is parsed from a bare path, so it has no scheme.
     */
    protected Uri saveImageToInternalStorage(Bitmap image) {
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Strack");
        if (!directory.exists()) {
            // A failed mkdirs only shows a toast. The write below then throws an IOException,
            // which is printed, and the path is still stored.
            if (!directory.mkdirs()) {
                Toast.makeText(getActivity(), "Oops! Failed create directory ", Toast.LENGTH_SHORT).show();
            }
        }

        File profileFile = new File(directory, "Profile" + ".jpg");
        OutputStream fos = null;

        try {
            fos = new FileOutputStream(profileFile);
            // Use the compress method on the BitMap object to write image to the OutputStream
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri savedImageURI = Uri.parse(profileFile.getAbsolutePath());
        sessionManager.setKeyImagepath(profileFile.getAbsolutePath());
        str_ImagePath = sessionManager.getKeyImagepath();
        sessionManager.setKeyProfileImage(str_ImagePath);

        Base64 myBase64 = new Base64();
        myBase64.execute();

        return savedImageURI;
    }
    /**
     * Shows the image at the session's stored profile-image path when one is set. decodeFile
     * returns null for a missing or unreadable file, and that clears the view.
     */
    private void setSessionData() {
        if(sessionManager.getKeyUserProfileImage()!=null && !sessionManager.getKeyUserProfileImage().equals("")){
            Log.e("ImagePath",sessionManager.getKeyUserProfileImage());
            Bitmap myBitmap = BitmapFactory.decodeFile(sessionManager.getKeyUserProfileImage());
            imgProfile.setImageBitmap(myBitmap);
        }
    }

    /**
     * The header, title and sync icon are looked up in the host activity, not in root, so the
     * activity's layout must contain them. The form views come from root.
     */
    private void initControls(ViewGroup root) {

        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);
        // The header is hidden only when the activity was reached with str_From equal to "Login".
        // A null or empty value keeps it visible.
        if(DeviceControlActivity.obj_DeviceControl.str_From!=null && !DeviceControlActivity.obj_DeviceControl.str_From.equals("")){
            if(DeviceControlActivity.obj_DeviceControl.str_From.equals("Login")){
                rl_Header.setVisibility(View.GONE);
            }else{
                rl_Header.setVisibility(View.VISIBLE);
            }
        }
        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Profile");
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        iv_Sync.setVisibility(View.GONE);

        myCalendar = Calendar.getInstance();
        txtSave = root.findViewById(R.id.txtSave);
        txt_HeightUnit = root.findViewById(R.id.txt_HeightUnit);
        txtWeightUnit = root.findViewById(R.id.txt_WeightUnit);
        // This listener is replaced in setAction by one that calls checkValidation, so the
        // fragment's own onClick never sees the save button.
        txtSave.setOnClickListener(this);
        txtName = root.findViewById(R.id.txt_Name);
        txtUs = root.findViewById(R.id.txtUs);
        txtUs.setOnClickListener(this);
        txtM = root.findViewById(R.id.txtM);
        txtM.setOnClickListener(this);
        txtDob = root.findViewById(R.id.txtDob);
        txtDob.setOnClickListener(this);
        imgProfile = root.findViewById(R.id.imgProfile);
        imgProfile.setOnClickListener(this);
        imgFemale = root.findViewById(R.id.imgFemale);
        imgFemale.setOnClickListener(this);
        imgMale = root.findViewById(R.id.imgMale);
        imgMale.setOnClickListener(this);
        edtWeight = root.findViewById(R.id.edtWeight);
        edtHeight = root.findViewById(R.id.edtHeight);
        edtRateBackPain = root.findViewById(R.id.edtRateBackPain);
        edtUsername = root.findViewById(R.id.edt_Username);
        // setData fills the form from the session, and setAction then builds the rating list and
        // the save handler. Both finish before any server response can arrive.
        setData();
        setAction();
        edtWeight.addTextChangedListener(new MyTextWatcher(edtWeight));


    }
    /**
     * Turns the picker's month-day-year text into year-month-day and stores it in dob. If parsing
     * fails, the stack trace is printed and dob keeps its previous value.
     */
    public void convertDob(String old_Date)
    {
        SimpleDateFormat srcDf = new SimpleDateFormat("MM-dd-yyyy");

        // parse the date string into Date object
        try {
            Date date = srcDf.parse(old_Date);

            // create the target formatter with the desired format
            SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
            // format the date into the target string
            dob = destDf.format(date);
            System.out.println(old_Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * The display-side opposite of convertDob: it parses year-month-day from the server and shows
     * it as month-day-year in txtDob. Text that fails to parse is shown unchanged.
     */
    public void convertDobFromServer(String old_Date)
    {
        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");

        // parse the date string into Date object
        try {
            Date date = srcDf.parse(old_Date);

            // create the target formatter with the desired format
            SimpleDateFormat destDf = new SimpleDateFormat("MM-dd-yyyy");
            // format the date into the target string
            old_Date = destDf.format(date);
            System.out.println(old_Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtDob.setText(old_Date);
    }

    /**
     * Appends each char's code as hex. Integer.toHexString adds no leading zero, so 'A' becomes 41
     * and a newline (code 10) becomes a single a.
     */
    private static String asciiToHex(String asciiValue)
    {
        char[] chars = asciiValue.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++)
        {
            hex.append(Integer.toHexString((int) chars[i]));
        }
        return hex.toString();
    }
    /****************** Check Marshmallow Permission  *******************/
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        REQUEST_PERMISSION_WRITE_STORAGE);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_PERMISSION_READ_STORAGE);
            }
        }

    }
    /****************** Capture Image  *******************/
    private void takePicture() {
        // The camera is told to write into picture.jpg at the external storage root through the
        // com.app.bledemo.provider authority. The URI is kept in imageUri for the media scan.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        imageUri = FileProvider.getUriForFile(
                getActivity(),
                "com.app.bledemo.provider",
                file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }
    /****************** OnClick Work  *******************/
    private void setAction() {

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Save","save");
                checkValidation();
            }
        });
        // Loaded from the rate_back_pain_type array only once per fragment instance, since the
        // field keeps its value when the view is rebuilt.
        if (list_BackPainOption  == null) {
            list_BackPainOption = Arrays.asList(getResources().getStringArray(R.array.rate_back_pain_type));
        }

        final ArrayAdapter<String> spinner_RateBackPain = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list_BackPainOption);
        edtRateBackPain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setAdapter(spinner_RateBackPain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int_RateBackPain = which;
                                edtRateBackPain.setText(list_BackPainOption.get(which));
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });


    }

    /**
     * Copies saved session values into the form. Only the exact values "US" or "M" pick a unit,
     * and "F" or "M" a gender; any other value leaves that choice empty, which checkValidation
     * later rejects.
     */
    private void setData() {
        edtUsername.setText(sessionManager.getKEY_Firstname());
        edtWeight.setText(sessionManager.getKeyWeight());
        edtHeight.setText(sessionManager.getKeyHeight());
        edtRateBackPain.setText(sessionManager.getKeyRatebackpain());
        // indexOf gives -1 for a label that is not in the array, null included, and Math.max turns
        // that into 0, the first option.
        int_RateBackPain = Math.max(0, Arrays.asList(getResources().getStringArray(R.array.rate_back_pain_type)).indexOf(sessionManager.getKeyRatebackpain()));
        txtDob.setText(sessionManager.getKeyDateofbirh());
        if(sessionManager.getKeyUnit()!=null){
            if(sessionManager.getKeyUnit().equals("US")){
                unit = "US";
                txtUs.setBackgroundResource(R.drawable.filled_round_shape);
                txtM.setBackgroundResource(R.drawable.round_icon);
                txtWeightUnit.setText("Pounds");
                txt_HeightUnit.setText("Inches");
            }
            if(sessionManager.getKeyUnit().equals("M")){
                unit = "M";
                txtUs.setBackgroundResource(R.drawable.round_icon);
                txtM.setBackgroundResource(R.drawable.filled_round_shape);
                txtWeightUnit.setText("Kgs");
                txt_HeightUnit.setText("Cms");
            }

        }

        if(sessionManager.getKeyGender()!=null){

            if(sessionManager.getKeyGender().equals("F")){
                gender = "F";
                imgFemale.setImageResource(R.drawable.female_icon_h);
                imgMale.setImageResource(R.drawable.male_icon);
            }
            if(sessionManager.getKeyGender().equals("M")){
                gender = "M";
                imgFemale.setImageResource(R.drawable.female_icon);
                imgMale.setImageResource(R.drawable.male_icon_h);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.imgFemale:
                if(!Utility.isValueNull(gender) && gender.equalsIgnoreCase("F")){
                    break;
                }else{

                    gender = "F";
                    imgFemale.setImageResource(R.drawable.female_icon_h);
                    imgMale.setImageResource(R.drawable.male_icon);
                }
                break;
            case R.id.imgMale:

                if(!Utility.isValueNull(gender) && gender.equalsIgnoreCase("M")){
                    break;
                }else{
                    gender = "M";
                    imgFemale.setImageResource(R.drawable.female_icon);
                    imgMale.setImageResource(R.drawable.male_icon_h);
                }
                break;
            case R.id.txtDob:
                showDatePicker(txtDob);
                break;
            case R.id.imgProfile:
                selectDialouge();
                break;
            case R.id.txtM:
                if(!Utility.isValueNull(unit) && unit.equalsIgnoreCase("M")){
                    break;
                }else{
                    unit = "M";
                    txtUs.setBackgroundResource(R.drawable.round_icon);
                    txtM.setBackgroundResource(R.drawable.filled_round_shape);
                    txtWeightUnit.setText("Kgs");
                    txt_HeightUnit.setText("Cms");
                }
                break;
            case R.id.txtUs:
                if(!Utility.isValueNull(unit) && unit.equalsIgnoreCase("US")){
                    break;
                }else{
                    unit = "US";
                    txtUs.setBackgroundResource(R.drawable.filled_round_shape);
                    txtM.setBackgroundResource(R.drawable.round_icon);
                    txtWeightUnit.setText("Pounds");
                    txt_HeightUnit.setText("Inches");
                }
                break;
        }


    }

    /****************** Validate Data  *******************/
    private void checkValidation() {
        dob = txtDob.getText().toString();
        if(gender.equals("") || gender==null){
            Utility.showToast(getActivity(),"Please Select Gender");
        }else if(edtUsername.getText().toString().equals("") || edtUsername.getText().toString()==null){
            Utility.showToast(getActivity(),"Please Enter Your  Username");
        }else if(unit.equals("") || unit==null){
            Utility.showToast(getActivity(),"Please Select Unit");
        }else if(edtWeight.getText().toString().equals("") || edtWeight.getText().toString()==null){
            Utility.showToast(getActivity(),"Please Enter Weight");
        }else if(edtHeight.getText().toString().equals("")){
            Utility.showToast(getActivity(),"Please Enter Height");
        }else if(dob.equals("") || dob==null){
            Utility.showToast(getActivity(),"Please Select Your DOB");
        }else if(edtRateBackPain.getText().toString().equals("") || edtRateBackPain.getText().toString()==null){
            Utility.showToast(getActivity(),"Please Enter Rate BackPain");
        }else{
            sessionManager.setKEY_Firstname(edtUsername.getText().toString());
            sessionManager.setKeyGender(gender);
            sessionManager.setKeyUnit(unit);
            sessionManager.setKeyWeight(edtWeight.getText().toString());
            sessionManager.setKeyHeight(edtHeight.getText().toString());
            sessionManager.setKeyDateofbirh(dob);
            sessionManager.setKeyRatebackpain(edtRateBackPain.getText().toString());

            // A non-numeric height or weight makes Integer.valueOf throw inside
            // callUpdateApi. That is caught here and only logged, and no request is sent.
            try
            {
                callUpdateApi();
            }catch (Exception e){

                Log.e("Error",e.getMessage());
            }
        }

    }

    /****************** Call Api To Update Profile */
    private void callUpdateApi() {
        if (Utility.isNetworkAvailable(getActivity())) {
            String str_FirstNam = null;
            String str_ProfilePicture = "";
            int height = 0;
            int weight = 0;
            String str_LastName = "";
            String str_UserId = PrefUtil.getUserID(common_mypref);
            // An empty stored user id is sent as 0. Any other text must parse as an integer, or
            // parseInt throws into checkValidation's catch.
            String str_GetUserId = str_UserId.equalsIgnoreCase("") ? "0" : PrefUtil.getUserID(common_mypref);
            Integer int_UserId = Integer.parseInt(str_GetUserId);
            if(edtUsername.getText().toString()!=null && !edtUsername.getText().toString().equals("")){
                String str_CheckName = "";
                str_CheckName = edtUsername.getText().toString();

                // Splits on runs of whitespace at most once, so "alpha beta gamma" gives first
                // name alpha and last name "beta gamma". A single word is sent exactly as typed,
                // spaces included, with an empty last name.
                if (str_CheckName.trim().split("\\s+").length > 1) {
                    String[] str_Name = str_CheckName.trim().split("\\s+", 2);
                    if(str_Name.length>0){
                        str_FirstNam = str_Name[0];
                        str_LastName = str_Name[1];
                    } else{
                        str_FirstNam = str_Name[0];
                    }
                } else {
                    str_FirstNam = edtUsername.getText().toString();
                }
            }

            String str_Email = sessionManager.getKeyEmail();
            // Only whole numbers parse, so a value such as 70.5 also throws here.
            height = Integer.valueOf(edtHeight.getText().toString()) ;
            weight = Integer.valueOf(edtWeight.getText().toString());
            // Overwrites the full name that checkValidation stored in the session with only the
            // first word.
            sessionManager.setKEY_Firstname(str_FirstNam);
            sessionManager.setKeylastname(str_LastName);

            String str_Gender = "";
            String str_Units = "";
            if(gender.equals("M")){
                str_Gender = "Male";
            }else{
                str_Gender = "Female";
            }

            if(unit.equals("US")){
                str_Units = "imperial";
            }else{
                str_Units = "metric";
            }
            String str_State = "Active";
            String str_UserType = "user";
            // The header value is the constant prefix joined to the session token.
            String str_BearToken = Constant.str_Bearear + sessionManager.getKeyToken();
            // Must run right before the request is built, because dob still holds month-day-year
            // text from checkValidation until this call.
            convertDob(dob);
            SetUpdateProfileRepsonse setUpdateProfileRepsonse = new SetUpdateProfileRepsonse(int_UserId,str_FirstNam,str_LastName,str_Email,height,weight,str_Gender, str_ProfilePicture,str_Units,int_RateBackPain,str_State,str_UserType,dob);
            Call<GetUpdateProfileResponse> call = ApiHandler.getApiService().callSendUpdatedProfile(Constant.str_ContentType,str_BearToken,setUpdateProfileRepsonse);

            // progressDialog is a field shared with getUserProfile, and each callback dismisses
            // whatever dialog the field holds at that moment.
            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // On Android, Retrofit runs these callbacks on the main thread, so they can touch
            // views and dialogs directly.
            call.enqueue(new Callback<GetUpdateProfileResponse>() {

                @Override
                public void onResponse(Call<GetUpdateProfileResponse> call, Response<GetUpdateProfileResponse> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {
                        Log.e("Response", "Is Successull");
                        // Along with the dialog, str_Hex, the last encoded image, is saved to the
                        // session. It is null if no image was encoded in this fragment instance.
                        showInformationDialoug(getActivity(),"Hurray! Details Saved Successfully");
                        sessionManager.setKeyHex(str_Hex);
                    } else {
                        Utility.showToast(getActivity(), "Profile  Not Upadated Successfully");
                        Log.e("Response", "Is Not Successull"+response.message());
                        Log.e("Response", ""+response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<GetUpdateProfileResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }

    }

    /****************** Dialouge to show Success ******************/
    public void showInformationDialoug(final FragmentActivity activity, String msg) {
        dialoug_Information = new Dialog(activity);
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialog_information);
        ImageView btn_Close = dialoug_Information.findViewById(R.id.btn_close);
        btn_Close.setVisibility(View.GONE);
        final LinearLayout ll_main = dialoug_Information.findViewById(R.id.ll_Main);
        final TextView txt_Message = dialoug_Information.findViewById(R.id.txt_Message);
        Button btn_Ok = dialoug_Information.findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try{
                    DeviceControlActivity.obj_DeviceControl.str_From = "Test";
                    Log.e("myCondition","true");
                    Fragment first = new FragmentViewPager("Home");
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.rltv_contentView, first).commit();
                    dialoug_Information.dismiss();


                }catch (Exception e){

                }
            }
        });
        txt_Message.setText(msg);


        // Runs once after the first layout and then removes itself. It sizes the window to the
        // full screen width and the content's measured height, using the older remove method
        // before Jelly Bean.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = ll_main.getMeasuredHeight();

                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screen_width = dm.widthPixels;

                dialoug_Information.getWindow().setLayout(screen_width, height);
            }

        });

        if (dialoug_Information != null && !dialoug_Information.isShowing()) {
            dialoug_Information.show();
        }
    }
    /****************** Calender ******************/
    private void showDatePicker(final TextView txt) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                String dayString = "";
                String monthString = "";
                if((month+1)<10){
                    if(day<10){
                        monthString = "0"+(month+1);
                        dayString = "0"+day;
                        txt.setText(monthString + "-" + (dayString)  + "-"+ year);
                    }else{
                        monthString = "0"+(month+1);
                        txt.setText(monthString + "-" + (day)  + "-"+ year);
                    }
                }else{
                    if(day<10){
                        monthString = String.valueOf(month+1);
                        dayString = "0"+day;
                        txt.setText(monthString + "-" + (dayString)  + "-"+ year);
                    }else{
                        monthString = String.valueOf(month+1);
                        txt.setText(monthString + "-" + (day)  + "-"+ year);
                    }

                }

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /****************** Profile Image  ******************/


    private void selectDialouge(){

        Dialog dialoug_SelectImage = new Dialog(getActivity());
        dialoug_SelectImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_SelectImage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoug_SelectImage.getWindow().setGravity(Gravity.BOTTOM);
        dialoug_SelectImage.setCanceledOnTouchOutside(false);
        dialoug_SelectImage.setContentView(R.layout.dialog_add_image);
        final LinearLayout ll_main = dialoug_SelectImage.findViewById(R.id.ll_Main);
        LinearLayout ll_Galery = dialoug_SelectImage.findViewById(R.id.ll_Gallery);
        LinearLayout ll_Camera = dialoug_SelectImage.findViewById(R.id.ll_Camera);
        LinearLayout ll_Cancel = dialoug_SelectImage.findViewById(R.id.ll_Cancel);

        ll_Galery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                dialoug_SelectImage.dismiss();
            }
        });

        ll_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent(CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                dialoug_SelectImage.dismiss();
            }
        });

        ll_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialoug_SelectImage.dismiss();
            }
        });
        // The same one-time sizing as in showInformationDialoug: full screen width and the
        // content's measured height.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = ll_main.getMeasuredHeight();

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screen_width = dm.widthPixels;

                dialoug_SelectImage.getWindow().setLayout(screen_width,height);
            }
        });
        dialoug_SelectImage.show();

    }

    /**
     * Does nothing when no app handles the camera intent or the first file cannot be made.
     * createImageFile is called twice: the first call only tests that a file can be created, and
     * the second makes the file whose URI the camera receives. Each call also overwrites
     * str_ImagePath, so the stored path names the file the camera writes.
     */
    private void dispatchTakePictureIntent(int actionCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                if (photoFile == null) {
                    return;
                }
            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            fileUri = null;
            try {
                fileUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".com.sstech.driverapp.provider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, actionCode);
        }
    }

    /**
     * Creates an empty file named JPEG_ plus the current time in DCIM/Camera. createTempFile adds
     * random characters before .jpg, so two calls in the same second still give different files.
     * It throws IOException when the file cannot be created, for example when the folder is
     * missing. The path is then kept in mCurrentPhotoPath, str_ImagePath and the session.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();


        Log.e("CurrentPath",mCurrentPhotoPath);
        str_ImagePath = mCurrentPhotoPath;
        sessionManager.setKeyProfileImage(str_ImagePath);
        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri filePath = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKFILE_RESULT_CODE:
                    // Repeats the Activity.RESULT_OK check above.
                    if (resultCode == Activity.RESULT_OK) {
                        filePath = intent.getData();
                        str_FilePath = filePath.getPath();
                        str_ImagePath = "";
                    }
                    break;

                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                    // The camera wrote to the file str_ImagePath named before launch, and the
                    // Base64 task reads it from there. The scan broadcast is sent for imageUri.
                    launchMediaScanIntent();
                    Base64 mBase64 = new Base64();
                    mBase64.execute();
                    break;
                case SELECT_FILE:

                    // The picked item's file path is read from the DATA column in the first row of
                    // a managed query.
                    Uri selectedImageUri = intent.getData();

                    String[] projection = { MediaStore.MediaColumns.DATA };
                    Cursor cursor = getActivity().managedQuery(selectedImageUri, projection, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String selectedImagePath = cursor.getString(column_index);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // A bounds-only decode reads the width and height without loading pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(selectedImagePath, options);

                    final int REQUIRED_SIZE = 200;

                    // The sample size doubles while half the reduced size is still at least 200 on
                    // both sides. For 1600x1200: scale 1 gives 800 and 600, so 2; then 400 and
                    // 300, so 4; then 200 and 150, where 150 < 200 stops it, leaving inSampleSize
                    // 4.
                    int scale = 1;
                    while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                            && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                        scale *= 2;
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    str_ImagePath = selectedImagePath;
                    str_FilePath ="";
                    Log.e("Image Path",str_ImagePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);

                    // Resized to 512 pixels wide, keeping the aspect ratio, so a 400x300 decode
                    // becomes 512x384. The Base64 task later replaces this preview with its own
                    // decode.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);


                    imgProfile.setImageBitmap(scaledBitmap);
                    Base64 base64Task = new Base64();
                    base64Task.execute();
                    sessionManager.setKeyProfileImage(str_ImagePath);
                    break;
            }
        }
    }
    /**
     * Decodes the image behind uri scaled down for a 600x600 target. The size is read first on one
     * stream, and a second stream is opened for the real decode. inSampleSize is the smaller of
     * the width and height ratios, so 1800x1200 gives min(3, 2) = 2.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws FileNotFoundException {
        int targetW = 600;
        int targetH = 600;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri), null, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        if ((targetW > 0) || (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        return BitmapFactory.decodeStream(ctx.getContentResolver()
                .openInputStream(uri), null, bmOptions);
    }
    /**
     * Asks the media scanner to index the file at imageUri so that gallery apps list it.
     */
    private void launchMediaScanIntent() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }
    /**
     * Decodes the file, compresses it again as JPEG at quality 100 and Base64-encodes the bytes.
     * Base64.DEFAULT breaks the text into lines of 76 characters. The result is only logged.
     */
    private void encodeToBase64(String strPath) {
        Bitmap bm = BitmapFactory.decodeFile(strPath, new BitmapFactory.Options());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
        byte[] imageBytes = baos.toByteArray();

        String encoded = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
        Log.e("Imagehex",encoded);
    }
    /**
     * Streams whatever urlStr points to into Profile.png in a folder under external storage, 1024
     * bytes at a time, on the calling thread. Exceptions are logged and not rethrown.
     */
    private void downloadVideoFile(String urlStr) {
        URL url;
        try {
            url = new URL(urlStr);
            URLConnection ucon;

            ucon = url.openConnection();
            ucon.connect();
            int fileLength = ucon.getContentLength();
/* Input stream to read file*/

            InputStream input = new BufferedInputStream(url.openStream());

/* Path where the file will be saved*/
            File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "AfghanSmart/Videos/");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Toast.makeText(getActivity(), "Oops! Failed create directory ", Toast.LENGTH_SHORT).show();
                }
            }

/* Name of the file to be save*/
            File outputFile = new File(directory, "Profile" + ".png");
/* Stream to write the file*/
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);

            byte[] data = new byte[1024];
            int count;
            // read returns -1 at the end of the stream, so the > 0 test ends the loop there.
            while ((count = input.read(data)) > 0) {

/* Saving the file*/
                fileOutputStream.write(data, 0, count);

            }

/* Closing all connection*/
            fileOutputStream.close();
            Toast.makeText(getActivity(), "Video Downloaded Successfully", Toast.LENGTH_SHORT).show();

        } catch (MalformedURLException e) {
            Log.e("Error", "Error : MalformedURLException " + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Error", "Error : IOException " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Error", "Please check your internet connection" + e);
        }

    }
    /****************** Get  User  Profile API            *******************/
    private void getUserProfile() {
        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showToast(getActivity(), "No Internet!");
        } else {

            String str_BearToken = Constant.str_Bearear+sessionManager.getKeyToken();
            Call<GetUserProfileData> call = ApiHandler.getApiService().callGetUserProfile(Constant.str_ContentType, str_BearToken);

            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            call.enqueue(new Callback<GetUserProfileData>() {

                @Override
                public void onResponse(Call<GetUserProfileData> call, Response<GetUserProfileData> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if(response.body()!=null){

                            if(response.body().getUserId()!=null){
                                Log.e("Response", "" + response.body());

                              setProfileData(response.body());


                                // callUpdateApi sends this id. It is saved even when
                                // setProfileData swallowed an error partway.
                                PrefUtil.saveUserID(common_mypref, "" + response.body().getUserId());


                            }else{
                                Log.e("Response","Not Successful");
                            }

                        }

                    } else {
                        Log.e("Response","Not Successful");
                    }
                }

                @Override
                public void onFailure(Call<GetUserProfileData> call, Throwable t) {
                    // Here the dialog is dismissed without the null and showing checks that
                    // onResponse uses.
                    progressDialog.dismiss();
                }
            });
        }
    }
    /**
     * Writes two digits per byte, high nibble first. Masking with 0xFF makes the byte unsigned, so
     * -1 gives FF and 0x1A gives 1A, and the result is always twice the array length.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    /**
     * Overwrites the form with server values. An exception stops the remaining fields from being
     * set and is swallowed, so later fields keep their session values.
     */
    private void setProfileData(GetUserProfileData body) {

        if(body!=null){
            try{
                String str_FirstName = "";
                String str_LastName = "";
                if(body.getFirstName()!=null){
                    str_FirstName = Utility.getTrimmedStringFromAPI(body.getFirstName().trim());
                }
                if(body.getLastName()!=null){
                    str_LastName= Utility.getTrimmedStringFromAPI(body.getLastName().trim());
                }
                // The two parts are joined with one space, so an empty last name leaves a trailing
                // space in the field.
                edtUsername.setText(str_FirstName+" "+str_LastName);
                if(body.getPicture()!=null){
                    body.getPicture().equals("");
                }

                // String concatenation turns a null height or weight into the text "null" before
                // getTrimmedStringFromAPI sees it.
                edtHeight.setText(Utility.getTrimmedStringFromAPI(""+body.getHeight()));
                edtWeight.setText(Utility.getTrimmedStringFromAPI(""+body.getWeight()));
                Log.e("RatePain",""+body.getRateBackPain());
                // The server value is used as an index into list_BackPainOption. A null or
                // out-of-range value leaves the index and the field as they were.
                if (body.getRateBackPain() != null && body.getRateBackPain() >= 0 && body.getRateBackPain() < list_BackPainOption.size()) {
                    int_RateBackPain = body.getRateBackPain();
                    edtRateBackPain.setText(""+list_BackPainOption.get(body.getRateBackPain()));
                }
                // A null dob arrives empty, fails to parse and is shown empty.
                convertDobFromServer(Utility.getTrimmedStringFromAPI(""+body.getDob()));
                // Any gender other than exactly "Male" is shown as female. A null gender keeps the
                // current selection.
                if(body.getGender()!=null){
                    if(body.getGender().equals("Male")){
                        gender ="M";
                        imgFemale.setImageResource(R.drawable.female_icon);
                        imgMale.setImageResource(R.drawable.male_icon_h);
                    }else{
                        gender ="F";
                        imgFemale.setImageResource(R.drawable.female_icon_h);
                        imgMale.setImageResource(R.drawable.male_icon);
                    }
                }
                // "Metric" is matched ignoring case, and any other non-null value selects US
                // units. A null value keeps the current unit.
                if(body.getUnits()!=null){
                    Log.e("ProfileUnit",""+body.getUnits());
                    if(body.getUnits().equalsIgnoreCase("Metric")){
                        unit ="M";
                        txtUs.setBackgroundResource(R.drawable.round_icon);
                        txtM.setBackgroundResource(R.drawable.filled_round_shape);
                        txtWeightUnit.setText("Kgs");
                        txt_HeightUnit.setText("Cms");
                    }else{
                        unit ="US";
                        txtUs.setBackgroundResource(R.drawable.filled_round_shape);
                        txtM.setBackgroundResource(R.drawable.round_icon);
                        txtWeightUnit.setText("Pound");
                        txt_HeightUnit.setText("Inches");
                    }
                }
        }catch (Exception e){

        }
    }
    }
    /**
     * Copies the bytes at imageUrl into destinationFile in 2048-byte blocks, on the calling
     * thread, until read returns -1.
     */
    public static void saveImage(String imageUrl, String destinationFile) throws IOException {
        URL url = new URL(imageUrl);
        InputStream is = url.openStream();
        OutputStream os = new FileOutputStream(destinationFile);

        byte[] b = new byte[2048];
        int length;

        while ((length = is.read(b)) != -1) {
            os.write(b, 0, length);
        }

        is.close();
        os.close();
    }
    /**
     * Inserts the bitmap into the MediaStore images collection with the title "Title" and returns
     * the URI string that MediaStore gives back, parsed.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Returns the DATA column of the first row for uri, which for MediaStore images is the file
     * path.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    /**
     * Checks whether this process or its caller holds the write permission, without asking for it.
     */
    private boolean checkWriteExternalPermission()
    {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Keeps the watched view so that its callbacks can branch on that view's id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {


            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.edtWeight:
                    break;

            }
        }
    }

    /**
     * Encodes the image at str_ImagePath to Base64, decodes it back for the preview and turns its
     * bytes into the hex string kept in str_Hex. str_ImagePath is read when doInBackground runs,
     * so it must be set before execute. Its own progressDialog field hides the fragment's field of
     * the same name, so the two dialogs are separate.
     */
    public class Base64 extends AsyncTask<Void, Void, Void> {

        Bitmap decodedByte;
        String result;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String str_Image = null;
            try {
                 str_Image = com.app.bledemo.utilities.Base64.encodeFromFile(str_ImagePath);
            } catch (IOException e) {
                e.printStackTrace();

            }

            byte[] decodedString = new byte[0];
            try {
                // Decoding the text straight back gives the encoded bytes, which decodeByteArray
                // turns into the preview bitmap. That bitmap is null when the bytes are not an
                // image.
                decodedString = com.app.bledemo.utilities.Base64.decode(str_Image, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            Log.e("Image",str_Image);
            byte[] base64Bytes = new byte[0];
            try {
                base64Bytes = str_Image.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A second decode of the same text, with Apache Commons Codec, gives the bytes that
            // become hex; result and str_Hex receive the same value.
            byte[] bytes = org.apache.commons.codec.binary.Base64.decodeBase64(base64Bytes);
            result = HexUtil.toHex(bytes);
            str_Hex = HexUtil.toHex(bytes);
            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Log.e("ImageByte", result + "");
            // For 2500 characters, i runs from 0 to 2 and logs 0-1000, 1000-2000 and 2000-2500. An
            // exact multiple such as 2000 ends with one empty chunk.
            int i = 0;

            // log the hex string in chunks of 1000 characters
            while (i <= str_Hex.length() / 1000) {
                int start = i * 1000;
                int end = (i + 1) * 1000;
                if(end> str_Hex.length()){
                     end =  str_Hex.length();
                }
                Log.e("Path",str_Hex.substring(start, end));
                i++;
            }
            // Replaces any scaled gallery preview with this task's decode.
            imgProfile.setImageBitmap(decodedByte);

        }

    }

    /**
     * Downloads a bitmap from the first URL argument off the main thread and passes it to
     * saveImageToInternalStorage, which writes it and starts the Base64 task. A failed download
     * gives a null bitmap, which still produces an empty Profile.jpg.
     */
    private class DownloadImage extends AsyncTask<String,Void, Bitmap>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showProgressDialoug(getActivity());
            Log.e("Task","Preexecute");
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];


            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
           Utility.dismissDialoug();
            Uri uri = null;
            try {
                uri = saveImageToInternalStorage(result);
                Log.e("Task",result+" "+uri);
            }catch (Exception e){}
        }
    }



}
