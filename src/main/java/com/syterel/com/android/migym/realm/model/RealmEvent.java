/*
 * Holds one scheduled event or class session as a Realm record: each attribute is a plain field
 * with a getter and a setter that store and return it unchanged. Callers fill the fields through
 * the setters and then call setUniqueId, which builds the primary key from eventId and gymId, so
 * both must be set before that call. Date and time values are kept as free-form strings beside one
 * numeric start value, and none of the setters checks or converts what it receives.
 */
package com.syterel.com.android.migym.realm.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes every field below a stored column, and Realm needs the public
 * no-argument constructor declared further down to create instances when reading.
 */
public class RealmEvent extends RealmObject implements Parcelable {

    /**
     * Booleans and numbers are primitives, so a field never set reads as false, 0 or 0.0, never as
     * null.
     */
    private boolean bookable;

    /**
     * Stored exactly as given; nothing in this class parses these window strings or compares them
     * with the current time or with each other.
     */
    private String bookableEndDate;

    private String bookableStartDate;

    private boolean cancellable;

    private String cancellableEndDate;

    private String category;

    private boolean childcare;

    private String classVideoUrl;

    private String dayOfWeek;

    /**
     * endDate and endDateInDb are separate fields with separate setters; setting one never updates
     * the other, and the same holds for startDate and startDateInDb.
     */
    private String endDate;

    private String endDateInDb;

    /**
     * Free text; no set of allowed status values is defined or checked in this class.
     */
    private String eventBookingStatus;

    private String eventDescription;

    private String eventId;

    private boolean favorite;

    /**
     * Read by setUniqueId, which calls equals on it, so it must hold a non-null value, possibly
     * empty, before that method runs.
     */
    private String gymId;

    private boolean hideFullSessions;

    /**
     * imageInfoFileName and imageURL are separate; the class never builds one from the other.
     */
    private String imageInfoFileName;

    private String imageURL;

    private boolean instructorBioExist;

    private String instructorDescription;

    private String instructorName;

    private String instructorPhone;

    private String instructorPictureUrl;

    private String locationFullName;

    private String locationShortName;

    private String moreInfoUrl;

    /**
     * myBookingId and price follow the primitive rule above, so an event never given a booking id
     * reports 0.
     */
    private int myBookingId;

    private double price;

    private String reserveUrl;

    private String resourceName;

    /**
     * Realm keeps at most one stored event per value of this key; it stays null until setUniqueId
     * fills it, and no public setter takes a value directly.
     */
    @PrimaryKey
    private String uniqueId;

    private int scopeId;

    private boolean siteAllowsSelfRegistration;

    private String siteId;

    private String siteName;

    /**
     * slotsAvailable and slotsTotal are set independently; nothing here keeps the available count
     * between 0 and the total.
     */
    private int slotsAvailable;

    private int slotsTotal;

    private String startDate;

    private String startDateInDb;

    /**
     * Not derived from startDate or startDateInDb; it changes only through its own setter, so it
     * and the string dates agree only if callers set both.
     */
    private long startDateInMillis;

    private String startTime;

    private String subcategory;

    /**
     * timezoneId and timezoneShort are independent strings; no method in this class reads either
     * of them.
     */
    private String timezoneId;

    private String timezoneShort;

    private String title;

    public RealmEvent() {
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateInDb() {
        return endDateInDb;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getGymId() {
        return gymId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public String getImageInfoFileName() {
        return imageInfoFileName;
    }

    public void setImageInfoFileName(String imageInfoFileName) {
        this.imageInfoFileName = imageInfoFileName;
    }

    public int getMyBookingId() {
        return myBookingId;
    }

    public void setMyBookingId(int myBookingId) {
        this.myBookingId = myBookingId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getTimezoneShort() {
        return timezoneShort;
    }

    public void setTimezoneShort(String timezoneShort) {
        this.timezoneShort = timezoneShort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public int getSlotsAvailable() {
        return slotsAvailable;
    }

    public void setSlotsAvailable(int slotsAvailable) {
        this.slotsAvailable = slotsAvailable;
    }

    public boolean isSiteAllowsSelfRegistration() {
        return siteAllowsSelfRegistration;
    }

    public void setSiteAllowsSelfRegistration(boolean siteAllowsSelfRegistration) {
        this.siteAllowsSelfRegistration = siteAllowsSelfRegistration;
    }

    public int getScopeId() {
        return scopeId;
    }

    public void setScopeId(int scopeId) {
        this.scopeId = scopeId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isHideFullSessions() {
        return hideFullSessions;
    }

    public void setHideFullSessions(boolean hideFullSessions) {
        this.hideFullSessions = hideFullSessions;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBookableEndDate() {
        return bookableEndDate;
    }

    public void setBookableEndDate(String bookableEndDate) {
        this.bookableEndDate = bookableEndDate;
    }

    public String getLocationFullName() {
        return locationFullName;
    }

    public void setLocationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

    public String getCancellableEndDate() {
        return cancellableEndDate;
    }

    public void setCancellableEndDate(String cancellableEndDate) {
        this.cancellableEndDate = cancellableEndDate;
    }

    public String getReserveUrl() {
        return reserveUrl;
    }

    public void setReserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    public String getLocationShortName() {
        return locationShortName;
    }

    public void setLocationShortName(String locationShortName) {
        this.locationShortName = locationShortName;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getBookableStartDate() {
        return bookableStartDate;
    }

    public void setBookableStartDate(String bookableStartDate) {
        this.bookableStartDate = bookableStartDate;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getInstructorDescription() {
        return instructorDescription;
    }

    public void setInstructorDescription(String instructorDescription) {
        this.instructorDescription = instructorDescription;
    }

    public String getInstructorPhone() {
        return instructorPhone;
    }

    public void setInstructorPhone(String instructorPhone) {
        this.instructorPhone = instructorPhone;
    }

    public String getInstructorPictureUrl() {
        return instructorPictureUrl;
    }

    public void setInstructorPictureUrl(String instructorPictureUrl) {
        this.instructorPictureUrl = instructorPictureUrl;
    }

    public boolean isInstructorBioExist() {
        return instructorBioExist;
    }

    public void setInstructorBioExist(boolean instructorBioExist) {
        this.instructorBioExist = instructorBioExist;
    }

    public int getSlotsTotal() {
        return slotsTotal;
    }

    public void setSlotsTotal(int slotsTotal) {
        this.slotsTotal = slotsTotal;
    }

    public boolean isChildcare() {
        return childcare;
    }

    public void setChildcare(boolean childcare) {
        this.childcare = childcare;
    }

    public String getClassVideoUrl() {
        return classVideoUrl;
    }

    public void setClassVideoUrl(String classVideoUrl) {
        this.classVideoUrl = classVideoUrl;
    }

    public String getEventBookingStatus() {
        return eventBookingStatus;
    }

    public void setEventBookingStatus(String eventBookingStatus) {
        this.eventBookingStatus = eventBookingStatus;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * setStartTime and setDayOfWeek store their text without deriving it from startDate or
     * checking it.
     */
    public void setStartTime(String startTime) {this.startTime = startTime;}

    public String getStartTime() {
        return startTime;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setStartDateInDb(String startDateInDb) {
        this.startDateInDb = startDateInDb;
    }

    public String getStartDateInDb() {
        return startDateInDb;
    }

    public void setEndDateInDb(String endDateInDb) {
        this.endDateInDb = endDateInDb;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Unlike the other boolean getters this one is named getFavorite, so code looking for
     * isFavorite will not find it.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public void setStartDateInMillis(long startDateInMillis) {
        this.startDateInMillis = startDateInMillis;
    }

    /**
     * Only as current as the last setStartDateInMillis call, since no other method writes this
     * field.
     */
    public long getStartDateInMillis() {
        return startDateInMillis;
    }

    /**
     * Returns null until setUniqueId has run.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    // Builds the primary key from the event id, suffixed with the gym id when one is set.
    public void setUniqueId() {

        // An empty gymId means the key is the event id alone; a null gymId throws
        // NullPointerException at this equals call. Example: eventId "42" with gymId "7" gives
        // "42_7", so the same event at two gyms is stored as two records.
        if (!gymId.equals("")) {
            uniqueId = eventId + "_" + gymId;
        } else {
            // Prefixing with "" turns eventId into a String: eventId "42" with gymId "" gives
            // "42", and a null eventId gives the four-letter text null rather than a null key.
            uniqueId = "" + eventId;
        }
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable contract that the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
