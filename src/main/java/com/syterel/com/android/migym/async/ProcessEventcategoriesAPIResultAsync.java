/*
 * Parses the response on a background thread. When the response is not an error, it builds a map
 * from each category name to its subcategory names and hands the whole map to Preferences in one
 * call. No work runs after the background step, so callers see the result only by reading
 * Preferences later.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the class categories of an "event_categories" response, each with its set of
 * subcategories, through Preferences.saveCategorySubcategoryMapToPref. Error responses store
 * nothing.
 */
public class ProcessEventcategoriesAPIResultAsync extends AsyncTask<Void, Void, Void> {

    private static final String EVENT_CATEGORIES = "event_categories";
    private static final String NAME = "name";
    private static final String SUBCATEGORIES = "subcategories";

    private final Context context;
    private final String response;

    public ProcessEventcategoriesAPIResultAsync(Context context, String response) {
        this.context = context;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any one of four signs skips the save: an error key, an API error key, an error
            // status code or a missing categories array. In each case the categories stored
            // earlier stay as they were.
            if (jsonObject.has(APIErrorManager.API_RESPONSE_ERROR) || jsonObject.has(APIErrorManager.API_ERROR)
                    || APIErrorManager.API_RESPONSE_ERROR.equals(jsonObject.optString(APIManager.STATUS_CODE))
                    || !jsonObject.has(EVENT_CATEGORIES)) {
                return null;
            }
            JSONArray categories = jsonObject.getJSONArray(EVENT_CATEGORIES);
            // Keyed by trimmed name; a repeated category name replaces the earlier entry's
            // subcategories instead of merging them.
            HashMap<String, Set<String>> categorySubcategoryMap = new HashMap<>();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                // optString gives "" for a missing name, so categories with no name are skipped
                // along with blank ones.
                String name = category.optString(NAME).trim();
                if (name.isEmpty()) {
                    continue;
                }
                // LinkedHashSet keeps the response order and drops repeats once trimmed: [" Yoga
                // ", "Yoga", ""] gives {Yoga}.
                Set<String> subcategories = new LinkedHashSet<>();
                JSONArray subcategoryArray = category.optJSONArray(SUBCATEGORIES);
                if (subcategoryArray != null) {
                    for (int j = 0; j < subcategoryArray.length(); j++) {
                        String subcategory = subcategoryArray.getString(j).trim();
                        if (!subcategory.isEmpty()) {
                            subcategories.add(subcategory);
                        }
                    }
                }
                // A category without a subcategories array is still stored, with an empty set.
                categorySubcategoryMap.put(name, subcategories);
            }
            Preferences.saveCategorySubcategoryMapToPref(context, categorySubcategoryMap);
        } catch (JSONException e) {
            LogUtil.d(context, "ProcessEventcategoriesAPIResultAsync parse error: " + e);
        }
        return null;
    }
}
