/*
 * Wraps the vivo ad SDK and VivoUnionSDK for the game layer: it loads banner, interstitial,
 * reward-video and native-express ads, places their views in layouts inherited from SdkPlugin, and
 * retries failed loads on java.util.Timer threads. init configures the ad manager, then calls
 * createBannerAd, createRewardAd and createNativeAd from whichever init callback fires, and starts
 * an account login. The show and close methods are called from outside and work through plain
 * fields. These fields are shared between the calling thread, SDK callbacks, UI-thread runnables
 * and timer threads. Layout changes always go through runOnUiThread. Reward results and closes are
 * reported back through SdkHelper native calls.
 */
package org.renvora.vivo;

import android.util.Log;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

public class Plugin extends SdkPlugin {
    private static Plugin instance = null;
    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static Plugin getInst(){
        if(instance == null){
            instance = new Plugin();
        }
        return instance;
    }
    private String TAG = "xfxsdk_ad";
    @Override
    public void init() {
        Log.v(TAG, "初始化广告SDK");

        timesp = 0;

        insertNativeLayout();
        // Keeps the native bottom area hidden until showNative is called with isRefresh false.
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // The media id comes from the manifest metadata key _mediaId. Because every isCanUse
        // method returns true, the SDK reads location, phone state, Wi-Fi state and storage
        // itself, so the fallback getters getLocation and getImei can return null.
        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(SdkHelper.getMetaData("_mediaId"))
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        //是否允许SDK主动使用地理位置信息
                        //true可以获取，false禁止获取。
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        //当isCanUseLocation（）=false时，可传入地理位置信息，请返回针对用户的地理位置信息，由APP方提供，如果不能获取可不用传递
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //是否允许SDK主动使用手机硬件参数，如：imei
                        //true可以使用，false禁止使用。
                        return true;
                    }

                    @Override
                    public String getImei() {
                        //当isCanUsePhoneState（）=false时，可传入的手机硬件参数，请返回针对用户的手机硬件参数，由APP方提供，如果不能获取可不用传递
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        //是否允许SDK主动使用ACCESS_WIFI_STATE权限
                        //true可以使用，false禁止使用。
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        //是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
                        //true可以使用，false禁止使用。
                        return true;
                    }
                })
                .build();
        // Both callbacks make the same three create calls, so ads are requested whether SDK init
        // succeeds or fails.
        VivoAdManager.getInstance().init(xfxsdk.getContext().getApplication(), vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(TAG, "suceess");

                createBannerAd();
                createRewardAd();
                createNativeAd();
            }

            @Override
            public void failed(VivoAdError adError) {
                Log.e(TAG, "failed: "+adError.toString());

                createBannerAd();
                createRewardAd();
                createNativeAd();
            }
        });

        // A login only logs the user name, open id and token. A logout or a cancelled login ends
        // the whole process with System.exit(0).
        VivoUnionSDK.registerAccountCallback(xfxsdk.getContext(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Log.v(TAG, userName + ", " + openId + ", " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                System.exit(0);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                System.exit(0);
            }
        });
        // The login is started only after the callback above is registered, so its result reaches
        // those handlers.
        VivoUnionSDK.login(xfxsdk.getContext());
    }

    NativeResponse mNativeResponse;
    private VivoNativeAd mVivoNativeAd;
    private String _nativeAdPosId = "";
    public void createNativeAd(){
        Log.v(TAG, "NativeAd, createNativeAd");
    }
    public void clickNativeAd(){
        Log.v(TAG, "NativeAd, clickNativeAd");
    }

    @Override
    public void closeNative(){
        Log.v(TAG, "NativeAd, closeNativeAd");
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomVideoLayout.setVisibility(View.GONE);
                bottomImageTextLayout.setVisibility(View.GONE);
            }
        });
    }

    VivoNativeExpressView vivoView, vivoViewNow;
    /**
     * This is the one live banner. createBannerAd and showBannerAdByPosId both destroy the
     * previous banner before they replace it.
     */
    UnifiedVivoBannerAd vivoBannerAd;
    /**
     * The banner loads in the background but its container stays hidden until showBanner is
     * called. A retry leaves a container that showBanner made visible as it is.
     */
    public void createBannerAd(){
        Log.v(TAG, "Banner ID: "+SdkHelper.getMetaData("_bannerPosId"));
        // The position id is read from the metadata key _bannerPosId, and the SDK rotates the
        // banner content every 30 s.
        final AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_bannerPosId"));
        builder.setRefreshIntervalSeconds(30);

        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isBannerShow is read on the UI thread because that is where showBanner and
                // closeBanner write it.
                if(!isBannerShow) bannerLayout.setVisibility(View.GONE);
            }
        });


        if(vivoBannerAd != null) vivoBannerAd.destroy();
        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view first avoids the IllegalStateException that addView
                        // throws when the view already has a parent. A repeated onAdReady with the
                        // same view just adds it again.
                        bannerLayout.removeView(view);
                        bannerLayout.addView(view);
                    }
                });
            }

            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                Log.v(TAG, "Banner vivoAdError "+vivoAdError.toString());

                // Each failure starts a new Timer, whose background thread ends once the retry has
                // run. The retry repeats every 10 s with no limit and runs off the UI thread, so
                // view changes inside go through runOnUiThread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("-------设定要指定任务 banner--------");
                        timer.cancel();
                        createBannerAd();
                    }
                }, 10000);
            }

            @Override
            public void onAdClick() {

            }
        });
        vivoBannerAd.loadAd();
    }

    /**
     * Holds whether the caller wants the banner visible. Only showBanner and closeBanner set it,
     * always on the UI thread.
     */
    Boolean isBannerShow = false;
    @Override
    public void showBanner(String _bannerPosId, Boolean isCache){
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBannerShow = true;
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces the current banner with one for the given position id, loading into the same
     * bannerLayout. Unlike createBannerAd, it neither changes visibility nor retries on failure. A
     * retry already pending from createBannerAd still runs and replaces this banner.
     */
    public void showBannerAdByPosId(final String _bannerPosId) {

        final AdParams.Builder builder = new AdParams.Builder(_bannerPosId);
        builder.setRefreshIntervalSeconds(30);//banner刷新轮播时间


        if(vivoBannerAd != null) vivoBannerAd.destroy();
        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerLayout.removeView(view);
                        bannerLayout.addView(view);
                    }
                });
            }

            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                Log.v(TAG, "Banner vivoAdError "+vivoAdError.toString());
            }

            @Override
            public void onAdClick() {
            }
        });
        vivoBannerAd.loadAd();
    }

    @Override
    public void closeBanner(){
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBannerShow = false;
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }
    UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * Guards showInterstitial. It is true from a request until the ad is ready, and true again
     * while its video plays, so a call made during either phase returns at once.
     */
    Boolean isInterstitialAdShow = false;
    long timerInterstitialAd = 0;
    @Override
    public void showInterstitial(final String interstitialPosId) {
        if(isInterstitialAdShow){
            return;
        }
        isInterstitialAdShow = true;
        Log.v(TAG, "显示视频插屏");
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_interstitialPosId"));

        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);

        vivoInterstitialAd = new UnifiedVivoInterstitialAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoInterstitialAdListener() {

            @Override
            public void onAdReady() {
                // The guard is cleared once the ad is loaded, which is before the video is cached
                // and shown.
                if (vivoInterstitialAd != null) {
                    isInterstitialAdShow = false;
                }
            }

            @Override
            public void onAdShow() {
                isInterstitialAdShow = false;
            }

            @Override
            public void onAdClose() {
                isInterstitialAdShow = false;
                timerInterstitialAd = 0;
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.v(TAG, "视频插屏: " + adError.toString());
                isInterstitialAdShow = false;

                // A failure clears the guard and calls showInterstitial again after 2 s on a new
                // Timer thread, with no limit on the number of retries.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showInterstitial(interstitialPosId);
                    }
                }, 2000);
            }

            @Override
            public void onAdClick() {
            }
        });
        vivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                // The guard is set again when playback starts so calls during the video are
                // ignored, and cleared on completion or video error.
                isInterstitialAdShow = true;
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoCompletion() {
                isInterstitialAdShow = false;
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());
                isInterstitialAdShow = false;

                // Uses the same 2 s retry as onAdFailed, so a video error also requests a fresh
                // interstitial.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showInterstitial(interstitialPosId);
                    }
                }, 2000);
            }

            @Override
            public void onVideoCached() {
                // The ad is shown only after its video is cached, so showInterstitial has returned
                // well before anything appears.
                vivoInterstitialAd.showVideoAd(xfxsdk.getContext());
            }
        });
        vivoInterstitialAd.loadVideoAd();
    }

    /**
     * Holds the current reward ad and its params. createRewardAd rebuilds the params from the
     * metadata key _rewardPosId, and loadRewardAd replaces the ad.
     */
    VivoVideoAd vivoVideoAd;
    VideoAdParams adParams;
    /**
     * Called from init, from showReward, from the onAdFailed retry timer and from onVideoStart.
     * Every call rebuilds the params and then loads.
     */
    public void createRewardAd(){
        Log.v(TAG, "createRewardAd");

        adParams = new VideoAdParams.Builder(SdkHelper.getMetaData("_rewardPosId")).build();

        loadRewardAd();
    }

    /**
     * True only between onAdLoad and the next showReward or reload. showReward shows an ad only
     * while this is true.
     */
    Boolean isVideoSuccess = false;
    /**
     * False from the start of a reward load until it loads or ends without a retry, so that no
     * second load runs beside it or beside a waiting retry.
     */
    Boolean rewardCanReload = true;
    public void loadRewardAd(){
        Log.v(TAG, "loadRewardAd");

        // Example trace: onAdLoad sets both flags true. showReward then clears isVideoSuccess and
        // shows the ad. onVideoStart sees rewardCanReload true and calls createRewardAd, which
        // sets both flags false until the next onAdLoad.
        isVideoSuccess = false;
        rewardCanReload = false;
        vivoVideoAd = new VivoVideoAd(xfxsdk.getContext(), adParams, new VideoAdListener() {
            @Override
            public void onAdLoad() {
                Log.v(TAG, "onAdLoad");
                isVideoSuccess = true;
                rewardCanReload = true;
            }

            @Override
            public void onVideoStart() {
                Log.v(TAG, "预加载");
                // Starting playback preloads the next reward ad, unless a load is already in
                // flight. This replaces vivoVideoAd and resets isVideoSuccess while the current ad
                // is still on screen.
                if(rewardCanReload) createRewardAd();
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoClose(int position) {
                Log.v(TAG, "onVideoClose");
                // The close is reported on every close. The reward itself is granted only through
                // onRewardVerify.
                SdkHelper.nativeCloseRewardAd();
            }

            @Override
            public void onFrequency() {
                Log.v(TAG, "onFrequency");
                // A frequency or request limit ends the load without a retry, so the next
                // showReward may try again.
                rewardCanReload = true;
            }

            @Override
            public void onRequestLimit() {
                Log.v(TAG, "onRequestLimit");
                rewardCanReload = true;
            }

            @Override
            public void onVideoCloseAfterComplete() {
                Log.v(TAG, "onVideoCloseAfterComplete");
            }

            @Override
            public void onAdFailed(String error) {
                Log.v(TAG, error);

                // A failed reward load is retried after 3 s with no limit, and counts as in flight
                // until then. A net or video error does not retry.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        createRewardAd();
                    }
                }, 3000);
            }

            @Override
            public void onNetError(String error) {
                Log.v(TAG, error);
                rewardCanReload = true;
            }

            @Override
            public void onVideoError(String error) {
                Log.v(TAG, error);
            }

            @Override
            public void onRewardVerify() {
                // Grants the reward on the native side, separately from the close report in
                // onVideoClose.
                SdkHelper.nativeVerifyRewardAd();
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }
        });
        vivoVideoAd.loadAd();
    }

    @Override
    public void showReward(String rewardPosId) {
        Log.v(TAG, "showRewardAd");
        // The ready flag is cleared before showing, so one loaded ad is shown once. Otherwise this
        // call shows nothing and only starts a new load, when none is in flight or waiting to retry.
        if(isVideoSuccess && vivoVideoAd != null){
            isVideoSuccess = false;
            vivoVideoAd.showAd(xfxsdk.getContext());
        }else if(rewardCanReload){
            Log.v(TAG, "状态异常，重新加载");
            createRewardAd();
        }
    }

    @Override
    public void showNativeVideo(String nativeVideoPosId, Boolean isRefresh){}

    @Override
    public void showAllScreenVideo(String allScreenPosId) {
    }

    /**
     * Holds the latest bottom native ad. Each showNative call that gets past the cooldown replaces
     * it.
     */
    UnifiedVivoNativeExpressAd nativeExpressAd;
    long timesp = 0;
    @Override
    public void showNative(final String nativeBottomPosId, Boolean isRefresh) {
        Log.v(TAG, "NativeAd, showNativeBottomAd");
        // Calls within 30 s of the user closing the bottom ad are dropped; nativeBottomCloseTime is
        // set in onAdClose. Example: closed at 100000 ms, so any call before 130000 ms returns here.
        if(System.currentTimeMillis() - nativeBottomCloseTime < 30 * 1000)return;

        // Timer calls pass isRefresh true and leave visibility as it is, so a refresh or retry
        // does not reopen a hidden area. Only a call with false reveals the area.
        if(!isRefresh){
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        // A pending refresh is cancelled before loading, so this load is not followed by an
        // earlier scheduled one.
        if(timerBottomNative != null){
            timerBottomNative.cancel();
            timerBottomNative = null;
        }
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativePosId"));
        builder.setVideoPolicy(1);
        nativeExpressAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {

            //广告加载成功，获取view并添加展示
            @Override
            public void onAdReady(final VivoNativeExpressView nativeExpressView) {//广告数据加载成功回调
                Log.v(TAG, "加载原生广告成功");
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // removeAllViews drops the previous ad view, so the area holds one ad at a
                        // time.
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(nativeExpressView);
                    }
                });

                // Schedules a reload 30 s after each successful load, passing isRefresh true.
                // Example: ready at 50000 ms, next showNative at 80000 ms.
                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生模板30秒刷新");
                        showNative(nativeBottomPosId, true);
                    }
                }, 30*1000);



            }

            //广告关闭
            @Override
            public void onAdClose(VivoNativeExpressView nativeExpressView) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.setVisibility(View.GONE);
                    }
                });
                // The close time starts the 30 s cooldown that showNative checks. The 40 s timer
                // then calls showNative with isRefresh false to load and reveal the area again.
                // Example: closed at 100000 ms, the timer fires at 140000 ms, which is past the
                // 130000 ms cooldown limit.
                nativeBottomCloseTime = System.currentTimeMillis();
                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生模板关闭后30秒刷新显示");
                        showNative(nativeBottomPosId, false);
                    }
                }, 40*1000);
            }

            //广告曝光
            @Override
            public void onAdShow(VivoNativeExpressView nativeExpressView) {
            }

            //广告点击回调
            @Override
            public void onAdClick(VivoNativeExpressView nativeExpressView) {
            }

            //广告加载失败
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());

                // Retries 3 s after a failure with isRefresh true, with no limit on the number of
                // retries.
                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生加载失败，3秒后重试");
                        showNative(nativeBottomPosId, true);
                    }
                }, 3000);

            }
        });

        nativeExpressAd.loadAd();
    }

    /**
     * timerBottomNative holds the pending refresh or retry for the bottom ad, and showNative
     * cancels it before each load.
     */
    Timer timerBottomNativePosId = null, timerBottomNative = null;
    /**
     * Stays 0 until the first close, so the cooldown check never blocks a call before then.
     */
    long nativeBottomCloseTime = 0;

    UnifiedVivoNativeExpressAd nativeExpressImageTextAd = null;
    /**
     * Each place that sets this timer first cancels the previous one, so at most one image-text
     * refresh, retry or poll is scheduled at a time.
     */
    Timer nativeImageTextTimer = null;
    long nativeImageTextCloseTime = 0;
    @Override
    public void showNativeImageText(final String nativeImageTextPosId, Boolean isRefresh) {
        // During the 30 s after a close, a call only polls: it reschedules itself every 1 s with
        // isRefresh true until the cooldown ends. Because of this, a call with false made during
        // the cooldown never reveals the area. Example: closed at 100000 ms, a call at 110000 ms
        // retries at 111000 ms, 112000 ms and so on, and the first call at or after 130000 ms
        // loads.
        if(System.currentTimeMillis() - nativeImageTextCloseTime < 30 * 1000){
            Log.v(TAG, "原生图文CD中，忽略展示");
            if(nativeImageTextTimer != null) {
                nativeImageTextTimer.cancel();
                nativeImageTextTimer = null;
            }
            nativeImageTextTimer = new Timer();
            nativeImageTextTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "原生图文CD中，计时尝试再打开广告");
                    showNativeImageText(nativeImageTextPosId, true);
                }
            }, 1*1000);
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativeImageTextPosId"));
        builder.setVideoPolicy(1);

        // Follows the same isRefresh rule as showNative: only a call with false reveals
        // bottomImageTextLayout.
        if(!isRefresh){
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomImageTextLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        nativeExpressImageTextAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {

            //广告加载成功，获取view并添加展示
            @Override
            public void onAdReady(final VivoNativeExpressView nativeExpressView) {//广告数据加载成功回调
                Log.v(TAG, "加载原生图文广告成功");
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomImageTextLayout.removeAllViews();
                        bottomImageTextLayout.addView(nativeExpressView);
                    }
                });

                if(nativeImageTextTimer != null) {
                    nativeImageTextTimer.cancel();
                    nativeImageTextTimer = null;
                }

                // Reloads the image-text ad 30 s after each successful load, passing isRefresh
                // true.
                nativeImageTextTimer = new Timer();
                nativeImageTextTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生图文30秒刷新");
                        showNativeImageText(nativeImageTextPosId, true);
                    }
                }, 30*1000);

            }

            //广告关闭
            @Override
            public void onAdClose(VivoNativeExpressView nativeExpressView) {
                // Starts the cooldown and schedules a reload for the moment it ends. If that timer
                // fires slightly early, the check above turns the call into 1 s polls.
                nativeImageTextCloseTime = System.currentTimeMillis();

                if(nativeImageTextTimer != null) {
                    nativeImageTextTimer.cancel();
                    nativeImageTextTimer = null;
                }

                nativeImageTextTimer = new Timer();
                nativeImageTextTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生图文CD中，计时尝试再打开广告");
                        showNativeImageText(nativeImageTextPosId, true);
                    }
                }, 30*1000);
            }

            //广告曝光
            @Override
            public void onAdShow(VivoNativeExpressView nativeExpressView) {
            }

            //广告点击回调
            @Override
            public void onAdClick(VivoNativeExpressView nativeExpressView) {
            }

            //广告加载失败
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());

                if(nativeImageTextTimer != null) {
                    nativeImageTextTimer.cancel();
                    nativeImageTextTimer = null;
                }

                // Retries 3 s after a failure, with no limit on the number of retries.
                nativeImageTextTimer = new Timer();
                nativeImageTextTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生图文加载失败，3秒后重试");
                        showNativeImageText(nativeImageTextPosId, true);
                    }
                }, 3000);
            }
        });

        nativeExpressImageTextAd.loadAd();
    }


    @Override
    public void onExit() {
        VivoUnionSDK.exit(xfxsdk.getContext(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
            //退出游戏
            System.exit(0);

        }

        @Override
        public void onExitCancel() {
            //取消退出游戏
        }
    });
    }

}
