/*
 * Stand-in for the gym API backend (not part of the app): the content paths (News & Info
 * categories and pages, articles by id, bookable services, admin notifications).
 */
package com.syterel.stubs.gymapi;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One handler per path, as the app's services build them below the base URL:
 * <pre>
 *   page_categories?gym_id=G                                 NewsAndInfoCategoriesService
 *   pages?gym_id=G                                           NewsAndinfoPagesService (published pages of the gym)
 *   pages?page_id=P[&page_id=...]                            GetArticlesService (pages by id)
 *   bookable_services?gym_id=G                               GetBookableServices
 *   notifications?gym_id=G&start_date=D&end_date=D           NotificationListService (yyyy-MM-dd, both inclusive)
 * </pre>
 * Data (top-level keys of the data file): "news_categories" [{id, name, parent_id, gym_ids}],
 * "pages" [{id, title, category_id, gym_ids, content, start_offset_days, end_offset_days,
 * is_push_on_publish}], "bookable_services" [{id, gym_id, name, email, phone, url}],
 * "notifications" [{notification_id, chain_id, gym_id (ids joined by "," or "Null" for the whole chain), message,
 * send_offset_days, send_time}]. Dates are days from today.
 */
final class ContentApi {

    private static final String GYM_ID = "gym_id";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SEND_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private ContentApi() {
    }

    static void register() {
        GymApiServer.route("page_categories", ContentApi::pageCategories);
        GymApiServer.route("pages", ContentApi::pages);
        GymApiServer.route("bookable_services", ContentApi::bookableServices);
        GymApiServer.route("notifications", ContentApi::notifications);
    }

    static GymApiResponse pageCategories(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String gymId = requireGym(request, state);
        JSONArray result = new JSONArray();
        for (JSONObject category : items(state, "news_categories")) {
            if (forGym(category, gymId)) {
                result.put(new JSONObject()
                        .put("id", category.getInt("id"))
                        .put("name", category.optString("name"))
                        .put("parent_id", category.has("parent_id") ? category.get("parent_id") : JSONObject.NULL)
                        .put(GYM_ID, gymId));
            }
        }
        return GymApiResponse.result(new JSONObject().put("categories", result));
    }

    /** The published pages of a gym, or the pages named by id (every id must exist). */
    static GymApiResponse pages(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        List<String> ids = request.params("page_id");
        JSONArray result = new JSONArray();
        if (!ids.isEmpty()) {
            for (String id : new LinkedHashSet<>(ids)) {
                JSONObject page = null;
                for (JSONObject candidate : items(state, "pages")) {
                    if (String.valueOf(candidate.optInt("id")).equals(id.trim())) {
                        page = candidate;
                    }
                }
                if (page == null) {
                    throw GymApiResponse.badRequest("mg_not_found_page", "No page has the id " + id + ".");
                }
                result.put(page(state, page));
            }
        } else {
            String gymId = requireGym(request, state);
            String today = LocalDate.now().format(DAY);
            for (JSONObject page : items(state, "pages")) {
                JSONObject entry = page(state, page);
                String end = entry.optString("end_date", "");
                if (forGym(page, gymId) && entry.getString("start_date").compareTo(today) <= 0
                        && (end.isEmpty() || end.compareTo(today) >= 0)) {
                    result.put(entry);
                }
            }
        }
        return GymApiResponse.result(new JSONObject().put("pages", result));
    }

    static GymApiResponse bookableServices(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String gymId = requireGym(request, state);
        JSONArray result = new JSONArray();
        for (JSONObject service : items(state, "bookable_services")) {
            if (gymId.equals(service.optString(GYM_ID))) {
                result.put(new JSONObject(service.toString()));
            }
        }
        return GymApiResponse.result(new JSONObject().put("bookable_services", result));
    }

    /** The notifications for the gym or its whole chain ("Null" gym) sent between the two days. */
    static GymApiResponse notifications(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String gymId = requireGym(request, state);
        String chainId = state.chainOfGym(gymId).getString("chain_id");
        LocalDate start = day(request.requireParam("start_date", "mg_empty_start_date"));
        LocalDate end = day(request.requireParam("end_date", "mg_empty_end_date"));
        JSONArray result = new JSONArray();
        for (JSONObject notification : items(state, "notifications")) {
            String target = notification.optString(GYM_ID, "Null");
            if (!chainId.equals(notification.optString("chain_id"))
                    || !(target.equals("Null") || Arrays.asList(target.split(",")).contains(gymId))) {
                continue;
            }
            LocalDate sent = LocalDate.now().plusDays(notification.optInt("send_offset_days"));
            if (sent.isBefore(start) || sent.isAfter(end)) {
                continue;
            }
            result.put(new JSONObject()
                    .put("notification_id", notification.getInt("notification_id"))
                    .put("chain_id", chainId)
                    .put(GYM_ID, target)
                    .put("message", notification.optString("message"))
                    .put("send_date", sent.atTime(LocalTime.parse(notification.optString("send_time", "09:00"))).format(SEND_DATE)));
        }
        return GymApiResponse.result(new JSONObject().put("notifications", result));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject page(GymApiState state, JSONObject page) throws Exception {
        JSONObject entry = new JSONObject()
                .put("id", page.getInt("id"))
                .put("title", page.optString("title"))
                .put("category_id", page.optInt("category_id"))
                .put(GYM_ID, String.join(",", strings(page.optJSONArray("gym_ids"))))
                .put("content", page.optString("content"))
                .put("start_date", LocalDate.now().plusDays(page.optInt("start_offset_days")).format(DAY))
                .put("is_push_on_publish", page.optBoolean("is_push_on_publish"));
        if (page.has("end_offset_days")) {
            entry.put("end_date", LocalDate.now().plusDays(page.getInt("end_offset_days")).format(DAY));
        }
        return entry;
    }

    private static boolean forGym(JSONObject item, String gymId) {
        return strings(item.optJSONArray("gym_ids")).contains(gymId);
    }

    private static List<String> strings(JSONArray array) {
        List<String> values = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }

    private static List<JSONObject> items(GymApiState state, String key) {
        List<JSONObject> items = new ArrayList<>();
        synchronized (state) {
            JSONArray array = state.data().optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                items.add(array.optJSONObject(i));
            }
        }
        return items;
    }

    private static String requireGym(GymApiRequest request, GymApiState state) throws GymApiResponse.ApiException {
        String gymId = request.requireParam(GYM_ID, "mg_empty_gym_id");
        if (state.gym(gymId) == null) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "No gym has the id " + gymId + ".");
        }
        return gymId;
    }

    private static LocalDate day(String text) throws GymApiResponse.ApiException {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw GymApiResponse.badRequest("mg_invalid_parameter", "The date " + text + " is not yyyy-MM-dd.");
        }
    }
}
