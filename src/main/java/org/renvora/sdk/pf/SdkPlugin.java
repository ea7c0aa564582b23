package org.renvora.sdk.pf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.renvora.sdk.xfxsdk;

public abstract class SdkPlugin {
    // The ad containers laid over the game's screen by insertNativeLayout.
    public FrameLayout bannerLayout, centerLayout, bottomLayout, bottomVideoLayout, bottomImageTextLayout;

    public abstract void init();
    public abstract void showBanner(String bannerPosId, Boolean isCache);
    public abstract void closeBanner();
    public abstract void showInterstitial(String interstitialPosId);
    public abstract void showReward(String rewardPosId);
    public abstract void showNative(String nativeBottomPosId, Boolean isRefresh);
    public abstract void showNativeImageText(String nativeImageTextPosId, Boolean isRefresh);
    public abstract void showNativeVideo(String nativeVideoPosId, Boolean isRefresh);
    public abstract void showAllScreenVideo(String allScreenPosId);
    public abstract void closeNative();
    public abstract void onExit();

    /**
     * Creates the ad containers and lays them over the game's screen: the banner and the three
     * bottom ones at the bottom, the center one in the middle. The fields are set when this
     * returns; the views are attached on the UI thread.
     */
    protected void insertNativeLayout(){
        final Activity activity = xfxsdk.getContext();
        bannerLayout = new FrameLayout(activity);
        centerLayout = new FrameLayout(activity);
        bottomLayout = new FrameLayout(activity);
        bottomVideoLayout = new FrameLayout(activity);
        bottomImageTextLayout = new FrameLayout(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int match = ViewGroup.LayoutParams.MATCH_PARENT, wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
                activity.addContentView(centerLayout, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
                activity.addContentView(bottomLayout, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
                activity.addContentView(bottomVideoLayout, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
                activity.addContentView(bottomImageTextLayout, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
            }
        });
    }
}
