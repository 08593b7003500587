/*
 * Signs a user in with email and password, then loads their profile before showing a guide
 * fragment in place of the form. checkValidation gates apiLogin, whose successful reply stores the
 * email and token in SessionManager. getUserProfile then reads that token back to call the profile
 * endpoint with a bearer header. A profile with a user ID is saved to the "user" preferences file,
 * the keyboard is hidden and the form layout is swapped for a fragment container. Both requests
 * run asynchronously through Retrofit, so their replies arrive on callbacks after the click
 * handler has returned.
 */
package com.app.bledemo.bledemo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.Fragment.FragmentTrunOnGuide;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.bledemo.utility.Utils;
import com.app.bledemo.models.GetLoginResponse.GetLoginResponse;
import com.app.bledemo.models.GetLoginResponse.SetLoginResponse;
import com.app.bledemo.models.GetUserProfileData.GetUserProfileData;
import com.app.bledemo.utilities.SessionManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends GlobalActivity {
    ImageView iv_Back;
    private EditText edtEmail, edtPwd;
    private TextView txtForgotPassword, btnLogin;
    private TextView txt_Header, btn_Register;
    /**
     * True while the password is masked; each tap on the field's right-hand icon flips it, and the
     * input type follows.
     */
    Boolean bl_InputPasswordType = true;
    SessionManager sessionManager;
    /**
     * Opened as the "user" file, the same name DeviceAdapter opens, so the user ID and profile
     * saved here sit beside the device address and name saved there.
     */
    private SharedPreferences common_mypref;
    private LinearLayout login_view;
    /**
     * Container that receives the guide fragment once the profile loads; login_view holds the form
     * it replaces.
     */
    private RelativeLayout frag_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initControls looks up views, and initControls must run
        // before setAction attaches listeners to them.
        setContentView(R.layout.signin_layout);
        sessionManager = new SessionManager(SignInActivity.this);
        common_mypref = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        initControls();
        setAction();
    }

    private void setAction() {
        iv_Back.setOnClickListener(v -> finish());
        btnLogin.setOnClickListener(v -> {
            checkValidation();
        });
        txtForgotPassword.setOnClickListener(v -> {
            Intent intent = new Intent(SignInActivity.this, ForgotPasswordActivity.class);
            startActivity(intent);
        });

        btn_Register.setOnClickListener(view -> {
            Intent intent = new Intent(SignInActivity.this, RegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });

        // tapping the right-hand drawable toggles password visibility
        edtPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand icon.
                int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release whose X lies within the drawable's width of the field's right
                    // edge counts as a tap on the icon; both are measured within the field.
                    if (event.getX() >= (edtPwd.getWidth() - edtPwd.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The flag is flipped first and the input type then follows it: from
                        // masked, a tap sets plain TYPE_CLASS_TEXT, and a second tap restores the
                        // password variation.
                        if (!bl_InputPasswordType) {
                            bl_InputPasswordType = true;
                        } else {
                            bl_InputPasswordType = false;
                        }
                        if (!bl_InputPasswordType) {
                            edtPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Consuming the release stops the field from handling this tap; every
                        // other event returns false, so typing and cursor placement still work.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initControls() {
        iv_Back = findViewById(R.id.iv_Back);
        txt_Header = findViewById(R.id.txt_Header);
        // The header text is set but the header is hidden on this screen.
        txt_Header.setText("Login");
        txt_Header.setVisibility(View.GONE);
        btnLogin = findViewById(R.id.btnLogin);
        btn_Register = findViewById(R.id.btnRegistration);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        edtEmail = findViewById(R.id.edtEmail);
        edtPwd = findViewById(R.id.edtPwd);
        login_view = findViewById(R.id.login_view);
        frag_view = findViewById(R.id.fragview);
    }


    /**
     * Checks run in order and stop at the first failure with a toast: blank email, bad email
     * format, blank password, then network. A password of only spaces trims to empty and is
     * rejected here, even though apiLogin would send it untrimmed.
     */
    private void checkValidation() {
        if (Utility.isValueNull(edtEmail.getText().toString().trim()))
            Utility.toast("Please enter email", SignInActivity.this);
        else if (!Utility.isValidEmail(edtEmail.getText().toString().trim()))
            Utility.toast("Please enter valid email", SignInActivity.this);
        else if (Utility.isValueNull(edtPwd.getText().toString().trim()))
            Utility.toast("Please enter password", SignInActivity.this);
        else if (Utility.isNetworkAvailable(SignInActivity.this)) {
            apiLogin();
        }
        else {
            // When offline, no request is made and the user sees a dialog instead of a toast.
            Utility.showInformationDialoug(SignInActivity.this, "No Internet!");
        }
    }

    private void apiLogin() {
        // The email is sent trimmed, as checkValidation checked it; the password exactly as typed.
        String str_Email = edtEmail.getText().toString().trim(), str_Password = edtPwd.getText().toString();
        SetLoginResponse setLoginResponse = new SetLoginResponse(str_Email, str_Password);
        // The progress shown here is cancelled at the start of both onResponse and onFailure, so
        // it closes whatever the outcome.
        Utility.showProgress("Please Wait..", SignInActivity.this, false);
        Call<GetLoginResponse> loginCall = ApiHandler.getApiService().callLogin(Constant.str_ContentType, setLoginResponse);
        loginCall.enqueue(new Callback<GetLoginResponse>() {
            @Override
            public void onResponse(Call<GetLoginResponse> call, Response<GetLoginResponse> response) {
                Utility.cancelProgress();
                if (response.isSuccessful()) {
                    // A successful HTTP status alone is not enough: a reply without a token is
                    // treated as wrong credentials.
                    if (response.body().getToken() != null) {
                        Log.e("Response", "SignInSuccessfull");
                        // The token must be stored before getUserProfile, which reads it back from
                        // the session rather than taking it as a parameter.
                        sessionManager.setKeyEmail(str_Email);
                        sessionManager.setKeyToken(response.body().getToken());
                        getUserProfile();
                    } else {
                        Log.e("Response", "SignInNotSuccessfull");
                        Utility.showToast(SignInActivity.this, "Invalid username or password.");
                    }
                } else {
                    try {
                        // The error body is read as bytes, turned into hex and back into text,
                        // then parsed as JSON with an "error" field. Any failure along the way is
                        // logged and shows the generic message.
                        String bytesString = Utils.convertByteResponseIntoHexString(response.errorBody().bytes());
                        JSONObject jError = new JSONObject(Utils.hexToString(bytesString));
                        Utility.showToast(SignInActivity.this, "" + jError.getString("error"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.showToast(SignInActivity.this, getString(R.string.oppsmsg));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLoginResponse> call, Throwable t) {
                Utility.cancelProgress();
                // Failures here are transport errors, not server replies; the throwable's message
                // is shown as is.
                Utility.showToast(SignInActivity.this, t.getMessage());
            }
        });
    }


    /**
     * Without a network the method returns with no request and no message, while the email and
     * token saved by apiLogin remain in the session.
     */
    private void getUserProfile() {
        if (Utility.isNetworkAvailable(SignInActivity.this)) {
            // Constant.str_Bearear is prefixed to the stored token to form the authorization
            // header value.
            String str_Token = Constant.str_Bearear + sessionManager.getKeyToken();
            Call<GetUserProfileData> profileCall = ApiHandler.getApiService().callGetUserProfile(Constant.str_ContentType, str_Token);
            profileCall.enqueue(new Callback<GetUserProfileData>() {
                @Override
                public void onResponse(Call<GetUserProfileData> call, Response<GetUserProfileData> response) {
                    if (response.isSuccessful()) {
                        // A reply is accepted only when it carries a user ID. The ID is saved as
                        // text through string concatenation, and the whole body is saved as the
                        // profile.
                        if (response.body().getUserId() != null) {
                            Log.e("UserId", "" + response.body().getUserId());
                            PrefUtil.saveUserID(common_mypref, "" + response.body().getUserId());
                            PrefUtil.saveUserProfile(common_mypref, response.body());
                            Utility.showToast(SignInActivity.this, "Login Successfully");

                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // When nothing has focus a new View is used, so
                            // hideSoftInputFromWindow still has a view to take a window token
                            // from.
                            View view = activity.getCurrentFocus();
                            if (view == null) {
                                view = new View(activity);
                            }
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            // The form is hidden and the container shown before the fragment is
                            // added, so the guide appears in place of the login fields.
                            login_view.setVisibility(View.GONE);
                            frag_view.setVisibility(View.VISIBLE);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTrunOnGuide fragmentTrunOnGuide = new FragmentTrunOnGuide();
                            // The fragment is added without a back stack entry, so Back leaves the
                            // activity instead of restoring the form. The answer may arrive after
                            // the screen went to the background and saved its state.
                            fragmentManager.beginTransaction().add(R.id.fragview, fragmentTrunOnGuide).commitAllowingStateLoss();
                        } else {
                            Log.e("UserId", "Not Successful");
                            // Here the session already holds the token saved by apiLogin, but no
                            // user ID or profile is written.
                            Utility.showToast(SignInActivity.this, getString(R.string.oppsmsg));
                        }
                    } else {
                        Log.e("Response", "Not Successful");
                        Utility.showToast(SignInActivity.this, getString(R.string.oppsmsg));
                    }
                }
                @Override
                public void onFailure(Call<GetUserProfileData> call, Throwable t) {
                    Log.e("Response", t.getMessage());
                    Utility.showToast(SignInActivity.this, t.getMessage());
                }
            });
        }
    }



}
