package com.syterel.com.android.migym.service;

import android.content.Context;

/** Fetches and saves the News & Info categories of a gym (see NewsAndInfoService). */
public class NewsAndInfoCategoriesService extends NewsAndInfoService {

    private static final String NEWS_AND_INFO_CATEGORIES_URL = "page_categories?gym_id=%1s";

    public NewsAndInfoCategoriesService(Context context) {
        super(context, NEWS_AND_INFO_CATEGORIES_URL);
    }

    public void getNewsAndInfoCategories(String gymId, boolean fromDetailPage) {
        read(gymId, fromDetailPage);
    }
}
