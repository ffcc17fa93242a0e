package com.application.zonacinematime.Task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.UserLoginActivity;

import org.json.JSONObject;

/**
 * Registers with the URL given to execute(). Value "1": the message is shown and the login screen
 * replaces the register screen; value "0" (email taken): the message goes on the email field.
 */
public class MyTaskRegisterr extends AsyncTask<String, Void, String> {

    private final Activity activity;
    private final EditText edtEmail;

    public MyTaskRegisterr(Activity activity, EditText edtEmail) {
        this.activity = activity;
        this.edtEmail = edtEmail;
    }

    @Override
    protected String doInBackground(String... urls) {
        return AccountRequest.get(urls[0]);
    }

    @Override
    protected void onPostExecute(String body) {
        JSONObject answer = AccountRequest.parse(body);
        if (answer == null) {
            AccountRequest.toast(activity, activity.getString(R.string.msg_no_network));
            return;
        }
        String message = answer.optString("message");
        if ("1".equals(answer.optString("value"))) {
            AccountRequest.toast(activity, message);
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
                activity.finish();
            }
        } else {
            edtEmail.setError(message);
            edtEmail.requestFocus();
        }
    }
}
