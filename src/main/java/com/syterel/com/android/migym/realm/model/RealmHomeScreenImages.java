package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One image of the home screen carousel. The gym id is "ALL_LOCATIONS" for an image shown at
 * every location. validFrom and validTo are epoch milliseconds, 0 meaning no bound.
 */
public class RealmHomeScreenImages extends RealmObject {

    /**
     * The image id from the API. Saving an image with a stored id replaces that image.
     */
    @PrimaryKey
    private int id;

    private String url;

    private long validFrom;

    private long validTo;

    private String gymId;

    private String caption;

    private String chainId;

    private int width;

    private int height;

    public RealmHomeScreenImages() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
