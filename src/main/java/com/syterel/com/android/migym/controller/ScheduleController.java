/*
 * Holds schedule-screen state and turns gym configuration into schedule layouts.
 * getScheduleCategorizationMap maps the configured activity, resource and instructor settings to
 * pairs of organization code and list-type code. The list-type code then picks which event query
 * to run in getEventListForMainCategory, which label to read in getSubCategoryNameList, and how to
 * filter in getEventListForSubCategory. Scroll states, the open tab, the categorization and the
 * selected date are static, so every instance shares them for the life of the process. It also
 * builds the ViewPager tab strip and answers waitlist, booking-button and description-marker
 * questions.
 */
package com.syterel.com.android.migym.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleController {

//region static variables
    public static final String ACTIVITIES_TAB = "activities_tab";
    /**
     * These values and the three *_TAB constants are the setting values that
     * getScheduleCategorizationMap compares against, ignoring case. A setting with any other value
     * adds no entry for its group.
     */
    public static final String EACH_CATEGORY_BY_DATE = "each_category_by_date";
    public static final String EACH_CATEGORY_SUBCATEGORY_BY_DATE = "each_category_subcategory_by_date";
    public static final String EACH_CATEGORY_SUBCATEGORY_BY_RESOURCE = "each_category_subcategory_by_resource";
    public static final String EACH_INSTRUCTOR_BY_DATE = "each_instructor_by_date";
    public static final String EACH_INSTRUCTOR_BY_CATEGORY = "each_instructor_by_category";
    public static final String EACH_RESOURCE_BY_CATEGORY = "each_resource_by_category";
    public static final String EACH_RESOURCE_BY_DATE = "each_resource_by_date";
    public static final String RESOURCES_TAB = "resources_tab";
    public static final String INSTRUCTORS_TAB = "instructors_tab";
    /**
     * Description prefixes. isEventCanceled and isEventUpdated test the same literals directly, so
     * editing these constants alone leaves those checks unchanged.
     */
    public static final String EVENT_UPDATED_TEXT="*";
    public static final String EVENT_CANCELED_TEXT ="*Canceled-";

    /**
     * Organization codes (110–115). They are the keys of the categorization map and the switch
     * values of getMainCategoryNameList. They do not overlap the list-type codes below, so both
     * kinds can share a switch.
     */
    private static final int SCHEDULE_DEFAULT_CATEGORIZATION = 110;
    private static final int SCHEDULE_BY_CATEGORIES_ORGANIZATION = 111;
    private static final int SCHEDULE_BY_INSTRUCTORS_ORGANIZATION = 112;
    private static final int SCHEDULE_BY_DATE_CATEGORIZATION = 113;
    private static final int SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION = 115;
    private static final int SCHEDULE_BY_RESOURCES_ORGANIZATION = 114;

    public static final String END_TIME_STYLE_TIME = "time";
    public static final String END_TIME_STYLE_DURATION_HOURS = "duration_hours";
    public static final String END_TIME_STYLE_DURATION_MINUTES = "duration_minutes";
    public static final String END_TIME_STYLE_HIDDEN = "hidden";

    /**
     * List-type codes. They are the values of the categorization map and the type argument of the
     * event and label helpers and the isDisplay predicates. The numbers are not contiguous (0–4,
     * 7, 14–19), so they cannot be iterated as a range.
     */
    private final static int SCHEDULE_TYPE_DEFAULT = 0;
    private final static int SCHEDULE_TYPE_CATEGORY_BY_DATE = 1;
    private final static int SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE = 2;
    private final static int SCHEDULE_TYPE_ACTIVITIES_TAB = 3;
    private final static int SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE = 4;
    private final static int SCHEDULE_TYPE_DATE = 7;
    private final static int SCHEDULE_TYPE_INSTRUCTOR_BY_DATE = 14;
    private final static int SCHEDULE_TYPE_INSTRUCTORS_TAB = 15;
    private final static int SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY = 16;
    private final static int SCHEDULE_TYPE_RESOURCE_BY_DATE = 17;
    private final static int SCHEDULE_TYPE_RESOURCES_TAB = 18;
    private final static int SCHEDULE_TYPE_RESOURCE_BY_CATEGORY = 19;
    private static HashMap<Integer, Integer> SCHEDULES_LISTVIEW_LASTVIEWED_POSITION_MAP = new HashMap<>();
    private static HashMap<Integer, Integer> SCHEDULE_LISTVIEW_TOPOFFSET_MAP = new HashMap<>();
    /**
     * Keyed by whatever type string the caller passes. Because the map is static, saved states
     * outlive a recreated screen until resetSchedulesRecyclerviewScrollingState replaces it.
     */
    private static HashMap<String, Parcelable> EXPANDABLE_LISTVIEW_STATE_MAP = new HashMap<>();
    private static int SCHEDULES_LIST_CURRENTLY_OPENED_TAB = 0;
    private static HashMap<String, Parcelable> SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP = new HashMap<>();
    /**
     * The tab type and the categorization are written together by setScheduleCategorizationType.
     */
    private static int SCHEDULE_TAB_TYPE=0;
    private static int SCHEDULE_CATEGORIZATION=SCHEDULE_DEFAULT_CATEGORIZATION;
    /**
     * Milliseconds since the epoch. 0 means no date has been chosen yet.
     */
    private static long CURRENT_SCHEDULE_DATE = 0;


    public static void setCurrentlySelectedScheduleDate(long dateText){
        CURRENT_SCHEDULE_DATE =dateText;
    }

    public static long getCurrentlySelectedScheduleDate(){
        // On the first read after the value is unset, the current time is stored. Later reads then
        // return that same instant rather than a moving now. Setting 0 again restarts this.
        if(CURRENT_SCHEDULE_DATE ==0){
            CURRENT_SCHEDULE_DATE =new Date().getTime();
        }
        return CURRENT_SCHEDULE_DATE;
    }

    public void setSchedulesRecyclerviewScrollState(final String type, Parcelable state) {

        SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.put(type, state);

    }

    /**
     * Returns null when no state has been stored for type.
     */
    public Parcelable getSchedulesRecyclerviewScrollState(final String type) {
        return (SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.get(type) != null) ? SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.get(type) : null;
    }

    /**
     * Replaces only the RecyclerView map and the expandable-list map with empty ones. The open
     * tab, the categorization and the selected date are left as they are.
     */
    public static void resetSchedulesRecyclerviewScrollingState() {
        SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP = new HashMap<>();
        EXPANDABLE_LISTVIEW_STATE_MAP = new HashMap<>();

    }

    public void setExpandableListViewScrollState(final String type, Parcelable state) {

        EXPANDABLE_LISTVIEW_STATE_MAP.put(type, state);

    }

    public Parcelable getExpandableListViewScrollState(final String type) {
        return (EXPANDABLE_LISTVIEW_STATE_MAP.get(type) != null) ? EXPANDABLE_LISTVIEW_STATE_MAP.get(type) : null;
    }

    public void setCurrentlyOpenedScheduledTab(int tab) {

        SCHEDULES_LIST_CURRENTLY_OPENED_TAB = tab;
    }

    public int getCurrentlyOpenedScheduledTab() {
        return SCHEDULES_LIST_CURRENTLY_OPENED_TAB;
    }

    /**
     * Takes an organization code (110–115), not a list-type code. SCHEDULE_BY_DATE_CATEGORIZATION
     * returns null, so callers must handle null. 0 and any unknown code fall back to categories by
     * activity.
     */
    public List<String> getMainCategoryNameList(GymManager gymManager, String locationId, final int categorization) {

        List<String> eventCategories=null;
        switch (categorization){

            case SCHEDULE_TYPE_DEFAULT:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesByActivity(locationId);
                break;

            case SCHEDULE_BY_CATEGORIES_ORGANIZATION:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesByActivity(locationId);
                break;
            case SCHEDULE_BY_INSTRUCTORS_ORGANIZATION:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesByInstructor(locationId);
                break;
            case SCHEDULE_BY_RESOURCES_ORGANIZATION:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesByResource(locationId);
                break;
            case SCHEDULE_BY_DATE_CATEGORIZATION:
                eventCategories=null;
                break;
            case SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesAndSubCategoriesByActivity(locationId);
                break;
            default:
                eventCategories = RealmGymManager.getInstance().getEventCategoriesByActivity(locationId);
                break;
        }
        return eventCategories;
    }

    /**
     * Appends one label per event to subcategoryNamesList and returns that same list. Event order,
     * duplicates and null labels are kept. Category is used for the activities tab and the
     * resource-by-category and instructor-by-category types. Resource name is used for the
     * category-by-resource type and the resources tab. Instructor name is used for the instructors
     * tab. Subcategory is used for every other type.
     */
    public ArrayList<String> getSubCategoryNameList(ArrayList<RealmEvent> eventList, ArrayList<String> subcategoryNamesList, int type) {

        switch (type){
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getCategory());
                }
                break;

            case SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getSubcategory());
                }
                break;
            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getCategory());
                }

                break;
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getCategory());
                }

                break;
            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getResourceName());
                }

                break;
            case SCHEDULE_TYPE_RESOURCES_TAB:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getResourceName());
                }
                break;
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                for(RealmEvent realmEvent : eventList){
                    subcategoryNamesList.add(realmEvent.getInstructorName());
                }

                break;

                default:
                    for(RealmEvent realmEvent : eventList){
                        subcategoryNamesList.add(realmEvent.getSubcategory());
                    }
                    break;
        }

        return subcategoryNamesList;
    }

    /**
     * Appends the query result to eventList and returns it. getMainCategoryEventList passes the
     * location id in the eventId slot. For the three tab types subcategoryName is ignored and
     * every event for the location is loaded; getEventListForSubCategory then narrows that list by
     * name. Unknown types query by activity name.
     */
    public ArrayList<RealmEvent> getEventListForMainCategory(String subcategoryName, ArrayList<RealmEvent> eventList, String eventId, int categorizationType) {

        switch (categorizationType){
            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
            case SCHEDULE_TYPE_CATEGORY_BY_DATE:
                eventList.addAll(getEventsWithActivityName(eventId,subcategoryName));
                break;
            case SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE:
                eventList.addAll(getEventsWithActivityCategoryAndSubcategoryName(eventId,subcategoryName));
                break;
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                eventList.addAll(getAllEvents(eventId));
                break;

            case SCHEDULE_TYPE_INSTRUCTOR_BY_DATE:
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
                eventList.addAll(getEventsWithInstructorName(eventId,subcategoryName));
                break;

            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
            case SCHEDULE_TYPE_RESOURCE_BY_DATE:
                eventList.addAll(getEventsWithResourceName(eventId,subcategoryName));
                break;

            case SCHEDULE_TYPE_RESOURCES_TAB:
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                eventList.addAll(getAllEvents(eventId));
                break;

                default:
                    eventList.addAll(getEventsWithActivityName(eventId,subcategoryName));
                    break;

        }

        return eventList;
    }

    /**
     * Thin wrappers: each forwards both arguments to the RealmGymManager singleton and returns its
     * list as is.
     */
    private List<RealmEvent> getEventsWithActivityName(String eventId, String subcategoryName) {
        return RealmGymManager.getInstance().getEventsByActivityName(eventId,subcategoryName);
    }

    private List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String eventId, String categoryName) {
        return RealmGymManager.getInstance().getEventsWithActivityCategoryAndSubcategoryName(eventId,categoryName);
    }

    private List<RealmEvent> getEventsWithInstructorName(String eventId, String instructorName) {
        return RealmGymManager.getInstance().getEventsWithInstructorName(eventId,instructorName);
    }

    private List<RealmEvent> getEventsWithResourceName(String eventId, String resourceName){
        return RealmGymManager.getInstance().getEventsWithResourceName(eventId,resourceName);
    }

    private  List<RealmEvent> getAllEvents(String eventId){
        return RealmGymManager.getInstance().getAllEvents(eventId);
    }

    /**
     * Filters list into eventList and returns eventList. Main and sub names that are null,
     * "Others" or "Null" (any case) become "", so they match events whose field is empty. Any
     * matched event with an empty subcategory is changed in place to "Other". Example:
     * mainCategory "Yoga", subCategory "Others" gives "". The default case then keeps events with
     * category "yoga" and an empty subcategory, and relabels them "Other".
     */
    public ArrayList<RealmEvent> getEventListForSubCategory(List<RealmEvent> list, String mainCategory, String subCategory, ArrayList<RealmEvent> eventList, int type) {

        if (mainCategory == null || mainCategory.equalsIgnoreCase("Others") || mainCategory.equalsIgnoreCase("Null")) {
            mainCategory = "";
        }

        if (subCategory == null || subCategory.equalsIgnoreCase("Others") || subCategory.equalsIgnoreCase("Null")) {
            subCategory = "";
        }

     for (RealmEvent event : list) {

            switch (type) {

                // In the resource-by-category and instructor-by-category types, mainCategory is
                // the resource or instructor and subCategory is the event category. The
                // category-by-resource type below reverses this: main is the category and sub is
                // the resource. The tab types compare subCategory only.
                case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
                    if (event.getCategory().equalsIgnoreCase(subCategory) && event.getResourceName().equalsIgnoreCase(mainCategory)){

                        if (TextUtils.isEmpty(event.getSubcategory())){
                            event.setSubcategory("Other");
                        }
                        eventList.add(event);

                    }
                    break;
                case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:

                    if (event.getCategory().equalsIgnoreCase(subCategory) && event.getInstructorName().equalsIgnoreCase(mainCategory)){
                        if (TextUtils.isEmpty(event.getSubcategory())){
                            event.setSubcategory("Other");
                        }

                        eventList.add(event);
                    }
                    break;

                case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:

                    if (event.getResourceName().equalsIgnoreCase(subCategory) && event.getCategory().equalsIgnoreCase(mainCategory)){
                        if (TextUtils.isEmpty(event.getSubcategory())){
                            event.setSubcategory("Other");
                        }

                        eventList.add(event);
                    }

                    break;

                case SCHEDULE_TYPE_RESOURCES_TAB:
                    if(event.getResourceName().equalsIgnoreCase(subCategory)){
                        if (TextUtils.isEmpty(event.getSubcategory())){
                            event.setSubcategory("Other");
                        }
                        eventList.add(event);
                    }

                    break;

                case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                    if(event.getInstructorName().equalsIgnoreCase(subCategory)){
                        if (TextUtils.isEmpty(event.getSubcategory())){
                            event.setSubcategory("Other");
                        }
                        eventList.add(event);
                    }
                    break;

                case SCHEDULE_TYPE_ACTIVITIES_TAB:

                    if (event.getCategory().equalsIgnoreCase(subCategory)){
                        if (TextUtils.isEmpty(event.getSubcategory()))
                            event.setSubcategory("Other");
                        eventList.add(event);
                    }

                    break;


                default:

                    if (event.getSubcategory().equalsIgnoreCase(subCategory) && event.getCategory().equalsIgnoreCase(mainCategory)) {

                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        eventList.add(event);
                    }

                    break;

            }
        }
        return eventList;
    }

    /**
     * Stores an organization code and a list-type code. Both are static, so the change is visible
     * to every instance.
     */
    public void setScheduleCategorizationType(int type,int tabtype) {

        SCHEDULE_CATEGORIZATION = type;
        SCHEDULE_TAB_TYPE = tabtype;

    }

    /**
     * Builds the map in a fixed order: the date tab if enabled, then activities, resources,
     * instructors. Each group adds at most one entry. The category-and-subcategory setting uses
     * key 115, unlike the other activity options, which use 111. If nothing matches, the date tab
     * is added. Example: date tab off, activities "activities_tab", resources
     * "each_resource_by_date", instructors unrecognized gives {111→3, 114→17}. The three setting
     * strings must be non-null because equalsIgnoreCase is called on them.
     */
    public  LinkedHashMap<Integer, Integer> getScheduleCategorizationMap(GymConfig gymConfig) {
        LinkedHashMap<Integer, Integer> scheduleCategorizationMap = new LinkedHashMap<>();

        boolean scheduleTabEnabled=gymConfig.isScheduleTabByDateTabEnabled();
        if (scheduleTabEnabled){
            scheduleCategorizationMap.put(SCHEDULE_BY_DATE_CATEGORIZATION,SCHEDULE_TYPE_DATE);
        }

        if(gymConfig.getScheduleActivitiesCategorization().equalsIgnoreCase(ACTIVITIES_TAB)){
            scheduleCategorizationMap.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION,SCHEDULE_TYPE_ACTIVITIES_TAB);
        }else if(gymConfig.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_BY_DATE)){
            scheduleCategorizationMap.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION,SCHEDULE_TYPE_CATEGORY_BY_DATE);
        }else if(gymConfig.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_SUBCATEGORY_BY_DATE)){
            scheduleCategorizationMap.put(SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION,SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE);
        }else if(gymConfig.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_SUBCATEGORY_BY_RESOURCE)){
            scheduleCategorizationMap.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION,SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE);
        }

        if(gymConfig.getScheduleResourcesCategorization().equalsIgnoreCase(RESOURCES_TAB)){
            scheduleCategorizationMap.put(SCHEDULE_BY_RESOURCES_ORGANIZATION,SCHEDULE_TYPE_RESOURCES_TAB);
        }else if(gymConfig.getScheduleResourcesCategorization().equalsIgnoreCase(EACH_RESOURCE_BY_DATE)){
            scheduleCategorizationMap.put(SCHEDULE_BY_RESOURCES_ORGANIZATION,SCHEDULE_TYPE_RESOURCE_BY_DATE);
        }else if(gymConfig.getScheduleResourcesCategorization().equalsIgnoreCase(EACH_RESOURCE_BY_CATEGORY)){
            scheduleCategorizationMap.put(SCHEDULE_BY_RESOURCES_ORGANIZATION,SCHEDULE_TYPE_RESOURCE_BY_CATEGORY);
        }

        if(gymConfig.getScheduleInstructorsCategorization().equalsIgnoreCase(INSTRUCTORS_TAB)){
            scheduleCategorizationMap.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION,SCHEDULE_TYPE_INSTRUCTORS_TAB);
        }else if(gymConfig.getScheduleInstructorsCategorization().equalsIgnoreCase(EACH_INSTRUCTOR_BY_DATE)){
            scheduleCategorizationMap.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION,SCHEDULE_TYPE_INSTRUCTOR_BY_DATE);
        }else if(gymConfig.getScheduleInstructorsCategorization().equalsIgnoreCase(EACH_INSTRUCTOR_BY_CATEGORY)){
            scheduleCategorizationMap.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION,SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY);
        }

        if(scheduleCategorizationMap.size()==0){
            scheduleCategorizationMap.put(SCHEDULE_BY_DATE_CATEGORIZATION,SCHEDULE_TYPE_DATE);
        }

        return scheduleCategorizationMap;
    }

    /**
     * Only the three full-schedule tab types have a title. Every other type returns "".
     */
    public String getScheduleTitle(int listTabType,Context context) {

        switch (listTabType){

            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                return context.getResources().getString(R.string.schedule_by_activity);

            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                return context.getResources().getString(R.string.schedule_by_instructor);
            case SCHEDULE_TYPE_RESOURCES_TAB:
                return context.getResources().getString(R.string.schedule_by_resource);

               default:
                   return "";

        }
    }



    /**
     * Links the TabLayout to the pager, then gives each tab a custom title view. Tab i must
     * already exist through the pager's adapter, because getTabAt(i) returns null for an index out
     * of range. With null or empty titles the method stops right after linking, so no colours are
     * applied.
     */
    public  void setupTabsForViewpager(ArrayList<String> tabTitles, TabLayout schedulesTabLayout, ViewPager scheduleViewPager, Activity context,GymConfig gymConfig) {

        schedulesTabLayout.setupWithViewPager(scheduleViewPager);
        if (tabTitles == null || tabTitles.isEmpty()) {

            return;
        }
        boolean scrollableTabs = false;

        // With more than three tabs, MODE_AUTO is set and each tab gets 25-pixel side margins.
        // This relies on the TabLayout's first child being the strip that holds one view per tab.
        if (tabTitles.size() > 3) {
            scrollableTabs = true;
            schedulesTabLayout.setTabMode(TabLayout.MODE_AUTO);

        }

        for (int i = 0; i < tabTitles.size(); i++) {
            // The content view is passed only so the layout inflates with the right layout params;
            // the view is not attached. Only its text view is used as the tab's custom view.
            View tab = context.getLayoutInflater().inflate(R.layout.tab_layout_custom, (ViewGroup) context.findViewById(android.R.id.content), false);
            TextView tv_tabTitle = tab.findViewById(R.id.custom_tabtextView);
            String text = tabTitles.get(i);
            // Split long titles over two lines, preferably at a space
            if(text.length()>20 && !text.contains("\n")){
                int spaceIndex = text.length()/2;
                if(text.indexOf(' ' ,spaceIndex)==-1){
                    if(text.contains(" ")){
                        spaceIndex=text.lastIndexOf(' ');
                    }
                }else{
                    spaceIndex=text.indexOf(' ' ,spaceIndex);
                }
                // The cut moves to the first space at or after the midpoint. For
                // example, "Strength and Condition" (22 chars) splits at 12 into "Strength and" /
                // " Condition". With no space past the midpoint it falls back to the last space:
                // "Yoga Flow Intermediates" (23) splits at 9. With no space at all it splits
                // mid-word.
                text = text.substring(0 ,spaceIndex)+"\n"+text.substring(spaceIndex);
            }
            tv_tabTitle.setText(text);
            tv_tabTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            schedulesTabLayout.getTabAt(i).setCustomView(tv_tabTitle);

            if (scrollableTabs) {
                ViewGroup slidingTabStrip = (ViewGroup) schedulesTabLayout.getChildAt(0);
                View tabView = slidingTabStrip.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.setMargins(25, 0, 25, 0);
                tabView.requestLayout();
            }
        }
        // Marks the first custom view as selected so its state-based styling shows. With a single
        // tab, the indicator takes the brand colour, the same colour as the bar set below, so it
        // does not stand out.
        schedulesTabLayout.getTabAt(0).getCustomView().setSelected(true);
        if(tabTitles.size()==1){
            schedulesTabLayout.setSelectedTabIndicatorColor(gymConfig.getBrandColor());
        }else{
            schedulesTabLayout.setSelectedTabIndicatorColor(MiGymColorUtil.getBackgroundColor());
        }

        schedulesTabLayout.setBackgroundColor(gymConfig.getBrandColor());
    }

    /**
     * Returns true only for the default list type, with waitlisting enabled and status
     * WAITLIST_AVAILABLE or WAITLISTED (any case). A zero date leaves that side of the window
     * open. If both dates are zero the result is false. Bounds are exclusive. Example: start 1000,
     * end 0 and now 1500 gives true; start 1000, end 1500 and now 1500 gives false. status must be
     * non-null whenever waitlisting is enabled.
     */
    public static boolean isEventWaitListAvailable(int ListType, long waitlistStartDate, long waitlistEndDate, boolean isWaitListEventEnable, String status) {

        long currentTime = System.currentTimeMillis();
        if (ListType == ScheduleController.SCHEDULE_TYPE_DEFAULT) {
            if( isWaitListEventEnable && (status.equalsIgnoreCase("WAITLIST_AVAILABLE")
                    || status.equalsIgnoreCase("WAITLISTED"))) {
                if (waitlistStartDate != 0 && waitlistEndDate != 0) {
                    if (waitlistStartDate < currentTime && currentTime < waitlistEndDate) {
                        return true;
                    }
                } else if (waitlistStartDate != 0) {
                    if (waitlistStartDate < currentTime) {
                        return true;
                    }
                } else if (waitlistEndDate != 0) {
                    if (currentTime < waitlistEndDate) {
                        return true;
                    }
                }
            }


        }
        return false;
    }

    /**
     * All four conditions must hold: booking enabled, not member-assist, button style
     * "bookit_with_slots" (any case), and the slot display flag.
     */
    public static boolean ShouldDisplaySlots(GymConfig gymConfig, Context context) {
        return gymConfig.isLocationFeatureBookingEnabled() && !Utilities.isMemberAssist(context) && gymConfig.getClassButtonStyle().equalsIgnoreCase("bookit_with_slots") && gymConfig.isLocationFeatureShowClassSlots();
    }

    /**
     * Returns 0 for a null config, for booking disabled, or for an unrecognized style. Returns 1
     * with slots and 2 without. The string switch is case-sensitive, unlike ShouldDisplaySlots,
     * and it throws if the style is null while booking is enabled.
     */
    public static int getButtonStyleFromConfig(GymConfig gymConfig) {
        int buttonStyle = 0;

        if (gymConfig != null) {
            if (!gymConfig.isLocationFeatureBookingEnabled()) {
                buttonStyle = 0;
            } else {
                switch (gymConfig.getClassButtonStyle()) {
                    case "bookit_with_slots":
                        buttonStyle = 1;
                        break;
                    case "bookit_without_slots":
                        buttonStyle = 2;
                        break;

                }
            }
        }

        return buttonStyle;
    }

    /**
     * Case-sensitive prefix test. eventDescription must be non-null.
     */
    public static boolean isEventCanceled (String eventDescription){

        return eventDescription.startsWith("*Canceled-");

    }
    /**
     * The two checks never both return true. "*Canceled-Yoga" counts as canceled only, "*Room
     * changed" as updated only, and text without a leading "*" as neither.
     */
    public static boolean isEventUpdated (String eventDescription){

        return (eventDescription.startsWith("*") && !eventDescription.startsWith("*Canceled-"));
    }

    /**
     * True for the three list types that show the whole schedule grouped inside one tab.
     */
    public boolean isDisplayFullScheduleInOneTab(int type) {

        switch (type){

            case SCHEDULE_TYPE_ACTIVITIES_TAB :
            case SCHEDULE_TYPE_RESOURCES_TAB :
            case SCHEDULE_TYPE_INSTRUCTORS_TAB :

                return true;

            default:
                return false;
        }
    }

    /**
     * True for the default type and the date type, which both show the by-date schedule.
     */
    public boolean isDisplayScheduleByDateTab(int type){
        switch (type){

            case SCHEDULE_TYPE_DEFAULT:
            case SCHEDULE_TYPE_DATE:

                return true;

            default:
                return false;
        }
    }

    /**
     * True for the three types that nest a second grouping level under each main group.
     */
    public static boolean isDisplayScheduleInSubcategoricalView(int  type){
        switch (type){

            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:

                return true;

            default:
                return false;
        }
    }

    /**
     * Loads the main category's events, reads one label per event, and removes duplicates through
     * a HashSet. The result order is therefore unspecified. A null or empty event list gives a new
     * empty list.
     */
    public List<String> getSubcategoriesForCategory(String locationId, String category, int scheduleOrganizationType) {
        ArrayList<RealmEvent> eventList = getMainCategoryEventList(locationId, category, scheduleOrganizationType);
        if (eventList!=null && !eventList.isEmpty()){
            ArrayList<String> allSubcategories = getSubCategoryNameList(eventList, new ArrayList<>(), scheduleOrganizationType);
            return new ArrayList<String>(new HashSet<String>(allSubcategories));
        }
        return new ArrayList<>();
    }

    public ArrayList<RealmEvent> getMainCategoryEventList(String locationId, String mainCategory, int scheduleOrganizationType) {

        return  getEventListForMainCategory(mainCategory, new ArrayList<RealmEvent>(), locationId,scheduleOrganizationType);
    }

    /**
     * category is the lower level and mainCategory the upper one. A trimmed "Others" becomes ""
     * here; getEventListForSubCategory then normalizes both names again without trimming. All
     * events for the location are loaded and filtered in memory.
     */
    public ArrayList<RealmEvent> getEventsBySubcategoryAndCategory(String locationId, String category, String mainCategory, int scheduleOrganizationType) {

        ArrayList<RealmEvent> filterList = new ArrayList<>();
        if (category != null && category.trim().equalsIgnoreCase("Others")){
            category = "";
        }
        List<RealmEvent> allEventsList = RealmGymManager.getInstance().getAllEvents(locationId);

        return getEventListForSubCategory(allEventsList, mainCategory, category, filterList, scheduleOrganizationType);

    }

}
