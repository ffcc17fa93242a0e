package com.application.zonacinematime.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.MyApplication;

import org.json.JSONObject;

/**
 * Logs in with the URL given to execute(). Value "1": the user is kept by MyApplication and the
 * login screen closes; value "0": the server's message is shown and nothing is kept.
 */
public class MyTaskLoginNormal extends AsyncTask<String, Void, String> {

    private final Activity activity;
    private final MyApplication myApp;
    private final String email;

    public MyTaskLoginNormal(Activity activity, MyApplication myApp, String email) {
        this.activity = activity;
        this.myApp = myApp;
        this.email = email;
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
            myApp.saveLogin(answer.optString("user_id"), answer.optString("name"),
                    answer.optString("email", email));
            AccountRequest.toast(activity, message);
            activity.finish();
        } else {
            AccountRequest.toast(activity, message);
        }
    }
}
