/*
 * STAND-IN for com.google.android.gms.wallet.LoyaltyWalletObject of play-services-wallet, which
 * no registry serves to this build: only the members GooglePayUtility calls, a builder that
 * collects a loyalty card's values into an immutable object.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.wallet.wobs.UriData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This stub keeps the builder's values but has no getters and is not Parcelable. The play-services
 * class is Parcelable, and its values can be read back through getters such as getAccountName.
 */
public final class LoyaltyWalletObject {

    private final String classId;
    private final String id;
    private final int state;
    private final String accountName;
    private final String issuerName;
    private final String programName;
    private final String barcodeType;
    private final String barcodeValue;
    private final String barcodeAlternateText;
    private final List<UriData> linksModuleDataUris;

    private LoyaltyWalletObject(Builder builder) {
        this.classId = builder.classId;
        this.id = builder.id;
        this.state = builder.state;
        this.accountName = builder.accountName;
        this.issuerName = builder.issuerName;
        this.programName = builder.programName;
        this.barcodeType = builder.barcodeType;
        this.barcodeValue = builder.barcodeValue;
        this.barcodeAlternateText = builder.barcodeAlternateText;
        this.linksModuleDataUris = Collections.unmodifiableList(new ArrayList<>(builder.linksModuleDataUris));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String classId;
        private String id;
        private int state;
        private String accountName;
        private String issuerName;
        private String programName;
        private String barcodeType;
        private String barcodeValue;
        private String barcodeAlternateText;
        private final List<UriData> linksModuleDataUris = new ArrayList<>();

        private Builder() {
        }

        public Builder setClassId(String classId) {
            this.classId = classId;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder setIssuerName(String issuerName) {
            this.issuerName = issuerName;
            return this;
        }

        public Builder setProgramName(String programName) {
            this.programName = programName;
            return this;
        }

        public Builder setBarcodeType(String barcodeType) {
            this.barcodeType = barcodeType;
            return this;
        }

        public Builder setBarcodeValue(String barcodeValue) {
            this.barcodeValue = barcodeValue;
            return this;
        }

        public Builder setBarcodeAlternateText(String barcodeAlternateText) {
            this.barcodeAlternateText = barcodeAlternateText;
            return this;
        }

        public Builder addLinksModuleDataUris(Collection<UriData> uris) {
            this.linksModuleDataUris.addAll(uris);
            return this;
        }

        public LoyaltyWalletObject build() {
            return new LoyaltyWalletObject(this);
        }
    }
}
