/*
 * Shows the privacy policy, rendered from HTML, in a text view under a toolbar whose back arrow
 * closes the screen. The settings held by MyApplication are used when present. Otherwise they are
 * fetched from the server, stored back into MyApplication for later screens, and then shown. A
 * failed request puts the network failure message in the same text view.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.application.zonacinematime.R;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.model.Settings;
import com.application.zonacinematime.netutils.NetworkCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The privacy policy text of the settings from the server.
 */
public class PrivacyPolicy extends AppCompatActivity {

    /**
     * Receives either the rendered policy or the failure message; it is bound before any request
     * starts, so the callbacks can always reach it.
     */
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.settings_privacy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        textView = findViewById(R.id.privacy_text);

        // Loaded by the main screen; asked for again when this screen is opened before it.
        Settings settings = MyApplication.getInstance().getAppSettings();
        if (settings != null) {
            show(settings);
            return;
        }
        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so they
        // may touch the text view directly.
        RestAdapter.createAPI().getSettings().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                // A response with no body, such as an error status, caches nothing and leaves the
                // text empty.
                if (response.body() != null) {
                    MyApplication.getInstance().setAppSettings(response.body());
                    show(response.body());
                }
            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                textView.setText(NetworkCheck.failedMessage(PrivacyPolicy.this));
            }
        });
    }

    private void show(Settings settings) {
        // A null policy becomes an empty string, so Html.fromHtml always gets text and the view
        // simply ends up blank.
        textView.setText(Html.fromHtml(settings.getPrivacy_policy() == null ? "" : settings.getPrivacy_policy()));
    }
}
