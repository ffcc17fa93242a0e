package com.application.zonacinematime.netutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.application.zonacinematime.R;

public class NetworkCheck {

    /** Whether the device has a network that is connected. */
    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The message for a failed request: the data could not be loaded, or there is no network. */
    public static int failedMessage(Context context) {
        return isConnect(context) ? R.string.msg_no_network : R.string.msg_offline;
    }

    /** Whether a request can be tried: a network is there, even if still connecting. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
