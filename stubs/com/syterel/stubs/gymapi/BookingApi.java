/*
 * Stand-in for the gym API backend (not part of the app): the booking system's paths (login,
 * recovery links, class details, booking, packages, waitlist, my bookings, cancel, logout).
 */
package com.syterel.stubs.gymapi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The booking paths, as the app's DAOs and services build them below the base URL:
 * <pre>
 *   login?username=U&amp;password=P&amp;gym_id=G                    POST   LoginDAO, TryLoginAutoRecovery
 *   login/recovery?gym_id=G                                   GET    ForgotPasswordService
 *   event?event_id=E&amp;gym_id=G&amp;auth_token=T[&amp;user_id=]          POST   BookingDetailsDAO
 *   booking?gym_id=G&amp;event_id=E[&amp;item_id=I]&amp;auth_token=T       POST   BookClassDAO, PackageClassDAO
 *   booking?gym_id=G&amp;event_id=E&amp;auth_token=T                   DELETE CancelClassDAO
 *   packages?event_id=E&amp;gym_id=G&amp;auth_token=T                  GET    WaitlistPackagesDAO
 *   waitlist?event_id=E&amp;gym_id=G&amp;auth_token=T[&amp;item_id=I]      POST/DELETE AddToWaitListDAO, RemoveFromWaitListDAO
 *   bookings?gym_id=G&amp;auth_token=T                              GET    ReservationListService
 *   logout?auth_token=T                                       POST   LogoutDAO
 * </pre>
 * The members (username, password, gyms, packages) and the classes that need a package come from
 * the data file's "booking" section. A booking takes a spot (slots_available goes down); a class
 * that needs a package answers PAYMENT_REQUIRED with the member's usable packages as
 * purchase_items, and booking with one uses one of its classes; a full class takes a waitlist
 * place with a package instead; a cancel gives the spot (and the package class) back.
 */
final class BookingApi {

    private static final String GYM_ID = "gym_id";
    private static final String EVENT_ID = "event_id";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String ITEM_ID = "item_id";
    private static final String STATUS_CODE = "status_code";
    private static final String STATUS_MESSAGE = "status_message";

    /** What the API remembers beside GymApiState's tokens, bookings and waitlists; dropped with a reset. */
    private static final Map<GymApiState, Ledger> LEDGERS = new WeakHashMap<>();

    private static final class Ledger {
        /** user id + "|" + item id -> classes of that package used. */
        final Map<String, Integer> used = new HashMap<>();
        /** event id + "|" + user id -> the package item that paid for the booking. */
        final Map<String, String> paidWith = new HashMap<>();
    }

    private BookingApi() {
    }

    static void register() {
        GymApiServer.route("login", BookingApi::login);
        GymApiServer.route("login/recovery", BookingApi::recovery);
        GymApiServer.route("event", BookingApi::event);
        GymApiServer.route("booking", BookingApi::booking);
        GymApiServer.route("packages", BookingApi::packages);
        GymApiServer.route("waitlist", BookingApi::waitlist);
        GymApiServer.route("bookings", BookingApi::bookings);
        GymApiServer.route("logout", BookingApi::logout);
    }

    // ---------------------------------------------------------------- handlers

    static GymApiResponse login(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST");
        String username = request.param("username");
        String password = request.param("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw GymApiResponse.badRequest("mg_empty_credentials", "Username and password are required.");
        }
        JSONObject gym = requireGym(request, state);
        String gymId = gym.getString("result_id");
        JSONObject member = memberByUsername(state, username);
        if (member == null || !password.equals(member.optString("password")) || !memberOfGym(member, gymId)) {
            throw new GymApiResponse.ApiException(401, "mg_invalid_login", "Invalid username or password.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.putAuthToken(token, gymId, member.getString("user_id"));
        return GymApiResponse.result(new JSONObject()
                .put(AUTH_TOKEN, token)
                .put("user_id", member.getString("user_id"))
                .put("first_name", member.optString("first_name"))
                .put("last_name", member.optString("last_name"))
                .put("favorite_result_id", gymId)
                .put(STATUS_MESSAGE, "Logged in."));
    }

    static GymApiResponse recovery(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject gym = requireGym(request, state);
        JSONObject links = booking(state).optJSONObject("recovery_paths");
        String site = gym.optString("website_url");
        JSONObject result = new JSONObject().put(GYM_ID, gym.getString("result_id"));
        if (links != null) {
            if (links.has("forgot_password")) {
                result.put("forgot_password_url", site + links.getString("forgot_password"));
            }
            if (links.has("recover_username")) {
                result.put("recover_username_url", site + links.getString("recover_username"));
            }
        }
        return GymApiResponse.result(result);
    }

    static GymApiResponse event(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "GET");
        String userId = requireUser(request, state);
        JSONObject session = findSession(request, state, userId);
        if (session == null) {
            return status("NOT_FOUND", "Event not Found.");
        }
        session.put("class_name", session.getString("title"));
        session.put("gym_name", session.optString("site_name"));
        return GymApiResponse.result(session);
    }

    static GymApiResponse booking(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "DELETE");
        String userId = requireUser(request, state);
        JSONObject session = findSession(request, state, userId);
        if (session == null) {
            return status("NOT_FOUND", "Event not Found.");
        }
        String eventId = session.getString(EVENT_ID);
        Ledger ledger = ledger(state);
        synchronized (state) {
            Set<String> booked = state.bookings(eventId);
            if ("DELETE".equalsIgnoreCase(request.method())) {
                if (!booked.contains(userId)) {
                    return status("NOT_BOOKED", "You have no booking for this class.");
                }
                if (!session.optBoolean("cancellable", true) || isPast(session.optString("cancellable_end_date"))) {
                    return status("NOT_CANCELLABLE", "This booking can no longer be cancelled.");
                }
                booked.remove(userId);
                String item = ledger.paidWith.remove(eventId + "|" + userId);
                if (item != null) {
                    ledger.used.merge(userId + "|" + item, -1, Integer::sum);
                }
                return GymApiResponse.result(new JSONObject().put(STATUS_MESSAGE, "Your booking was cancelled."));
            }
            if (booked.contains(userId)) {
                return status("ALREADY_BOOKED", "You are already booked in this class.");
            }
            if (!session.optBoolean("bookable") || isPast(session.optString("bookable_end_date"))) {
                return status("UNBOOKABLE", "This class cannot be booked.");
            }
            if (session.optInt("slots_available") <= 0) {
                return status("CLASS_FULL", "This class is full.");
            }
            String itemId = request.param(ITEM_ID);
            if (needsPackage(state, session)) {
                JSONArray usable = usablePackages(state, userId, session);
                if (itemId == null || itemId.isEmpty()) {
                    return GymApiResponse.result(402, new JSONObject()
                            .put(STATUS_CODE, "PAYMENT_REQUIRED")
                            .put(STATUS_MESSAGE, "This class needs a package.")
                            .put("purchase_items", usable));
                }
                if (!contains(usable, itemId)) {
                    return status("PACKAGE_NOT_USABLE", "This package cannot pay for this class.");
                }
                ledger.used.merge(userId + "|" + itemId, 1, Integer::sum);
                ledger.paidWith.put(eventId + "|" + userId, itemId);
            }
            booked.add(userId);
            state.waitlist(eventId).remove(userId);
        }
        return GymApiResponse.result(201, new JSONObject().put(EVENT_ID, eventId).put(STATUS_MESSAGE, "You are booked."));
    }

    static GymApiResponse packages(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String userId = requireUser(request, state);
        JSONObject session = findSession(request, state, userId);
        if (session == null) {
            return status("NOT_FOUND", "Event not Found.");
        }
        JSONArray usable = usablePackages(state, userId, session);
        if (usable.length() == 0) {
            return status("PAYMENT_REQUIRED", "A package is needed to join the waitlist.");
        }
        return GymApiResponse.result(new JSONObject().put(EVENT_ID, session.getString(EVENT_ID)).put("packages", usable));
    }

    static GymApiResponse waitlist(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "DELETE");
        String userId = requireUser(request, state);
        JSONObject session = findSession(request, state, userId);
        if (session == null) {
            return status("NOT_FOUND", "Event not Found.");
        }
        String eventId = session.getString(EVENT_ID);
        synchronized (state) {
            Set<String> waiting = state.waitlist(eventId);
            if ("DELETE".equalsIgnoreCase(request.method())) {
                if (!waiting.remove(userId)) {
                    return status("NOT_WAITLISTED", "You are not on the waitlist of this class.");
                }
                return GymApiResponse.result(new JSONObject().put(STATUS_MESSAGE, "You left the waitlist."));
            }
            if (!"WAITLIST_AVAILABLE".equals(session.optString("event_booking_status"))) {
                return status("WAITLIST_UNAVAILABLE", "This class has no waitlist open to you.");
            }
            String itemId = request.param(ITEM_ID);
            if (itemId == null || !contains(usablePackages(state, userId, session), itemId)) {
                return status("PACKAGE_NOT_USABLE", "This package cannot pay for this class.");
            }
            waiting.add(userId);
        }
        return GymApiResponse.result(201, new JSONObject().put(EVENT_ID, eventId).put(STATUS_MESSAGE, "You joined the waitlist."));
    }

    static GymApiResponse bookings(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String userId = requireUser(request, state);
        JSONObject gym = requireGym(request, state);
        JSONArray sessions = new JSONArray();
        for (JSONObject session : state.sessionsOfGym(gym.getString("result_id"), userId)) {
            String status = session.optString("event_booking_status");
            if ("BOOKED".equals(status) || "WAITLISTED".equals(status)) {
                sessions.put(session);
            }
        }
        return GymApiResponse.result(new JSONObject().put("sessions", sessions));
    }

    static GymApiResponse logout(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST");
        String token = request.requireParam(AUTH_TOKEN, "mg_empty_auth_token");
        if (state.authToken(token) == null) {
            throw new GymApiResponse.ApiException(401, "mg_invalid_auth_token", "The auth token is not valid.");
        }
        state.removeAuthToken(token);
        return GymApiResponse.result(new JSONObject().put(STATUS_MESSAGE, "Logged out."));
    }

    // ---------------------------------------------------------------- rules

    private static synchronized Ledger ledger(GymApiState state) {
        return LEDGERS.computeIfAbsent(state, key -> new Ledger());
    }

    private static JSONObject booking(GymApiState state) {
        JSONObject booking = state.data().optJSONObject("booking");
        return booking == null ? new JSONObject() : booking;
    }

    private static JSONObject memberByUsername(GymApiState state, String username) {
        return findMember(state, member -> username.equalsIgnoreCase(member.optString("username")));
    }

    private static JSONObject memberById(GymApiState state, String userId) {
        return findMember(state, member -> userId.equals(member.optString("user_id")));
    }

    private static JSONObject findMember(GymApiState state, java.util.function.Predicate<JSONObject> match) {
        JSONArray members = booking(state).optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member != null && match.test(member)) {
                return member;
            }
        }
        return null;
    }

    private static boolean memberOfGym(JSONObject member, String gymId) {
        JSONArray gyms = member.optJSONArray("gyms");
        return gyms == null || contains(gyms, gymId);
    }

    /** The user of the request's token for the request's gym; no or an unknown token is an error. */
    private static String requireUser(GymApiRequest request, GymApiState state) throws Exception {
        String token = request.requireParam(AUTH_TOKEN, "mg_empty_auth_token");
        JSONObject owner = state.authToken(token);
        if (owner == null) {
            throw new GymApiResponse.ApiException(401, "mg_invalid_auth_token", "The auth token is not valid.");
        }
        String gymId = request.param(GYM_ID);
        if (gymId != null && !gymId.isEmpty() && !gymId.equals(owner.optString(GYM_ID))) {
            throw new GymApiResponse.ApiException(403, "mg_forbidden_request", "The auth token is for another gym.");
        }
        return owner.getString("user_id");
    }

    private static JSONObject requireGym(GymApiRequest request, GymApiState state) throws Exception {
        String gymId = request.requireParam(GYM_ID, "mg_empty_gym_id");
        JSONObject gym = state.gym(gymId);
        if (gym == null) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "No gym has the id " + gymId + ".");
        }
        return gym;
    }

    /** The session the request names (event_id, of the request's gym when one is given), or null. */
    private static JSONObject findSession(GymApiRequest request, GymApiState state, String userId) throws Exception {
        String eventId = request.requireParam(EVENT_ID, "mg_empty_event_id");
        JSONObject session = state.sessionById(eventId, userId);
        String gymId = request.param(GYM_ID);
        if (session != null && gymId != null && !gymId.isEmpty() && !gymId.equals(session.optString(GYM_ID))) {
            return null;
        }
        return session;
    }

    /** Whether the session's class is one the data says needs a package. */
    private static boolean needsPackage(GymApiState state, JSONObject session) {
        return contains(booking(state).optJSONArray("package_classes"), classId(session));
    }

    private static String classId(JSONObject session) {
        String eventId = session.optString(EVENT_ID);
        int first = eventId.indexOf('-');
        int last = eventId.lastIndexOf('-');
        return first < 0 || last <= first ? "" : eventId.substring(first + 1, last);
    }

    /** The member's packages that cover the session's class and have classes left, as the app lists them. */
    private static JSONArray usablePackages(GymApiState state, String userId, JSONObject session) throws JSONException {
        JSONArray usable = new JSONArray();
        JSONObject member = memberById(state, userId);
        JSONArray packages = member == null ? null : member.optJSONArray("packages");
        Ledger ledger = ledger(state);
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject item = packages.getJSONObject(i);
            JSONArray classes = item.optJSONArray("classes");
            if (classes != null && !contains(classes, classId(session))) {
                continue;
            }
            boolean unlimited = item.optBoolean("unlimited", false);
            int left = item.optInt("item_count", 0) - ledger.used.getOrDefault(userId + "|" + item.getString(ITEM_ID), 0);
            if (!unlimited && left <= 0) {
                continue;
            }
            usable.put(new JSONObject()
                    .put(ITEM_ID, item.getString(ITEM_ID))
                    .put("item_name", item.optString("item_name"))
                    .put("price", item.optString("price", "0.00"))
                    .put("item_count", unlimited ? "" : String.valueOf(left))
                    .put("unlimited", unlimited));
        }
        return usable;
    }

    private static boolean isPast(String apiDateTime) {
        if (apiDateTime == null || apiDateTime.isEmpty()) {
            return false;
        }
        return java.time.OffsetDateTime.parse(apiDateTime, GymApiState.API_DATE_TIME).toInstant().isBefore(java.time.Instant.now());
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            Object entry = values.opt(i);
            String text = entry instanceof JSONObject ? ((JSONObject) entry).optString(ITEM_ID) : String.valueOf(entry);
            if (text.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static GymApiResponse status(String code, String message) throws JSONException {
        return GymApiResponse.result(new JSONObject().put(STATUS_CODE, code).put(STATUS_MESSAGE, message));
    }
}
