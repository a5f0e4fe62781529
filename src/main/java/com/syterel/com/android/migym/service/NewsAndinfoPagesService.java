package com.syterel.com.android.migym.service;

import android.content.Context;

/** Fetches and saves the News & Info pages of a gym (see NewsAndInfoService). */
public class NewsAndinfoPagesService extends NewsAndInfoService {

    private static final String NEWS_AND_INFO_PAGES_URL = "pages?gym_id=%1s";

    public NewsAndinfoPagesService(Context context) {
        super(context, NEWS_AND_INFO_PAGES_URL);
    }

    public void getNewsInfoPages(String gymId, boolean fromDetailPage) {
        read(gymId, fromDetailPage);
    }
}
