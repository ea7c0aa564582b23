/*
 * Robolectric tests of the plug-in's ad flows, driven the way the game drives them. Before each
 * test, the state that the shared Plugin instance keeps between tests is reset and a counting
 * reward callback is installed. Only then is GameActivity built, which starts the plug-in; after
 * each test the refresh timers are cancelled. Results are read from the containers' visibility and
 * text, from the plug-in's fields, and from counts of messages logged under the tag xfxsdk_ad.
 * Failures are caused by blanking a manifest meta-data entry through setMeta, and retries that run
 * on the plug-in's own timers are waited out with await.
 */
package org.renvora.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.video.VivoVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.Helper.SdkHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private Plugin plugin;
    private Activity activity;
    private ShadowLooper looper;
    /**
     * How many times each of the two reward notifications reached the game in the current test.
     */
    private int rewards, closes;

    @Before
    public void startGame() {
        looper = shadowOf(Looper.getMainLooper());
        plugin = Plugin.getInst();
        // The plug-in outlives each test: clear what an earlier test left in it.
        plugin.nativeBottomCloseTime = 0;
        plugin.nativeImageTextCloseTime = 0;
        plugin.isInterstitialAdShow = false;
        plugin.isBannerShow = false;
        // A new callback for each test, so that it adds to this test instance's counters and not
        // to those of an earlier test.
        SdkHelper.gameCallback = new SdkHelper.GameCallback() {
            @Override
            public void onVerifyRewardAd() {
                rewards++;
            }

            @Override
            public void onCloseRewardAd() {
                closes++;
            }
        };
        // Built last, so that the plug-in starts with the reset state and the new callback.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stopRefreshTimers() {
        // Cleared as well, so that a test sees only the timers that it schedules.
        if (plugin.timerBottomNative != null) plugin.timerBottomNative.cancel();
        if (plugin.nativeImageTextTimer != null) plugin.nativeImageTextTimer.cancel();
        plugin.timerBottomNative = null;
        plugin.nativeImageTextTimer = null;
    }

    @Test
    public void appStartInitialisesUnionSdkWithManifestAppId() {
        // The union SDK's local account is made from the app ID it was initialised with.
        assertTrue(logged("player-100000001, openid-100000001"));
    }

    @Test
    public void pluginStartLaysContainersAndCreatesAds() {
        // addContentView attaches views to the android.R.id.content frame, so every container must
        // be its direct child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (View container : new View[]{plugin.bannerLayout, plugin.centerLayout, plugin.bottomLayout,
                plugin.bottomVideoLayout, plugin.bottomImageTextLayout}) {
            assertSame(content, container.getParent());
        }
        // The containers exist from the start but stay hidden; the banner already holds its ad
        // even though its container is gone.
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertEquals(View.GONE, plugin.bannerLayout.getVisibility());
        assertTrue(shows(plugin.bannerLayout, "banner-placeholder"));
        // The reward video was loaded during the start.
        assertTrue(plugin.isVideoSuccess);
    }

    @Test
    public void adsAreCreatedWhenAdSdkInitFails() {
        // An empty media ID makes the ad SDK's init fail; the Activity is built again so that the
        // plug-in starts under that ID.
        setMeta("_mediaId", "");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(logged("failed: "));
        assertTrue(shows(plugin.bannerLayout, "banner-placeholder"));
        assertTrue(plugin.isVideoSuccess);
    }

    @Test
    public void bannerShowsAndCloses() {
        // No idle comes in between: the visibility changes within the call itself.
        plugin.showBanner("", true);
        assertEquals(View.VISIBLE, plugin.bannerLayout.getVisibility());
        plugin.closeBanner();
        assertEquals(View.GONE, plugin.bannerLayout.getVisibility());
    }

    @Test
    public void bannerByPosIdReplacesTheBanner() {
        // The banner loaded by ID replaces the one from the start, so the container ends up with
        // one child.
        plugin.showBannerAdByPosId("other-banner");
        looper.idle();
        assertEquals(1, plugin.bannerLayout.getChildCount());
        assertTrue(shows(plugin.bannerLayout, "other-banner"));
    }

    @Test
    public void bannerWithEmptyIdIsRetriedByCreateBannerAdOnly() throws InterruptedException {
        // The empty ID fails once here; the count of two failures at the end shows that this path
        // never retries.
        plugin.showBannerAdByPosId("");
        looper.idle();
        setMeta("_bannerPosId", "");
        // Reads the banner ID from the now-blank manifest entry, so this load fails as well and
        // leaves the container empty.
        plugin.createBannerAd();
        looper.idle();
        assertEquals(0, plugin.bannerLayout.getChildCount());
        plugin.showBanner("", true);
        // Put back before the retry fires, so that the retry's manifest read finds an ID.
        setMeta("_bannerPosId", "banner-placeholder");
        // createBannerAd's retry comes 10 s after its failure, after any of the earlier one.
        await(() -> shows(plugin.bannerLayout, "banner-placeholder"), 15000);
        assertEquals(2, count("Banner vivoAdError"));
        // The retry keeps the container that the game asked to show.
        assertEquals(View.VISIBLE, plugin.bannerLayout.getVisibility());
    }

    @Test
    public void interstitialShowsOnceCached() {
        plugin.showInterstitial("");
        // The load is posted, so the show message is logged only once the looper runs.
        looper.idle();
        assertTrue(logged("显示视频插屏"));
        // The video has started: the guard is set again while it plays.
        assertTrue(plugin.isInterstitialAdShow);
        looper.idleFor(Duration.ofMillis(UnifiedVivoInterstitialAd.PLAY_MILLIS));
        assertFalse(plugin.isInterstitialAdShow);
    }

    @Test
    public void interstitialIgnoresCallsWhileLoadingOrPlaying() {
        plugin.showInterstitial("");
        // A second call while the first load is still pending is dropped.
        plugin.showInterstitial("");
        looper.idle();
        // A call while the video plays is dropped as well.
        plugin.showInterstitial("");
        assertEquals(1, count("显示视频插屏"));
        looper.idleFor(Duration.ofMillis(UnifiedVivoInterstitialAd.PLAY_MILLIS));
        // Once the video has completed and closed, the guard is clear; no idle follows, so the
        // second show message is logged within this call.
        plugin.showInterstitial("");
        assertEquals(2, count("显示视频插屏"));
    }

    @Test
    public void interstitialFailureClearsGuardAndRetries() throws InterruptedException {
        // A blank interstitial ID makes the load fail.
        setMeta("_interstitialPosId", "");
        plugin.showInterstitial("");
        looper.idle();
        // The failure clears the guard, so later calls are not blocked.
        assertFalse(plugin.isInterstitialAdShow);
        setMeta("_interstitialPosId", "interstitial-placeholder");
        // The plug-in's own retry reads the restored ID and reaches the show, which sets the guard
        // again.
        await(() -> plugin.isInterstitialAdShow, 5000);
        // Plays the retried video to its close, so that no callback is left pending.
        looper.idleFor(Duration.ofMillis(UnifiedVivoInterstitialAd.PLAY_MILLIS));
    }

    @Test
    public void rewardReachesTheGame() {
        plugin.showReward("");
        // Idling for the play time runs the reward and close callbacks, and each reaches the game
        // once.
        looper.idleFor(Duration.ofMillis(VivoVideoAd.PLAY_MILLIS));
        assertEquals(1, rewards);
        assertEquals(1, closes);
    }

    @Test
    public void rewardIsShownOncePerLoadAndReloadedWhenNoneIsReady() {
        plugin.showReward("");
        // The second call comes before any video has played, yet only one reward results.
        plugin.showReward("");
        looper.idleFor(Duration.ofMillis(VivoVideoAd.PLAY_MILLIS));
        assertEquals(1, rewards);
        // The start: one load, then one for the call with none ready; the video's start finds that
        // load in flight and starts no other.
        assertEquals(2, count("loadRewardAd"));
        assertTrue(plugin.isVideoSuccess);
    }

    @Test
    public void failedRewardLoadIsRetried() throws InterruptedException {
        // A blank reward ID makes the load started by createRewardAd fail.
        setMeta("_rewardPosId", "");
        plugin.createRewardAd();
        looper.idle();
        assertFalse(plugin.isVideoSuccess);
        // The retry is waiting: a call now starts no second load.
        plugin.showReward("");
        // Two loads: the one from the start and the failed one.
        assertEquals(2, count("loadRewardAd"));
        setMeta("_rewardPosId", "reward-placeholder");
        // The retry reads the restored ID and loads within six seconds.
        await(() -> plugin.isVideoSuccess, 6000);
    }

    @Test
    public void nativeBottomShowsAndSchedulesRefresh() {
        plugin.showNative("", false);
        looper.idle();
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
        assertTrue(shows(plugin.bottomLayout, "native-placeholder"));
        // Showing the ad schedules its refresh timer; stopRefreshTimers cancels it after the test.
        assertTrue(plugin.timerBottomNative != null);
    }

    @Test
    public void nativeBottomIsDroppedForThirtySecondsAfterClose() {
        plugin.showNative("", false);
        plugin.showNativeImageText("", false);
        looper.idle();
        // Closing with the X hides only this container; the image-text ad stays visible.
        tapClose(plugin.bottomLayout);
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, plugin.bottomImageTextLayout.getVisibility());
        // Within thirty seconds of that close, the bottom ad is not shown again.
        plugin.showNative("", false);
        looper.idle();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        // Backdating the close by 31 seconds ends the cooldown, and the container shows without
        // any idle.
        plugin.nativeBottomCloseTime = System.currentTimeMillis() - 31 * 1000;
        plugin.showNative("", false);
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
    }

    @Test
    public void failedNativeLoadRetriesAsRefreshLeavingVisibility() throws InterruptedException {
        // With a blank native ID the load fails and nothing is added.
        setMeta("_nativePosId", "");
        plugin.showNative("", false);
        looper.idle();
        assertEquals(0, plugin.bottomLayout.getChildCount());
        // Hidden before the retry, so the test can check that the retry leaves visibility as the
        // game set it.
        plugin.closeNative();
        setMeta("_nativePosId", "native-placeholder");
        await(() -> plugin.bottomLayout.getChildCount() == 1, 6000);
        // The retried ad fills the container, but the container stays hidden.
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
    }

    @Test
    public void nativeImageTextShowsAndSchedulesRefresh() {
        plugin.closeNative();
        plugin.showNativeImageText("", false);
        looper.idle();
        assertEquals(View.VISIBLE, plugin.bottomImageTextLayout.getVisibility());
        assertTrue(shows(plugin.bottomImageTextLayout, "image-text-placeholder"));
        assertTrue(plugin.nativeImageTextTimer != null);
    }

    @Test
    public void nativeImageTextRepollsDuringCooldownInsteadOfLoading() throws InterruptedException {
        plugin.closeNative();
        // A close at this moment puts the image-text ad into its thirty-second cooldown.
        plugin.nativeImageTextCloseTime = System.currentTimeMillis();
        plugin.showNativeImageText("", false);
        looper.idle();
        // During the cooldown the call neither shows the container nor adds an ad.
        assertEquals(View.GONE, plugin.bottomImageTextLayout.getVisibility());
        assertEquals(0, plugin.bottomImageTextLayout.getChildCount());
        // Backdating the close by 31 seconds ends the cooldown.
        plugin.nativeImageTextCloseTime = System.currentTimeMillis() - 31 * 1000;
        // The next poll, a second later, loads as a refresh: the container stays as it was.
        await(() -> plugin.bottomImageTextLayout.getChildCount() == 1, 3000);
        assertEquals(View.GONE, plugin.bottomImageTextLayout.getVisibility());
    }

    @Test
    public void closeNativeHidesAllNativeContainers() {
        plugin.showNative("", false);
        plugin.showNativeImageText("", false);
        // No idle comes between the calls, so the containers are checked while the loads are still
        // pending.
        plugin.closeNative();
        for (View container : new View[]{plugin.centerLayout, plugin.bottomLayout,
                plugin.bottomVideoLayout, plugin.bottomImageTextLayout}) {
            assertEquals(View.GONE, container.getVisibility());
        }
    }

    @Test
    public void exitCancelKeepsTheGameRunning() {
        plugin.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancelling dismisses the dialog and leaves the Activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    private void setMeta(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes into the package info that the package manager hands back, so later SdkHelper
        // reads see the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Runs the UI thread until the plug-in's timers have brought about the condition. */
    private void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Fails the test once the real-time limit has passed.
            assertTrue(System.currentTimeMillis() < end);
            // The sleep lets wall-clock time pass, which idle alone does not; the condition is
            // checked every 100 ms.
            Thread.sleep(100);
            looper.idle();
        }
    }

    private static boolean shows(ViewGroup container, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT searches the whole subtree and matches TextViews whose text
        // contains the string, ignoring case.
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the X of the native ad in the container, as a player would. */
    private static void tapClose(ViewGroup container) {
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
    }

    private static long count(String message) {
        // Matches substrings across every message logged under xfxsdk_ad in this test, so the
        // counts include what the plug-in logged during its start.
        return ShadowLog.getLogsForTag("xfxsdk_ad").stream().filter(log -> log.msg.contains(message)).count();
    }

    private static boolean logged(String message) {
        return count(message) > 0;
    }
}
