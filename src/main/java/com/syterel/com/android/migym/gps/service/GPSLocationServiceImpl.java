/*
 * Finds the user's position from the GPS and network providers, stores it in GymManager and tells
 * a caller's observer whether that worked. getUserLocation registers a GPSLocationManager for each
 * enabled provider, and their callbacks write the two volatile fix fields. It then starts a
 * background thread that picks one fix after a short wait. The observer only receives true or
 * false, and the coordinates themselves are read back from GymManager. Because the result comes
 * from that thread, observers that touch the UI must switch threads themselves.
 */
package com.syterel.com.android.migym.gps.service;

import android.content.Context;
import android.location.LocationManager;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.Observable;
import java.util.Observer;

public class GPSLocationServiceImpl extends Observable implements GPSLocationService {

 private GPSLocationManager gpsLocationManager;
 private GPSLocationManager networkLocationManager;
 /**
  * Volatile because provider callbacks write these fixes while the location thread reads them.
  */
 private volatile LocationData ntwrkLocation;
 private volatile LocationData gpsLocation;
 /**
  * Set only in the constructor, so every request compares fresh fixes with the position cached at
  * that moment.
  */
 private LocationData lastKnownLocation;
 private Context context;
 private GPSUtilityAgent gpsUtilityAgent;

 private Thread locationThread;

 public GPSLocationServiceImpl(LocationData locationData) {
  context = locationData.getContext();
  gpsLocationManager = new GPSLocationManager();
  networkLocationManager = new GPSLocationManager();
  // Needs both managers created above, since getLastKnownLocation queries them.
  lastKnownLocation = getLastKnownLocation(context);
 }

 @Override
 public void getUserLocation(LocationData locationData, Observer observer) {
  try {
   gpsUtilityAgent = new GPSUtilityAgent(context);
   // With GPS on, both fixes are cleared and both providers registered; with GPS off, only the
   // network provider is registered.
   if (gpsUtilityAgent.checkGpsStatus()) {
    gpsLocation = null;
    ntwrkLocation = null;
    LocationData gpsData = new LocationData();
    gpsData.setContext(locationData.getContext());
    gpsData.setProvider("gps");
    LocationData ntwrkData = new LocationData();
    ntwrkData.setContext(locationData.getContext());
    ntwrkData.setProvider("network");
    registerManagerGPS(gpsLocationManager, gpsData);
    registerManagerNtwrk(networkLocationManager, ntwrkData);
    createAndRunLocationThread(observer);
   } else {
    LocationData ntwrkData = new LocationData();
    ntwrkData.setContext(locationData.getContext());
    ntwrkData.setProvider("network");
    registerManagerNtwrk(networkLocationManager, ntwrkData);
    createAndRunLocationThread(observer);
   }
  } catch (Exception e) {
   FirebaseController.recordException(e);
   // Any setup failure is reported as false right away on the calling thread.
   observer.update(GPSLocationServiceImpl.this, false);
  }
 }

 /**
  * Stops only the GPS manager; unRegisterListeners stops both.
  */
 public void removeLocationUpdates() {
  if (gpsLocationManager != null) {
   gpsLocationManager.unRegisterListener();
  }
 }

 private void registerManagerGPS(GPSLocationManager gpsLocationManager, LocationData locData) {

  gpsLocationManager.registerLocationManager(locData, new Observer() {
   @Override
   public void update(Observable observable, Object o) {
    // Each callback replaces the stored fix, so the thread sees the latest one that arrived before
    // its wait ended.
    LocationData locData1 = (LocationData) o;
    gpsLocation = locData1;
   }
  });
 }

 private void registerManagerNtwrk(GPSLocationManager networkLocationManager, LocationData locData) {

  networkLocationManager.registerLocationManager(locData, new Observer() {
   @Override
   public void update(Observable observable, Object o) {
    LocationData locData1 = (LocationData) o;
    ntwrkLocation = locData1;
   }
  });
 }

 /**
  * Waits 500 ms for providers, then picks a GPS fix (if GPS is still on), then a network fix, each
  * only if better than the last known one. Otherwise it falls back to the last known location. A
  * fresh fix is used without comparison when no last-known location exists.
  */
 private void createAndRunLocationThread(final Observer observer) {
  locationThread = new Thread() {
   public void run() {
    try {
     synchronized (this) {
      Thread.sleep(500L);
     }
    } catch (InterruptedException e) {
     FirebaseController.recordException(e);
     Thread.currentThread().interrupt();
    } finally {
     if (gpsLocation != null && gpsUtilityAgent.checkGpsStatus() && (lastKnownLocation == null || Utilities.isBetterLocation(gpsLocation, lastKnownLocation))) {
      LogUtil.d("gpsLocation", "returning gpsLocation");
      setLocationGymManager(gpsLocation);
      observer.update(GPSLocationServiceImpl.this, true);
      // Clearing the used fix keeps a later request from reporting it again; the last-known
      // fallback is never cleared.
      gpsLocation = null;
     } else if (ntwrkLocation != null && (lastKnownLocation == null || Utilities.isBetterLocation(ntwrkLocation, lastKnownLocation))) {
      LogUtil.d("ntwrkLocation", "returning ntwrkLocation");
      setLocationGymManager(ntwrkLocation);
      observer.update(GPSLocationServiceImpl.this, true);
      ntwrkLocation = null;
     } else if (lastKnownLocation != null) {
      LogUtil.d("last known location", "returning last location");
      setLocationGymManager(lastKnownLocation);
      observer.update(GPSLocationServiceImpl.this, true);
     } else {
      observer.update(GPSLocationServiceImpl.this, false);
     }
    }
   }
  };
  locationThread.start();
 }

 /**
  * Only latitude and longitude are copied into GymManager.
  */
 private void setLocationGymManager(LocationData locationData) {
  GymManager gymManager = GymManager.getInstance(context);
  gymManager.setLatitude(locationData.getLatitude());
  gymManager.setLongitude(locationData.getLongitude());
 }

 @Override
 public LocationData getLastKnownLocation(Context context) {
  LocationData lastGpsLocation = gpsLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER, context);
  LocationData lastNetworkLocation = networkLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER, context);

  // GPS location takes precedence over the network one.
  if (lastGpsLocation != null) {
   return lastGpsLocation;
  } else if (lastNetworkLocation != null) {
   return lastNetworkLocation;
  } else {
   return null;
  }
 }

 @Override
 public void unRegisterListeners() {
  try {
   gpsLocationManager.unRegisterListener();
   networkLocationManager.unRegisterListener();
  } catch (Exception e) {
   FirebaseController.recordException(e);
  }
 }
}
