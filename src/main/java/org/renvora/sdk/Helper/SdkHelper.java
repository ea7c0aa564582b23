package org.renvora.sdk.Helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.renvora.sdk.xfxsdk;

public class SdkHelper {
    private static String TAG = "xfxsdk";

    /**
     * What the game that loads the plug-in receives from it.
     */
    public interface GameCallback {
        void onVerifyRewardAd();
        void onCloseRewardAd();
    }

    /**
     * Set by the game; the reward notifications below go to it.
     */
    public static GameCallback gameCallback = null;

    public static String getMetaData(String key){
        return getMetaDataWithApplication(xfxsdk.getContext(), key);
    }

    /**
     * Reads the manifest meta-data from the given context. aapt stores a value that looks like a
     * number as a number, so every value is handed back as text.
     */
    public static String getMetaDataWithApplication(Context context, String key){
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData: " + key, e);
            return null;
        }
    }

    /**
     * Tells the game that the reward was earned.
     */
    public static void nativeVerifyRewardAd(){
        if(gameCallback != null) gameCallback.onVerifyRewardAd();
    }

    /**
     * Tells the game that the reward video closed.
     */
    public static void nativeCloseRewardAd(){
        if(gameCallback != null) gameCallback.onCloseRewardAd();
    }
}
