/*
 * Shows the contact page for the gym whose ID is stored in preferences: its name, combined postal
 * address, hours, email, website, a phone list, social-media icons and a map.
 * activityInitialization inflates the page into the drawer, loads the gym from Realm and passes it
 * to initView. initView fills the views, hides the blocks that have no data, wires the click
 * handlers and asks the map fragment for its map; onMapReady later places the gym's marker. The
 * URL and address fields are shared with the click handlers, and several handlers rewrite their
 * URL field in place, so later clicks reuse the changed value. Each outbound action (browser,
 * navigation, mail) runs only when CheckConnectivity.internetOn reports a connection.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.CustomScrollView;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.GoogleMapWithScrollFix;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

public class ContactUsActivity extends BaseSherlockActivity implements OnMapReadyCallback {

    /**
     * Starts empty and is filled by initView from the address, city, state and zip parts;
     * toAddress uses it as the navigation query.
     */
    private String address = "";
    private String web_site = "";
    private String e_mail;
    private String facebook_Url;
    private String twitter_Url;
    /**
     * Set by isUrlFound from the matching URL; if all four are false, the whole icon row is
     * hidden.
     */
    private boolean isFaceBookUrl = false;
    private boolean isTwitterUrl = false;
    private String instagram_url;
    private String youtube_url;
    private boolean isYoutubeUrl = false;
    private boolean isInstagramUrl;

    private ImageView facebookImage;
    private ImageView twitterImage;
    private ImageView youTubeImage;
    private ImageView instagramImage;
    private TextView phone;
    private TextView email;
    private TextView website;
    private TextView hoursInfo;
    private TextView gymNameText;
    /**
     * Kept so that onMapReady, which runs later, can read the gym's coordinates.
     */
    private RealmGym currentGym;
    private TextView addressOverlay;

    /**
     * The tag is the dialable form built in initView (number, plus ",extension" when there is
     * one), so dialling ignores the display text with its extension label.
     */
    View.OnClickListener phoneClickListener = view -> makeCalltoNumber(view.getTag().toString());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        // Records the open screen's class name in a static field on GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

        setCenterAlignedTitle(getResources().getString(R.string.title_activity_contact_us_activity));

        // Registers this screen as the static current activity before a pending notification can
        // redirect away from it.
        Utilities.currentActivity = ContactUsActivity.this;
        PushNotificationUtil.redirectToNotificationsPageIfAny(ContactUsActivity.this);
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
    }

    @Override
    public void activityInitialization() {
        // The page is inflated without attaching, then inserted into the drawer at position
        // GymConstants.ZERO, ahead of the children the drawer layout already holds.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ViewGroup mBaseViewGroup = findViewById(R.id.drawer_layout);
        View child = getLayoutInflater().inflate(R.layout.activity_contact_us, mBaseViewGroup, false);
        child.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mBaseViewGroup.addView(child, GymConstants.ZERO);

        // The preference value is a gym ID, even though the variable is named as a name; it is the
        // key passed to the Realm lookup.
        String selectedGymName = Preferences.getSelectedGymIDFromPreference(this);
        currentGym = RealmGymManager.getInstance().getSelectedGym(selectedGymName);

        // When there is no gym or it has no short name, initView is skipped, so the views keep
        // their layout defaults and no click handlers are set.
        if (currentGym != null && currentGym.getShortName() != null)
            initView(currentGym);

        CheckConnectivity.internetOn(getCurrentContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A Flurry session and page-view metric start only when the config has a non-empty product
        // key; onStop ends the session in every case.
        String fProductKey = gymConfig.getFlurry_product_key();
        if (fProductKey != null && !TextUtils.isEmpty(fProductKey)) {
            FlurryMetricsController.startSession(ContactUsActivity.this, fProductKey);
            FlurryMetricsController.setupPageViewedMetric("View Contact & Hours", null, ContactUsActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(ContactUsActivity.this);
    }


    /**
     * phoneNumber may carry ",extension" and is passed on whole for dialling.
     */
    public void makeCalltoNumber(String phoneNumber) {
        // Dials the number, then logs a phone event with the number as its parameter.
        Utilities.callPhoneNumber(getCurrentContext(), phoneNumber);
        logEventWithParams(getResources().getString(R.string.contact_flurry_phone_key), phoneNumber,
                getResources().getString(R.string.contact_flurry_phone_name));
    }

    /*----------------Initializes the views with the given gym's details--------------*/
    public void initView(RealmGym gym) throws NullPointerException {
        // A part counts as missing when it is null or reads "Null" in any case after trimming;
        // missing parts add nothing and no separator.
        String temp = gym.getAddress();
        if (temp != null && (!"Null".equalsIgnoreCase(temp.trim()))) {
            this.address = temp;
        } else
            temp = "";

        // Joins the parts as "address, city, state zip", for example "12 Main St", "Springfield",
        // "IL", "62701" gives "12 Main St, Springfield, IL 62701"; with no street part, city alone
        // starts the string.
        String city = gym.getCity();
        if (city != null && (!"Null".equalsIgnoreCase(city.trim())))
            this.address = (temp.equals("")) ? city : temp + ", " + city;

        temp = gym.getState();
        if (temp != null && (!"Null".equalsIgnoreCase(temp.trim())))
            this.address = (this.address == null || this.address.equals("")) ? temp : this.address + ", " + temp;

        temp = gym.getZip();
        if (temp != null && (!"Null".equalsIgnoreCase(temp.trim())))
            this.address = (this.address == null || this.address.equals("")) ? temp : this.address + " " + temp;

        // Stored raw; the null, empty and "Null" checks happen further down, where each value
        // decides whether its row or icon is shown.
        this.web_site = gym.getWebsiteUrl();
        this.e_mail = gym.getEmail();
        this.facebook_Url = gym.getFacebookUrl();
        this.twitter_Url = gym.getTwitterUrl();
        this.youtube_url = gym.getYoutubeUrl();
        this.instagram_url = gym.getInstagramUrl();

        gymNameText = (TextView) findViewById(R.id.gymName);
        gymNameText.setText(gym.getName());
        gymNameText.setTextColor(appTextColor);

        // Every icon is tinted with the configured icon tint color.
        facebookImage = (ImageView) findViewById(R.id.facebookImage);
        facebookImage.setColorFilter(gymConfig.getIconTintColor());

        twitterImage = (ImageView) findViewById(R.id.twitterImage);
        twitterImage.setColorFilter(gymConfig.getIconTintColor());

        youTubeImage = (ImageView) findViewById(R.id.youTubeImage);
        youTubeImage.setColorFilter(gymConfig.getIconTintColor());

        instagramImage = (ImageView)findViewById(R.id.instagramImage);
        instagramImage.setColorFilter(gymConfig.getIconTintColor());

        ((ImageView) findViewById(R.id.hoursIcon)).setColorFilter(gymConfig.getIconTintColor());
        ((ImageView) findViewById(R.id.location_icon)).setColorFilter(gymConfig.getIconTintColor());
        ((ImageView) findViewById(R.id.desktopIcon)).setColorFilter(gymConfig.getIconTintColor());
        ((ImageView) findViewById(R.id.emailIcon)).setColorFilter(gymConfig.getIconTintColor());
        ((ImageView) findViewById(R.id.phoneIcon)).setColorFilter(gymConfig.getIconTintColor());


        hoursInfo = (TextView) findViewById(R.id.hours);
        hoursInfo.setTextColor(appTextColor);
        hoursInfo.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));

        // Each call shows or hides one icon and returns whether its URL is usable.
        isTwitterUrl = isUrlFound(twitter_Url, twitterImage);
        isFaceBookUrl = isUrlFound(facebook_Url, facebookImage);
        isYoutubeUrl = isUrlFound(youtube_url, youTubeImage);
        isInstagramUrl = isUrlFound(instagram_url, instagramImage);

        TextView phonesHeader = (TextView)findViewById(R.id.phonesHeader);
        phonesHeader.setTextColor(appTextColor);
        TextView emailHeader = (TextView)findViewById(R.id.emailHeader);
        emailHeader.setTextColor(appTextColor);
        TextView webHeader = (TextView)findViewById(R.id.webHeader);
        webHeader.setTextColor(appTextColor);
        TextView hoursHeader = (TextView)findViewById(R.id.hoursHeader);
        hoursHeader.setTextColor(appTextColor);
        TextView addressText = (TextView)findViewById(R.id.address);
        addressText.setTextColor(appTextColor);
        TextView contactHeader = (TextView) findViewById(R.id.contactHeader);
        contactHeader.setTextColor(appTextColor);
        TextView followText = (TextView)findViewById(R.id.followText);
        followText.setTextColor(appTextColor);

        followText = (TextView) findViewById(R.id.followText);
        // With at least one usable social URL the icon row is shown; with none, both the row and
        // its caption are hidden.
        if (isFaceBookUrl || isTwitterUrl || isYoutubeUrl || isInstagramUrl) {
            findViewById(R.id.iconRow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iconRow).setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
        }

        // One specific chain name gets the "like" caption; all other chains get the "follow"
        // caption.
        if ("City_Of_Edmonton".equalsIgnoreCase(gymConfig.getCurrentChainName()))
            followText.setText(getResources().getString(R.string.contact_us_like));
        else
            followText.setText(getResources().getString(R.string.contact_us_follow));

        email = (TextView) findViewById(R.id.email);
        website = (TextView) findViewById(R.id.website);
        addressOverlay = (TextView) findViewById(R.id.textOverlay);
        // Requests the map asynchronously; onMapReady is called back later with the map.
        GoogleMapWithScrollFix mapFragment = (GoogleMapWithScrollFix) getSupportFragmentManager().findFragmentById(R.id.map_with_scroll_fix);
        mapFragment.getMapAsync(this);

        addressOverlay.setTextColor(appTextColor);
        email.setTextColor(appTextColor);
        website.setTextColor(appTextColor);

        TextView contactView = (TextView) findViewById(R.id.contactHeader);
        RelativeLayout contactEmailLayout = (RelativeLayout) findViewById(R.id.contact_email_lay);
        RelativeLayout contactWebLayout = (RelativeLayout) findViewById(R.id.contact_web_lay);
        RelativeLayout mainTelephoneLayoutTop = (RelativeLayout) findViewById(R.id.mainTelephone_layout_top);

        // Null is tested before equalsIgnoreCase is called; missing hours hide the whole hours
        // block, and Linkify turns any web addresses in the text into links.
        if (gym.getHours() == null
                || gym.getHours().equalsIgnoreCase("Null")
                || TextUtils.isEmpty(gym.getHours())) {
            hoursInfo.setVisibility(View.GONE);
            findViewById(R.id.hours_layout).setVisibility(View.GONE);
        } else {
            hoursInfo.setText(gym.getHours());
        }
        Linkify.addLinks(hoursInfo, Linkify.WEB_URLS);

        // The email and website rows are hidden under the same null, empty or "Null" rule,
        // although their text is still set just below.
        if (this.e_mail == null || TextUtils.isEmpty(this.e_mail) || this.e_mail.equalsIgnoreCase("Null"))
            contactEmailLayout.setVisibility(View.GONE);
        if (this.web_site == null || TextUtils.isEmpty(this.web_site) || this.web_site.equalsIgnoreCase("Null"))
            contactWebLayout.setVisibility(View.GONE);

        email.setText(this.e_mail);
        // The formatting helper returns the TextView, and that result replaces the field so later
        // calls use the formatted view.
        email = Utilities.formatTextViewAsMiGymClickableLink(email, gymConfig);
        website.setText(this.web_site);
        website = Utilities.formatTextViewAsMiGymClickableLink(website, gymConfig);
        addressOverlay.setText(this.address);

        LinearLayout mainTelephoneLayout;
        // Phones come from the Realm phone table by gym ID, falling back to the gym's own list
        // when that query returns null or nothing; an exception there is reported to Firebase and
        // the Realm result is kept.
        List<RealmPhone> phones = RealmGymManager.getInstance().getAllPhoneNumbers(gym.getId());
        try {
            if (phones == null || GymConstants.ZERO == phones.size()) {
                phones = gym.getPhones();
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }

        mainTelephoneLayout = (LinearLayout) findViewById(R.id.mainTelephone_layout);
        if (phones != null && phones.size() > GymConstants.ZERO) {
            // Each phone becomes a horizontal row holding a "Department: " label and a
            // brand-colored number; both views carry the same dial tag and click listener.
            for (int i = GymConstants.ZERO; i < phones.size(); i++) {
                LinearLayout allLayout = getLinearLayout();
                RealmPhone realmPhone = phones.get(i);
                String phExtensio = realmPhone.getExtension();
                String phoneNumberTEXT = realmPhone.getDepartmentName() + ": ";

                // Concatenating with "" turns the number into a String for the comma check below.
                String phoneNum = "" + realmPhone.getPhoneNumber();
                // A number such as "555-1234,22" is split at the comma, so the part after it is
                // the extension shown: "555-1234 <extension label> 22". Otherwise a non-blank
                // extension field is used, e.g. "555-1234" with "9" shows "555-1234 <extension
                // label> 9".
                if (!phExtensio.trim().equals("") || phoneNum.contains(",")) {
                    if (phoneNum.contains(",")) {
                        String[] commonPhAray = phoneNum.split(",");
                        phoneNum = commonPhAray[0];
                        phExtensio = commonPhAray[1];
                    }
                    phoneNum = phoneNum + " " + getResources().getString(R.string.phone_extension) + " " + phExtensio;
                }
                // The dial tag joins the stored number and the extension field with a comma, e.g.
                // "555-1234,9"; a number that already holds a comma is kept as stored when the
                // extension field is blank.
                String anotherPhNumber = realmPhone.getPhoneNumber();
                if (!realmPhone.getExtension().trim().equals(""))
                    anotherPhNumber = anotherPhNumber + "," + realmPhone.getExtension();

                TextView phoneNumberTag = getDynamicTextView(anotherPhNumber);
                phoneNumberTag.setText(phoneNumberTEXT);
                TextView textView = getBrandColorTextView(anotherPhNumber);
                textView.setText(phoneNum);
                allLayout.addView(phoneNumberTag);
                allLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                mainTelephoneLayout.addView(allLayout);
            }
            // phone refers to the last label view made by getDynamicTextView.
            phone.setTextColor(appTextColor);
        } else {
            // With no phones, the whole phone block is hidden.
            mainTelephoneLayoutTop.setVisibility(View.GONE);
        }

        // The "contact" header is hidden only when the email, website and phone blocks are all
        // hidden.
        if (contactEmailLayout.getVisibility() == View.GONE
                && contactWebLayout.getVisibility() == View.GONE
                && mainTelephoneLayoutTop.getVisibility() == View.GONE)
            contactView.setVisibility(View.GONE);

        addressOverlay.setOnClickListener(view -> {
            LogUtil.d("overlay", "in onclick");
            toAddress();
        });
        // The postal address is passed along only as the logging parameter; the mail goes to
        // e_mail.
        email.setOnClickListener(view -> eMail(address, e_mail, ""));
        website.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                LogUtil.d("Website", "website -------------------" + web_site);
                // Only URLs not containing "http" get the prefix; because the field itself is
                // rewritten, a second click does not add it again.
                if (!web_site.trim().equalsIgnoreCase("")) {
                    if (!web_site.contains("http")) {
                        web_site = "http://" + web_site;
                    }
                    Utilities.openWebsiteInFullBrowser(web_site, getCurrentContext());
                }

                logEventWithParams(getResources().getString(R.string.contact_flurry_website_key), address,
                        getResources().getString(R.string.contact_flurry_website_name));
            }
        });

        // Spaces are removed from the Facebook URL only when a prefix is added; a null URL makes
        // trim throw, which the catch reports to Firebase.
        facebookImage.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(facebook_Url.trim())) {
                        if (!facebook_Url.contains("http")) {
                            facebook_Url = facebook_Url.replace(" ", "");
                            facebook_Url = "http://" + facebook_Url;
                        }
                        Utilities.openWebsiteInFullBrowser(facebook_Url, getCurrentContext());
                    }
                } catch (Exception ex) {
                    FirebaseController.recordException(ex);
                }
            }
        });

        twitterImage.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if (!"".equalsIgnoreCase(twitter_Url.trim())) {
                        if (!twitter_Url.contains("http"))
                            twitter_Url = "http://" + twitter_Url;
                        Utilities.openWebsiteInFullBrowser(twitter_Url, getCurrentContext());
                    }
                } catch (Exception ex) {
                    FirebaseController.recordException(ex);
                }
            }
        });

        instagramImage.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    if(!"".equalsIgnoreCase(instagram_url.trim())){
                        if(!instagram_url.contains("http"))
                            instagram_url = "http://"+instagram_url;
                        Utilities.openWebsiteInFullBrowser(instagram_url, getCurrentContext());
                    }
                }catch (Exception ex){
                    FirebaseController.recordException(ex);
                }
            }
        });

        youTubeImage.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getCurrentContext())) {
                try {
                    // When YouTube is disabled in the config, "/user" is removed from the URL
                    // before opening; when it is enabled, the URL opens as stored. Neither branch
                    // adds an "http" prefix.
                    if (!"".equalsIgnoreCase(youtube_url.trim()) && !gymConfig.isYoutube_enabled()) {
                        if (youtube_url.contains("/user")) {
                            youtube_url = youtube_url.replace("/user", "");
                        }

                        Utilities.openWebsiteInFullBrowser(youtube_url, getCurrentContext());
                    } else {
                        if (!youtube_url.trim().equalsIgnoreCase("")) {
                            Utilities.openWebsiteInFullBrowser(youtube_url, ContactUsActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    FirebaseController.recordException(ex);
                }
            }
        });
    }


    /**
     * Builds the horizontal container for one phone row, with no padding, filling its parent.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    @Override
    public void refreshScreen() {

    }

    /**
     * Returns true to the base class's back-press hook.
     */
    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * Builds the label view for a phone row and also stores it in the phone field, so each call
     * replaces the previous one there.
     */
    private TextView getDynamicTextView(String phoneNumberOriginal) {
        phone = new TextView(getCurrentContext());
        phone.setTextColor(appTextColor);
        phone.setClickable(true);
        phone.setOnClickListener(phoneClickListener);
        phone.setTag(phoneNumberOriginal);
        phone.setPadding(0, 0, 0, 0);
        return phone;
    }

    /**
     * Builds the number view styled as a clickable link, with the same dial tag and listener as
     * the label.
     */
    private TextView getBrandColorTextView(String phoneNumberOriginal) {
        TextView phone = new TextView(getCurrentContext());
        phone = Utilities.formatTextViewAsMiGymClickableLink(phone, gymConfig);
        phone.setClickable(true);
        phone.setOnClickListener(phoneClickListener);
        phone.setTag(phoneNumberOriginal);
        phone.setPadding(0, 0, 0, 0);
        return phone;
    }

    private void logEventWithParams(String eventKey, String link, String name) {
    }

    protected final void goToWebsite(String url) {
        Utilities.openWebsiteInFullBrowser(url, getCurrentContext());
    }

    /**
     * A URL is usable when it is not null, not empty and not "Null" in any case after trimming;
     * the icon is shown or hidden to match.
     */
    private boolean isUrlFound(String url, ImageView imageView) {
        boolean show = false;

        if (url != null && !TextUtils.isEmpty(url) && !"Null".equalsIgnoreCase(url.trim())) {
            imageView.setVisibility(View.VISIBLE);
            show = true;
        } else {
            imageView.setVisibility(View.GONE);
        }

        return show;
    }


    /*-----------------Starts navigation to the gym's address --------------------*/

    protected void toAddress() {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {
                // Spaces in the address become '+', so "12 Main St, Springfield" gives
                // "google.navigation:q=12+Main+St,+Springfield"; commas are left unchanged.
                String navigationUri = "google.navigation:q=" + address.replace(" ", "+");
                Utilities.startIntent(getCurrentContext(), navigationUri, Intent.ACTION_VIEW);
                logEventWithParams(getResources().getString(R.string.contact_flurry_address_key), navigationUri,
                        getResources().getString(R.string.contact_flurry_address_name));
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }
    /*------Opens a mail composer addressed to the gym ---------------*/

    private void eMail(String address, String e_mail, String subject) {
        if (CheckConnectivity.internetOn(getCurrentContext())) {
            try {

                // Opens a mail composer to the gym's address with the given subject and empty
                // other fields, using GymConstants.EMAIL_REQ_CODE as the request code.
                Utilities.sendMail(getCurrentContext(), "", e_mail, subject, "",
                        GymConstants.EMAIL_REQ_CODE);
                logEventWithParams(getResources().getString(R.string.contact_flurry_email_key), address,
                        getResources().getString(R.string.contact_flurry_email_name));

            } catch (Exception e) {
                FirebaseController.recordException(e);

            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // While the map is touched, the scroll view is told not to intercept the touch events, so
        // the map can pan instead of the page scrolling.
        CustomScrollView mScrollView = (CustomScrollView) findViewById(R.id.contactUs_scroll);
        ((GoogleMapWithScrollFix) getSupportFragmentManager()
                .findFragmentById(R.id.map_with_scroll_fix))
                .setListener(() -> mScrollView.requestDisallowInterceptTouchEvent(true));
        // Turns off the map toolbar.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // A marker and centering happen only when both coordinates are non-zero, so a gym with
        // zero latitude or zero longitude gets a map without a marker.
        if (currentGym != null && currentGym.getLatitude() != 0 && currentGym.getLongitude() != 0) {
            MapUtils.setupMarkerAndInfoWindows(currentGym, null, ContactUsActivity.this, gymConfig.getTheme_text_color(),
                    MiGymColorUtil.getPrimaryColor(), MiGymColorUtil.brandColor(), googleMap, null, null, false);
            MapUtils.setCenter(this, googleMap, Double.valueOf(currentGym.getLatitude()), Double.valueOf(currentGym.getLongitude()));
        }
    }
}
