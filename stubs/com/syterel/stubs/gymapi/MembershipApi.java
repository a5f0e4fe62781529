/*
 * Stand-in for the membership login service (https://login-service.example/MiGymServices/<chain>/login,
 * MemberShipLoginService), which cannot be reached here. Not part of the app: a path of the gym API
 * stand-in server.
 */
package com.syterel.stubs.gymapi;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST MiGymServices/CHAIN/login with the form field loginInfo={"membership_id":..., "email":...,
 * "first_name":..., "last_name":..., "zip":..., "address":..., "mobile_phone":...} (absent fields
 * left out). The details are matched against the chain's members in the data file's
 * "memberships" section: with a membership id, that member's given details must all match
 * (else INVALID_LOGIN); without one, the members matching every given detail are looked for.
 * Answers {"result":{"status_code":"SUCCESS", the member's data}} or a status_code
 * INVALID_LOGIN / USER_NOT_FOUND / MULTIPLE_USERS_FOUND with a status_message.
 */
final class MembershipApi {

    /**
     * Answers the chain login path registered under MiGymServices/: login decodes the chain
     * segment, which may match a chain's name or its id, parses the first loginInfo field and
     * matches it against that chain's members. Text is compared with same, which drops whitespace,
     * parentheses, plus signs, underscores and hyphens and ignores case, so "(555) 123-45" equals
     * "55512345". With a membership id, only the first member carrying that id is checked, and
     * detailsMatch needs at least one other non-empty detail, so a login giving the id alone
     * answers INVALID_LOGIN.
     */
    private static final String PREFIX = "MiGymServices/";
    private static final String[] DETAILS = {"email", "first_name", "last_name", "zip", "address", "mobile_phone"};
    private static final String[] ANSWERED = {"barcode", "first_name", "last_name", "email", "mobile_phone", "zip",
            "address", "favorite_result_id", "remote_user_id"};

    private MembershipApi() {
    }

    static void register() {
        GymApiServer.route(PREFIX, MembershipApi::login);
    }

    static GymApiResponse login(GymApiRequest request, GymApiState state) throws Exception {
        request.allowMethods("POST");
        String[] parts = request.path().substring(PREFIX.length()).split("/");
        if (parts.length != 2 || !"login".equals(parts[1])) {
            return GymApiResponse.error(404, "404", "Service Not Implemented");
        }
        JSONObject chain = chainNamed(state, URLDecoder.decode(parts[0], "UTF-8"));
        if (chain == null) {
            throw GymApiResponse.badRequest("mg_not_found_chain", "No chain is named " + parts[0] + ".");
        }
        List<String> info = request.formFields().get("loginInfo");
        if (info == null || info.isEmpty()) {
            throw GymApiResponse.badRequest("mg_empty_credentials", "The form field loginInfo is required.");
        }
        JSONObject login;
        try {
            login = new JSONObject(info.get(0));
        } catch (JSONException e) {
            throw GymApiResponse.badRequest("mg_invalid_parameter", "loginInfo is not JSON.");
        }

        List<JSONObject> members = membersOf(state, chain.getString("chain_id"));
        String membershipId = text(login, "membership_id");
        List<JSONObject> found = new ArrayList<>();
        if (!membershipId.isEmpty()) {
            for (JSONObject member : members) {
                if (same(membershipId, text(member, "membership_id"))) {
                    found.add(member);
                }
            }
            if (found.isEmpty()) {
                return status("USER_NOT_FOUND", "No member has this membership number.");
            }
            if (!detailsMatch(login, found.get(0))) {
                return status("INVALID_LOGIN", "The details do not match this membership.");
            }
        } else {
            for (JSONObject member : members) {
                if (detailsMatch(login, member)) {
                    found.add(member);
                }
            }
            if (found.isEmpty()) {
                return status("USER_NOT_FOUND", "No member matches these details.");
            }
            if (found.size() > 1) {
                return status("MULTIPLE_USERS_FOUND", "Several members match these details.");
            }
        }
        JSONObject member = found.get(0);
        JSONObject result = new JSONObject().put("status_code", "SUCCESS");
        for (String key : ANSWERED) {
            result.put(key, text(member, key));
        }
        return GymApiResponse.result(result);
    }

    private static JSONObject chainNamed(GymApiState state, String name) {
        for (JSONObject chain : state.chains()) {
            if (same(name, chain.optString("chain_name")) || same(name, chain.optString("chain_id"))) {
                return chain;
            }
        }
        return null;
    }

    private static List<JSONObject> membersOf(GymApiState state, String chainId) {
        List<JSONObject> members = new ArrayList<>();
        JSONObject section = state.data().optJSONObject("memberships");
        JSONArray all = section == null ? null : section.optJSONArray("members");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject member = all.optJSONObject(i);
            if (member != null && chainId.equals(member.optString("chain_id"))) {
                members.add(member);
            }
        }
        return members;
    }

    /** Every detail the login gives (non-empty) equals the member's; at least one is given. */
    private static boolean detailsMatch(JSONObject login, JSONObject member) {
        int given = 0;
        for (String key : DETAILS) {
            String value = text(login, key);
            if (!value.isEmpty()) {
                given++;
                if (!same(value, text(member, key))) {
                    return false;
                }
            }
        }
        return given > 0;
    }

    private static boolean same(String a, String b) {
        return squash(a).equals(squash(b));
    }

    private static String squash(String text) {
        return text == null ? "" : text.replaceAll("[\\s()+_-]", "").toLowerCase(Locale.ROOT);
    }

    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key, "").trim();
    }

    private static GymApiResponse status(String code, String message) throws JSONException {
        return GymApiResponse.result(new JSONObject().put("status_code", code).put("status_message", message));
    }
}
