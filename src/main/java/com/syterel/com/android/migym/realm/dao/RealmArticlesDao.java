/*
 * Saves articles parsed by RealmArticlesController into the default Realm and reads them back. A
 * save with null input or an empty parse result writes nothing, so existing articles stay as they
 * are. Reads select articles either by gym id or by article id.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmArticlesController;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.util.RealmUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

class RealmArticlesDao {

    private static final String DB_GYM_ID = "gymId";
    private static final String DB_ID = "id";


    void saveAllArticlesData(String articlesData) {

        if (articlesData != null) {

            // RealmArticlesController parses the JSON, and the result is written by upsert, so
            // articles with matching keys are updated rather than duplicated.
            ArrayList<RealmObject> articleObjectList = RealmArticlesController.getArticlesObjectListFromJson(articlesData);

            if (!articleObjectList.isEmpty()) {
                RealmUtil.executeInsertOrUpdate(articleObjectList);
            }

        }
    }

    ArrayList<RealmArticles> getAllArticles(String gymId) {
        Realm realm = Realm.getDefaultInstance();

        // This is a case-insensitive substring match on gymId. For example, gymId "1" also matches
        // a stored "12".
        RealmResults<RealmArticles> articles = realm.where(RealmArticles.class).contains(DB_GYM_ID, gymId, Case.INSENSITIVE).findAll();

        // The ArrayList holds the same managed objects, so they stay readable only while this
        // Realm instance is open.
        return new ArrayList<>(articles);
    }

    RealmArticles getArticleData(int articleId) {

        Realm realm = Realm.getDefaultInstance();

        // Returns null when no article has this id.
        return realm.where(RealmArticles.class).equalTo(DB_ID, articleId).findFirst();

    }

}
