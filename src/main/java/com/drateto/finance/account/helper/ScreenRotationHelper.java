/*
 * Keeps the activity's orientation in step with a stored auto-rotate preference and the system's
 * accelerometer-rotation setting. The preference is stored under "autoRotateScreen" as 0 (follow
 * the sensor) or 1 (locked), and readRotationPref seeds it from the system setting on first use.
 * applyAutoRotate either unlocks orientation or locks it to the orientation computed from the
 * display rotation. syncAutoRotate calls it only when the stored value disagrees with the
 * requested mode.
 */
package com.drateto.finance.account.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.Surface;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;

public class ScreenRotationHelper {
    public static int computeOrientation(Activity activity) {
        int rotation;

        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        // Natural orientation counts as portrait when configuration and display rotation agree:
        // landscape at 90 or 270 degrees, or portrait at 0 or 180. Otherwise the device is treated
        // as natural landscape.
        boolean naturalPortrait =
          ((
           Configuration.ORIENTATION_LANDSCAPE
             == activity.getResources().getConfiguration().orientation)

           &&

           (
            (
             Surface.ROTATION_90 == displayRotation)
                 ||

            (
             Surface.ROTATION_270 == displayRotation)))

             ||

             (
              (
                Configuration.ORIENTATION_PORTRAIT
                   == activity.getResources().getConfiguration().orientation)

              &&

              (
               (
                Surface.ROTATION_0 == displayRotation)
                    ||

               (
                Surface.ROTATION_180 == displayRotation)));

        if (naturalPortrait)
        {
          // Maps the rotation to the ActivityInfo constant that locks the current physical
          // orientation. ROTATION_90 gives SCREEN_ORIENTATION_LANDSCAPE here, but in the
          // natural-landscape table below ROTATION_90 gives SCREEN_ORIENTATION_REVERSE_PORTRAIT.
          switch (displayRotation)
          {
            case Surface.ROTATION_0 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

              break;

            case Surface.ROTATION_90 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

              break;

            case Surface.ROTATION_180 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

              break;

            case Surface.ROTATION_270 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

              break;

            default :
              rotation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

              break;
          }
        }

        else
        {
          switch (displayRotation)
          {
            case Surface.ROTATION_0 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

              break;

            case Surface.ROTATION_90 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

              break;

            case Surface.ROTATION_180 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

              break;

            case Surface.ROTATION_270 :
              rotation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

              break;

            default :
              rotation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

              break;
          }
        }

        return rotation;
     }
    
    public static void storeRotationPref(Activity activity,int rotation) {
    	// Only 0 and 1 are written; any other value leaves the stored preference as it is.
    	if (rotation>=0&&rotation<2) {
    		PriceFormatter format=PriceFormatter.getInstance();
    		
    		format.writeFile(activity,"autoRotateScreen",format.stringToBytes(String.valueOf(rotation)));
    	}
    }

    public static int readRotationPref(Activity activity) {
        int rotation;
  
        PriceFormatter format=PriceFormatter.getInstance();
        
        byte[] data=format.readFile(activity, "autoRotateScreen");
        
        if (data!=null) {
          rotation=Integer.parseInt(format.bytesToString(data));
        }
        
        else
        {
          // With nothing stored, the system setting decides (enabled gives 0, disabled gives 1),
          // and the result is saved so later reads use the stored value.
          rotation=isAutoRotateEnabled(activity) ? 0 : 1;
        
          storeRotationPref(activity,rotation);
        }
        
        return rotation;
     }

    public static boolean isAutoRotateEnabled(Activity activity) {
        boolean autoRotateEnabled;

        try
        {
          // A system value of 1 means sensor rotation is on; if reading it throws, the method logs
          // the exception and answers true.
          autoRotateEnabled=
            
             (
              1 ==
                 Settings
                    .System.getInt(
                               activity.getContentResolver(),
                               "accelerometer_rotation"));
        }

        catch (Exception x)
        {
          autoRotateEnabled=true;

          DratetoLog.logDebug("AutoRotateScreen.isAutoRotateScreen Error",x);
        }

        return autoRotateEnabled;
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void applyAutoRotate(Activity activity,boolean isAuto) {
        if (isAuto)
        {
            // Switching to auto needs system rotation enabled; otherwise neither the orientation
            // nor the preference changes.
            if (isAutoRotateEnabled(activity)) {
                unlockOrientation(activity);
                storeRotationPref(activity,0);
            }
        }

        else {
            storeRotationPref(activity,1);
            // Stores 1 first, then locks to the orientation the screen has right now.
            activity.setRequestedOrientation(computeOrientation(activity));
        }
    }

    /**
     * readRotationPref may write the preference as a side effect. Example: with isAuto false,
     * stored 0 and system rotation on, applyAutoRotate(false) stores 1 and locks. With system
     * rotation off, neither branch acts.
     */
    public static void syncAutoRotate(Activity activity,boolean isAuto) {
        if (isAuto)
        {
            if ((readRotationPref(activity)!=0)
              &&
                isAutoRotateEnabled(activity)) {
                applyAutoRotate(activity,isAuto);
            }
        }

        else
        {
            if ((readRotationPref(activity)==0)
              &&
                isAutoRotateEnabled(activity)) {
                applyAutoRotate(activity,isAuto);
            }
        }
    }
}
