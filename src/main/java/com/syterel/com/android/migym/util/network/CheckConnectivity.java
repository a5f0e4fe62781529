package com.syterel.com.android.migym.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a connected network.
 */
public class CheckConnectivity {

    public CheckConnectivity() {
    }

    /**
     * @param context any context
     * @return true when the active network is connected
     */
    public boolean checkNow(Context context) {
        return internetOn(context);
    }

    /**
     * @param context any context; a null context counts as offline
     * @return true when the active network is connected
     */
    public static boolean internetOn(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
