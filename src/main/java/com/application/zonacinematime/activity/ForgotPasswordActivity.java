/*
 * Collects an email, validates it through annotation-driven rules, and asks the server to send a
 * password reset. A click starts asynchronous validation. On failure the offending field shows the
 * rule's message. On success a URL-encoded request is run by MyTaskForgot, but only when a network
 * is available.
 */
package com.application.zonacinematime.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.Task.MyTaskForgot;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.utils.validation.Rule;
import com.application.zonacinematime.utils.validation.Validator;
import com.application.zonacinematime.utils.validation.annotation.Email;
import com.application.zonacinematime.utils.validation.annotation.Required;

public class ForgotPasswordActivity extends AppCompatActivity implements Validator.ValidationListener, View.OnClickListener {

    /**
     * Built in onCreate with this activity, which also receives the validation results through the
     * listener callbacks.
     */
    private Validator validator;

    /**
     * Both rules apply to edtEmail, with orders 1 and 2. The Email rule supplies the message shown
     * when the address is malformed.
     */
    @Required(order = 1)
    @Email(order = 2, message = "Проверьте правильность email")
    @BindView(R.id.etUserName)
    EditText edtEmail;
    @BindView(R.id.btnForgot)
    Button buttonForgot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view)
    LinearLayout layout;
    private String strEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forgot);
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        buttonForgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No request starts here. The outcome arrives later through onValidationSucceeded or
        // onValidationFailed.
        validator.validateAsync();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();
        // Only an EditText can show an inline error, so focus moves there and the rule's message
        // is set on it.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        strEmail = edtEmail.getText().toString();
        String urlLink = Constants.cinemaApiUrl + "/api/forgot_password/?email=" + Uri.encode(strEmail);
        // Without a network, only a short toast appears and no request is made.
        if (NetworkCheck.isNetworkAvailable(this)) {
            new MyTaskForgot(this, progressBar, layout, edtEmail).execute(urlLink);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back like the system back button. Other items fall through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
