/*
 * Turns a chain features JSON object into one RealmChainFeatures row per key, each tagged with the
 * given gym id, and turns a stored result set of such rows back into a name-to-value map for
 * lookup.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmChainFeatures;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmChainFeaturesController {

    /// CONSTANTS ///

    private static final String CHAIN_FEATURES = "chain_features";

    /// PUBLIC METHODS ///

    public static ArrayList<RealmObject> getChainFeatureObjectListFromJson(String json, String gym_id) {
        ArrayList<RealmObject> list = new ArrayList<>();
        try {
            JSONObject jsonObjects = new JSONObject(json);
            // A response that wraps the features under chain_features is unwrapped. Otherwise the
            // top-level object itself is taken as the feature map, so each of its keys becomes a
            // row.
            if(jsonObjects.has(CHAIN_FEATURES)) {
                jsonObjects = jsonObjects.getJSONObject(CHAIN_FEATURES);
            }
            JSONObject temp = jsonObjects;
            Iterator<String> keysItr = jsonObjects.keys();
            //looping through all the keys of the json object
            while(keysItr.hasNext()){
                String key = keysItr.next();
                // getString coerces non-string values to text, so a feature value of true is
                // stored as "true".
                String value = temp.getString(key);

                RealmChainFeatures realmChainFeatures = new RealmChainFeatures();
                realmChainFeatures.setFeatureName(key);
                realmChainFeatures.setFeatureValue(value);
                realmChainFeatures.setGymId(gym_id);

                list.add(realmChainFeatures);
            }

        } catch (JSONException e) {
            // A parse error stops the loop, and the rows built so far are still returned; JSON
            // that cannot be parsed gives an empty list.
            e.printStackTrace();
        }

        return list;
    }

    public static HashMap<String, String> getChainFeatureMapFromList(RealmResults<RealmChainFeatures> chainFeatures) {
        HashMap<String, String> hashMap = new HashMap<>();

        // Null or empty results give an empty map; when two rows share a feature name, the later
        // row's value wins.
        if(chainFeatures != null && !chainFeatures.isEmpty()) {
            for(RealmChainFeatures features : chainFeatures) {
                hashMap.put(features.getFeatureName(), features.getFeatureValue());
            }
        }

        return hashMap;
    }
}
