// Stand-in for the vivo union SDK (account sign-in and the exit dialog), a sign-in service that is
// not rebuilt here: it keeps the app ID, logs a local account in and shows a plain exit dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {
    private static String appId;
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Logs in a local account whose name, open ID and token are made from the app ID. */
    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountCallback != null) {
                accountCallback.onVivoAccountLogin("player-" + appId, "openid-" + appId, "token-" + appId);
            }
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show());
    }
}
