/*
 * Application singleton. onCreate stores the instance, initialises Realm, opens the "user"
 * preferences and copies the saved playback flags and the device language into Constants. The
 * login and the playback choices persist in those preferences, while the server Settings live only
 * in memory until MainActivity sets them.
 */
package com.application.zonacinematime.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Settings;
import com.danikula.videocache.HttpProxyCacheServer;

import java.util.Arrays;
import java.util.Locale;

import io.realm.Realm;

/**
 * Keeps the login, the playback settings and the settings loaded from the server.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it.
     */
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;
    private SharedPreferences preferences;
    private Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm must be initialised before any Realm use, and this runs before any activity is
        // created.
        Realm.init(this);
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        Constants.cacheVideo = preferences.getBoolean("cacheVideo", false);
        Constants.lqVideo = preferences.getBoolean("lqVideo", false);
        Constants.language = Locale.getDefault().getLanguage();
        // sng is true only when the device language code is one of the nine listed.
        Constants.sng = Arrays.asList("ru", "uk", "be", "kk", "hy", "az", "ky", "tg", "uz").contains(Constants.language);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The video cache, one for the application. */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Creates the proxy lazily on the first call. The cast requires the manifest's application
        // class to be this one.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public boolean getIsLogin() {
        return preferences.getBoolean("isLogin", false);
    }

    public String getLoginUserId() {
        return preferences.getString("userId", "");
    }

    public String getUserName() {
        return preferences.getString("name", "");
    }

    public String getUserEmail() {
        return preferences.getString("email", "");
    }

    public void saveLogin(String userId, String name, String email) {
        // apply writes to disk asynchronously, but the getters see the new values at once.
        preferences.edit().putBoolean("isLogin", true).putString("userId", userId)
                .putString("name", name).putString("email", email).apply();
    }

    public void logout() {
        // Sets isLogin to false and removes the user keys, so the user getters return ""
        // afterwards.
        preferences.edit().putBoolean("isLogin", false).remove("userId").remove("name").remove("email").apply();
    }

    public void saveType(String type) {
        preferences.edit().putString("type", type).apply();
    }

    public void savePlayback(boolean cacheVideo, boolean lqVideo) {
        // Constants changes at once for the running app, and the preferences bring the same values
        // back at the next onCreate.
        Constants.cacheVideo = cacheVideo;
        Constants.lqVideo = lqVideo;
        preferences.edit().putBoolean("cacheVideo", cacheVideo).putBoolean("lqVideo", lqVideo).apply();
    }

    public Settings getAppSettings() {
        // Null until MainActivity's settings request succeeds.
        return settings;
    }

    public void setAppSettings(Settings settings) {
        this.settings = settings;
    }
}
