package com.application.zonacinematime.Task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.zonacinematime.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the account tasks share: a GET of the URL given to execute(), whose JSON answer
 * ({"value": "1" or "0", "message", ...}) goes to onAnswer; no answer shows msg_no_network.
 */
public abstract class AccountRequest extends AsyncTask<String, Void, JSONObject> {

    protected final Activity activity;

    AccountRequest(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        return parse(get(urls[0]));
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        if (answer == null) {
            toast(activity, activity.getString(R.string.msg_no_network));
        } else {
            onAnswer("1".equals(answer.optString("value")), answer.optString("message"), answer);
        }
    }

    /** The server's answer: ok for value "1", with its message. */
    protected abstract void onAnswer(boolean ok, String message, JSONObject answer);

    /** The body of a GET of url, or null when the request failed or the server answered an error. */
    static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The answer as a JSON object, or null when there is none or it is not one. */
    static JSONObject parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    static void toast(Context context, CharSequence text) {
        if (text != null && text.length() > 0) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
