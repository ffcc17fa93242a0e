package com.application.zonacinematime.Task;

import android.app.Activity;

import com.application.zonacinematime.activity.MyApplication;

import org.json.JSONObject;

/**
 * Logs in with the URL given to execute(). Value "1": the user is kept by MyApplication and the
 * login screen closes; value "0": the server's message is shown and nothing is kept.
 */
public class MyTaskLoginNormal extends AccountRequest {

    private final MyApplication myApp;
    private final String email;

    public MyTaskLoginNormal(Activity activity, MyApplication myApp, String email) {
        super(activity);
        this.myApp = myApp;
        this.email = email;
    }

    @Override
    protected void onAnswer(boolean ok, String message, JSONObject answer) {
        toast(activity, message);
        if (ok) {
            myApp.saveLogin(answer.optString("user_id"), answer.optString("name"),
                    answer.optString("email", email));
            activity.finish();
        }
    }
}
