/*
 * Stand-in for the gym API backend (not part of the app): the stand-in server's data, kept in
 * memory and loaded from a JSON data file.
 */
package com.syterel.stubs.gymapi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of the stand-in: chains with their gyms, configuration, home screens, promotions,
 * home-screen images and weekly class templates (see stubs/gymapi-sample.json). Every answer is
 * computed from it. Dates are generated relative to today: class sessions from the weekly
 * templates, promotion and image validity from day offsets.
 * <p>
 * The mutable part (auth tokens and bookings) starts empty; handlers of later paths fill it.
 */
public final class GymApiState {

    /** The API's date-time form, e.g. "2024-05-06T07:00:00-05:00". */
    public static final DateTimeFormatter API_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private final Path source;
    private final JSONObject data;
    private final Map<String, JSONObject> chainsById = new HashMap<>();
    private final Map<String, JSONObject> gymsById = new HashMap<>();
    private final Map<String, JSONObject> chainOfGym = new HashMap<>();

    /** auth token -> {"gym_id":..., "user_id":...}; filled by the login path. */
    private final Map<String, JSONObject> authTokens = new HashMap<>();
    /** event id -> ids of the users who booked it. */
    private final Map<String, Set<String>> bookings = new HashMap<>();
    /** event id -> ids of the users on its waitlist. */
    private final Map<String, Set<String>> waitlists = new HashMap<>();

    private GymApiState(Path source, JSONObject data) throws JSONException {
        this.source = source;
        this.data = data;
        JSONArray chains = data.getJSONArray("chains");
        for (int i = 0; i < chains.length(); i++) {
            JSONObject chain = chains.getJSONObject(i);
            chainsById.put(chain.getString("chain_id"), chain);
            JSONArray gyms = chain.optJSONArray("gyms");
            for (int j = 0; gyms != null && j < gyms.length(); j++) {
                JSONObject gym = gyms.getJSONObject(j);
                gymsById.put(gym.getString("result_id"), gym);
                chainOfGym.put(gym.getString("result_id"), chain);
            }
        }
    }

    static GymApiState load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        try {
            return new GymApiState(file, new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException("The gym API data file " + file + " is not valid: " + e.getMessage(), e);
        }
    }

    public Path source() {
        return source;
    }

    /** The whole data file, for paths that read their own sections. */
    public JSONObject data() {
        return data;
    }

    public synchronized List<JSONObject> chains() {
        List<JSONObject> chains = new ArrayList<>();
        JSONArray array = data.optJSONArray("chains");
        for (int i = 0; array != null && i < array.length(); i++) {
            chains.add(array.optJSONObject(i));
        }
        return chains;
    }

    public synchronized JSONObject chain(String chainId) {
        return chainId == null ? null : chainsById.get(chainId);
    }

    public synchronized JSONObject gym(String gymId) {
        return gymId == null ? null : gymsById.get(gymId);
    }

    public synchronized JSONObject chainOfGym(String gymId) {
        return gymId == null ? null : chainOfGym.get(gymId);
    }

    public synchronized List<JSONObject> gymsOfChain(JSONObject chain) {
        List<JSONObject> gyms = new ArrayList<>();
        JSONArray array = chain.optJSONArray("gyms");
        for (int i = 0; array != null && i < array.length(); i++) {
            gyms.add(array.optJSONObject(i));
        }
        return gyms;
    }

    /** The colour ("#RRGGBB") of a media file named in the data, or null. */
    public synchronized String mediaColor(String name) {
        JSONObject media = data.optJSONObject("media");
        return media == null ? null : media.optString(name, null);
    }

    public synchronized int scheduleDays() {
        return data.optInt("schedule_days", 14);
    }

    // ---------------------------------------------------------------- auth tokens and bookings

    public synchronized void putAuthToken(String token, String gymId, String userId) {
        try {
            authTokens.put(token, new JSONObject().put("gym_id", gymId).put("user_id", userId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void removeAuthToken(String token) {
        authTokens.remove(token);
    }

    /** {"gym_id":..., "user_id":...} of a token, or null for an unknown token. */
    public synchronized JSONObject authToken(String token) {
        return token == null ? null : authTokens.get(token);
    }

    public synchronized Set<String> bookings(String eventId) {
        return bookings.computeIfAbsent(eventId, key -> new LinkedHashSet<>());
    }

    public synchronized Set<String> waitlist(String eventId) {
        return waitlists.computeIfAbsent(eventId, key -> new LinkedHashSet<>());
    }

    // ---------------------------------------------------------------- dates

    public synchronized ZoneId zoneOf(JSONObject gym) {
        String zone = gym == null ? "" : gym.optString("timezone", "");
        return zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone);
    }

    /** Today at midnight plus the given number of days, in the API's date-time form. */
    public String dayOffset(JSONObject gym, int days, boolean endOfDay) {
        LocalDate date = LocalDate.now(zoneOf(gym)).plusDays(days);
        ZonedDateTime time = endOfDay ? date.atTime(23, 59, 59).atZone(zoneOf(gym)) : date.atStartOfDay(zoneOf(gym));
        return API_DATE_TIME.format(time);
    }

    // ---------------------------------------------------------------- class sessions

    /**
     * The sessions of a gym from today on, for the number of days the data names, generated from
     * its weekly class templates and sorted by start. The user's own bookings and waitlist places
     * show in the booking status when a user id is given.
     */
    public synchronized List<JSONObject> sessionsOfGym(String gymId, String userId) throws JSONException {
        List<JSONObject> sessions = new ArrayList<>();
        JSONObject gym = gym(gymId);
        if (gym == null) {
            return sessions;
        }
        ZoneId zone = zoneOf(gym);
        LocalDate today = LocalDate.now(zone);
        JSONArray templates = gym.optJSONArray("classes");
        for (int day = 0; day < scheduleDays(); day++) {
            LocalDate date = today.plusDays(day);
            for (int i = 0; templates != null && i < templates.length(); i++) {
                JSONObject template = templates.getJSONObject(i);
                if (runsOn(template, date.getDayOfWeek())) {
                    sessions.add(session(gym, template, date, userId));
                }
            }
        }
        sessions.sort((a, b) -> a.optString("start_date").compareTo(b.optString("start_date")));
        return sessions;
    }

    /**
     * The session with this event id ("<gym>-<class>-<yyyyMMdd>"), or null when no template of
     * the gym runs that day or the day is outside the schedule.
     */
    public synchronized JSONObject sessionById(String eventId, String userId) throws JSONException {
        if (eventId == null) {
            return null;
        }
        String[] parts = eventId.split("-");
        if (parts.length < 3) {
            return null;
        }
        String gymId = parts[0];
        JSONObject gym = gym(gymId);
        if (gym == null) {
            return null;
        }
        for (JSONObject session : sessionsOfGym(gymId, userId)) {
            if (eventId.equals(session.getString("event_id"))) {
                return session;
            }
        }
        return null;
    }

    private static boolean runsOn(JSONObject template, DayOfWeek dayOfWeek) {
        JSONArray days = template.optJSONArray("days");
        String name = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT);
        for (int i = 0; days != null && i < days.length(); i++) {
            if (name.startsWith(days.optString(i).toUpperCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject session(JSONObject gym, JSONObject template, LocalDate date, String userId) throws JSONException {
        ZoneId zone = zoneOf(gym);
        String gymId = gym.getString("result_id");
        String eventId = gymId + "-" + template.getString("class_id") + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
        ZonedDateTime start = date.atTime(LocalTime.parse(template.getString("start_time"))).atZone(zone);
        ZonedDateTime end = start.plusMinutes(template.optInt("duration_minutes", 60));

        int slotsTotal = template.optInt("slots_total", 0);
        Set<String> booked = bookings(eventId);
        int slotsAvailable = Math.max(0, slotsTotal - template.optInt("slots_taken", 0) - booked.size());
        boolean bookable = template.optBoolean("bookable", true);
        boolean waitlistEnabled = template.optBoolean("waitlist_enabled", true);

        String status;
        if (userId != null && booked.contains(userId)) {
            status = "BOOKED";
        } else if (userId != null && waitlist(eventId).contains(userId)) {
            status = "WAITLISTED";
        } else if (!bookable) {
            status = "UNBOOKABLE";
        } else if (slotsAvailable > 0) {
            status = "AVAILABLE";
        } else {
            status = waitlistEnabled ? "WAITLIST_AVAILABLE" : "UNBOOKABLE";
        }

        JSONObject instructor = instructor(chainOfGym(gymId), template.optString("instructor"));
        JSONObject session = new JSONObject();
        session.put("event_id", eventId);
        session.put("gym_id", gymId);
        session.put("title", template.getString("title"));
        session.put("start_date", API_DATE_TIME.format(start));
        session.put("end_date", API_DATE_TIME.format(end));
        session.put("bookable_start_date", API_DATE_TIME.format(start.minusDays(7)));
        session.put("bookable_end_date", API_DATE_TIME.format(start));
        session.put("cancellable_end_date", API_DATE_TIME.format(start.minusHours(2)));
        session.put("category", template.optString("category"));
        session.put("subcategory", template.optString("subcategory"));
        session.put("childcare", template.optBoolean("childcare", false));
        session.put("bookable", bookable);
        session.put("hide_full_sessions", false);
        session.put("cancellable", template.optBoolean("cancellable", true));
        // Classes booked in the app have no reserve URL (the app would open it instead of booking).
        session.put("reserve_url", bookable ? "" : gym.optString("website_url") + "/classes/" + template.getString("class_id"));
        session.put("more_info_url", gym.optString("website_url") + "/classes/" + template.getString("class_id"));
        session.put("slots_total", slotsTotal);
        session.put("slots_available", slotsAvailable);
        session.put("waitlist_enabled", waitlistEnabled);
        session.put("current_waitlist", waitlist(eventId).size());
        session.put("event_booking_status", status);
        session.put("timezone_id", zone.getId());
        session.put("timezone_short", zone.getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        session.put("event_description", template.optString("description"));
        session.put("price", template.optDouble("price", 0.0));
        session.put("resource_name", template.optString("resource"));
        session.put("location_short_name", gym.optString("short_name"));
        session.put("site_name", gym.optString("name"));
        session.put("location_full_name", gym.optString("name"));
        if (instructor != null) {
            session.put("instructor", new JSONObject()
                    .put("name", instructor.optString("name"))
                    .put("description", instructor.optString("description"))
                    .put("picture_url", instructor.optString("picture_url"))
                    .put("phone", instructor.optString("phone")));
            session.put("instructor_desc", instructor.optString("description"));
        } else {
            session.put("instructor", new JSONObject().put("name", "").put("description", "").put("picture_url", "").put("phone", ""));
            session.put("instructor_desc", "");
        }
        return session;
    }

    private static JSONObject instructor(JSONObject chain, String instructorId) {
        JSONArray instructors = chain == null ? null : chain.optJSONArray("instructors");
        for (int i = 0; instructors != null && i < instructors.length(); i++) {
            JSONObject instructor = instructors.optJSONObject(i);
            if (instructor != null && instructorId.equals(instructor.optString("id"))) {
                return instructor;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A deep copy of base with every key of overlay put over it (objects merged key by key). */
    public static JSONObject merge(JSONObject base, JSONObject overlay) throws JSONException {
        JSONObject result = base == null ? new JSONObject() : new JSONObject(base.toString());
        if (overlay == null) {
            return result;
        }
        Iterator<String> keys = overlay.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = overlay.get(key);
            if (value instanceof JSONObject && result.opt(key) instanceof JSONObject) {
                result.put(key, merge(result.getJSONObject(key), (JSONObject) value));
            } else {
                result.put(key, value instanceof JSONObject ? new JSONObject(value.toString())
                        : value instanceof JSONArray ? new JSONArray(value.toString()) : value);
            }
        }
        return result;
    }
}
