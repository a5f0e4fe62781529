/*
 * Stand-in for the gym API backend (not part of the app): the membership card paths (register and
 * delete a card number, the logged-in member's profile, the "save to phone" JWT).
 */
package com.syterel.stubs.gymapi;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The paths, as the app builds them below the base URL:
 * <pre>
 *   membercard/register?gym_id=G&amp;barcode=B      POST  BarcodeRegistrationService
 *   membercard/delete?gym_id=G&amp;barcode=B        POST  BarcodeDeleteTask
 *   member_profile?auth_token=T&amp;gym_id=G        POST  MemberProfileInfoService
 *   membercard/jwt?gym_id=G&amp;barcode=B&amp;barcode_text=X&amp;account_name=N&amp;account_id=I   POST  GenerateJwtDAO
 * </pre>
 * The data file's "member_cards" section holds the cards registered per gym ("registered", kept
 * up to date in memory until a reset), the profile of each booking member by user id
 * ("profiles": membership_number, photo) and the key that signs the JWT ("jwt").
 */
final class MemberCardApi {

    private static final String GYM_ID = "gym_id";
    private static final String BARCODE = "barcode";
    private static final String STATUS_CODE = "status_code";
    private static final String STATUS_MESSAGE = "status_message";
    /** The characters a card number may have (what any of the app's barcode formats can carry). */
    private static final String PRINTABLE_ASCII = "[\\x20-\\x7E]+";

    private MemberCardApi() {
    }

    static void register() {
        GymApiServer.route("membercard/register", MemberCardApi::registerCard);
        GymApiServer.route("membercard/delete", MemberCardApi::deleteCard);
        GymApiServer.route("membercard/jwt", MemberCardApi::jwt);
        GymApiServer.route("member_profile", MemberCardApi::memberProfile);
    }

    static GymApiResponse registerCard(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST");
        String gymId = requireGym(request, state);
        String barcode = requireBarcode(request);
        synchronized (state) {
            JSONArray cards = registered(state, gymId);
            if (indexOf(cards, barcode) >= 0) {
                return status(gymId, barcode, "ALREADY_REGISTERED", "The card is already registered.");
            }
            cards.put(barcode);
        }
        return status(gymId, barcode, "SUCCESS", "The card is registered.");
    }

    static GymApiResponse deleteCard(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "DELETE");
        String gymId = requireGym(request, state);
        String barcode = requireBarcode(request);
        synchronized (state) {
            JSONArray cards = registered(state, gymId);
            int index = indexOf(cards, barcode);
            if (index < 0) {
                throw new GymApiResponse.ApiException(404, "mg_not_found_card", "No card " + barcode + " is registered at the gym " + gymId + ".");
            }
            cards.remove(index);
        }
        return status(gymId, barcode, "SUCCESS", "The card is removed.");
    }

    /** The profile of the member whose token the request carries, at the token's gym. */
    static GymApiResponse memberProfile(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST", "GET");
        String token = request.requireParam("auth_token", "mg_empty_auth_token");
        JSONObject owner = state.authToken(token);
        if (owner == null) {
            throw new GymApiResponse.ApiException(401, "mg_invalid_auth_token", "The auth token is not valid.");
        }
        String gymId = request.param(GYM_ID);
        if (gymId != null && !gymId.isEmpty() && !gymId.equals(owner.optString(GYM_ID))) {
            throw new GymApiResponse.ApiException(403, "mg_forbidden_request", "The auth token is for another gym.");
        }
        String userId = owner.getString("user_id");
        JSONObject member = bookingMember(state, userId);
        if (member == null) {
            throw GymApiResponse.badRequest("mg_not_found_user", "No member has the id " + userId + ".");
        }
        JSONObject profile = section(state).optJSONObject("profiles");
        profile = profile == null ? null : profile.optJSONObject(userId);
        String number = profile == null ? "Null" : profile.optString("membership_number", "Null");
        String photo = profile == null ? "" : profile.optString("photo", "");
        if (photo.startsWith("media/")) {
            String host = request.host().isEmpty() ? "api.service.example" : request.host();
            photo = "https://" + host + "/v2.5/" + photo;
        }
        // source_properties and photo are JSON objects carried as text, as the app parses them.
        return GymApiResponse.result(new JSONObject()
                .put("user_id", userId)
                .put("first_name", member.optString("first_name"))
                .put("last_name", member.optString("last_name"))
                .put("source_properties", new JSONObject().put("membership_number", number).toString())
                .put("photo", new JSONObject().put("photo_url", photo).toString()));
    }

    /**
     * A JWT (HS256) for a Google Pay loyalty object of the card: issuer, audience "google", type
     * "savetoandroidpay", the time, and the card's gym, number, label and account. It is signed
     * with the data's key.
     */
    static GymApiResponse jwt(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST");
        String gymId = requireGym(request, state);
        String barcode = requireBarcode(request);
        JSONObject chain = state.chainOfGym(gymId);
        JSONObject settings = section(state).optJSONObject("jwt");
        if (settings == null || settings.optString("secret").isEmpty()) {
            throw new GymApiResponse.ApiException(500, "mg_server_error", "No key signs the save-to-phone JWT.");
        }
        String text = request.param("barcode_text");
        JSONObject loyaltyObject = new JSONObject()
                .put("id", gymId + "." + barcode)
                .put("classId", chain.optString("chain_id") + ".member_card")
                .put("state", "active")
                .put("accountId", nonNull(request.param("account_id")))
                .put("accountName", nonNull(request.param("account_name")))
                .put("issuerName", chain.optString("chain_name"))
                .put("locationId", gymId)
                .put("barcode", new JSONObject()
                        .put("type", settings.optString("barcode_type", "code128"))
                        .put("value", barcode)
                        .put("alternateText", text == null || text.isEmpty() ? barcode : text));
        JSONObject claims = new JSONObject()
                .put("iss", settings.optString("issuer"))
                .put("aud", "google")
                .put("typ", "savetoandroidpay")
                .put("iat", System.currentTimeMillis() / 1000)
                .put("payload", new JSONObject().put("loyaltyObjects", new JSONArray().put(loyaltyObject)));
        String unsigned = base64Url(new JSONObject().put("alg", "HS256").put("typ", "JWT").toString().getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(settings.getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String token = unsigned + "." + base64Url(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        return GymApiResponse.result(new JSONObject()
                .put("jwt", token)
                .put(STATUS_CODE, "SUCCESS")
                .put(STATUS_MESSAGE, "JWT generated."));
    }

    // ---------------------------------------------------------------- rules

    private static String requireGym(GymApiRequest request, GymApiState state) throws GymApiResponse.ApiException {
        String gymId = request.requireParam(GYM_ID, "mg_empty_gym_id");
        if (state.gym(gymId) == null) {
            throw GymApiResponse.badRequest("mg_not_found_gym", "No gym has the id " + gymId + ".");
        }
        return gymId;
    }

    /** The card number, upper-cased as the app shows it; empty or unprintable is an error. */
    private static String requireBarcode(GymApiRequest request) throws GymApiResponse.ApiException {
        String barcode = request.requireParam(BARCODE, "mg_empty_barcode");
        if (!barcode.matches(PRINTABLE_ASCII)) {
            throw GymApiResponse.badRequest("mg_invalid_parameter", "The barcode has characters no barcode can carry.");
        }
        return barcode.toUpperCase(Locale.ROOT);
    }

    private static JSONObject section(GymApiState state) throws Exception {
        JSONObject section = state.data().optJSONObject("member_cards");
        if (section == null) {
            section = new JSONObject();
            state.data().put("member_cards", section);
        }
        return section;
    }

    /** The live list of the gym's registered card numbers (created when the gym has none). */
    private static JSONArray registered(GymApiState state, String gymId) throws Exception {
        JSONObject section = section(state);
        JSONObject registered = section.optJSONObject("registered");
        if (registered == null) {
            registered = new JSONObject();
            section.put("registered", registered);
        }
        JSONArray cards = registered.optJSONArray(gymId);
        if (cards == null) {
            cards = new JSONArray();
            registered.put(gymId, cards);
        }
        return cards;
    }

    private static int indexOf(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (value.equalsIgnoreCase(values.optString(i))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject bookingMember(GymApiState state, String userId) {
        JSONObject booking = state.data().optJSONObject("booking");
        JSONArray members = booking == null ? null : booking.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member != null && userId.equals(member.optString("user_id"))) {
                return member;
            }
        }
        return null;
    }

    private static GymApiResponse status(String gymId, String barcode, String code, String message) throws Exception {
        return GymApiResponse.result(new JSONObject()
                .put(GYM_ID, gymId)
                .put(BARCODE, barcode)
                .put(STATUS_CODE, code)
                .put(STATUS_MESSAGE, message));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
