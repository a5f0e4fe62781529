/*
 * Keeps one gym's details as plain fields with get/set pairs and no logic, so the same object
 * serves both as a Realm row and as JSON written by Gson. Both stores work from the fields
 * themselves rather than the accessors, so a field with no accessor here is still stored and
 * restored.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of one gym (location) of a chain, as the gyms API and the chain gyms search return
 * it. Gson also stores it in Preferences, so it keeps a public no-argument constructor.
 */
public class RealmGym extends RealmObject {

    /**
     * The gym's result id. Saving a gym with an id already stored replaces that gym's values.
     */
    @PrimaryKey
    private String id;
    /**
     * Every non-static field is a Realm column and, under Gson's default naming, a JSON key, so
     * renaming or retyping one needs a Realm migration and leaves gyms already saved as JSON
     * without that value.
     */
    private String appName;
    private String readableName;
    private String chainId;
    private String chainName;
    private String country;
    private String city;
    /**
     * A primitive double cannot be null, so a gym saved without coordinates reads latitude 0.0
     * rather than missing; the same holds for longitude.
     */
    private double latitude;
    private String customIconUrl;
    private String feedbackEmailAddress;
    private String state;
    private String twitterUrl;
    private String email;
    private double longitude;
    /**
     * Kept as text, so a postcode with leading zeros or letters is stored exactly as given.
     */
    private String zip;
    private String facebookUrl;
    private String hours;
    private String address;
    private String unresolvedEmail;
    private String tellAFriendDescription;
    private String spreadsheetName;
    private String calendarUrl;
    private String termsAndConditions;
    private String instagramUrl;
    private String websiteUrl;
    private String name;
    private String shortName;
    private String youtubeUrl;
    private String trialPassEmailAddress;
    /**
     * Phone numbers linked to the gym. The gym parsers do not fill it; the contact screens read
     * the RealmPhone rows by gym id first and use this list only when those are missing.
     */
    private RealmList<RealmPhone> phones;
    /**
     * False unless set, as for any primitive boolean.
     */
    private boolean isQA;
    /**
     * Distance from the user, in miles or kilometres depending on the country; set by
     * RealmGymController.setGymDistnace and used to sort the gym lists.
     */
    private double distance;

    /**
     * Realm also needs a public no-argument constructor to build its managed proxies, so this has
     * to stay.
     */
    public RealmGym() {
    }

    public String getId() {
        return id;
    }

    /**
     * Realm will not change the primary key of a gym it already manages, so set the id before the
     * gym is copied into Realm.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * There is no setter for this field, so its value comes only from what Realm or Gson wrote
     * into it.
     */
    public String getReadableName() {
        return readableName;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Also returns 0.0 for a gym whose latitude was never set.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCustomIconUrl() {
        return customIconUrl;
    }

    public void setCustomIconUrl(String customIconUrl) {
        this.customIconUrl = customIconUrl;
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    public void setFeedbackEmailAddress(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTellAFriendDescription() {
        return tellAFriendDescription;
    }

    public void setTellAFriendDescription(String tellAFriendDescription) {
        this.tellAFriendDescription = tellAFriendDescription;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getTrialPassEmailAddress() {
        return trialPassEmailAddress;
    }

    public void setTrialPassEmailAddress(String trialPassEmailAddress) {
        this.trialPassEmailAddress = trialPassEmailAddress;
    }

    /**
     * With no initializer and no setter, an unmanaged gym returns null here unless Realm or Gson
     * filled the list, so check for null before iterating.
     */
    public RealmList<RealmPhone> getPhones() {
        return phones;
    }

    public boolean getIsQA() {
        return isQA;
    }

    public void setIsQA(boolean isQA) {
        this.isQA = isQA;
    }

    /**
     * Reads 0.0 until a distance has been set on this gym.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
