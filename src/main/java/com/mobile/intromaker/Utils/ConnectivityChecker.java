/*
 * Answers by asking the system ConnectivityManager for the active network on every call, with
 * nothing cached; each getInstance builds a new checker bound to the context it is given.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a server call.
 */
public class ConnectivityChecker {
    private final Context context;

    private ConnectivityChecker(Context context) {
        this.context = context;
    }

    public static ConnectivityChecker getInstance(Context context) {
        return new ConnectivityChecker(context);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline instead of
        // throwing.
        return network != null && network.isConnected();
    }
}
