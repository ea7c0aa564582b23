// Stand-in for the vivo ad SDK's reward video listener (see com.vivo.mobilead.video.VivoVideoAd).
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();
    void onVideoStart();
    void onVideoCompletion();
    void onVideoClose(int position);
    void onFrequency();
    void onRequestLimit();
    void onVideoCloseAfterComplete();
    void onAdFailed(String error);
    void onNetError(String error);
    void onVideoError(String error);
    void onRewardVerify();
    void onVideoCached();
}
