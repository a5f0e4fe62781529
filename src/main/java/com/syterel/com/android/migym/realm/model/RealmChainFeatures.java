package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One chain feature flag of a gym, stored as text: the name/value pairs of the chain features
 * response.
 */
public class RealmChainFeatures extends RealmObject {

    /**
     * The feature name is the key, so each feature is stored once; saving it again replaces its
     * value and gym id.
     */
    @PrimaryKey
    private String featureName;

    private String featureValue;

    private String gymId;

    public RealmChainFeatures() {
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    public void setFeatureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }
}
