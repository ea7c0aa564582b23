// Stand-in for the vivo ad SDK's reward video, an ad service that is not rebuilt here: a load
// reports loaded, or fails for an empty position ID; a shown video starts, plays for PLAY_MILLIS,
// then completes, grants the reward and closes.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    public static final int PLAY_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(params.positionId)) {
                listener.onAdFailed("position id is empty");
            } else {
                listener.onAdLoad();
            }
        });
    }

    public void showAd(Activity activity) {
        handler.post(listener::onVideoStart);
        handler.postDelayed(() -> {
            listener.onVideoCompletion();
            listener.onRewardVerify();
            listener.onVideoClose(PLAY_MILLIS);
        }, PLAY_MILLIS);
    }
}
