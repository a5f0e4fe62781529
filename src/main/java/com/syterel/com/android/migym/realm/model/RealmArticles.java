package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One article page of a gym, as the articles response lists it. Dates are kept as the API
 * gives them.
 */
public class RealmArticles extends RealmObject {

    /**
     * The article id from the API. Saving an article with a stored id replaces that article.
     */
    @PrimaryKey
    private int id;

    private String title;

    private String content;

    private String startDate;

    private String endDate;

    private String gymId;

    private boolean isPushOnPublish;

    private int categoryId;

    public RealmArticles() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public void setPushOnPublish(boolean isPushOnPublish) {
        this.isPushOnPublish = isPushOnPublish;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
