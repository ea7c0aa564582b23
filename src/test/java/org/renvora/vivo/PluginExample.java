/*
 * Runs one scripted session against the plug-in on Robolectric's main looper and prints what the
 * game would see. A callback that prints the reward events is installed first. Building
 * GameActivity then starts the plug-in. Banner and native ads are requested, and the looper is
 * idled so that their posted loads land before the containers are printed. The reward and
 * interstitial videos are played out by idling for each one's PLAY_MILLIS; then the native ads are
 * closed and the exit dialog is cancelled.
 */
package org.renvora.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.video.VivoVideoAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.Helper.SdkHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the plug-in as a game does and calls a few of its jobs; the log shows what it did.
 * Run it with: mvn -q test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() {
        // Sends Log output, the plug-in's included, to standard output so that the run can be
        // read.
        ShadowLog.stream = System.out;
        // SdkHelper reads this static field at each reward notification, so it only has to be set
        // before the reward video plays.
        SdkHelper.gameCallback = new SdkHelper.GameCallback() {
            @Override
            public void onVerifyRewardAd() {
                System.out.println("game: reward earned");
            }

            @Override
            public void onCloseRewardAd() {
                System.out.println("game: reward video closed");
            }
        };
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Robolectric.buildActivity(GameActivity.class).setup();
        Plugin plugin = Plugin.getInst();

        plugin.showBanner("", false);
        plugin.showNative("", false);
        plugin.showNativeImageText("", false);
        // The ad loads are posted to the main looper, so the containers stay empty until it is
        // idled.
        looper.idle();
        print("banner", plugin.bannerLayout);
        print("bottom native", plugin.bottomLayout);
        print("image-text native", plugin.bottomImageTextLayout);

        plugin.showReward("");
        // Moves the looper's clock past the video's play time so that its completion and close
        // callbacks run.
        looper.idleFor(Duration.ofMillis(VivoVideoAd.PLAY_MILLIS));

        plugin.showInterstitial("");
        looper.idle();
        System.out.println("game: interstitial playing: " + plugin.isInterstitialAdShow);
        looper.idleFor(Duration.ofMillis(UnifiedVivoInterstitialAd.PLAY_MILLIS));

        plugin.closeNative();
        print("bottom native", plugin.bottomLayout);

        plugin.onExit();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("game: exit dialog showing: " + exit.isShowing() + "; the player cancels");
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        System.out.println("game: still running");
    }

    private static void print(String name, FrameLayout container) {
        // An empty container prints "none"; otherwise the text comes from the TextView that find
        // reaches from the first child.
        String ad = container.getChildCount() == 0 ? "none" : String.valueOf(((TextView) find(container.getChildAt(0))).getText());
        System.out.println("game: " + name + " container " + (container.getVisibility() == View.VISIBLE ? "visible" : "hidden") + ", ad: " + ad);
    }

    private static View find(View view) {
        // Follows each FrameLayout's first child down until a TextView is reached; any other view
        // type on the way makes the cast throw ClassCastException.
        return view instanceof TextView ? view : find(((FrameLayout) view).getChildAt(0));
    }
}
