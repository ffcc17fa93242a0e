/*
 * Registration screen: it validates full name, email and password with rule annotations, then
 * sends a registration request to the server. A sign-up tap starts asynchronous validation. On
 * success, a GET URL is built from the percent-encoded fields plus the app's package name and the
 * market constant, and MyTaskRegister runs it when the network is available. Otherwise a blocking
 * alert is shown. The other taps switch to the login screen or the privacy policy, and both of
 * those finish this screen.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.MyTaskRegister;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.utils.validation.Rule;
import com.application.zonacinematime.utils.validation.Validator;
import com.application.zonacinematime.utils.validation.annotation.Email;
import com.application.zonacinematime.utils.validation.annotation.Password;
import com.application.zonacinematime.utils.validation.annotation.Required;
import com.application.zonacinematime.utils.validation.annotation.TextRule;

/**
 * Implements both listener interfaces so that one instance handles button taps and validation
 * callbacks.
 */
public class UserRegisterActivity extends AppCompatActivity implements Validator.ValidationListener, View.OnClickListener {

    // Defining Butter Knife View Injection
    @Required(order = 1)
    @TextRule(order = 2, minLength = 3, maxLength = 35, message = "Enter Valid Full Name", trim = true)
    @BindView(R.id.edt_user)
    EditText edtFullName;

    @Email(order = 4, message = "Проверьте правильность email")
    @Required(order = 3)
    @BindView(R.id.edt_email)
    EditText edtEmail;

    @TextRule(order = 7, minLength = 6, message = "Введите корректный пароль")
    @Password(order = 6, message = "Введите правильный пароль")
    @Required(order = 5)
    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_update)
    Button buttonSignup;
    @BindView(R.id.btn_login)
    Button buttonLogin;
    @BindView(R.id.txt_terms)
    TextView textViewPp;
    /**
     * Created in onCreate and wired back to this activity as its listener.
     */
    private Validator validator;

    /**
     * strFullname holds the name already percent-encoded, while strEmail and strPassword hold raw
     * text that is encoded only when the URL is built.
     */
    private String strFullname, strEmail, strPassword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);

        // Bind View
        ButterKnife.bind(this);

        // Setup Listener
        buttonLogin.setOnClickListener(this);
        buttonSignup.setOnClickListener(this);
        textViewPp.setOnClickListener(this);

        // Call init
        validator = new Validator(this);
        validator.setValidationListener(this);

    }

    @Override
    public void onClick(View view) {

        // Process Button Click
        switch (view.getId()) {
            case R.id.btn_update:
                // Validation runs asynchronously, and the request is built only from the
                // onValidationSucceeded callback.
                validator.validateAsync();
                break;

            case R.id.btn_login:
                startActivity(new Intent(getApplicationContext(), UserLoginActivity.class));
                // Finishing keeps login and register from stacking on top of each other when the
                // user switches between them.
                finish();
                break;

            case R.id.txt_terms:
                startActivity(new Intent(getApplicationContext(), PrivacyPolicy.class));
                // This screen is finished here too, so backing out of the privacy policy does not
                // return to this form.
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    public void onValidationSucceeded() {

        // The name is encoded once at this point. It goes into the URL as is, so adding another
        // Uri.encode there would double-escape it, for example turning "%20" into "%2520".
        strFullname = Uri.encode(edtFullName.getText().toString());
        strEmail = edtEmail.getText().toString();
        strPassword = edtPassword.getText().toString();

        // Get Json Data From Server
        if (NetworkCheck.isNetworkAvailable(UserRegisterActivity.this))
            new MyTaskRegister(this, edtEmail).execute(Constants.mediaServiceUrl + "/api/user_register/?user_type=normal&name=" + strFullname + "&email=" + Uri.encode(strEmail) + "&password=" + Uri.encode(strPassword) + "&app=" + this.getPackageName() + "&market=" + Constants.market);
        else
            new AlertDialog.Builder(UserRegisterActivity.this)
                    .setTitle(R.string.whops)
                    .setMessage(R.string.msg_no_network)
                    .setPositiveButton(R.string.dialog_ok, null).setCancelable(false).show();

    }

    @Override
    public void onValidationFailed(View view, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();
        // Only an EditText can show an inline error; any other view gets a toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
