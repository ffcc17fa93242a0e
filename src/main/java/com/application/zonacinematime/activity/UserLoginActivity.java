/*
 * Login screen: it checks the email and password fields against the rule annotations on those
 * fields, then sends them to the server's login endpoint. Taps reach onClick, and the sign-in
 * button starts asynchronous validation through Validator. The outcome comes back through
 * onValidationFailed, which marks the offending field, or onValidationSucceeded, which reads both
 * fields and runs MyTaskLoginNormal with a GET URL carrying the percent-encoded email and
 * password. The other two taps open the registration or forgot-password screens.
 */
package com.application.zonacinematime.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.MyTaskLoginNormal;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.utils.validation.Rule;
import com.application.zonacinematime.utils.validation.Validator;
import com.application.zonacinematime.utils.validation.annotation.Email;
import com.application.zonacinematime.utils.validation.annotation.Password;
import com.application.zonacinematime.utils.validation.annotation.Required;
import com.application.zonacinematime.utils.validation.annotation.TextRule;

/**
 * Implements both listener interfaces so that one instance receives button taps and validation
 * results.
 */
public class UserLoginActivity extends AppCompatActivity implements Validator.ValidationListener, View.OnClickListener {

    /**
     * Raw field text, captured only after validation passes.
     */
    private String strEmail, strPassword;

    // Defining Butter Knife View Injection
    @Email(order = 2, message = "Введите правильный адрес электронной почты")
    @Required(order = 1)
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @Password(order = 4, message = "Введите действительный пароль")
    @TextRule(order = 5, minLength = 6, message = "Введите пароль правильно")
    @Required(order = 3)
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_update)
    Button btnSignIn;
    @BindView(R.id.btn_create)
    Button btnSignUp;
    @BindView(R.id.txt_forgot)
    TextView textViewForgot;


    /**
     * Application singleton, used here to record the login type.
     */
    MyApplication myApplication;


    // Defining ProgressDialog & Validator Library
    private ProgressDialog progressDialog;

    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        // Bind View
        ButterKnife.bind(this);

        myApplication = MyApplication.getInstance();


        // Setup Listener
        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        textViewForgot.setOnClickListener(this);

        // Call init
        validator = new Validator(this);
        // Validation results are delivered back to this activity through the listener callbacks
        // below.
        validator.setValidationListener(this);

    }

    @Override
    public void onClick(View view) {

        // Process Button Click
        switch (view.getId()) {
            case R.id.btn_update:
                validator.validateAsync();
                // Runs on every sign-in tap, right after validation starts, whether or not
                // validation later succeeds.
                myApplication.saveType("normal");
                break;

            case R.id.btn_create:
                startActivity(new Intent(getApplicationContext(), UserRegisterActivity.class));
                // Finishing removes the login screen, so pressing back from registration does not
                // return here.
                finish();
                break;

            case R.id.txt_forgot:
                Intent forgotIntent = new Intent(this, ForgotPasswordActivity.class);
                // Unlike the register branch, the login screen is not finished, so back from the
                // forgot-password screen returns here.
                forgotIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(forgotIntent);
                break;


            default:
                break;
        }

    }


    @Override
    public void onValidationFailed(View view, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();

        // Only an EditText can show an inline error; any other view falls back to a short toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {

        strEmail = edtEmail.getText().toString();
        strPassword = edtPassword.getText().toString();

        // Start Download Json Data From Server
        if (NetworkCheck.isNetworkAvailable(UserLoginActivity.this)) {
            new MyTaskLoginNormal(UserLoginActivity.this, myApplication, strEmail).execute(Constants.mediaServiceUrl + "/api/get_user_login/?email=" + Uri.encode(strEmail) + "&password=" + Uri.encode(strPassword));
        }

    }

    // Setup ActionBar Home Button Click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Makes the action bar's home arrow behave like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
