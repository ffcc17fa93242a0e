package com.application.zonacinematime.Task;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

/**
 * Asks for a password reset with the URL given to execute(), showing the progress bar instead of
 * the form meanwhile. Value "1": the message is shown and the screen closes; value "0": the
 * message goes on the email field.
 */
public class MyTaskForgot extends AccountRequest {

    private final ProgressBar progressBar;
    private final LinearLayout layout;
    private final EditText edtEmail;

    public MyTaskForgot(Activity activity, ProgressBar progressBar, LinearLayout layout, EditText edtEmail) {
        super(activity);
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
    protected void onPostExecute(JSONObject answer) {
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        super.onPostExecute(answer);
    }

    @Override
    protected void onAnswer(boolean ok, String message, JSONObject answer) {
        if (ok) {
            toast(activity, message);
            activity.finish();
        } else {
            edtEmail.setError(message);
            edtEmail.requestFocus();
        }
    }
}
