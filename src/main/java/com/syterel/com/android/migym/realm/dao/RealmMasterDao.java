/*
 * Gives the app one shared entry point to its Realm storage by forwarding every public call to one
 * of fourteen per-feature DAO objects, all built together in the private constructor. Callers get
 * the shared object from getInstance. They then call save methods, which mostly take raw JSON
 * strings or model lists, and query methods keyed by a gym, chain, event or record id. The facade
 * keeps no data of its own; its only state is the fixed set of DAO references. Transactions,
 * filtering and Realm instance handling all happen inside the delegates.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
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
 * Every method after getInstance is a one-line pass-through, but the names do not always match the
 * target: getEventLocationName calls getLocationName, and deleteAllPromotionsData calls the
 * promotions DAO's deleteAllFavoriteEvents. Check the delegate when tracing a call.
 */
public class RealmMasterDao {
    /**
     * Lazily created shared instance; it is only read and written inside the synchronized
     * getInstance.
     */
    private static RealmMasterDao realmMasterDao;
    private final RealmArticlesDao mRealmArticlesDao;
    private final RealmBookItDao mRealmBookItDao;
    private final RealmChainFeaturesDao mRealmChainFeaturesDao;
    private final RealmEventDao mRealmEventDao;
    private final RealmFavoritesDao mRealmFavoritesDao;
    private final RealmFreeTrialPassDao mRealmFreeTrialPassDao;
    private final RealmGymDao mRealmGymDao;
    private final RealmHomeScreenImagesDao mRealmHomeScreenImagesDao;
    private final RealmMembershipCardDao mRealmMembershipCardDao;
    private final RealmNewsAndInfoCategoriesDao mRealmNewsAndInfoCategoriesDao;
    private final RealmNotificationsDao mRealmNotificationsDao;
    private final RealmPromotionsDao mRealmPromotionsDao;
    private final RealmHomeTilesDao mRealmHomeTilesDao;
    private final RealmPhoneDao mRealmPhoneDao;

    /**
     * Private, so getInstance is the only way to obtain the facade. Each DAO is built exactly once
     * here, and because every field is final the references never change afterwards.
     */
    private RealmMasterDao() {
        mRealmArticlesDao = new RealmArticlesDao();
        mRealmBookItDao = new RealmBookItDao();
        mRealmChainFeaturesDao = new RealmChainFeaturesDao();
        mRealmEventDao = new RealmEventDao();
        mRealmFavoritesDao = new RealmFavoritesDao();
        mRealmFreeTrialPassDao = new RealmFreeTrialPassDao();
        mRealmGymDao = new RealmGymDao();
        mRealmHomeScreenImagesDao = new RealmHomeScreenImagesDao();
        mRealmMembershipCardDao = new RealmMembershipCardDao();
        mRealmNewsAndInfoCategoriesDao = new RealmNewsAndInfoCategoriesDao();
        mRealmNotificationsDao = new RealmNotificationsDao();
        mRealmPromotionsDao = new RealmPromotionsDao();
        mRealmHomeTilesDao = new RealmHomeTilesDao();
        mRealmPhoneDao = new RealmPhoneDao();

    }

    /**
     * The method is synchronized on the class, so the null check and the construction happen
     * atomically and concurrent first calls cannot build two facades. The first caller pays for
     * creating all fourteen DAOs; later callers get the same object.
     */
    synchronized public static RealmMasterDao getInstance() {
        if (realmMasterDao == null) {
            realmMasterDao = new RealmMasterDao();
        }
        return realmMasterDao;
    }

    /**
     * Returns notifications whose gymId contains the given id, ignoring case, plus every
     * notification whose gymId contains the text null in any case, sorted by sendDate descending.
     */
    public ArrayList<RealmNotifications> getAllNotifications(String gymId) {
        return mRealmNotificationsDao.getAllNotifications(gymId);
    }

    /**
     * The notifications DAO matches this value against each notification's chainId field, not
     * gymId, so the result is the notifications whose chainId contains the passed string, ignoring
     * case.
     */
    public ArrayList<RealmNotifications> getAllAggregateAppNotifications(String gymId) {
        return mRealmNotificationsDao.getAllAggregateAppNotifications(gymId);
    }

    /**
     * Nothing is written when jsonData is null or the controller returns no objects. Otherwise the
     * parsed objects go to RealmUtil in one bulk call.
     */
    public void saveAllNotificationData(String jsonData) {
        mRealmNotificationsDao.saveAllNotifications(jsonData);
    }

    public void saveAllArticlesData(String jsonData) {
        mRealmArticlesDao.saveAllArticlesData(jsonData);
    }

    public ArrayList<RealmArticles> getAllArticleData(String gymId) {
        return mRealmArticlesDao.getAllArticles(gymId);
    }

    public RealmArticles getArticleData(int selectedID) {
        return mRealmArticlesDao.getArticleData(selectedID);
    }

    public void saveAllBookItData(String gymId, String jsonData) {
        mRealmBookItDao.saveAllBookItData(gymId, jsonData);
    }

    public ArrayList<RealmBookIt> getBookItData(String gymId) {
        return mRealmBookItDao.getBookItData(gymId);
    }

    public void saveHomeScreenImagesData(String jsonData) {
        mRealmHomeScreenImagesDao.saveHomeScreenImagesData(jsonData);
    }

    public List<RealmHomeScreenImages> getAllHomeScreenImageList(String gymId, String imageType) {
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageList(gymId, imageType);
    }

    public long getAllHomeScreenImageListCount(String gymId, String imageType) {
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageListCount(gymId, imageType);
    }

    public List<String> getAllHomeScreenImageUrls(String gymId, String imageType) {
        return mRealmHomeScreenImagesDao.getAllHomeScreenImageUrls(gymId, imageType);
    }

    /**
     * A null string is ignored, and nothing is written when parsing yields no objects. Old
     * categories are only removed through clearAllNewsAndInfoCategoriesData.
     */
    public void saveAllNewsAndInfoCategoriesData(String jsonData) {
        mRealmNewsAndInfoCategoriesDao.saveAllNewsAndInfoCategoriesData(jsonData);
    }

    /**
     * Matches gymId by case-insensitive substring; the returned objects are managed and rely on
     * the Realm instance the DAO leaves open.
     */
    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String gymId) {
        return mRealmNewsAndInfoCategoriesDao.getAllNewsAndInfoCategoriesData(gymId);
    }

    /**
     * Exact match on the integer id; Realm's findFirst returns null when no category has that id.
     */
    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int id) {
        return mRealmNewsAndInfoCategoriesDao.getNewsAndInfoCategoriesData(id);
    }

    /**
     * Deletes every category row regardless of gym in a single transaction. A runtime failure
     * cancels the transaction and is rethrown to the caller.
     */
    public void clearAllNewsAndInfoCategoriesData() {
        mRealmNewsAndInfoCategoriesDao.clearAllNewsAndInfoCategoriesData();
    }

    /**
     * Deletes every stored promotion for all gyms in its own committed transaction before parsing.
     * A null jsonData, or one that yields no objects, therefore leaves the table empty.
     */
    public void saveAllPromotionsData(String jsonData) {
        mRealmPromotionsDao.saveAllPromotionsData(jsonData);
    }

    /**
     * The target method removes every RealmPromotions row and touches no event data.
     */
    public void deleteAllPromotionsData() {
        mRealmPromotionsDao.deleteAllFavoriteEvents();
    }

    /**
     * Returns promotions whose gymId contains the id, ignoring case, kept to one per distinct url,
     * after the controller's validity filter.
     */
    public ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {
        return mRealmPromotionsDao.getAllPromotionsData(gymId);
    }

    public void saveAllGymData(String jsonData) {
        mRealmGymDao.saveAllGymData(jsonData);
    }

    /**
     * jsonData reaches the phone controller without a null check; rows are written only when the
     * controller returns a non-empty list.
     */
    public void saveCurrentGymContactInfo(String jsonData, String gymId) {
        mRealmPhoneDao.saveCurrentGymContactInfo(jsonData, gymId);
    }

    public List<RealmPhone> getAllPhoneNumbers(String gymId) {
        return mRealmPhoneDao.getAllPhoneNumbers(gymId);
    }

    public void saveCurrentGymData(RealmGym trainingArrayList) {
        mRealmGymDao.saveCurrentGymData(trainingArrayList);
    }

    public RealmGym getSelectedGym(String selectedGymId) {
        return mRealmGymDao.getSelectedGym(selectedGymId);
    }

    public List<RealmGym> getSortGymListByDistance(List<RealmGym> trainingArrayList) {
        return mRealmGymDao.getSortGymListByDistance(trainingArrayList);
    }

    public List<RealmGym> getAllGyms(String selectedGymId) {
        return mRealmGymDao.getAllGyms(selectedGymId);
    }
    public List<String> getAllLocationGymIds(String selectedGymId) {
        return mRealmGymDao.getAllLocationGymIds(selectedGymId);
    }

    public List<RealmGym> getFilteredGymsForResultIds(List<String> filteredLocationGymIdsList,Context context) {
        return mRealmGymDao.getFilteredGymsForResultIds(filteredLocationGymIdsList,context);
    }

    public long getAllGymsCount(String selectedGymId) {
        return mRealmGymDao.getAllGymsCount(selectedGymId);
    }

    public void saveChainFeatureData(String chainId, String jsonData) {
        mRealmChainFeaturesDao.saveChainFeatureData(chainId, jsonData);
    }

    public HashMap<String, String> getChainFeatures(String chainId) {
        return mRealmChainFeaturesDao.getChainFeatures(chainId);
    }

    public List<Map<String, String>> getAllHomeTileList(String gymId) {
        return mRealmHomeTilesDao.getAllHomeTileList(gymId);
    }

    public void saveHomeTilesData(String jsonData) {
        mRealmHomeTilesDao.saveHomeTilesData(jsonData);
    }

    public List<RealmGym> setGymDistance(List<RealmGym> trainingArrayList, Double latitude, Double longitude, String distanceUnit) {
        return mRealmGymDao.setGymDistance(trainingArrayList, latitude, longitude, distanceUnit);
    }

    public AbstractTile.TileType getTileType(String tileName) {
        return mRealmHomeTilesDao.getTileType(tileName);
    }

    public List<RealmEvent> getEventsByActivityName(String gymId, String gymName) {
        return mRealmEventDao.getEventsByActivityName(gymId, gymName);
    }

    public List<String> getEventCategoriesByActivity(String gymId) {
        return mRealmEventDao.getEventCategoriesByActivity(gymId);
    }

    public List<String> getEventCategoriesByInstructor(String gymId) {
        return mRealmEventDao.getEventCategoriesByInstructor(gymId);
    }

    public List<String> getEventCategoriesByResource(String gymId) {
        return mRealmEventDao.getEventCategoriesByResource(gymId);
    }

    public List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {
        return mRealmEventDao.getEventCategoriesAndSubCategoriesByActivity(gymId);
    }

    public List<String> getAllTimeFiltersList(String gymId) {
        return mRealmEventDao.getAllTimeFiltersList(gymId);
    }

    public List<RealmEvent> getEventsWithInstructorName(String gymId, String instructorName) {
        return mRealmEventDao.getEventsWithInstructorName(gymId, instructorName);
    }

    public List<RealmEvent> getEventsWithResourceName(String gymId, String resourceName) {
        return mRealmEventDao.getEventsWithResourceName(gymId, resourceName);
    }

    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String activityCategoryAndSubcategoryName) {
        return mRealmEventDao.getEventsWithActivityCategoryAndSubcategoryName(gymId, activityCategoryAndSubcategoryName);
    }

    public List<RealmEvent> getAllEvents(String gymId) {
        return mRealmEventDao.getAllEvents(gymId);
    }

    public String getEventLocationName(RealmEvent event) {
        return mRealmEventDao.getLocationName(event);
    }
    public RealmEvent getSelectedEvent(String eventId) {
        return mRealmEventDao.getSelectedEvent(eventId);
    }

    public long getAllEventsCount(String gymId) {
        return mRealmEventDao.getAllEventsCount(gymId);
    }

    public void saveAllEventsData(String jsonData, Context context, ArrayList<String> timeFiltersList) {
        mRealmEventDao.saveAllEventsData(jsonData, context, timeFiltersList);
    }

    public List<String> getAllFavoriteInstructorList() {
        return mRealmFavoritesDao.getAllFavoriteInstructorList();
    }

    public List<String> getAllFavoriteCategorySubcategoryList() {
        return mRealmFavoritesDao.getAllFavoriteCategorySubcategoryList();
    }

    public String getFavoriteEventLocationName(RealmEvent event) {
        return mRealmFavoritesDao.getFavoriteEventLocationName(event);
    }

    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        return mRealmFavoritesDao.getUserFavoritedEvents(context);
    }

    public RealmEvent getNextEvent(String gymId) {
        return mRealmEventDao.getNextEvent(gymId);
    }

    public RealmEvent getNextFavoritedEvent(Context context) {
        return mRealmFavoritesDao.getNextFavoritedEvent(context);
    }

    public List<RealmEvent> getAllFavoritedEvents() {
        return mRealmFavoritesDao.getAllFavoritedEvents();
    }

    public void deleteAllFavoriteEvents() {
        mRealmFavoritesDao.deleteAllFavoriteEvents();
    }

    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> events) {
        return mRealmFavoritesDao.getFavoriteDateSeperators(events);
    }

    public String getSelectedGymName(String gymId) {
        return mRealmGymDao.getSelectedGymName(gymId);
    }

    public void saveEventBookingStatus(String eventId,String status, int availabilityCount) {
        mRealmEventDao.saveEventBookingStatus(eventId,status, availabilityCount);
    }

    public List<String> getSelectedTimeFiltersList(String gymId) {
        return mRealmEventDao.getSelectedTimeFiltersList(gymId);
    }

    public void clearTimeFiltersList(String gymId) {
        mRealmEventDao.clearTimeFiltersList( gymId);
    }

    public void setSelectedTimeFilterList(String text, List<String>timeFilterList) {
        mRealmEventDao.setSelectedTimeFilterList(text, timeFilterList);
    }

    public void saveAllFreeTrialPassData(String eventId,String status, String availabilityCount, String title, String description, String currentDate) {
        mRealmFreeTrialPassDao.saveAllFreeTrialPassData(eventId,status, availabilityCount, title, description, currentDate);
    }

    public List<RealmFreeTrialPass> getFreeTrialPasses(String gymId) {
        return mRealmFreeTrialPassDao.getFreeTrialPasses(gymId);
    }

    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> freeTrialPassList) {
        mRealmFreeTrialPassDao.saveAllLegacyFreeTrialPassData(freeTrialPassList);
    }
    /**
     * Legacy MembershipCard models are converted by the controller; an empty conversion result
     * writes nothing.
     */
    public void saveAllLegacyMemberShipCardData(List<MembershipCard> membershipCardList){
        mRealmMembershipCardDao.saveAllLegacyMemberShipCardData(membershipCardList);
    }
    /**
     * Matches cards whose gymId contains the id, case-sensitively, so other gyms whose ids contain
     * this one also match. The cards are managed objects of a Realm instance the DAO does not
     * close.
     */
    public List<RealmMembershipCard> getAllMembershipCards(String gymId) {
        return mRealmMembershipCardDao.getAllMembershipCards(gymId);
    }

    /**
     * Uses the same substring rule as getAllMembershipCards, so for a given id the count equals
     * that list's size.
     */
    public long getMembershipCardCount(String gymId) {
        return mRealmMembershipCardDao.getMembershipCardCount(gymId);
    }

    /**
     * The controller builds card objects from the gym id, membership number and entry; when it
     * returns none, nothing is written.
     */
    public void saveMemberCardData(String gymId,String membershipNumber, String entry){
        mRealmMembershipCardDao.saveMemberCardData(gymId,membershipNumber,entry);
    }

    /**
     * Removes only cards whose membership number and gym id both match exactly, unlike the
     * substring match used for listing and counting.
     */
    public void deleteMembershipCard(String gymId, String membershipNumber) {
        mRealmMembershipCardDao.deleteMembershipCard(gymId, membershipNumber);
    }

    public void saveAllChainGymsData(String currentChainId, String jsonData) {
        mRealmGymDao.saveAllChainGymsData(currentChainId ,jsonData);
    }

    public List<RealmGym> getAllChainGyms(){
        return mRealmGymDao.getAllChainGyms();
    }

    public void deleteHomeScreenImagesData() {
        mRealmHomeScreenImagesDao.deleteHomeScreenImagesData();
    }
}
