// Stand-in for the vivo ad SDK's video interstitial, an ad service that is not rebuilt here: a load
// reports ready and cached, or fails for an empty position ID; a shown video plays for
// PLAY_MILLIS, then completes and closes.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    public static final long PLAY_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadVideoAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(VivoAdError.EMPTY_ID, "position id is empty"));
                return;
            }
            listener.onAdReady();
            if (mediaListener != null) mediaListener.onVideoCached();
        });
    }

    public void showVideoAd(Activity activity) {
        handler.post(() -> {
            listener.onAdShow();
            if (mediaListener != null) mediaListener.onVideoStart();
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) mediaListener.onVideoCompletion();
            listener.onAdClose();
        }, PLAY_MILLIS);
    }
}
