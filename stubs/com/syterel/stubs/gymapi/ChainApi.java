/*
 * Stand-in for the gym API backend (not part of the app): the paths that load a chain and its
 * gyms (configuration, gyms, home screen, promotions, images, categories, contacts, classes,
 * organization search) and the media files they name.
 */
package com.syterel.stubs.gymapi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler per path. The paths, as the app's services build them below the base URL:
 * <pre>
 *   app_config?chain_id=C                        UpdateAppConfigService
 *   location_config?gym_id=G                     UpdateLocationConfigService
 *   gyms?chain_id=C[&search=&lat=&lon=&radius=]  ChainGymsService
 *   home_screen?chain_id=C&gym_id=G              GetHomeTilesFromAPIService
 *   announcements?chain_id=C                     PromotionsService
 *   home_screen_images?chain_id=C                HomescreenImagesService
 *   event_categories?gym_id=G                    EventCategorySubcategoryAPIService
 *   contact_info?gym_id=G                        GymContactInfoService
 *   events?gym_id=G[&gym_id=...][&auth_token=T]  EventListDAO (EventsService)
 *   organization_gyms?organization_name=O&search=Q&lat=&lon=   SearchChainGymsDAO (POST)
 *   media/NAME                                   images named in the data
 * </pre>
 */
final class ChainApi {

    private static final String CHAIN_ID = "chain_id";
    private static final String GYM_ID = "gym_id";
    private static final String MEDIA_PREFIX = "media/";
    private static final double EARTH_RADIUS_KM = 6371.0;

    /** The gym fields the gym list carries (the rest of a gym's data is served by other paths). */
    private static final String[] GYM_FIELDS = {"result_id", "name", "short_name", "address", "city", "state", "zip",
            "latitude", "longitude", "email", "feedback_email_address", "trial_pass_email_address", "website_url",
            "facebook_url", "twitter_url", "instagram_url", "youtube_url", "hours", "terms_and_conditions",
            "tell_a_friend_description", "custom_icon_url"};

    private ChainApi() {
    }

    static void register() {
        GymApiServer.route("app_config", ChainApi::appConfig);
        GymApiServer.route("location_config", ChainApi::locationConfig);
        GymApiServer.route("gyms", ChainApi::gyms);
        GymApiServer.route("home_screen", ChainApi::homeScreen);
        GymApiServer.route("announcements", ChainApi::announcements);
        GymApiServer.route("home_screen_images", ChainApi::homeScreenImages);
        GymApiServer.route("event_categories", ChainApi::eventCategories);
        GymApiServer.route("contact_info", ChainApi::contactInfo);
        GymApiServer.route("events", ChainApi::events);
        GymApiServer.route("organization_gyms", ChainApi::organizationGyms);
        GymApiServer.route(MEDIA_PREFIX, ChainApi::media);
    }

    // ---------------------------------------------------------------- handlers

    static GymApiResponse appConfig(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject chain = requireChain(request, state);
        JSONObject config = GymApiState.merge(chain.optJSONObject("app_config"), null);
        config.put(CHAIN_ID, chain.getString(CHAIN_ID));
        config.put("chain_name", chain.optString("chain_name"));
        if (chain.has("brand")) {
            config.put("brand", chain.getJSONObject("brand"));
        }
        if (chain.has("organization")) {
            config.put("organization", chain.getJSONObject("organization"));
        }
        config.put("chain_features", GymApiState.merge(chain.optJSONObject("chain_features"), null));
        expandMedia(request, config.optJSONObject("logo_tile"), "image_url");
        expandMedia(request, config.optJSONObject("dynamic_launch_screen"), "image_url");
        return GymApiResponse.result(config);
    }

    static GymApiResponse locationConfig(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject gym = requireGym(request, state);
        JSONObject chain = state.chainOfGym(gym.getString("result_id"));
        JSONObject features = GymApiState.merge(chain.optJSONObject("location_features"), gym.optJSONObject("location_features"));
        return GymApiResponse.result(new JSONObject()
                .put(GYM_ID, gym.getString("result_id"))
                .put("location_features", features));
    }

    static GymApiResponse gyms(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject chain = requireChain(request, state);
        Double latitude = request.doubleParam("lat");
        Double longitude = request.doubleParam("lon");
        Double radius = request.doubleParam("radius");
        if (radius != null && (latitude == null || longitude == null)) {
            throw GymApiResponse.badRequest("mg_invalid_parameter", "A radius needs lat and lon.");
        }
        List<JSONObject> gyms = filterGyms(state.gymsOfChain(chain), request.param("search"));
        gyms = sortByDistance(gyms, latitude, longitude);
        JSONArray result = new JSONArray();
        for (JSONObject gym : gyms) {
            if (radius != null && distanceKm(gym, latitude, longitude) > radius) {
                continue;
            }
            JSONObject entry = new JSONObject();
            for (String field : GYM_FIELDS) {
                if (gym.has(field)) {
                    entry.put(field, gym.get(field));
                }
            }
            expandMedia(request, entry, "custom_icon_url");
            entry.put("chain", new JSONObject().put(CHAIN_ID, chain.getString(CHAIN_ID)).put("chain_name", chain.optString("chain_name")));
            result.put(entry);
        }
        return GymApiResponse.result(new JSONObject().put("gyms", result));
    }

    static GymApiResponse homeScreen(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject chain = requireChain(request, state);
        JSONObject gym = requireGym(request, state);
        String gymId = gym.getString("result_id");
        if (state.chainOfGym(gymId) != chain) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "The gym " + gymId + " is not a gym of the chain " + chain.getString(CHAIN_ID) + ".");
        }
        JSONObject screen = gym.optJSONObject("home_screen");
        // A gym without its own home screen gets the chain's, which is for every gym ("Null").
        String screenGymId = screen != null ? gymId : "Null";
        if (screen == null) {
            screen = chain.optJSONObject("home_screen");
        }
        if (screen == null) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "No home screen is set up for the gym " + gymId + ".");
        }
        JSONObject defaults = screen.optJSONObject("tile_defaults");
        JSONArray tiles = new JSONArray();
        JSONArray configured = screen.optJSONArray("home_tiles");
        for (int i = 0; configured != null && i < configured.length(); i++) {
            JSONObject tile = GymApiState.merge(defaults, configured.getJSONObject(i));
            expandMedia(request, tile, "background_image_url");
            expandMedia(request, tile.optJSONObject("tile_icon"), "url");
            tiles.put(tile);
        }
        return GymApiResponse.result(new JSONObject()
                .put("id", screen.optString("id"))
                .put(CHAIN_ID, chain.getString(CHAIN_ID))
                .put(GYM_ID, screenGymId)
                .put("type", screen.optString("type"))
                .put("tiles_margin", screen.optString("tiles_margin"))
                .put("background_color", screen.optString("background_color"))
                .put("home_tiles", tiles));
    }

    static GymApiResponse announcements(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject chain = requireChain(request, state);
        String allGyms = joinGymIds(state.gymsOfChain(chain));
        JSONArray result = new JSONArray();
        JSONArray configured = chain.optJSONArray("announcements");
        for (int i = 0; configured != null && i < configured.length(); i++) {
            JSONObject announcement = configured.getJSONObject(i);
            JSONArray gymIds = announcement.optJSONArray("gym_ids");
            JSONObject entry = new JSONObject()
                    .put("id", announcement.getInt("id"))
                    .put("url", mediaUrl(request, announcement.optString("url")))
                    .put("target", announcement.optString("target"))
                    .put("text", announcement.optString("text"))
                    .put("social_share_url", mediaUrl(request, announcement.optString("social_share_url")))
                    .put(GYM_ID, gymIds == null ? allGyms : join(gymIds))
                    .put(CHAIN_ID, chain.getString(CHAIN_ID))
                    .put("position", announcement.optInt("position"))
                    .put("start_date", offsetDate(state, announcement, "start_offset_days", false))
                    .put("end_date", offsetDate(state, announcement, "end_offset_days", true));
            result.put(entry);
        }
        return GymApiResponse.result(new JSONObject().put("announcements", result));
    }

    static GymApiResponse homeScreenImages(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject chain = requireChain(request, state);
        JSONArray result = new JSONArray();
        JSONArray configured = chain.optJSONArray("home_screen_images");
        for (int i = 0; configured != null && i < configured.length(); i++) {
            JSONObject image = configured.getJSONObject(i);
            result.put(new JSONObject()
                    .put("id", image.getInt("id"))
                    .put("url", mediaUrl(request, image.optString("url")))
                    .put("valid_from", offsetDate(state, image, "valid_from_offset_days", false))
                    .put("valid_to", offsetDate(state, image, "valid_to_offset_days", true))
                    .put(GYM_ID, image.has(GYM_ID) ? image.get(GYM_ID) : JSONObject.NULL)
                    .put("caption", image.optString("caption"))
                    .put(CHAIN_ID, chain.getString(CHAIN_ID))
                    .put("width", image.optInt("width"))
                    .put("height", image.optInt("height")));
        }
        return GymApiResponse.result(new JSONObject().put("home_screen_images", result));
    }

    static GymApiResponse eventCategories(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject gym = requireGym(request, state);
        Map<String, Set<String>> categories = new TreeMap<>();
        JSONArray classes = gym.optJSONArray("classes");
        for (int i = 0; classes != null && i < classes.length(); i++) {
            JSONObject template = classes.getJSONObject(i);
            String category = template.optString("category").trim();
            if (category.isEmpty()) {
                continue;
            }
            Set<String> subcategories = categories.computeIfAbsent(category, key -> new TreeSet<>());
            String subcategory = template.optString("subcategory").trim();
            if (!subcategory.isEmpty()) {
                subcategories.add(subcategory);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Set<String>> category : categories.entrySet()) {
            result.put(new JSONObject().put("name", category.getKey()).put("subcategories", new JSONArray(category.getValue())));
        }
        return GymApiResponse.result(new JSONObject().put(GYM_ID, gym.getString("result_id")).put("event_categories", result));
    }

    static GymApiResponse contactInfo(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        JSONObject gym = requireGym(request, state);
        JSONArray phones = gym.optJSONArray("phones");
        return GymApiResponse.result(new JSONObject()
                .put(GYM_ID, gym.getString("result_id"))
                .put("email", gym.optString("email"))
                .put("hours", gym.optString("hours"))
                .put("phones", phones == null ? new JSONArray() : new JSONArray(phones.toString())));
    }

    /**
     * The classes of every gym named (gym_id) or reached through an auth token, from today on. A
     * token's own bookings show in its gym's booking statuses.
     */
    static GymApiResponse events(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        Map<String, String> gymUsers = new LinkedHashMap<>();
        for (String token : request.params("auth_token")) {
            JSONObject owner = state.authToken(token);
            if (owner == null) {
                throw new GymApiResponse.ApiException(401, "mg_invalid_auth_token", "The auth token is not valid.");
            }
            gymUsers.put(owner.getString(GYM_ID), owner.optString("user_id", null));
        }
        for (String gymId : request.params(GYM_ID)) {
            if (state.gym(gymId) == null) {
                throw GymApiResponse.badRequest("mg_not_found_gym", "No gym has the id " + gymId + ".");
            }
            gymUsers.putIfAbsent(gymId, null);
        }
        if (gymUsers.isEmpty()) {
            throw GymApiResponse.badRequest("mg_empty_gym_id", "A gym id or an auth token is required.");
        }
        JSONArray sessions = new JSONArray();
        for (Map.Entry<String, String> gymUser : gymUsers.entrySet()) {
            for (JSONObject session : state.sessionsOfGym(gymUser.getKey(), gymUser.getValue())) {
                JSONObject instructor = session.optJSONObject("instructor");
                if (instructor != null) {
                    instructor.put("picture_url", mediaUrl(request, instructor.optString("picture_url")));
                }
                sessions.put(session);
            }
        }
        return GymApiResponse.result(new JSONObject().put("sessions", sessions));
    }

    /**
     * The gyms of the organization's chains matching the search text (name, address, city, state
     * or zip; spaces and case ignored, as the app strips spaces from the URL), nearest first.
     */
    static GymApiResponse organizationGyms(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "GET");
        String organization = squash(request.requireParam("organization_name", "mg_empty_chain_name"));
        Double latitude = request.doubleParam("lat");
        Double longitude = request.doubleParam("lon");
        List<JSONObject> chains = new ArrayList<>();
        for (JSONObject chain : state.chains()) {
            JSONObject org = chain.optJSONObject("organization");
            if (organization.equals(squash(chain.optString("chain_name")))
                    || (org != null && (organization.equals(squash(org.optString("name"))) || organization.equals(squash(org.optString("id")))))) {
                chains.add(chain);
            }
        }
        if (chains.isEmpty()) {
            throw GymApiResponse.badRequest("mg_not_found_chain", "No organization is named " + request.param("organization_name") + ".");
        }
        List<JSONObject> gyms = new ArrayList<>();
        for (JSONObject chain : chains) {
            gyms.addAll(state.gymsOfChain(chain));
        }
        gyms = sortByDistance(filterGyms(gyms, request.param("search")), latitude, longitude);
        JSONArray result = new JSONArray();
        for (JSONObject gym : gyms) {
            JSONObject chain = state.chainOfGym(gym.getString("result_id"));
            result.put(new JSONObject().put("gym", new JSONObject()
                    .put("name", gym.optString("name"))
                    .put("address", gym.optString("address"))
                    .put("city", gym.optString("city"))
                    .put("state", gym.optString("state"))
                    .put("result_id", gym.getString("result_id"))
                    .put("latitude", gym.optDouble("latitude", 0.0))
                    .put("longitude", gym.optDouble("longitude", 0.0))
                    .put("chain", new JSONObject().put("chain_name", chain.optString("chain_name")).put(CHAIN_ID, chain.getString(CHAIN_ID)))));
        }
        return GymApiResponse.result(new JSONObject().put("gyms", result));
    }

    /**
     * A small PNG of the colour the data gives the media file.
     */
    static GymApiResponse media(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("GET");
        String name = request.path().substring(MEDIA_PREFIX.length());
        String color = state.mediaColor(name);
        if (color == null) {
            throw new GymApiResponse.ApiException(404, "404", "No media file is named " + name + ".");
        }
        return GymApiResponse.bytes("image/png", solidPng(120, 60, Integer.parseInt(color.replace("#", ""), 16)));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject requireChain(GymApiRequest request, GymApiState state) throws GymApiResponse.ApiException {
        String chainId = request.requireParam(CHAIN_ID, "mg_empty_chain_id");
        JSONObject chain = state.chain(chainId);
        if (chain == null) {
            throw GymApiResponse.badRequest("mg_not_found_chain", "No chain has the id " + chainId + ".");
        }
        return chain;
    }

    private static JSONObject requireGym(GymApiRequest request, GymApiState state) throws GymApiResponse.ApiException {
        String gymId = request.requireParam(GYM_ID, "mg_empty_gym_id");
        JSONObject gym = state.gym(gymId);
        if (gym == null) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "No gym has the id " + gymId + ".");
        }
        return gym;
    }

    private static List<JSONObject> filterGyms(List<JSONObject> gyms, String search) {
        if (search == null || search.trim().isEmpty()) {
            return new ArrayList<>(gyms);
        }
        String wanted = squash(search);
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject gym : gyms) {
            for (String field : new String[]{"name", "short_name", "address", "city", "state", "zip"}) {
                if (squash(gym.optString(field)).contains(wanted)) {
                    result.add(gym);
                    break;
                }
            }
        }
        return result;
    }

    /** Nearest first from (lat, lon); without a position (or at 0,0) the data's order stays. */
    private static List<JSONObject> sortByDistance(List<JSONObject> gyms, Double latitude, Double longitude) {
        List<JSONObject> result = new ArrayList<>(gyms);
        if (latitude != null && longitude != null && (latitude != 0.0 || longitude != 0.0)) {
            result.sort(Comparator.comparingDouble(gym -> distanceKm(gym, latitude, longitude)));
        }
        return result;
    }

    private static double distanceKm(JSONObject gym, double latitude, double longitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(gym.optDouble("latitude", 0.0));
        double deltaLat = lat2 - lat1;
        double deltaLon = Math.toRadians(gym.optDouble("longitude", 0.0) - longitude);
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    private static String squash(String text) {
        return text == null ? "" : text.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static String joinGymIds(List<JSONObject> gyms) {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject gym : gyms) {
            ids.add(gym.optString("result_id"));
        }
        return String.join(",", ids);
    }

    private static String join(JSONArray values) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            items.add(values.optString(i));
        }
        return String.join(",", items);
    }

    /** The date a day offset names, or JSON null (no bound) when the data gives none. */
    private static Object offsetDate(GymApiState state, JSONObject item, String key, boolean endOfDay) {
        return item.has(key) ? state.dayOffset(null, item.optInt(key), endOfDay) : JSONObject.NULL;
    }

    /** "media/x.png" becomes the stand-in's own URL on the host the request was sent to. */
    private static String mediaUrl(GymApiRequest request, String value) {
        if (value == null || !value.startsWith(MEDIA_PREFIX)) {
            return value;
        }
        String host = request.host().isEmpty() ? "api.service.example" : request.host();
        return "https://" + host + "/v2.5/" + value;
    }

    private static void expandMedia(GymApiRequest request, JSONObject object, String key) throws JSONException {
        if (object != null && object.has(key)) {
            object.put(key, mediaUrl(request, object.optString(key)));
        }
    }

    private static byte[] solidPng(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write((rgb >> 16) & 0xFF);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(width);
        headerData.writeInt(height);
        headerData.writeByte(8);
        headerData.writeByte(2);
        headerData.writeByte(0);
        headerData.writeByte(0);
        headerData.writeByte(0);
        writeChunk(png, "IHDR", header.toByteArray());
        writeChunk(png, "IDAT", compressed.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
