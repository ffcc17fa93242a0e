package com.application.zonacinematime.Task;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.application.zonacinematime.activity.UserLoginActivity;

import org.json.JSONObject;

/**
 * Registers with the URL given to execute(). Value "1": the message is shown and the login screen
 * replaces the register screen; value "0" (email taken): the message goes on the email field.
 */
public class MyTaskRegister extends AccountRequest {

    private final EditText edtEmail;

    public MyTaskRegister(Activity activity, EditText edtEmail) {
        super(activity);
        this.edtEmail = edtEmail;
    }

    @Override
    protected void onAnswer(boolean ok, String message, JSONObject answer) {
        if (!ok) {
            edtEmail.setError(message);
            edtEmail.requestFocus();
        } else if (!activity.isFinishing()) {
            toast(activity, message);
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
            activity.finish();
        }
    }
}
