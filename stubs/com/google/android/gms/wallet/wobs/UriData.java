/*
 * STAND-IN for com.google.android.gms.wallet.wobs.UriData of play-services-wallet, which no
 * registry serves to this build: only the members GooglePayUtility calls, a link (URI and
 * description) of a wallet object's links module.
 */
package com.google.android.gms.wallet.wobs;

public final class UriData {

    private final String uri;
    private final String description;

    public UriData(String uri, String description) {
        this.uri = uri;
        this.description = description;
    }
}
