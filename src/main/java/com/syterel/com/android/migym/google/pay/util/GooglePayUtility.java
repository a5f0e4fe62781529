/*
 * Turns a gym's membership barcode into Google Pay wallet data and starts the save flow.
 * getLoyaltyObjectForSelectedBarcode combines the issuer settings from GymConfig with the gym's
 * stored address, website, phone numbers and coordinates. The result is a LoyaltyWalletObject
 * whose links module lists them. setupGooglePayButton recolours the save button, and
 * saveCardToAndroidPay opens the save page for a JWTModel token such as the one GenerateJwtDAO
 * publishes.
 */
package com.syterel.com.android.migym.google.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageButton;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.migym.memberme.R;
import com.devs.vectorchildfinder.VectorChildFinder;
import com.devs.vectorchildfinder.VectorDrawableCompat;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.wobs.UriData;

import java.util.ArrayList;
import java.util.List;

public class GooglePayUtility {
  private static final String DEFAULT_ANDROID_PAY_URL = "https://www.android.com/payapp/savetoandroidpay/";
  public static final int GOOGLE_PAY_REQUEST_CODE = 9947;

  public static LoyaltyWalletObject getLoyaltyObjectForSelectedBarcode(
      Context context, String barcodeAlternateText, String barcodeValue, String accountName,
      RealmGym realmGym, GymConfig gymConfig) {

    String mIssuerId = gymConfig.getLoyalty_issuer_id();
    // The barcode type is lowercased before it goes to the builder, and a null value from the
    // config throws here.
    String mBarcodeType = gymConfig.getBarcode_type().toLowerCase();
    String mProgramName = gymConfig.getLoyalty_program_name();
    String mIssuerName = gymConfig.getLoyalty_issuer_name();
    String mClassId = gymConfig.getLoyalty_class_id();
    String mObjectId = realmGym.getId() + "_" + barcodeValue;
    // String concatenation turns a zero coordinate into "0.0", which the map link check further
    // down treats as having no location.
    String latitude = "" + realmGym.getLatitude();
    String longitude = "" + realmGym.getLongitude();
    String stateName = "1";
    String address = realmGym.getName();
    String addressPartOne = realmGym.getAddress();
    String addressPartTwo = realmGym.getCity();
    String addressPartThree = realmGym.getState();
    String addressPartFour = realmGym.getZip();

    // Each address part is appended only if it is non-null and not the literal text Null in any
    // case. The zip follows with a space, so name N, street S, city T, state P and zip Z give "N,
    // S, T, P Z".
    if(addressPartOne != null && !"Null".equalsIgnoreCase(addressPartOne.trim())) {
      address = address + ", " + addressPartOne;
    }

    if(addressPartTwo != null && !"Null".equalsIgnoreCase(addressPartTwo.trim())) {
      address = address + ", " + addressPartTwo;
    }

    if(addressPartThree != null && !"Null".equalsIgnoreCase(addressPartThree.trim())) {
      address = address + ", " + addressPartThree;
    }

    if(addressPartFour != null && !"Null".equalsIgnoreCase(addressPartFour.trim())) {
      address = address + " " + addressPartFour;
    }

    List<UriData> linksModuleUri = new ArrayList<>();
    String websiteLink = realmGym.getWebsiteUrl();

    if(websiteLink != null && !websiteLink.equals("")
            && !"Null".equalsIgnoreCase(websiteLink.trim())){
      linksModuleUri.add(new UriData(websiteLink, "Website"));
    }

    List<RealmPhone> phones = RealmGymManager.getInstance().getAllPhoneNumbers(realmGym.getId());

    if (phones != null && phones.size() > GymConstants.ZERO){
      for (int i = GymConstants.ZERO; i< phones.size(); i++){
        RealmPhone realmPhone = phones.get(i);

        String phoneEXT = realmPhone.getExtension();
        // Concatenating with "" turns a null department or number into the text "null" rather than
        // a null reference.
        String phoneType = "" + realmPhone.getDepartmentName();

        String phone = realmPhone.getPhoneNumber();
        phone = "" + phone;
        // A comma in the number overrides the stored extension: "A,B" becomes number A with
        // extension B, and any further parts are dropped. With no comma, a non-blank extension E
        // yields "A <label> E", using the localized extension label.
        if(!phoneEXT.trim().equals("") || phone.contains(",")){
          if(phone.contains(",")){
            String [] phoneArr = phone.split(",");
            phone = phoneArr[0];
            phoneEXT = phoneArr[1];
          }
          phone = phone + " " +
                  context.getResources().getString(R.string.phone_extension) + " " + phoneEXT;
        }
        String phoneExtn = "tel:"+ phone;

        linksModuleUri.add(new UriData(phoneExtn, phoneType));
      }
    }

    // A map link is added only when both coordinates are non-zero. It is labelled with the built
    // address, or with "Location" when that is null or empty.
    if (!latitude.equals("0.0") &&
            !longitude.equals("0.0")) {
      String url = "http://maps.google.com/?q=" + latitude + "," + longitude;
      if(address != null && !address.equals("")){
        linksModuleUri.add(new UriData(url, address));
      }else {
        linksModuleUri.add(new UriData(url, "Location"));
      }
    }

    // Both IDs take the issuer prefix. For issuer I, gym G and barcode B the object ID is I.G_B,
    // so each gym and barcode pair gets its own wallet object, and for config class C the class ID
    // is I.C.
    String classId = mIssuerId + "." + mClassId;
    String objectId = mIssuerId + "." + mObjectId;

    LoyaltyWalletObject loyaltyWalletObject = LoyaltyWalletObject.newBuilder()
            .setClassId(classId)
            .setId(objectId)
            .setState(Integer.parseInt(stateName))
            .setAccountName(accountName)
            .setIssuerName(mIssuerName)
            .setProgramName(mProgramName)
            .setBarcodeType(mBarcodeType)
            .setBarcodeValue(barcodeValue)
            .addLinksModuleDataUris(linksModuleUri)
            .setBarcodeAlternateText(barcodeAlternateText)
            .build();

    return loyaltyWalletObject;

  }

  /**
   * The background colour is always applied. On API 21 and above, the vector content is loaded
   * into the button and the divider stroke and four named text paths take strokeColor. Any
   * exception there is printed and leaves the remaining paths unchanged.
   */
  public static void setupGooglePayButton(Context context, ImageButton button,
                                          int buttonColor, int strokeColor) {

    button.setBackgroundColor(buttonColor);
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        VectorChildFinder vectorChildFinder = new VectorChildFinder(context,
                R.drawable.save_to_googlepay_button_content, button);
        VectorDrawableCompat.VFullPath path
                = vectorChildFinder.findPathByName("path_divider");

        path.setStrokeColor(strokeColor);

        VectorDrawableCompat.VFullPath pathSaveToPhone = vectorChildFinder.findPathByName("path_save_to_phone");

        pathSaveToPhone.setFillColor(strokeColor);

        VectorDrawableCompat.VFullPath path_p = vectorChildFinder.findPathByName("path_p");

        path_p.setFillColor(strokeColor);

        VectorDrawableCompat.VFullPath path_a = vectorChildFinder.findPathByName("path_a");

        path_a.setFillColor(strokeColor);

        VectorDrawableCompat.VFullPath path_y = vectorChildFinder.findPathByName("path_y");

        path_y.setFillColor(strokeColor);
      }
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * The argument must be a JWTModel or the cast throws. A null or empty token does nothing;
   * otherwise the token is appended to the fixed save URL and opened with an ACTION_VIEW intent.
   */
  public static void saveCardToAndroidPay(Object object, Context context) {
    JWTModel jwtModel = (JWTModel) object;
    String jwt = jwtModel.generatedJwt;
    if (jwt != null && !jwt.equals("")) {
      String uri = DEFAULT_ANDROID_PAY_URL + jwt;
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      context.startActivity(intent);
    }

  }
}
