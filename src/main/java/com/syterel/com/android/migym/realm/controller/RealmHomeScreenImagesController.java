/*
 * Converts home screen image entries from JSON into RealmHomeScreenImages, then filters stored
 * images by URL and validity window. Parsing drops entries without a usable URL and turns the text
 * "Null" into defaults. It converts date strings to milliseconds with DateTimeUtility and marks
 * images without a gym id as ALL_LOCATIONS. Both filters share isValidHomeScreenImage and read the
 * clock once per call, so every entry in a call is judged at the same instant.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A realm object controller class for {@link RealmHomeScreenImages}
 */
public class RealmHomeScreenImagesController {

    /**
     * JSON keys read from each entry of the home screen image response.
     */
    private static final String API_HOME_SCREEN_IMAGES = "home_screen_images";
    private static final String API_ID = "id";
    private static final String API_URL = "url";
    private static final String API_VALID_FROM = "valid_from";
    private static final String API_VALID_TO = "valid_to";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_CAPTION = "caption";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_WIDTH = "width";
    private static final String API_HEIGHT = "height";

    //A constant to store 'empty' string
    private static final String EMPTY_STRING = "";

    /**
     * Gym id given to an image whose entry names no gym id.
     */
    public static final String ALL_LOCATIONS = "ALL_LOCATIONS";

    /**
     * No instance state is kept; every method is static.
     */
    RealmHomeScreenImagesController() {
    }

    /**
     * Returns one object per array entry with a usable URL. A top-level "API_RESPONSE_FAILED" key
     * yields an empty list, and a JSON error keeps the entries built before it.
     */
    public static ArrayList<RealmObject> getHomeScreenImageObjectsFromJson(String jsonResponse) {
        ArrayList<RealmObject> homeScreenImageObjectsList = new ArrayList<>();
        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (!jsonObject.has("API_RESPONSE_FAILED")) {
                    //JSON root object has the array of home screen images.
                    if (jsonObject.has(API_HOME_SCREEN_IMAGES)) {
                        JSONArray homeScreenImageArray = jsonObject.getJSONArray(API_HOME_SCREEN_IMAGES);
                        if (homeScreenImageArray != null && homeScreenImageArray.length() > 0) {
                            for (int i = 0; i < homeScreenImageArray.length(); i++) {
                                JSONObject singleHomeScreenImageObject = homeScreenImageArray.getJSONObject(i);
                                // Skips entries whose URL is missing, equals "Null" in any case,
                                // or is exactly empty; a whitespace-only URL still passes.
                                if (singleHomeScreenImageObject.has(API_URL) &&
                                        singleHomeScreenImageObject.getString(API_URL) != null &&
                                        !singleHomeScreenImageObject.getString(API_URL).equalsIgnoreCase("Null") &&
                                        !singleHomeScreenImageObject.getString(API_URL).equals(EMPTY_STRING)) {
                                    RealmHomeScreenImages homeScreenImages = new RealmHomeScreenImages();
                                    //URL
                                    String url = (singleHomeScreenImageObject.has(API_URL) &&
                                            singleHomeScreenImageObject.getString(API_URL) != null &&
                                            !singleHomeScreenImageObject.getString(API_URL).equalsIgnoreCase("Null")) ?
                                            singleHomeScreenImageObject.getString(API_URL) :
                                            EMPTY_STRING;
                                    homeScreenImages.setUrl(url);
                                    //Valid from
                                    long validFrom = 0;
                                    // A missing or "Null" date leaves 0, which
                                    // isValidHomeScreenImage reads as an open end of the window.
                                    if (singleHomeScreenImageObject.has(API_VALID_FROM) &&
                                            singleHomeScreenImageObject.getString(API_VALID_FROM) != null &&
                                            !singleHomeScreenImageObject.getString(API_VALID_FROM).equalsIgnoreCase("Null")) {
                                        validFrom = DateTimeUtility.getMillisecondsFromDateTimeString(singleHomeScreenImageObject.getString(API_VALID_FROM));
                                    }
                                    homeScreenImages.setValidFrom(validFrom);
                                    //Valid to
                                    long validTo = 0;
                                    if (singleHomeScreenImageObject.has(API_VALID_TO) &&
                                            singleHomeScreenImageObject.getString(API_VALID_TO) != null &&
                                            !singleHomeScreenImageObject.getString(API_VALID_TO).equalsIgnoreCase("Null")) {
                                        validTo = DateTimeUtility.getMillisecondsFromDateTimeString(singleHomeScreenImageObject.getString(API_VALID_TO));
                                    }
                                    homeScreenImages.setValidTo(validTo);
                                    //Gym id
                                    String gymId = (singleHomeScreenImageObject.has(API_GYM_ID) &&
                                            singleHomeScreenImageObject.getString(API_GYM_ID) != null &&
                                            !singleHomeScreenImageObject.getString(API_GYM_ID).equalsIgnoreCase("Null") &&
                                            !singleHomeScreenImageObject.getString(API_GYM_ID).equals(EMPTY_STRING)) ?
                                            singleHomeScreenImageObject.getString(API_GYM_ID) :
                                            ALL_LOCATIONS;
                                    homeScreenImages.setGymId(gymId);
                                    //Caption
                                    String caption = (singleHomeScreenImageObject.has(API_CAPTION) &&
                                            singleHomeScreenImageObject.getString(API_CAPTION) != null &&
                                            !singleHomeScreenImageObject.getString(API_CAPTION).equalsIgnoreCase("Null")) ?
                                            singleHomeScreenImageObject.getString(API_CAPTION) :
                                            EMPTY_STRING;
                                    homeScreenImages.setCaption(caption);
                                    //Chain id
                                    String chainId = (singleHomeScreenImageObject.has(API_CHAIN_ID) &&
                                            singleHomeScreenImageObject.getString(API_CHAIN_ID) != null &&
                                            !singleHomeScreenImageObject.getString(API_CHAIN_ID).equalsIgnoreCase("Null")) ?
                                            singleHomeScreenImageObject.getString(API_CHAIN_ID) :
                                            EMPTY_STRING;
                                    homeScreenImages.setChainId(chainId);
                                    //id
                                    int id = (singleHomeScreenImageObject.has(API_ID)) ?
                                             singleHomeScreenImageObject.getInt(API_ID) : 0;
                                    homeScreenImages.setId(id);
                                    //Height
                                    int height = (singleHomeScreenImageObject.has(API_HEIGHT)) ?
                                            singleHomeScreenImageObject.getInt(API_HEIGHT) : 0;
                                    homeScreenImages.setHeight(height);
                                    //Width
                                    int width = (singleHomeScreenImageObject.has(API_WIDTH)) ?
                                            singleHomeScreenImageObject.getInt(API_WIDTH) : 0;
                                    homeScreenImages.setWidth(width);
                                    //Add to list
                                    homeScreenImageObjectsList.add(homeScreenImages);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return homeScreenImageObjectsList;
    }

    /**
     * Returns the images valid at this moment, in input order, using the same test as
     * getValidHomeScreenImageUrls.
     */
    public static List<RealmHomeScreenImages> getValidHomeScreenImages(List<RealmHomeScreenImages> realmHomeScreenImages) {
        //New ArrayList
        ArrayList<RealmHomeScreenImages> validRealmHomeScreenImages = new ArrayList<>();
        //Current date
        long currentSystemTimeInMilliSeconds = System.currentTimeMillis();
        //Loop
        for (RealmHomeScreenImages singleRealmHomeScreenImage : realmHomeScreenImages) {
            //Check validity
            if( isValidHomeScreenImage(singleRealmHomeScreenImage, currentSystemTimeInMilliSeconds)) {
                validRealmHomeScreenImages.add(singleRealmHomeScreenImage);
            }
        }
        return validRealmHomeScreenImages;
    }

    /**
     * The URL must be non-null, not "Null" and not empty. After that, 0 marks an open end and both
     * bounds are inclusive. Examples: from=1000, to=0, now=1500 is valid; from=0, to=1000,
     * now=1500 is not; from=0, to=0 is always valid.
     */
    private static boolean isValidHomeScreenImage(RealmHomeScreenImages homeScreenImage, long currentDateInMilliSeconds) {
        long validFrom = homeScreenImage.getValidFrom();
        long validTo = homeScreenImage.getValidTo();
        String url = homeScreenImage.getUrl();
        boolean isValid = false;

        if (url != null && !homeScreenImage.getUrl().equalsIgnoreCase("Null") &&
                !homeScreenImage.getUrl().equals(EMPTY_STRING)) {

            if (validFrom == 0 && validTo == 0) {
                isValid =  true;
            } else if (validFrom != 0 && validTo != 0 && ((currentDateInMilliSeconds >= validFrom) && (currentDateInMilliSeconds <= validTo))) {
                isValid =  true;
            } else if (validFrom != 0 && validTo == 0 && currentDateInMilliSeconds >= validFrom) {
                isValid =  true;
            } else if (validFrom == 0 && currentDateInMilliSeconds <= validTo) {
                isValid =  true;
            }

        }

        return isValid;
    }

    /**
     * Applies the same validity test but returns only the URLs, in input order.
     */
    public static List<String> getValidHomeScreenImageUrls(List<RealmHomeScreenImages> listRealmHomeScreenImage) {
        List<String> validRealmHomeScreenImageUrls = new ArrayList<>();
        long currentSystemTimeInMilliSeconds = System.currentTimeMillis();
        String valid_home_screen_image = "";
        for (RealmHomeScreenImages rSingleHomeScreenImage : listRealmHomeScreenImage) {
            if( isValidHomeScreenImage(rSingleHomeScreenImage, currentSystemTimeInMilliSeconds)) {
                valid_home_screen_image = rSingleHomeScreenImage.getUrl();
                validRealmHomeScreenImageUrls.add(valid_home_screen_image);
            }
        }
        return validRealmHomeScreenImageUrls;
    }

}
