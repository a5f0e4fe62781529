/*
 * Receives the Custom Tabs client on binding, and notice of its loss.
 */
package com.prileno.helper;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
