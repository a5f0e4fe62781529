/*
 * Acts as one shared entry point for the app's local Realm data. Every public instance method
 * except the five ending in Asynchronously forwards its arguments unchanged to a single
 * RealmMasterDao and returns that DAO's result as is. Callers get the manager through getInstance,
 * which creates it lazily under a lock. Reads, saves, counts and deletes run on the caller's
 * thread, while the asynchronous methods start a new background task per call and return at once.
 * Nothing is cached, checked or converted here, so null, empty or duplicate input behaves however
 * the DAO or task handles it.
 */
package com.syterel.com.android.migym.realm.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.async.ProcessChainGymsAPIResultTask;
import com.syterel.com.android.migym.async.SaveChainFeaturesDataFromAPIAsync;
import com.syterel.com.android.migym.async.SaveHomeTilesDataFromAPIAsync;
import com.syterel.com.android.migym.async.SaveLocationFeaturesDataFromAPIAsync;
import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.favorites.asynctasks.SaveEventsDataAsynchronously;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private constructor plus the static accessor mean outside code cannot build a second
 * manager, so every caller reaches the same DAO reference through the one instance.
 */
public class RealmGymManager {
    /**
     * Null until the first getInstance call and assigned only inside the synchronized block there.
     */
    private static RealmGymManager gymManager;
    /**
     * A private monitor used only by getInstance, so no code outside this class can hold it and
     * delay instance creation.
     */
    private static final Object sLock = new Object();
    /**
     * Process-wide mutable value: public, static and not final, so any class can read or overwrite
     * it. It starts as an empty string, and this class never reads or writes it again.
     */
    public static String currentOpenActivity = "";
    /**
     * Set once in the constructor and never reassigned; every forwarding method below dereferences
     * it.
     */
    private RealmMasterDao realmMasterDao;

    /**
     * Runs only once, from getInstance, so RealmMasterDao.getInstance() is called from here just
     * that one time and its result is kept for the life of the manager.
     */
    private RealmGymManager() {
        realmMasterDao = RealmMasterDao.getInstance();
    }

    public static RealmGymManager getInstance() {
        // The lock is taken on every call, even after the instance exists. Two threads racing on
        // the first call therefore cannot each build a manager, at the cost of a monitor
        // acquisition on each access.
        synchronized (sLock) {
            // On the first call gymManager is null, so the manager and its DAO reference are
            // created. Every later call finds it set and returns that same object.
            if (gymManager == null) {
                gymManager = new RealmGymManager();
            }
            return gymManager;
        }
    }

    public List<RealmNotifications> getAllNotifications(String clientId) {
        return realmMasterDao.getAllNotifications(clientId);
    }

    public List<RealmNotifications> getAllAggregateAppNotifications(String clientId) {
        return realmMasterDao.getAllAggregateAppNotifications(clientId);
    }

    /**
     * The wrapper name differs from the DAO method it calls (saveAllNotificationData). The
     * notification string is handed over without any parsing here.
     */
    public void saveNotificationData(String notification) {
        realmMasterDao.saveAllNotificationData(notification);
    }

    public void saveAllArticlesData(String articles) {
        realmMasterDao.saveAllArticlesData(articles);
    }

    public List<RealmArticles> getAllArticleData(String clientId) {
        return realmMasterDao.getAllArticleData(clientId);
    }

    public RealmArticles getArticleData(int articleId) {
        return realmMasterDao.getArticleData(articleId);
    }

    public void saveAllBookItData(String bookIt, String clientId) {
        realmMasterDao.saveAllBookItData(bookIt, clientId);
    }

    public ArrayList<RealmBookIt> getBookItData(String clientId) {
        return realmMasterDao.getBookItData(clientId);
    }

    public void saveHomeScreenImagesData(String homeScreenImages) {
        realmMasterDao.saveHomeScreenImagesData(homeScreenImages);
    }

    /**
     * Unlike getAllHomeTileList, this lookup is scoped by both gym name and client id, passed in
     * that order.
     */
    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String gymName, String clientId) {
        return realmMasterDao.getAllHomeScreenImageList(gymName, clientId);
    }

    public long getAllHomeScreenImageListCount(String gymName, String clientId) {
        return realmMasterDao.getAllHomeScreenImageListCount(gymName, clientId);
    }

    public List<String> getAllHomeScreenImageUrls(String gymName, String clientId) {
        return realmMasterDao.getAllHomeScreenImageUrls(gymName, clientId);
    }

    public void saveAllNewsAndInfoCategoriesData(String categories) {
        realmMasterDao.saveAllNewsAndInfoCategoriesData(categories);
    }

    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String clientId) {
        return realmMasterDao.getAllNewsAndInfoCategoriesData(clientId);
    }

    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int articleId) {
        return realmMasterDao.getNewsAndInfoCategoriesData(articleId);
    }

    public void clearAllNewsAndInfoCategoriesData() {
        realmMasterDao.clearAllNewsAndInfoCategoriesData();
    }

    /**
     * Forwards to saveAllPromotionsData; the wrapper and DAO names differ only in the missing
     * "All".
     */
    public void savePromotionsData(String promotions) {
        realmMasterDao.saveAllPromotionsData(promotions);
    }

    public void deleteAllPromotionData() {
        realmMasterDao.deleteAllPromotionsData();
    }

    public ArrayList<RealmPromotions> getAllPromotionsData(String clientId) {
        return realmMasterDao.getAllPromotionsData(clientId);
    }

    public void saveAllGymData(String allGyms) {
        realmMasterDao.saveAllGymData(allGyms);
    }

    public void saveCurrentGymContactInfo(String gymDetails, String gymID) {
        realmMasterDao.saveCurrentGymContactInfo(gymDetails, gymID);
    }

    //get gym contact numbers
    public List<RealmPhone> getAllPhoneNumbers(String gymId) {
        // Keyed by gym id rather than client id, like the membership-card methods further down.
        return realmMasterDao.getAllPhoneNumbers(gymId);
    }

    public void saveCurrentGymData(RealmGym gym) {
        realmMasterDao.saveCurrentGymData(gym);
    }

    public RealmGym getSelectedGym(String gymId) {
        return realmMasterDao.getSelectedGym(gymId);
    }

    public List<RealmGym> getSortGymListByDistance(List<RealmGym> mGymList) {
        return realmMasterDao.getSortGymListByDistance(mGymList);
    }

    public List<RealmGym> getAllGyms(String clientId) {
        return realmMasterDao.getAllGyms(clientId);
    }

    public List<String> getAllLocationGymIds(String clientId) {
        return realmMasterDao.getAllLocationGymIds(clientId);
    }

    /**
     * The Context is passed straight through for the DAO to use; this class keeps no reference to
     * it.
     */
    public List<RealmGym> getFilteredGymsForResultIds(List<String> gymIds, Context context) {
        return realmMasterDao.getFilteredGymsForResultIds(gymIds, context);
    }

    public long getAllGymsCount(String clientId) {
        return realmMasterDao.getAllGymsCount(clientId);
    }

    public void saveChainFeatureData(String features, String clientId) {
        realmMasterDao.saveChainFeatureData(features, clientId);
    }

    public HashMap<String, String> getChainFeatures(String clientId) {
        return realmMasterDao.getChainFeatures(clientId);
    }

    /**
     * Scoped only by gym name, with no client id, unlike the home screen image lookups above.
     */
    public List<Map<String, String>> getAllHomeTileList(String gymName){
        return realmMasterDao.getAllHomeTileList(gymName);
    }
    public void saveHomeTilesData(String homeTilesData){
        realmMasterDao.saveHomeTilesData(homeTilesData);
    }
    /**
     * Longitude comes before latitude, and the DAO receives them in that same order. Both are
     * Double, so swapping them at a call site still compiles but gives wrong distances. The unit
     * is passed as a free-form string.
     */
    public List<RealmGym> setGymDistance(List<RealmGym> mGymList, Double myLongitude, Double myLatitude, String unit) {
        return realmMasterDao.setGymDistance(mGymList, myLongitude, myLatitude, unit);
    }
    public AbstractTile.TileType getTileType(String tileType) {
        return realmMasterDao.getTileType(tileType);
    }

    public List<RealmEvent> getEventsByActivityName(String activityName, String clientId) {
        return realmMasterDao.getEventsByActivityName(activityName, clientId);
    }

    public List<String> getEventCategoriesByActivity(String clientId) {
        return realmMasterDao.getEventCategoriesByActivity(clientId);
    }

    public List<String> getEventCategoriesByInstructor(String clientId) {
        return realmMasterDao.getEventCategoriesByInstructor(clientId);
    }

    public List<String> getEventCategoriesByResource(String clientId) {
        return realmMasterDao.getEventCategoriesByResource(clientId);
    }

    public List<String> getEventCategoriesAndSubCategoriesByActivity(String clientId) {
        return realmMasterDao.getEventCategoriesAndSubCategoriesByActivity(clientId);
    }

    public List<String> getAllTimeFiltersList(String clientId) {
        return realmMasterDao.getAllTimeFiltersList(clientId);
    }

    public List<RealmEvent> getEventsWithInstructorName(String name, String clientId) {
        return realmMasterDao.getEventsWithInstructorName(name, clientId);
    }

    public List<RealmEvent> getEventsWithResourceName(String name, String clientId) {
        return realmMasterDao.getEventsWithResourceName(name, clientId);
    }

    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String name, String clientId) {
        return realmMasterDao.getEventsWithActivityCategoryAndSubcategoryName(name, clientId);
    }

    public List<RealmEvent> getAllEvents(String clientId) {
        return realmMasterDao.getAllEvents(clientId);
    }

    public String getEventLocationName(RealmEvent event) {
        return realmMasterDao.getEventLocationName(event);
    }

    public RealmEvent getSelectedEvent(String eventId) {
        return realmMasterDao.getSelectedEvent(eventId);
    }

    /**
     * The wrapper name drops the "All" of the DAO method it calls (getAllEventsCount).
     */
    public long getEventsCount(String clientId) {
        return realmMasterDao.getAllEventsCount(clientId);
    }

    /**
     * Saves on the calling thread, unlike saveEventsDataAsynchronously, which hands its work to a
     * background task and returns at once.
     */
    public void saveAllEventsData(String events, Context context, ArrayList<String> eventLocations) {
        realmMasterDao.saveAllEventsData(events, context, eventLocations);
    }

    public List<String> getAllFavoriteInstructorList() {
        return realmMasterDao.getAllFavoriteInstructorList();
    }

    public List<String> getAllFavoriteCategorySubcategoryList() {
        return realmMasterDao.getAllFavoriteCategorySubcategoryList();
    }

    public String getFavoriteEventLocationName(RealmEvent event) {
        return realmMasterDao.getFavoriteEventLocationName(event);
    }

    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        return realmMasterDao.getUserFavoritedEvents(context);
    }

    public RealmEvent getNextFavoritedEvent(Context context) {
        return realmMasterDao.getNextFavoritedEvent(context);
    }

    public RealmEvent getNextEvent(String id) {
        return realmMasterDao.getNextEvent(id);
    }

    public List<RealmEvent> getAllFavoritedEvents() {
        return realmMasterDao.getAllFavoritedEvents();
    }

    public void deleteAllFavoriteEvents() {
        realmMasterDao.deleteAllFavoriteEvents();
    }

    /**
     * Returns whatever index list the DAO builds for the given events; the list is passed in and
     * returned without change here.
     */
    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> events) {
        return realmMasterDao.getFavoriteDateSeperators(events);
    }

    public String getSelectedGymName(String gymId) {
        return realmMasterDao.getSelectedGymName(gymId);
    }

    public void saveEventBookingStatus(String eventId, String clientId, int mBookedStatus) {
        realmMasterDao.saveEventBookingStatus(eventId, clientId, mBookedStatus);
    }

    public List<String> getSelectedTimeFiltersList(String clientId) {
        return realmMasterDao.getSelectedTimeFiltersList(clientId);
    }

    public void clearTimeFiltersList(String clientId) {
        realmMasterDao.clearTimeFiltersList(clientId);
    }

    public void setSelectedTimeFilterList(String filterName, List<String> results) {
        realmMasterDao.setSelectedTimeFilterList(filterName, results);
    }

    /**
     * All six arguments are Strings forwarded in the same order, so transposing two of them, for
     * example selectedGymId and gymId, compiles silently.
     */
    public void saveAllFreeTrialPassData(String freeTrialPassData, String clientId, String selectedGymId, String macGroupId, String macFreeTrialEndDate, String gymId) {
        realmMasterDao.saveAllFreeTrialPassData(freeTrialPassData, clientId, selectedGymId, macGroupId, macFreeTrialEndDate, gymId);
    }

    public List<RealmFreeTrialPass> getFreeTrialPasses(String clientId) {
        return realmMasterDao.getFreeTrialPasses(clientId);
    }

    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPassList) {
        realmMasterDao.saveAllLegacyFreeTrialPassData(freeTrialPassList);
    }

    public void saveAllLegacyMemberShipCardData(List<MembershipCard> membershipCardList) {
        realmMasterDao.saveAllLegacyMemberShipCardData(membershipCardList);
    }

    public List<RealmMembershipCard> getAllMembershipCards(String gymId) {
        return realmMasterDao.getAllMembershipCards(gymId);
    }

    public long getMembershipCardCount(String gymId){
        return realmMasterDao.getMembershipCardCount(gymId);
    }
    /**
     * Saving takes a card id and number, while deleteMembershipCard below is keyed by gym id and
     * card type instead.
     */
    public void saveMemberCardData(String gymId, String cardId, String cardNbr){
        realmMasterDao.saveMemberCardData(gymId, cardId, cardNbr);
    }
    public void deleteMembershipCard(String gymId, String cardType ){
        realmMasterDao.deleteMembershipCard(gymId, cardType );
    }
    /**
     * Builds a new task on each call because an AsyncTask instance can be executed only once. The
     * method returns before the work finishes and reports neither completion nor failure to the
     * caller.
     */
    public void saveChainFeaturesDataAsynchronously(Context context, String clientId,  String apiBaseURL){
        SaveChainFeaturesDataFromAPIAsync saveChainFeaturesDataFromAPIAsync = new SaveChainFeaturesDataFromAPIAsync(context, clientId,apiBaseURL);
        // THREAD_POOL_EXECUTOR lets this task run alongside the other tasks started here instead
        // of queuing behind them on AsyncTask's default serial executor. Callers must not rely on
        // the order in which these background saves finish.
        saveChainFeaturesDataFromAPIAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public void saveHomeTilesDataAsynchronously(Context context, String clientId,  String apiBaseURL){
        SaveHomeTilesDataFromAPIAsync saveHomeTilesDataFromAPIAsync = new SaveHomeTilesDataFromAPIAsync(context, clientId,apiBaseURL);
        saveHomeTilesDataFromAPIAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public void saveLocationFeaturesDataAsynchronously(Context context, String gymId,  String apiBaseURL){
        SaveLocationFeaturesDataFromAPIAsync saveLocationFeaturesDataFromAPIAsync = new SaveLocationFeaturesDataFromAPIAsync(context,gymId,apiBaseURL);
        saveLocationFeaturesDataFromAPIAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * The eventLocations list is handed over by reference to a task that runs on another thread.
     */
    public void saveEventsDataAsynchronously(Context context, String apiBaseUrl, ArrayList<String> eventLocations){
        SaveEventsDataAsynchronously saveEventsDataAsynchronously = new SaveEventsDataAsynchronously(context,apiBaseUrl,eventLocations);
        saveEventsDataAsynchronously.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Takes the gym id first and the data string second, the reverse of saveCurrentGymContactInfo,
     * which takes the details first and the id second.
     */
    public void saveAllChainGymsData(String gymId, String gyms){
        realmMasterDao.saveAllChainGymsData(gymId, gyms);
    }
    /**
     * Takes no client or gym id, unlike getAllGyms, so the result is whatever chain gyms the DAO
     * holds.
     */
    public List<RealmGym> getAllChainGyms() {
        return realmMasterDao.getAllChainGyms();
    }

    /**
     * Unlike the other asynchronous helpers, the base URL comes before the gym id here, matching
     * the order the task's constructor expects.
     */
    public void saveChainGymsDataAsynchronously(Context context, String apiBaseUrl, String mGymID) {
        ProcessChainGymsAPIResultTask processChainGymsAPIResultTask = new ProcessChainGymsAPIResultTask(context,apiBaseUrl,mGymID);
        processChainGymsAPIResultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the caller's thread, like the other delete methods here.
     */
    public void deleteHomeScreenImagesData() {
        realmMasterDao.deleteHomeScreenImagesData();
    }
}
