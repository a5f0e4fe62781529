package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmArticles;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parser that turns the articles response into RealmArticles objects, without saving them.
 */
public class RealmArticlesController {

    /**
     * JSON key constant for the pages array
     */
    private static final String API_PAGES = "pages";

    /**
     * JSON key constant for the title of the article
     */
    private static final String API_TITLE = "title";
    /**
     * JSON key constant for the content of the article
     */
    private static final String API_CONTENT = "content";
    /**
     * JSON key constant for the start_date of the article
     */
    private static final String API_START_DATE = "start_date";
    /**
     * JSON key constant for the endDate of the article
     */
    private static final String API_END_DATE = "end_date";
    /**
     * JSON key constant for the category of the article
     */
    private static final String API_CATEGORY_ID = "category_id";
    /**
     * JSON key constant for the id of the article
     */
    private static final String API_ID = "id";
    /**
     * json key constant for the push on publish of the article
     */
    private static final String API_IS_PUSH_ON_PUBLISH = "is_push_on_publish";
    /**
     * JSON key constant for the gym id of the article
     */
    private static final String API_GYM_ID = "gym_id";


    /**
     * to avoid instances of this class
     */
    RealmArticlesController() {

    }

    /**
     * Builds the list of articles from the JSON response
     *
     * @return [ArrayList] of [RealmObject]
     */
    public static ArrayList<RealmObject> getArticlesObjectListFromJson(String json) {
        // Returns an empty list for a failure response or a missing or empty pages array. On a
        // JSON error, the articles parsed so far are returned.
        ArrayList<RealmObject> realmObjectList = new ArrayList<>();
        try {
            JSONObject jsonObjects = new JSONObject(json);
            // Any response containing the "API_RESPONSE_FAILED" key yields no articles, even if
            // pages are present.
            if (!jsonObjects.has("API_RESPONSE_FAILED")) {
                if (jsonObjects.has(API_PAGES)) {
                    JSONArray pagesObject = jsonObjects.getJSONArray(API_PAGES);
                    if (pagesObject != null && pagesObject.length() > 0) {
                        for (int i = 0; i < pagesObject.length(); i++) {
                            JSONObject pagesJsonObject = pagesObject.getJSONObject(i);
                            RealmArticles articles = new RealmArticles();
                            // Missing text fields become "", a missing push flag becomes false,
                            // and a missing category or id becomes 0. A present value of the wrong
                            // type throws and ends the loop.
                            articles.setTitle(pagesJsonObject.has(API_TITLE) ? pagesJsonObject.getString(API_TITLE) : "");
                            articles.setContent(pagesJsonObject.has(API_CONTENT) ? pagesJsonObject.getString(API_CONTENT) : "");
                            articles.setStartDate(pagesJsonObject.has(API_START_DATE) ? pagesJsonObject.getString(API_START_DATE) : "");
                            articles.setEndDate(pagesJsonObject.has(API_END_DATE) ? pagesJsonObject.getString(API_END_DATE) : "");
                            articles.setGymId((pagesJsonObject.has(API_GYM_ID) ? pagesJsonObject.getString(API_GYM_ID) : ""));
                            articles.setPushOnPublish(pagesJsonObject.has(API_IS_PUSH_ON_PUBLISH) && pagesJsonObject.getBoolean(API_IS_PUSH_ON_PUBLISH));
                            articles.setCategoryId(pagesJsonObject.has(API_CATEGORY_ID) ? pagesJsonObject.getInt(API_CATEGORY_ID) : 0);
                            // Every article without an id gets id 0, so several such articles
                            // share that id.
                            articles.setId(pagesJsonObject.has(API_ID) ? pagesJsonObject.getInt(API_ID) : 0);

                            realmObjectList.add(articles);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realmObjectList;
    }
}
