package com.application.zonacinematime.Task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.application.zonacinematime.R;

import org.json.JSONObject;

/**
 * Asks for a password reset with the URL given to execute(), showing the progress bar instead of
 * the form meanwhile. Value "1": the message is shown and the screen closes; value "0": the
 * message goes on the email field.
 */
public class MyTaskForgot extends AsyncTask<String, Void, String> {

    private final Activity activity;
    private final ProgressBar progressBar;
    private final LinearLayout layout;
    private final EditText edtEmail;

    public MyTaskForgot(Activity activity, ProgressBar progressBar, LinearLayout layout, EditText edtEmail) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.layout = layout;
        this.edtEmail = edtEmail;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    @Override
    protected String doInBackground(String... urls) {
        return AccountRequest.get(urls[0]);
    }

    @Override
    protected void onPostExecute(String body) {
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        JSONObject answer = AccountRequest.parse(body);
        if (answer == null) {
            AccountRequest.toast(activity, activity.getString(R.string.msg_no_network));
            return;
        }
        String message = answer.optString("message");
        if ("1".equals(answer.optString("value"))) {
            AccountRequest.toast(activity, message);
            activity.finish();
        } else {
            edtEmail.setError(message);
            edtEmail.requestFocus();
        }
    }
}
