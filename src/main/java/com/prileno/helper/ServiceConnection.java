/*
 * Forwards Custom Tabs service connect and disconnect events to a callback that it holds only
 * through a weak reference, so the connection does not keep the callback's owner alive. Events
 * that arrive after that owner has been collected are dropped.
 */
package com.prileno.helper;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceConnectionCallback serviceConnectionCallback = mConnectionCallback.get();
        // The referent may have been garbage-collected since construction; in that case the event
        // is silently ignored.
        if (serviceConnectionCallback != null)
            serviceConnectionCallback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback serviceConnectionCallback = mConnectionCallback.get();
        if (serviceConnectionCallback != null)
            serviceConnectionCallback.onServiceDisconnected();
    }
}
