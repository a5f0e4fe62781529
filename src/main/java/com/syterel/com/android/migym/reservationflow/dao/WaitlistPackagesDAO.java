/*
 * Fetches the waitlist options for one event at one gym from the MiGym API and passes the parsed
 * result on to this object's own observers. getEZFacilityWaitlistPackages builds a GET URL from
 * the event and gym ids plus the user id and credentials stored in Preferences for that gym. It
 * then runs a MiGymNetworkService with the inner handler as that service's observer. When the
 * service calls the handler's update, parseWaitListResponse turns the response text into a
 * WaitListDetailsModel, and notifyObservers sends that model out. Callers should add themselves as
 * observers before starting the fetch, because the result reaches them only through that
 * notification.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListItemsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitlistPackagesModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitlistPackagesDAO extends Observable{

	// Lets keep all your keys here.
	 private final Context context;    
	 /**
	  * JSON keys used only by parseWaitListResponse; price, item id, count and name are read the
	  * same way from all three arrays.
	  */
	 private static final String EVENT_ID		          = "event_id";
	 private static final String PACKAGES	              = "packages";
	 
	 /**
	  * Each value is read with has() first, so a missing key becomes "" rather than a
	  * JSONException.
	  */
	 private String MESSAGE		  = "message";
	 private String STATUS_CODE	  = "status_code";
	 private String STATUS_MESSAGE= "status_message";
	 private String PURCHASE_ITEM = "purchase_items";
	 private String PRICE         = "price";
	 private String ITEM_ID       = "item_id";
	 private String ITEM_COUNT    = "item_count";
	 private String ITEM_NAME     = "item_name";
	 private String UNLIMITED     = "unlimited";
	 private String WAITLIST_ITEM = "waitlists";
	
		
		// Instance Members
		private final WaitlistPackagesDAOHandler waitlistPackagesDAOHandler;
		/**
		 * Holds the service for the latest request; each fetch replaces it with a new instance.
		 */
		private MiGymNetworkService mindbodyNetworkService;
	    
	    
	    public WaitlistPackagesDAO(final Context context)
	    {
	        this.context = context;

	        // One handler is built here and reused for every request this DAO makes.
	        this.waitlistPackagesDAOHandler = new WaitlistPackagesDAOHandler();    
	    }
	    
	    
	    public void getEZFacilityWaitlistPackages(final String cmsEventId,final String gymId){
	    	String EZFacilityAuthToken = Preferences.getAuthToken(context,gymId);
			String EZFacilityUserName = Preferences.getEZFacilityUserName(context,gymId);
			String EZFacilityUserPassword =Preferences.getEZFacilityUserPassword(context,gymId);
			String userId= Preferences.getEZFacilityUserId(context,gymId);
	    	try{
	    		// replaceAll strips all whitespace from the finished URL, so an event id of " 12
	    		// 3" is sent as "123".
	    		String url = String.format(ApiConstants.MIGYM_API_BASE_URL+"packages?event_id=%1s&gym_id=%2s", 
		        		cmsEventId,gymId).replaceAll("\\s+", "");
				// user_id is added whenever Utilities.isMemberAssist returns true, or when userId
				// is non-null, not empty and not the text "Null" in any letter case.
				if((Utilities.isMemberAssist(context) ) || (userId != null &&  !userId.equalsIgnoreCase("Null") && !userId.equals(""))){
					url = url +"&user_id=" + URLEncoder.encode(String.valueOf(userId), "UTF-8");
				}
				
				// A usable auth token takes priority, and username and password are then left out
				// of the URL.
				if(EZFacilityAuthToken != null && !EZFacilityAuthToken.equals("") && !EZFacilityAuthToken.equalsIgnoreCase("Null")){ 
					url = url + "&auth_token="+URLEncoder.encode(EZFacilityAuthToken, "UTF-8");
				}
				else if((EZFacilityAuthToken == null || EZFacilityAuthToken.equalsIgnoreCase("Null")) && EZFacilityUserName != null && !EZFacilityUserName.equals("")&& !EZFacilityUserName.equalsIgnoreCase("Null") && EZFacilityUserPassword != null && !EZFacilityUserPassword.equals("")&& !EZFacilityUserPassword.equalsIgnoreCase("Null")){
					url = url + "&username=" +URLEncoder.encode(EZFacilityUserName, "UTF-8") + "&password=" +URLEncoder.encode(EZFacilityUserPassword, "UTF-8");
				}
		        // Create a network service.
		        mindbodyNetworkService = new MiGymNetworkService(url, this.context,false,true);
		
		        // Register the response handler.
		        if(mindbodyNetworkService.countObservers() > 0)
		        	mindbodyNetworkService.deleteObservers();
		        
		        // After the removal above, waitlistPackagesDAOHandler is the only observer of this
		        // service, so it alone receives the response.
		        mindbodyNetworkService.addObserver(waitlistPackagesDAOHandler);
		        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
	    	}
	    	catch(Exception e){
	    		 // Any failure here, such as an encoding error from URLEncoder, is only logged,
	    		 // and observers of this DAO receive no notification.
	    		 LogUtil.d(context, "WaitlistPackagesModel Exception: " + e);
	    		
	    	}
	    }

	    /**
	     * Handler for the network service.
	     */
	    class WaitlistPackagesDAOHandler implements Observer{
   	
		    public WaitlistPackagesDAOHandler(){}
		
		    @Override
		    public void update(final Observable observable, final Object data) {
		    	try
		        {	
		              JSONObject declarationsJsonObject = new JSONObject(data.toString());
		              
		              LogUtil.d(context, "WaitlistPackagesModel Response: " + declarationsJsonObject.toString());
		              WaitListDetailsModel waitlistPackages =  parseWaitListResponse(declarationsJsonObject);
		              // Observable.notifyObservers delivers nothing unless the changed flag is
		              // set, so setChanged must come first.
		              WaitlistPackagesDAO.this.setChanged();
		              WaitlistPackagesDAO.this.notifyObservers(waitlistPackages);
		              WaitlistPackagesDAO.this.clearChanged();
		        }
		        catch(JSONException e)
		        {
		        	 LogUtil.d(context, "WaitlistPackagesModel Error: " + e.toString());
		        }

		    }
	    }

	    
	    /********************************************************
	     * 
	     * Private methods.
	     * 
	     *******************************************************/
	    
	    private WaitListDetailsModel parseWaitListResponse(JSONObject waitlistResponse){
		    // A model is always returned, even after a JSON error; fields that were not reached
		    // keep their defaults.
		    WaitListDetailsModel waitlistDetails = new WaitListDetailsModel();
		    try{
		    	// When the key API_RESPONSE_FAILED is present, only the error fields are filled;
		    	// error message and title default to "".
		    	if (waitlistResponse.has("API_RESPONSE_FAILED"))
        		{	
        			waitlistDetails.isErrorResponse = true;
        			waitlistDetails.errorMessage = (waitlistResponse.has("error_message") )? waitlistResponse.getString("error_message") : "";
        			waitlistDetails.errorTitle = (waitlistResponse.has("error_title")) ? waitlistResponse.getString("error_title") : "";
        		}
        		else
        		{	
			    	ArrayList<PurchaseModel> purchaseItemList = new ArrayList<PurchaseModel>();
			    	ArrayList<WaitListItemsModel> waitlistItemList = new ArrayList<WaitListItemsModel>();
			    	ArrayList<WaitlistPackagesModel> packageList = new ArrayList<WaitlistPackagesModel>();
			    	
					PurchaseModel purchaseModel = new PurchaseModel();
					WaitListItemsModel waitListItemModel = new WaitListItemsModel();
					WaitlistPackagesModel packagesModel = new WaitlistPackagesModel();
					 
					// message, status_code and status_message are filled on every non-failed
					// response, even one whose status code then skips list parsing.
					waitlistDetails.message = waitlistResponse.has(MESSAGE) ? waitlistResponse.getString(MESSAGE) : ""; 
		            waitlistDetails.status_code = waitlistResponse.has(STATUS_CODE) ? waitlistResponse.getString(STATUS_CODE) : "";
		            waitlistDetails.status_message = waitlistResponse.has(STATUS_MESSAGE) ? waitlistResponse.getString(STATUS_MESSAGE) : "";
		            
				            // For a status_code of NOT_FOUND or INTERNAL_SERVER_ERROR, in any
				            // letter case, none of the three lists is assigned.
				            if(!"NOT_FOUND".equalsIgnoreCase(waitlistDetails.status_code) && !"INTERNAL_SERVER_ERROR".equalsIgnoreCase(waitlistDetails.status_code))
				            {
				            	// Each list is assigned only when its key exists. A key whose
				            	// value is not an array makes getJSONArray throw, which ends
				            	// parsing with the lists before it already set. For example, if
				            	// "waitlists" is a string, purchaseItems is set but waitlistItems
				            	// and waitlistPackageModels are not.
				            	if(waitlistResponse.has(PURCHASE_ITEM)){
				            		JSONArray purchaseItems = waitlistResponse.getJSONArray(PURCHASE_ITEM);
							            if (purchaseItems != null) 
							            { 
							                   int len = purchaseItems.length();
							                   for (int i=0;i<len;i++)
							                   {   
							                	   // Every array element must be a JSON object; any
							                	   // element that is not an object throws and stops
							                	   // parsing.
							                	   JSONObject purchase = purchaseItems.getJSONObject(i);
							                	   purchaseModel = new PurchaseModel();
							                	   purchaseModel.price = purchase.has(PRICE) ? purchase.getString(PRICE) : ""; 
							                	   purchaseModel.itemCount = purchase.has(ITEM_COUNT) ? purchase.getString(ITEM_COUNT) : "";
							                	   purchaseModel.itemId = purchase.has(ITEM_ID) ? purchase.getString(ITEM_ID) : "";
							                	   purchaseModel.itemName = purchase.has(ITEM_NAME) ? purchase.getString(ITEM_NAME) : "";  
							                	   purchaseItemList.add(purchaseModel);
							                   }
							                   
							            }
							            waitlistDetails.purchaseItems = purchaseItemList;
				               }
				            	if(waitlistResponse.has(WAITLIST_ITEM)){
				            		JSONArray waitlistItem = waitlistResponse.getJSONArray(WAITLIST_ITEM);
							            if (waitlistItem != null) 
							            { 
							                   int len = waitlistItem.length();
							                   for (int i=0;i<len;i++)
							                   {   
							                	   // Waitlist entries carry an event_id that purchase
							                	   // items do not have.
							                	   JSONObject purchase = waitlistItem.getJSONObject(i);
							                	   waitListItemModel = new WaitListItemsModel();
							                	   waitListItemModel.price = purchase.has(PRICE) ? purchase.getString(PRICE) : ""; 
							                	   waitListItemModel.itemCount = purchase.has(ITEM_COUNT) ? purchase.getString(ITEM_COUNT) : "";
							                	   waitListItemModel.itemId = purchase.has(ITEM_ID) ? purchase.getString(ITEM_ID) : "";
							                	   waitListItemModel.itemName = purchase.has(ITEM_NAME) ? purchase.getString(ITEM_NAME) : "";  
							                	   waitListItemModel.eventId = purchase.has(EVENT_ID) ? purchase.getString(EVENT_ID) : "";  
							                	   waitlistItemList.add(waitListItemModel);
							                   }
							                   
							            }
							            waitlistDetails.waitlistItems = waitlistItemList;
				               }
				            	
				            	if(waitlistResponse.has(PACKAGES)){
				            		JSONArray packages = waitlistResponse.getJSONArray(PACKAGES);
							            if (packages != null) 
							            { 
							                   int len = packages.length();
							                   for (int i=0;i<len;i++)
							                   {   
							                	   JSONObject waitlistPacks = packages.getJSONObject(i);
							                	   packagesModel = new WaitlistPackagesModel();
							                	   // Packages are filled through setters, unlike the
							                	   // two arrays above, which write public fields.
							                	   packagesModel.setPrice(waitlistPacks.has(PRICE) ? waitlistPacks.getString(PRICE) : ""); 
							                	   packagesModel.setItem_count(waitlistPacks.has(ITEM_COUNT) ? waitlistPacks.getString(ITEM_COUNT) : "");
							                	   packagesModel.setItem_id(waitlistPacks.has(ITEM_ID) ? waitlistPacks.getString(ITEM_ID) : "");
							                	   packagesModel.setItem_name(waitlistPacks.has(ITEM_NAME) ? waitlistPacks.getString(ITEM_NAME) : "");  
							                	   // unlimited defaults to false when absent.
							                	   // org.json's getBoolean also accepts the strings
							                	   // "true" and "false", and any other value throws.
							                	   packagesModel.setUnlimited(waitlistPacks.has(UNLIMITED) ? waitlistPacks.getBoolean(UNLIMITED) : false);
							                	   packageList.add(packagesModel);
							                   }
							                   
							            }
							            waitlistDetails.waitlistPackageModels = packageList;
				               }
				            }
            	  }
 		      }
			  catch(JSONException ex){
		    			// The stack trace is printed and the partly filled model is still returned
		    			// below, so observers receive it.
		    			ex.printStackTrace();
		      }
             
		    return waitlistDetails;
	    }
	
}
