/*
 * Parses a JSON response into a flat list of RealmNewsAndInfoCategories records. Each record is
 * either a category entry or a page entry, depending on which array the root object holds.
 * getNewsAndInfoCategoriesObjectList uses the "categories" array when it is present, and the
 * "pages" array only when it is not. It builds one record per element and fills any missing key
 * with 0 or "". The records come back as RealmObject values for a caller to persist. A
 * JSONException stops parsing but keeps the records built before it.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmNewsAndInfoCategoriesController {

    private static final String API_PAGES = "pages";
    private static final String API_CATEGORIES = "categories";
    private static final String API_ID = "id";
    private static final String API_NAME = "name";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_CONTENT = "content";
    private static final String API_START_DATE = "start_date";
    private static final String API_PARENT_ID = "parent_id";
    private static final String API_TITLE = "title";
    private static final String API_CATEGORY_ID = "category_id";

    /**
     * Package-private constructor. The constants and the method are all static, so callers never
     * need an instance.
     */
    RealmNewsAndInfoCategoriesController() {
    }

    /**
     * Returns an empty list when the root carries the failure key, holds neither array, or holds
     * an empty array. Unparseable JSON ends up the same way, because the JSONException is caught
     * below.
     */
    public static ArrayList<RealmObject> getNewsAndInfoCategoriesObjectList(String jsonString) {

        ArrayList<RealmObject> newsAndInfoCategoriesList = new ArrayList<>();

        try {

            JSONObject rootObject = new JSONObject(jsonString);

            // A response with this literal key yields an empty list, whatever else it contains.
            if (!rootObject.has("API_RESPONSE_FAILED")) {

                // Categories take priority: if both arrays are present, the pages array is never
                // read.
                if (rootObject.has(API_CATEGORIES)) {

                    JSONArray categoriesJSONArray = rootObject.getJSONArray(API_CATEGORIES);

                    if (categoriesJSONArray != null && categoriesJSONArray.length() > 0) {

                        for (int i = 0; i < categoriesJSONArray.length(); i++) {

                            JSONObject categoryObject = categoriesJSONArray.getJSONObject(i);

                            RealmNewsAndInfoCategories newsAndInfoPageCategory = new RealmNewsAndInfoCategories();

                            // A missing id becomes 0. A non-numeric id makes getInt throw, which
                            // ends the whole parse and keeps only the earlier entries.
                            int categoryId = categoryObject.has(API_ID) ? categoryObject.getInt(API_ID) : 0;

                            String categoryName = categoryObject.has(API_NAME) ? categoryObject.getString(API_NAME) : "";

                            int parentId = 0;

                            // A JSON null parent_id is read back as the text "null", which this
                            // case-insensitive check rejects. For example, {"parent_id": null}
                            // leaves parentId at 0, while {"parent_id": 7} gives 7.
                            if (categoryObject.has(API_PARENT_ID) && !categoryObject.getString(API_PARENT_ID)
                                    .equalsIgnoreCase("Null") &&
                                    categoryObject.getString(API_PARENT_ID) != null) {
                                parentId = categoryObject.getInt(API_PARENT_ID);
                            }

                            String gymId = categoryObject.has(API_GYM_ID) ? categoryObject.getString(API_GYM_ID) : "";

                            newsAndInfoPageCategory.setId(categoryId);
                            newsAndInfoPageCategory.setName(categoryName);
                            // The parent id goes into the categoryId field. A category's parent
                            // and a page's category_id therefore end up in the same field.
                            newsAndInfoPageCategory.setCategoryId(parentId);
                            newsAndInfoPageCategory.setGymId(gymId);
                            // The category flag is true here and false for pages. Both kinds start
                            // closed.
                            newsAndInfoPageCategory.setCategory(true);
                            newsAndInfoPageCategory.setOpened(false);

                            newsAndInfoCategoriesList.add(newsAndInfoPageCategory);

                        }
                    }
                } else {

                    // Reached only when the root has no "categories" key.
                    if (rootObject.has(API_PAGES)) {

                        JSONArray pagesJSONArray = rootObject.getJSONArray(API_PAGES);

                        if (pagesJSONArray != null && pagesJSONArray.length() > 0) {

                            for (int i = 0; i < pagesJSONArray.length(); i++) {

                                JSONObject pageObject = pagesJSONArray.getJSONObject(i);

                                RealmNewsAndInfoCategories newsAndInfoPages = new RealmNewsAndInfoCategories();

                                int pageId = pageObject.has(API_ID) ? pageObject.getInt(API_ID) : 0;

                                String pageTitle = pageObject.has(API_TITLE) ? pageObject.getString(API_TITLE) : "";

                                // A page with no category_id gets 0, the same value a category
                                // with no parent receives.
                                int pageCategoryId = pageObject.has(API_CATEGORY_ID) ? pageObject.getInt(API_CATEGORY_ID) : 0;

                                String gymId = pageObject.has(API_GYM_ID) ? pageObject.getString(API_GYM_ID) : "";

                                newsAndInfoPages.setId(pageId);
                                newsAndInfoPages.setName(pageTitle);
                                newsAndInfoPages.setCategoryId(pageCategoryId);
                                newsAndInfoPages.setGymId(gymId);
                                newsAndInfoPages.setCategory(false);
                                newsAndInfoPages.setOpened(false);
                                String pageContent = pageObject.has(API_CONTENT) ? pageObject.getString(API_CONTENT) : "";
                                newsAndInfoPages.setContent(pageContent);
                                String startDate = pageObject.has(API_START_DATE) ? pageObject.getString(API_START_DATE) : "";
                                newsAndInfoPages.setStartDate(startDate);
                                // Every page gets level 1. The category branch above never sets a
                                // level.
                                newsAndInfoPages.setLevel(1);

                                newsAndInfoCategoriesList.add(newsAndInfoPages);

                            }

                        }
                    }
                }

            }

        } catch (JSONException e) {
            // The exception is only printed, and the caller still receives the partial list.
            e.printStackTrace();
        }

        return newsAndInfoCategoriesList;
    }
}
