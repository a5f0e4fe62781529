/*
 * Books the user into an event with a POST request and reports the result to this Observable's
 * observers as a BookClassModel. bookClass builds the URL from the gym's stored credentials and
 * gives it to MiGymNetworkService; the reply comes back through the inner handler, which parses it
 * with pareseResponse. A reply may list purchase items, and then the model signals that a package
 * is needed before booking. A failure while building or sending produces an error model with empty
 * texts, while an unparseable reply is only logged.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookClassDAO extends Observable {

    private Context context;

    /**
     * Single handler reused for every request; being an inner class lets it notify this DAO's
     * observers.
     */
    private MindbodyBookClassDAOHandler bookClassDAOHandler;

    public BookClassDAO(Context context) {
        this.context = context;
        bookClassDAOHandler = new MindbodyBookClassDAOHandler();
    }

    public void bookClass(String cmsEventId, String gymId) {
        String authToken = Preferences.getAuthToken(context,gymId);
        String userName=Preferences.getEZFacilityUserName(context,gymId);
        String password=Preferences.getEZFacilityUserPassword(context,gymId);
        String ezfacUserId=Preferences.getEZFacilityUserId(context,gymId);
        try {

            // Spaces in gymId or cmsEventId are kept as given; no stripping happens on this URL.
            String bookClassURL = String.format(ApiConstants.MIGYM_API_BASE_URL + "booking?gym_id=%1s&event_id=%2s", gymId, cmsEventId);

            // Example: a token of "Null" with a stored username and password sends the encoded
            // pair. An empty token sends neither, because the else branch needs null or "Null".
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                bookClassURL += "&auth_token=" + authToken;
            } else if ((authToken == null || authToken.equalsIgnoreCase("Null")) && userName != null && !userName.equals("") && !userName.equalsIgnoreCase("Null") && password != null && !password.equals("") && !password.equalsIgnoreCase("Null")) {
                bookClassURL+="&username="+UTFEncoding.encode(userName)+"&password="+UTFEncoding.encode(password);
            }
            // Because || binds loosest, member-assist mode appends the id even if it is null or
            // blank.
            if (Utilities.isMemberAssist(context)||ezfacUserId!=null&&!ezfacUserId.equals("")&&!ezfacUserId.equalsIgnoreCase("Null")) {
                bookClassURL += "&user_id=" + ezfacUserId;
            }

            MiGymNetworkService obj = new MiGymNetworkService(bookClassURL, context, false, false);
            // remove all old observer before adding
            if (obj.countObservers() > 0)
                obj.deleteObservers();
            obj.addObserver(bookClassDAOHandler);
            // The reply is delivered to bookClassDAOHandler.update with the response body as data.
            obj.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d("BookClass Exception", ""+e);
            BookClassModel bookClassModel = new BookClassModel();
            bookClassModel.isErrorResponse = true;
            bookClassModel.errorMessage = "";
            bookClassModel.errorTitle = "";
            // setChanged must come before notifyObservers or Observable delivers nothing.
            setChanged();
            notifyObservers(bookClassModel);
            clearChanged();
        }
    }

    /**
     * Parses the service reply and re-publishes the resulting model from the DAO to its own
     * observers.
     */
    class MindbodyBookClassDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                // A null reply makes toString throw NullPointerException, which this catch does
                // not handle.
                JSONObject jsonObj = new JSONObject(data.toString());
                LogUtil.d("Book Class Response", jsonObj.toString());
                BookClassModel bookClassModel= pareseResponse(jsonObj);
                setChanged();
                notifyObservers(bookClassModel);
                clearChanged();
            } catch (JSONException je) {
                LogUtil.d("Book Class Error", je.toString());
            }
        }

    }



    /**
     * Fills a BookClassModel from the reply: error texts when API_RESPONSE_FAILED is present,
     * otherwise status code, message and any purchase items.
     */
    private BookClassModel pareseResponse(JSONObject jsonObject){
        BookClassModel bookClassModel=new BookClassModel();
        ArrayList<PurchaseModel> items=new ArrayList<>();
        try {

            boolean isErrorResponse = jsonObject.has("API_RESPONSE_FAILED");
            if (isErrorResponse) {
                bookClassModel.isErrorResponse = true;
                bookClassModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                bookClassModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";

            }else {
                String status="";// just in case it might not have status code make initial blank
                // getString throws for a missing key, so has() guards it and status stays blank
                // when the key is absent.
                if(jsonObject.has("status_code")&&jsonObject.getString("status_code")!=null)
                    status = jsonObject.getString("status_code");
                bookClassModel.statusCode = status;
                String statusMessage=jsonObject.has("status_message")&&jsonObject.getString("status_message")!=null?jsonObject.getString("status_message"):"";
                bookClassModel.statusMessage=statusMessage;


                // Each item must carry all five fields. A missing one throws JSONException, which
                // ends parsing with purchaseItems never assigned, because the list is stored only
                // after the loop.
                if(jsonObject.has("purchase_items")){
                    JSONArray purchaseItemArray=jsonObject.getJSONArray("purchase_items");
                    for (int i = 0; i < purchaseItemArray.length(); i++) {
                        PurchaseModel purchaseModel=new PurchaseModel();
                        JSONObject childJSONObject = purchaseItemArray.getJSONObject(i);
                        purchaseModel.price=childJSONObject.getString("price");
                        purchaseModel.itemCount=childJSONObject.getString("item_count");
                        purchaseModel.itemId=childJSONObject.getString("item_id");
                        purchaseModel.itemName=childJSONObject.getString("item_name");
                        purchaseModel.unlimited=childJSONObject.getBoolean("unlimited");
                        items.add(purchaseModel);
                    }
                    bookClassModel.purchaseItems=items;
                    // A non-empty list turns the status into PACKAGE_REQUIRED, but the 201 check
                    // below runs later and wins. For example, status 201 with two items ends as
                    // SUCCESS, status 400 with two items ends as PACKAGE_REQUIRED, and an empty
                    // array keeps the server's code.
                    if(!bookClassModel.purchaseItems.isEmpty()){
                        bookClassModel.statusCode="PACKAGE_REQUIRED";
                    }
                }
                // The original status string is tested, not statusCode, so a PACKAGE_REQUIRED
                // override does not hide a 201.
                if(status.equalsIgnoreCase("201")){
                    bookClassModel.statusCode="SUCCESS";
                }
            }
        }catch (JSONException je){
            LogUtil.d("Parse JSONException", ""+je);
        }
        return bookClassModel;
    }
}
