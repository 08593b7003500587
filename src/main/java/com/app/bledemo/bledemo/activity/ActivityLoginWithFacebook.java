/*
 * Signs a user in with Facebook and then with the app's own backend. onCreate registers the SDK
 * callback before the layout is set, then starts a Facebook login with email, public_profile and
 * user_friends read permissions at once; the Facebook button starts the same login again. The SDK
 * result comes back through onActivityResult into the callback manager. On success, a Graph "me"
 * request fetches profile fields, and the access token and email are passed to callLoginWithFBWS,
 * which stores the backend token and email in the session. getUserProfile then uses that token to
 * fetch the user ID, saves it and opens DeviceScanActivity, each step starting only from the
 * previous asynchronous callback.
 */
package com.app.bledemo.bledemo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.DeviceScanActivity;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.GetUserProfileData.GetUserProfileData;
import com.app.bledemo.models.loginWithFB.ClsLoginWithFBRequest;
import com.app.bledemo.models.loginWithFB.ClsLoginWithFBResponse;
import com.app.bledemo.utilities.ButtonHighLighter;
import com.app.bledemo.utilities.SessionManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLoginWithFacebook extends GlobalActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous callbacks below can pass it as the Context for toasts,
     * dialogs and intents.
     */
    ActivityLoginWithFacebook obj_LoginWithFb;
    private LinearLayout llfb_login, llRegister, llemail_login;
    /**
     * Created in facebookLoginSetup. onActivityResult forwards every result to it, and without
     * that forwarding the registered FacebookCallback never fires.
     */
    private CallbackManager callbackManager;
    /**
     * Facebook access token. callLoginWithFBWS sets it just before getFacebookMap reads it, so it
     * must be assigned before the map is built or the request carries null.
     */
    String str_Facebook;
    SessionManager sessionManager;
    private SharedPreferences common_mypref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before the login is launched at the end of onCreate, so
        // the callback is registered before any login result can arrive.
        facebookLoginSetup(); // initialize Facebook SDK and login callback
        setContentView(R.layout.activity_choose_login_type);

        obj_LoginWithFb = this;
        sessionManager = new SessionManager(obj_LoginWithFb);
        // App-private preferences file "user". getUserProfile writes the server's user ID here
        // after a successful login.
        common_mypref = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        bindId();


        // Launches the Facebook login as soon as the screen is created, with no tap needed.
        // Because it sits in onCreate, each recreation of the activity launches it again.
        LoginManager.getInstance().logInWithReadPermissions(ActivityLoginWithFacebook.this, Arrays.asList("email", "public_profile", "user_friends"));

    }

    // FACEBOOK LOGIN SETUP
    private void facebookLoginSetup() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Registered on the LoginManager singleton. It handles results from both this launch and
        // the button's launch, since both use the same manager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d("Success", "Login");
                // The callback runs when the asynchronous Graph request finishes, after the
                // parameters set below are applied and executeAsync is called.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("LoginActivity", "" + response.getRawResponse());

                        try {
                            // This parses the raw response text, not the object argument. If
                            // parsing throws, the exception is printed, the generic message shown,
                            // and the backend login below never runs.
                            JSONObject jsonObject = new JSONObject(response.getRawResponse());
                            String id = jsonObject.optString("id");
                            String name = jsonObject.optString("name");
                            final String email = jsonObject.optString("email");
                            String gender = jsonObject.optString("gender");
                            String birthday = jsonObject.optString("birthday");
                            String first_name = jsonObject.optString("first_name");
                            String last_name = jsonObject.optString("last_name");


                            // The picture URL is only logged. If "picture" is present but lacks
                            // "data" or "url", getJSONObject/getString throw JSONException, and
                            // the backend login on the next lines is skipped.
                            if (jsonObject.has("picture")) {

                                String picture = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");

                                Log.d("Email", id + "\n" + name + "\n" + email + "\n" + gender + "\n" + birthday + "\n" + first_name + "\n" + last_name + "\n" + picture);

                            }


                            Log.d("Facebook Access token", "received");
                            // A missing email does not stop the flow, because optString gives an
                            // empty string rather than null. The token and email are handed on
                            // here together.
                            callLoginWithFBWS(loginResult.getAccessToken().getToken(), email);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utility.showToast(obj_LoginWithFb, getString(R.string.oppsmsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.showToast(obj_LoginWithFb, getString(R.string.oppsmsg));
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Selects the profile fields that Graph returns. The parsing above reads all of
                // them except cover.
                parameters.putString("fields", "id,name,email,gender, birthday,first_name,last_name,cover,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast and leaves the user on this screen, where the
                // Facebook button can start the login again.
                Toast.makeText(obj_LoginWithFb, "Login Cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(obj_LoginWithFb, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Exchanges the Facebook token for a backend token. The request body comes from
     * getFacebookMap, which reads str_Facebook, so the field is assigned first. The email is not
     * sent; it is only stored in the session after a successful response.
     */
    private void callLoginWithFBWS(String accessToken, final String email) {
        Utility.showProgressDialoug(obj_LoginWithFb);
        str_Facebook = accessToken;
        Log.e("Facebook", "Email " + email);

        // Sends the Constant.str_ContentType header and a body holding only the accessToken entry.
        Call<ClsLoginWithFBResponse> call = ApiHandler.getApiService().loginWithFB(Constant.str_ContentType, getFacebookMap());

        Utility.showProgressDialoug(obj_LoginWithFb);

        call.enqueue(new Callback<ClsLoginWithFBResponse>() {
            @Override
            public void onResponse(Call<ClsLoginWithFBResponse> call, Response<ClsLoginWithFBResponse> response) {
                // Both callbacks dismiss the progress dialog before doing anything else, so it
                // closes on success, on an HTTP error and on a network failure.
                Utility.dismissDialoug();
                if (response.isSuccessful()) {

                    // The token must be stored before getUserProfile runs, because that method
                    // reads it back from sessionManager to build its Authorization header.
                    sessionManager.setKeyToken(response.body().getToken());
                    sessionManager.setKeyEmail(email);
                    getUserProfile();


                    Log.e("Response", "Token received");
                } else {
                    Log.e("Response", "Error" + response.message());
                    Utility.showToast(obj_LoginWithFb, "Opps,Something Wrong!");


                }
            }

            @Override
            public void onFailure(Call<ClsLoginWithFBResponse> call, Throwable t) {
                // A network failure here is only logged; the user sees no message and stays on the
                // login screen.
                Utility.dismissDialoug();

                Log.e("Response", t.getMessage());
            }
        });

        Log.e("Data", "Email" + email);


    }

    /**
     * Loads the profile with the stored token. Navigation happens only when the server returns a
     * non-null user ID; otherwise a message is shown. Without network, nothing happens and no
     * message is shown.
     */
    private void getUserProfile() {

        // Without a network connection the method returns silently, so the token saved earlier
        // stays in the session with no user ID stored.
        if (Utility.isNetworkAvailable(ActivityLoginWithFacebook.this)) {
            // The header is Constant.str_Bearear followed directly by the token saved by
            // callLoginWithFBWS.
            String authToken = Constant.str_Bearear + sessionManager.getKeyToken();
            ApiHandler.getApiService().callGetUserProfile(Constant.str_ContentType, authToken).enqueue(new Callback<GetUserProfileData>() {
                @Override
                public void onResponse(Call<GetUserProfileData> call, Response<GetUserProfileData> response) {
                    if (response.isSuccessful()) {
                        // A 2xx response still counts as failure when the body has no user ID, and
                        // then the same generic message as an HTTP error is shown.
                        if (response.body().getUserId() != null) {
                            Log.e("UserId", "" + response.body().getUserId());
                            // The ID is turned into a string by concatenation before saving, so a
                            // numeric ID is stored as its decimal text.
                            PrefUtil.saveUserID(common_mypref, "" + response.body().getUserId());

                            Utility.showToast(ActivityLoginWithFacebook.this, "Login Successfully");
                            Intent intent = new Intent(ActivityLoginWithFacebook.this, DeviceScanActivity.class);
                            // CLEAR_TOP together with finish() removes this login screen, so Back
                            // from the scan screen does not return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("UserId", "Not Successful");
                            Utility.showToast(ActivityLoginWithFacebook.this, getString(R.string.oppsmsg));
                        }
                    } else {
                        Log.e("Response", "Not Successful");
                        Utility.showToast(ActivityLoginWithFacebook.this, getString(R.string.oppsmsg));
                    }
                }

                @Override
                public void onFailure(Call<GetUserProfileData> call, Throwable t) {
                    Log.e("Response", t.getMessage());
                    // The Throwable's own message is shown to the user. The backend login step, by
                    // contrast, shows nothing on failure.
                    Utility.showToast(ActivityLoginWithFacebook.this, t.getMessage());
                }
            });
        }
    }

    /**
     * Builds a one-entry map keyed "accessToken" from str_Facebook. It must be called after
     * str_Facebook is set.
     */
    private Map<String, String> getFacebookMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", str_Facebook);
        // Only the key set is logged, so the token value itself does not reach the log.
        Log.e("Facebook", map.keySet().toString());
        return map;
    }

    /**
     * Wraps the given token in a ClsLoginWithFBRequest object; the login call above sends the map
     * form instead.
     */
    private ClsLoginWithFBRequest getLoginWithFBRequest(String accessToken) {
        ClsLoginWithFBRequest request = new ClsLoginWithFBRequest();
        request.setAccessToken(accessToken);
        return request;
    }

    /**
     * Each of the three buttons gets a ButtonHighLighter touch listener for press feedback and
     * this activity as its click handler, which onClick dispatches by view ID.
     */
    private void bindId() {
        llfb_login = findViewById(R.id.llfb_login);
        llfb_login.setOnTouchListener(new ButtonHighLighter(llfb_login));
        llfb_login.setOnClickListener(this);

        llRegister = findViewById(R.id.llRegister);
        llRegister.setOnTouchListener(new ButtonHighLighter(llRegister));
        llRegister.setOnClickListener(this);

        llemail_login = findViewById(R.id.llemail_login);
        llemail_login.setOnTouchListener(new ButtonHighLighter(llemail_login));
        llemail_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llfb_login:
                // Starts the same Facebook login as onCreate, with the same permissions, so a
                // cancelled or failed attempt can be retried.
                LoginManager.getInstance().logInWithReadPermissions(ActivityLoginWithFacebook.this, Arrays.asList("email", "public_profile", "user_friends"));
                break;

            case R.id.llRegister:
                startActivity(new Intent(obj_LoginWithFb, RegisterActivity.class));
                break;

            case R.id.llemail_login:
                startActivity(new Intent(obj_LoginWithFb, SignInActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the Facebook flow: the SDK returns its login result through this activity
        // result, and the callback manager passes it to the registered FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
