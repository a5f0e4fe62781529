/*
 * Runtime permission helpers with a two-step flow. Before an action, a caller uses
 * checkPermission, which returns true at once if the permission is already held. Otherwise it
 * starts a system request tagged with one of the request codes below and returns false. The
 * activity's result callback then passes its values to isPermissionGranted. That method confirms
 * the grant, or shows a dialog built from the gym configuration when the system reports that no
 * rationale should be shown.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.devs.vectorchildfinder.R;

public class PermissionsUtil {
    public static final String REQUEST_LOCATION=Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String REQUEST_CAMERA= Manifest.permission.CAMERA;
    public static final String REQUEST_GET_ACCOUNTS= Manifest.permission.GET_ACCOUNTS;

    /**
     * Request codes that tie a request to its result, and that showAlertToEnablePermission
     * switches on to choose the dialog text. The GET_ACCOUNTS code has no case there, so its
     * dialog message stays empty.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 200;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 300;
    public static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 400;

    public static boolean isPermissionGranted(int requestCode, int expectedRequestCode, int[] grantResults, Activity activity, String permission){
        // Only grantResults[0] is read, because askPermission always requests a single permission.
        // A mismatched request code counts as not granted even if the grant succeeded.
        if ((requestCode== expectedRequestCode) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        // Every non-granted path reaches this check, including one with a mismatched request code.
        // The dialog appears only when ActivityCompat reports that no rationale should be shown
        // for the permission.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showAlertToEnablePermission(activity, expectedRequestCode);
        }
        return false;
    }

    private static void showAlertToEnablePermission(Activity activity, int requestCode) {
        GymConfig config=GymConfig.getInstance();
        String gymName;
        // The configured chain name is preferred; a null or empty value falls back to the
        // application name resource.
        if(config.getChain_name()!=null&&!config.getChain_name().equals("")){
            gymName=""+config.getChain_name();
        }else {
            gymName = "" + activity.getResources().getText(R.string.app_name).toString();
        }
        String message="";
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // The "{1}" placeholder in the resource text is replaced with the chosen gym name.
                message=activity.getResources().getText(com.syterel.com.migym.memberme.R.string.permission_alert_location).toString().replace("{1}",gymName);
                break;

            case MY_PERMISSIONS_REQUEST_CAMERA:
                message=activity.getResources().getText(com.syterel.com.migym.memberme.R.string.permission_alert_camera).toString().replace("{1}",gymName);
                break;
        }
        // The dialog is shown with an empty title and a single OK button label.
        new AlertDialogController(activity).showAlertDialog("",message,activity.getResources().getString(com.syterel.com.migym.memberme.R.string.ok));
    }

    /**
     * This method is used to request permission
     * @param permission which we are asking
     */
    private static void askPermission(Activity activity, String permission, int requestCode){
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * This method will called to check permission before performing any operation which required permission.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode){
        // Below API 23 permissions are granted at install time, so the method returns true without
        // asking.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if(activity.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED){
                return true;
            }
            // The method returns false right after the request, because the user's answer only
            // arrives later through the activity's permission result callback.
            askPermission(activity, permission, requestCode);
        }else {
            return true;
        }
        return false;
    }
}
