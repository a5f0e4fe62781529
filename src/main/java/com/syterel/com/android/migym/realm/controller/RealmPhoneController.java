/*
 * Builds RealmPhone contact records from the "phones" array of a JSON response. Every record is
 * tagged with the gym id passed in by the caller, not with one read from the JSON. A null string
 * or a missing or empty array gives an empty list, and a JSONException keeps the records built
 * before it.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmPhone;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmPhoneController {

    private static final String API_PHONES = "phones";
    private static final String API_DEPARTMENT_NAME = "department_name";
    private static final String API_PHONE = "phone";
    private static final String API_EXTENSION = "extension";

    /**
     * Package-private constructor. The constants and the method are all static.
     */
    RealmPhoneController() {
    }


    /**
     * The null check avoids constructing a JSONObject from null and returns an empty list at once.
     */
    public static ArrayList<RealmObject> getGymContactObjectListFromJson(String jsonString, String gymId) {

        ArrayList<RealmObject> gymContactList = new ArrayList<>();

        if (jsonString != null) {
            try {

                JSONObject rootObject = new JSONObject(jsonString);

                if (rootObject.has(API_PHONES)) {

                    JSONArray phoneArrayObject = rootObject.getJSONArray(API_PHONES);

                    if (phoneArrayObject != null && phoneArrayObject.length() > 0) {

                        for (int i = 0; i < phoneArrayObject.length(); i++) {

                            JSONObject eachPhoneObject = phoneArrayObject.getJSONObject(i);
                            RealmPhone phoneObject = new RealmPhone();

                            // Each of the three text fields becomes "" when its key is absent.
                            String departmentName = eachPhoneObject.has(API_DEPARTMENT_NAME) ? eachPhoneObject.getString(API_DEPARTMENT_NAME) : "";
                            String phone = eachPhoneObject.has(API_PHONE) ? eachPhoneObject.getString(API_PHONE) : "";
                            String extension = eachPhoneObject.has(API_EXTENSION) ? eachPhoneObject.getString(API_EXTENSION) : "";

                            phoneObject.setDepartmentName(departmentName);
                            phoneObject.setPhoneNumber(phone);
                            phoneObject.setExtension(extension);
                            // Every record from one call gets the same caller-supplied gymId.
                            phoneObject.setGymId(gymId);

                            gymContactList.add(phoneObject);

                        }

                    }

                }

            } catch (JSONException e) {
                // Parse errors are printed and swallowed, and the list so far is returned.
                e.printStackTrace();
            }
        }

        return gymContactList;
    }

}
