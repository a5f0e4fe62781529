/*
 * Asks the server for a signed token for a member card and passes the parsed result on to this
 * object's observers. generateJwtFromServer encodes each argument into the query of a POST URL and
 * hands it to a new MiGymNetworkService whose only observer is the inner handler. When the service
 * answers, the handler turns the reply into a JWTModel with parseResponse. It notifies this DAO's
 * observers with that model and then removes them all, so callers must add their observer again
 * before each request.
 */
package com.syterel.com.android.migym.google.pay.dao;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateJwtDAO extends Observable {
    private Context context;
    private MiGymNetworkService mindbodyNetworkService;
    private GenerateJwtDAOHandler generateJwtDAOHandler;

    private String STATUS_CODE = "status_code";
    private String GENERATED_JWT = "jwt";
    private String STATUS_MESSAGE = "status_message";
    private static final String USER_ID = "user_id";

    public GenerateJwtDAO(Context context) {
        this.context = context;
        generateJwtDAOHandler = new GenerateJwtDAOHandler();
    }

    public void generateJwtFromServer(String gymId, String barcode, String barcodeText,
                                      String gymName, String memberId){
        // Each value is percent-encoded before it goes into the query, so characters such as & or
        // = inside a gym name cannot split it into extra parameters.
        memberId =  Uri.encode(memberId);
        gymId = Uri.encode(gymId);
        barcodeText = Uri.encode(barcodeText);
        barcode = Uri.encode(barcode);
        gymName = Uri.encode(gymName);
        try {
            // Each %Ns is a minimum width, not a position, so the values fill the placeholders in
            // argument order. The whitespace strip then removes any spaces left in the base URL or
            // format text.
            final String request = String.format(ApiConstants.MIGYM_API_BASE_URL +
                    "membercard/jwt?gym_id=%1s" + "&barcode=%2s" + "&barcode_text=%3s" +
                    "&account_name=%4s" + "&account_id=%5s", gymId, barcode, barcodeText, gymName,
                    memberId).replaceAll("\\s+", "");

            mindbodyNetworkService = new MiGymNetworkService(request, context, true, false);

            if (mindbodyNetworkService.countObservers() > GymConstants.ZERO ) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(generateJwtDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        }catch (Exception e){
            String log = "GenerateJwtDAO Exception: " + e;
            LogUtil.d(context, log);
        }
    }

    class GenerateJwtDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object response) {

            try {
                final JSONObject jsonObject = new JSONObject(response.toString());
                setChanged();
                JWTModel jwtModel = parseResponse(jsonObject);
                notifyObservers(jwtModel);
                clearChanged();
                deleteObservers();

            } catch (JSONException e) {
                LogUtil.d("Generate JWT Response", "" + e.toString());
            }
        }

    }

    /**
     * Fills the error fields when the key API_RESPONSE_FAILED is present, and the token and status
     * fields otherwise. Each absent key becomes an empty string, and a JSON error part way through
     * returns the model as filled so far.
     */
    private JWTModel parseResponse(JSONObject jsonObject) {

        JWTModel jwtModel = new JWTModel();
        try {

            if(jsonObject.has("API_RESPONSE_FAILED")){
                jwtModel.isErrorResponse = true;
                jwtModel.errorMessage = jsonObject.has("error_message") ?
                        jsonObject.getString("error_message") : "";

                jwtModel.errorTitle = jsonObject.has("error_title") ?
                        jsonObject.getString("error_title") : "";
            }else {

                jwtModel.generatedJwt = jsonObject.has(GENERATED_JWT) ?
                        jsonObject.getString(GENERATED_JWT) : "";

                jwtModel.statusCode = jsonObject.has(STATUS_CODE) ?
                        jsonObject.getString(STATUS_CODE) : "";

                jwtModel.statusMessage = jsonObject.has(STATUS_MESSAGE) ?
                        jsonObject.getString(STATUS_MESSAGE) : "";
            }

        } catch (JSONException e) {
            LogUtil.d("Generate JWT Response","" + e.toString());
        }
        return jwtModel;
    }
}
