/*
 * Collects sign-up details and checks them locally in a fixed order. Only when every check passes
 * and a network is available does it post them as JSON to the signup endpoint under
 * Constant.str_BaseUrl. A progress dialog spans the request and is cancelled in both the response
 * and the error listener. A "status" of "Account created." (any case) opens SignInActivity and
 * closes this screen; other replies end in a toast. The Volley queue lives in a field, is created
 * on first use and is stopped in onDestroy.
 */
package com.app.bledemo.bledemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.utilities.ButtonHighLighter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends GlobalActivity implements View.OnClickListener {
    private TextView btnSignUp;
    private EditText edtEmail, edtFistName, edtPwd, edtIsd, edtPhone;
    private TextView txt_Header;
    ImageView iv_Back;
    /**
     * Created lazily by APIRegsitration and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);

        bindId();
        setAction();
    }

    private void setAction() {
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindId() {
        iv_Back = findViewById(R.id.iv_Back);
        txt_Header = findViewById(R.id.txt_Header);
        txt_Header.setText("Registration");
        txt_Header.setVisibility(View.GONE);
        btnSignUp = findViewById(R.id.btnSignUp);
        btnSignUp.setOnTouchListener(new ButtonHighLighter(btnSignUp));
        btnSignUp.setOnClickListener(this);

        edtEmail = findViewById(R.id.edtEmail);
        edtFistName = findViewById(R.id.edtFirstName);
        edtPwd = findViewById(R.id.edtPwd);
        edtIsd = findViewById(R.id.edtIsd);
        edtPhone = findViewById(R.id.edtPhone);

    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button is routed through this listener; the back icon has its own.
        switch (v.getId()) {
            case R.id.btnSignUp:
                checkValidation();
                break;
        }
    }

    /**
     * The first failing check shows its toast and stops. Phone length is checked before password
     * length, so a short phone together with a short password shows only the phone message. The
     * phone rule counts trimmed characters of any kind, 10 or more.
     */
    private void checkValidation() {
        if (Utility.isValueNull(edtFistName.getText().toString().trim())) {
            Utility.toast("Please enter your name", this);
        } else if (edtFistName.getText().toString().trim().length() < 3) {
            Utility.toast("Please enter name 3 or more than 3 character", this);
        } else if (!Utility.isValidEmail(edtEmail.getText().toString().trim())) {
            Utility.toast("Please enter valid email", this);
        } else if (Utility.isValueNull(edtPwd.getText().toString().trim())) {
            Utility.toast("Please enter password", this);
        } else if (edtPhone.getText().toString().trim().length() < 10) {
            Utility.toast("Please enter valid phone number", this);
        } else if (edtPwd.getText().toString().trim().length() < 8) {
            Utility.toast("Please enter password 8 or more than 8 character", this);
        } else {
            // The request is sent only with a network; otherwise an information dialog is shown.
            if (Utility.isNetworkAvailable(this)) {
                APIRegsitration();
            } else
                Utility.showInformationDialoug(this, "No Internet!");
        }
    }


    /**
     * Matches only if the text has a digit, a lowercase letter, an uppercase letter, one of
     * @#$%^&+=, no whitespace, and at least 4 characters. "Ab1@" matches; "ab1@" fails for lack of
     * an uppercase letter.
     */
    public boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();
    }

    /**
     * Builds the same body as APIRegsitration but creates a new queue on each call, clears its
     * cache, re-parses the reply, and on error only logs and cancels the progress dialog, with no
     * toast.
     */
    private void APIRegsitrhghation() {
        String email = edtEmail.getText().toString().trim();
        String FirstName = edtFistName.getText().toString();
        String Password = edtPwd.getText().toString();
        // The ISD code loses every "+" and is then trimmed, so "+1 " becomes "1".
        String Isd = edtIsd.getText().toString().replace("+", "").trim();
        String Phone = edtPhone.getText().toString().trim();
        JSONObject req = new JSONObject();
        try {
            req.put("first_name", FirstName);
            req.put("email", email);
            req.put("isd_code", Isd);
            req.put("phone_number", Phone);
            req.put("password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utility.showProgress("Please Wait..", this, false);
        String url = Constant.str_BaseUrl + "/api/signup";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, req,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Utility.cancelProgress();
                        try {

                            JSONObject jsonObject = new JSONObject(response.toString());
                            // isNull is true both for a missing key and for a JSON null value.
                            if (jsonObject.isNull("status")) {
                                try {
                                    Log.e("RegistrationResponse", "Error: " + jsonObject);
                                    Utility.showToast(RegisterActivity.this, "Account is Already Exist!");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Only this exact text, ignoring case, leaves the screen; any
                                // other status keeps the user on the form.
                                if (jsonObject.getString("status").equalsIgnoreCase("Account created.")) {
                                    Intent newIntent = new Intent(RegisterActivity.this, SignInActivity.class);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(newIntent);
                                    finish();
                                }

                                Log.e("RegistrationResponse", "Account Created");
                                Utility.showToast(RegisterActivity.this, "" + jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Registrationerror", "Error: " + error.getMessage());
                Utility.cancelProgress();
            }
        }) {

            // Sets normal priority, an explicit JSON content type and POST.
            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public int getMethod() {
                return Method.POST;
            }

        };


// add it to the RequestQueue

        RequestQueue queue = Volley.newRequestQueue(this);
        // The new queue's cache is emptied before the request is added.
        queue.getCache().clear();
        queue.add(request);
    }

    /**
     * Name and password are sent as typed. The email, ISD code and phone are trimmed.
     */
    private void APIRegsitration() {
        String email = edtEmail.getText().toString().trim();
        String FirstName = edtFistName.getText().toString();
        String Password = edtPwd.getText().toString();
        String Isd = edtIsd.getText().toString().replace("+", "").trim();
        String Phone = edtPhone.getText().toString().trim();
        JSONObject req = new JSONObject();
        try {
            req.put("first_name", FirstName);
            req.put("email", email);
            req.put("isd_code", Isd);
            req.put("phone_number", Phone);
            req.put("password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One request queue serves every sign-up attempt of this screen and stops with it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        // Same endpoint as APIRegsitrhghation; the URL is logged before sending.
        final String url = Constant.str_BaseUrl + "/api/signup";
        Log.e("request", url);
        // The dialog opens before the request is queued; both listeners below cancel it.
        Utility.showProgress("Please Wait..", RegisterActivity.this, false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, req,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Utility.cancelProgress();
                        try {

                            // A reply without a usable status is read as an existing account.
                            if (jsonObject.isNull("status")) {
                                try {
                                    Log.e("RegistrationResponse", "Error: " + jsonObject);
                                    Utility.showToast(RegisterActivity.this, "Account is Already Exist!");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                // CLEAR_TOP removes activities above an existing SignInActivity in
                                // the task, and finish closes this screen as well.
                                if (jsonObject.getString("status").equalsIgnoreCase("Account created.")) {
                                    Intent newIntent = new Intent(RegisterActivity.this, SignInActivity.class);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(newIntent);
                                    finish();
                                }

                                Log.e("RegistrationResponse", "Account Created");
                                // The status text is shown as a toast in every non-null case,
                                // including right after the sign-in screen is started.
                                Utility.showToast(RegisterActivity.this, "" + jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Utility.cancelProgress();
                        // Only the server's refusal of the form (a 4xx answer) shows the
                        // already-exists message; timeouts, network and server errors the generic one.
                        Utility.showToast(RegisterActivity.this, volleyError instanceof ClientError ? "Account is Already Exist!" : getString(R.string.oppsmsg));
                    }
                });


        // Each attempt waits up to 60000 ms. retry() throws, so a failed attempt is not repeated and
        // reaches the error listener; the retry count is only the value reported by
        // getCurrentRetryCount.
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });


        // Volley delivers the listener callbacks on the main thread, so they may update views and
        // start activities.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen is destroyed; the null check covers
        // a screen closed before any attempt.
        if (requestQueue != null) requestQueue.stop();
    }


}
