/*
 * Places gym markers on a Google map, builds their custom info windows, centres the camera and
 * offers directions in an external maps app. setupMarkerAndInfoWindows is the entry point. With an
 * icon URL it starts setupMarkerAndInfoWindowsFromUrl, which downloads the bitmap and then calls
 * the entry point again without a URL. Without a URL it adds the marker directly. Added markers
 * are kept in the static markerMap by position, so setCenter can open the info window of the
 * marker at the requested coordinates. Marker descriptors are shared through a static LruCache
 * that initCache must create before getBitmapDescriptor runs.
 */
package com.syterel.com.android.migym.google.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.syterel.com.android.migym.MiGymApplication;
import com.syterel.com.android.migym.google.map.model.InfoWindowModel;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class MapUtils {
    /**
     * Keyed by the exact LatLng a marker was added at. setCenter finds a marker only when called
     * with coordinates equal to those.
     */
    private static HashMap<LatLng, Marker> markerMap = new HashMap<>();
    private static final String TEXT_DIRECTIONS = "Directions";

    /*
  Takes the generic marker image and applies the passed in color, then returns this bitmap
   */
    public static Bitmap getMarkerIconTintedWithBrandColor(int brandColor, Context ctx, boolean isFavoriteMarker) {

        // The favourite flag picks between two pin drawables, which are then tinted the same way.
        Bitmap icon;

        if (isFavoriteMarker) {

            icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.generic_favorite_location_pin);
        } else {

            icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.generic_location_pin);
        }

        // Starts from a blank bitmap of the same size and config, so the original decoded icon is
        // left unchanged.
        Bitmap bmp = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        // SRC_ATOP keeps each pixel's alpha from the pin but replaces its colour with brandColor,
        // so the pin shape stays and its colour becomes the brand colour.
        paint.setColorFilter(new PorterDuffColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(icon, 0, 0, paint);

        return bmp;
    }

    // builds the custom gym info window shown above a marker
    private static View getCustomInfoWindow(final Marker marker, final Context context, int textColor, int backgroundColor, boolean isDirectionsToBeShown) {

        // The tag is the InfoWindowModel set in setupMarkerAndInfoWindows. Markers without one get
        // the styled window but no name text.
        InfoWindowModel model = (InfoWindowModel) marker.getTag();
        ImageView directionsIcon;
        TextView locationName;
        TextView locationDirections;
        LinearLayout directionsLayout;
        LinearLayout mainBackground_Layout;
        View directionsDivider;
        View view = View.inflate(context, R.layout.google_map_custom_info_window, null);

        locationName = (TextView) view.findViewById(R.id.location_name);
        locationName.setTextColor(textColor);

        locationDirections = (TextView) view.findViewById(R.id.location_directions);
        locationDirections.setTextColor(textColor);

        directionsIcon = (ImageView) view.findViewById(R.id.location_direction_icon);
        directionsIcon.setColorFilter(textColor);

        mainBackground_Layout = (LinearLayout) view.findViewById(R.id.main_background);


        final Drawable drawable = Utilities.getDrawable(context, R.drawable.map_info_window_contact_page);
        // SRC_IN fills the drawable's opaque area with backgroundColor, recolouring the window
        // background while keeping its outline.
        drawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        mainBackground_Layout.setBackground(drawable);

        directionsLayout = (LinearLayout) view.findViewById(R.id.location_directions_layout);

        directionsDivider = view.findViewById(R.id.location_divider_view);


        // When directions are off, both the row and its divider are hidden so no blank separator
        // is left.
        if (!isDirectionsToBeShown) {
            directionsLayout.setVisibility(View.GONE);
            directionsDivider.setVisibility(View.GONE);
        } else {
            directionsDivider.setBackgroundColor(textColor);
        }

        if (model != null) {

            String name = model.getLocationName();
            locationName.setText(name);
            locationDirections.setText(TEXT_DIRECTIONS);

            directionsIcon.setImageResource(R.drawable.generic_map_icon);
            directionsLayout.setOnClickListener(v -> {
            });
        }

        return view;
    }

    /**
     * The context is cast to Activity to reach runOnUiThread, so callers must pass an Activity. A
     * null map skips everything. Zoom is 16 after a favourite location is chosen and 7 otherwise.
     */
    public static void setCenter(final Context context, final GoogleMap mMap, final double latitude, final double longitude, final boolean favoriteLocationWasSelected) {
        if (mMap != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LatLng latLng = new LatLng(latitude, longitude);

                    if (MapUtils.markerMap != null) {
                        if (markerMap.size() > 0) {
                            // Lookup relies on LatLng equality with the marker's stored position.
                            // If no marker is found the camera still moves, just without an open
                            // info window.
                            Marker marker = markerMap.get(latLng);
                            if (marker != null) {
                                marker.showInfoWindow();
                            }
                        }
                    }

                    if (favoriteLocationWasSelected) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

                    } else {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));

                    }
                }
            });

        }
    }

    /**
     * Same as the five-argument setCenter but with a fixed zoom of 16 and no info window lookup;
     * the context must still be an Activity.
     */
    public static void setCenter(final Context context, final GoogleMap mMap, final double latitude, final double longitude) {
        if (mMap != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
            });

        }
    }


    //-------------------------------------------------
    //Injecting marker bitmapDescriptors into LruCache
    //-------------------------------------------------

    static LruCache<String, BitmapDescriptor> cache;

    /**
     * The cache is created only once; later calls keep the existing instance. LruCache's default
     * sizeOf counts each entry as 1, so cacheSize caps the number of descriptors. With a 256 MB
     * heap that cap is 262144 / 8 = 32768 entries.
     */
    private static void initCache() {
        if (cache == null) {
            // Get max available VM memory in kilobytes, as LruCache takes an
            // int in its constructor.
            final long maxMemory = Runtime.getRuntime().maxMemory() / 1024;

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = (int) (maxMemory / 8);

            cache = new LruCache<>(cacheSize);
        }
    }

    /**
     * Precondition: initCache has run, or cache is null. The key is supplied by the caller;
     * setupMarkerAndInfoWindows uses the bitmap's byte count, so a later bitmap with the same byte
     * count receives the descriptor cached first.
     */
    private static BitmapDescriptor getBitmapDescriptor(String key, Bitmap bitmap) {

        BitmapDescriptor bmDescriptor = cache.get(key);
        if (bmDescriptor == null) {
            bmDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            cache.put(key, bmDescriptor);
        }
        return bmDescriptor;
    }


    /**
     * Each call adds one marker. Each call also replaces the map-wide info window adapter, and the
     * click listener when directions are on, so the last call's colours and flag apply to every
     * marker.
     */
    public static void setupMarkerAndInfoWindows(final RealmGym currentGym, Bitmap markerIcon, final Context mContext, final int textColor, final int backgroundColor, final int brandColor, GoogleMap mMap, String iconUrl, ArrayList<String> favoriteGymIds, final boolean isDirectionsToBeShown) {

        // Must run before getBitmapDescriptor, which reads the static cache directly.
        initCache();

        // A URL that is empty or the text "Null" in any case is treated as missing. Such calls
        // take the local-pin path below.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equalsIgnoreCase("Null")) {

            setupMarkerAndInfoWindowsFromUrl task = new setupMarkerAndInfoWindowsFromUrl(currentGym, iconUrl, textColor, backgroundColor, mMap, mContext);
            task.execute();
        } else {

            // Reached with a null icon either directly or after a failed download. The async task
            // passes null favourite ids, so the fallback there is the plain pin.
            if (markerIcon == null) {
                if (favoriteGymIds != null && favoriteGymIds.contains(currentGym.getId())) {
                    markerIcon = getMarkerIconTintedWithBrandColor(brandColor, mContext, true);
                } else {
                    markerIcon = getMarkerIconTintedWithBrandColor(brandColor, mContext, false);
                }
            }
            String name = currentGym.getName();
            // The coordinates are kept as strings for the InfoWindowModel and parsed back to
            // doubles for the marker position.
            String laString = currentGym.getLatitude() + "";
            String lngString = currentGym.getLongitude() + "";

            LatLng latLng = new LatLng(Double.valueOf(laString), Double.valueOf(lngString));

            InfoWindowModel infoWindowModel = new InfoWindowModel();
            infoWindowModel.setLocationLatitude(laString);
            infoWindowModel.setLocationlongitude(lngString);
            infoWindowModel.setLocationName(name);
            infoWindowModel.setGymId(currentGym.getId());

            BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(markerIcon.getByteCount() + "", markerIcon);

            Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(name).icon(bitmapDescriptor));

            marker.setTag(infoWindowModel);

            // Storing the marker here is what lets setCenter later open its info window by
            // position.
            markerMap.put(latLng, marker);

            // getInfoWindow returns the whole custom view, so getInfoContents is not used for
            // these markers.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {

                    return getCustomInfoWindow(marker, mContext, textColor, backgroundColor, isDirectionsToBeShown);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            // When directions are off, no click listener is set here, so an earlier listener on
            // the same map stays in effect.
            if (isDirectionsToBeShown) {
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        InfoWindowModel model = (InfoWindowModel) marker.getTag();
                        directionsButtonClicked(model.getLocationName(), model.getLocationLatitude(), model.getLocationlongitude(), mContext);
                    }
                });


            }
        }
    }


    /**
     * Displays an alert asking whether to open directions to the gym in a maps app.
     */
    static void directionsButtonClicked(final String gymName, final String latitude, final String longitude, final Context mContext) {

        // Only the positive button acts; cancelling just closes the dialog.
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int positiveButtonId) {
                // Builds a geo URI with the coordinates as the query and the gym name as a label.
                // For example, 40.1, -74.2 and "Downtown" give geo:0,0?q=40.1,-74.2 (Downtown).
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude + " (" + gymName + ")");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // startActivity runs only when some installed app can handle the intent, which
                // avoids an ActivityNotFoundException.
                if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(mapIntent);
                }
            }

            @Override
            public void onNegativeClick(int negativeButtonId) {

            }

            @Override
            public void onNeutralClick(int neutralButtonId) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(mContext, listener);
        alertDialogController.showAlertDialog(mContext.getString(R.string.dialog_locations_directions_title), mContext.getString(R.string.dialog_locations_directions_message), mContext.getResources().getString(R.string.ok), mContext.getResources().getString(R.string.cancel));
    }


    /**
     * Downloads a marker icon off the UI thread, then builds the marker on the UI thread through
     * setupMarkerAndInfoWindows. The Integer types carry no data; the result is ignored.
     */
    public static class setupMarkerAndInfoWindowsFromUrl extends AsyncTask<Integer, Integer, Integer> {
        String iconUrl;
        int textColor, backgroundColor;
        private Bitmap markerIcon;
        private final RealmGym currentGym;
        private final GoogleMap mMap;

        public setupMarkerAndInfoWindowsFromUrl(RealmGym currentGym, String iconUrl, int textColor, int backgroundColor, GoogleMap mMap, Context mContext) {
            this.currentGym = currentGym;
            this.iconUrl = iconUrl;

            this.textColor = textColor;
            this.backgroundColor = backgroundColor;

            this.mMap = mMap;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {


            try {
                // Uses the application context rather than the passed-in one, so the download does
                // not depend on an activity.
                Context context = MiGymApplication.getContext();

                int width = context.getResources().getDimensionPixelSize(R.dimen.margin_fifteen_from_web);
                int height = context.getResources().getDimensionPixelSize(R.dimen.margin_twenty_from_web);

                // submit().get() blocks this background thread until Glide returns a bitmap scaled
                // to the two dimension resources, or throws.
                markerIcon = Glide.with(context)
                        .asBitmap()
                        .load(iconUrl)
                        .submit(width, height)
                        .get();


            } catch (Exception e) {
                // On any failure markerIcon stays null, so onPostExecute falls back to the tinted
                // generic pin.
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {

            Context context = MiGymApplication.getContext();
            // Passing a null URL makes the call take the direct marker path and not start another
            // download. Directions are forced on, and the brand colour is read again at this
            // point.
            MapUtils.setupMarkerAndInfoWindows(currentGym, markerIcon, context, textColor, backgroundColor, MiGymColorUtil.brandColor(), mMap, null, null, true);
        }
    }

}
