package org.renvora.sdk;

import android.app.Activity;

import org.renvora.sdk.pf.SdkPlugin;

public class xfxsdk {
    private static Activity context = null;

    /**
     * The game's Activity, which the plug-ins lay their views over.
     */
    public static Activity getContext(){
        return context;
    }

    /**
     * Called once by the game from its Activity: hands the Activity over and starts the plug-in.
     */
    public static void init(Activity activity, SdkPlugin plugin){
        context = activity;
        plugin.init();
    }
}
