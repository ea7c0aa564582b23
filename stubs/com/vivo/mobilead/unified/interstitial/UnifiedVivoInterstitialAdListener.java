// Stand-in for the vivo ad SDK's interstitial listener (see UnifiedVivoInterstitialAd).
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();
    void onAdShow();
    void onAdClose();
    void onAdFailed(VivoAdError adError);
    void onAdClick();
}
