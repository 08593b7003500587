/*
 * Forgot-password screen. Tapping Submit validates the email, posts it to the API and shows the
 * server's message, and the back icon finishes the screen. Validation runs in checkValidation,
 * which calls callApiForForgotPassord only when the email passes both checks.
 */
package com.app.bledemo.bledemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.utility.Utility;
import com.app.bledemo.models.GetForgotPassswordResponse.GetForgotPasswordResponse;
import com.app.bledemo.models.GetForgotPassswordResponse.SetForgotPasswordResponse;
import com.app.bledemo.utilities.ButtonHighLighter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends GlobalActivity  implements View.OnClickListener{

    ForgotPasswordActivity obj_ForgotPassord;
    private EditText edtEmail;
    private TextView txt_Header;
    private TextView txtSubmit;
    ImageView iv_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        obj_ForgotPassord = this;
        initControls();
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


    private void initControls() {
        txtSubmit = findViewById(R.id.txtSubmit);
        txtSubmit.setOnTouchListener(new ButtonHighLighter(txtSubmit));
        txtSubmit.setOnClickListener(this);

        edtEmail = findViewById(R.id.edtEmail);
        iv_Back = findViewById(R.id.iv_Back);
        txt_Header = findViewById(R.id.txt_Header);
        // The header text is set and then hidden straight away, so it never appears on this
        // screen.
        txt_Header.setText("Login");
        txt_Header.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtSubmit:
                checkValidation();
                break;
        }
    }

    /**
     * The empty check runs before the format check, so each failure gets its own message. The
     * field is read and trimmed again at each step rather than reusing getEmail.
     */
    private void checkValidation() {
        String getEmail = edtEmail.getText().toString().trim();

        if (Utility.isValueNull(getEmail)) {
            Utility.toast("Please enter email", this);
        } else if (!Utility.isValidEmail(edtEmail.getText().toString().trim())) {
            Utility.toast("Please enter valid email", this);
        } else {
            callApiForForgotPassord();
        }
    }

    private void callApiForForgotPassord() {
        // With no network the method shows "No Internet!" and returns before any request is built
        // or any dialog is shown.
        if (!Utility.isNetworkAvailable(obj_ForgotPassord)) {
            Utility.showToast(obj_ForgotPassord, "No Internet!");
            return;
        }

        // The trimmed email is wrapped in a SetForgotPasswordResponse object, which becomes the
        // body of the request.
        SetForgotPasswordResponse params = new SetForgotPasswordResponse(edtEmail.getText().toString().trim());

        Call<GetForgotPasswordResponse> call = ApiHandler.getApiService().callForgotPasswordResponse(params);

        // Shown after the call is built and before it is enqueued. Both callbacks dismiss it
        // first, so it closes on any outcome.
        Utility.showProgressDialoug(obj_ForgotPassord);

        call.enqueue(new Callback<GetForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<GetForgotPasswordResponse> call, Response<GetForgotPasswordResponse> response) {
                Utility.dismissDialoug();

                if (response.isSuccessful()) {

                    // On a 2xx response the server's own message is shown and the user stays on
                    // this screen, with the email still in the field.
                    Utility.showToast(obj_ForgotPassord,response.body().getMessage());

                } else {
                    Utility.showToast(obj_ForgotPassord,getResources().getString(R.string.oppsmsg));

                }

            }

            @Override
            public void onFailure(Call<GetForgotPasswordResponse> call, Throwable t) {
                Utility.dismissDialoug();
                // A network failure shows the Throwable's message. An HTTP error, by contrast,
                // shows the generic oppsmsg string.
                Utility.showToast(obj_ForgotPassord,t.getMessage());

            }
        });

    }
}
