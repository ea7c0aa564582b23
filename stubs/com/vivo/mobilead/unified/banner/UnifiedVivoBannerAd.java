// Stand-in for the vivo ad SDK's banner, an ad service that is not rebuilt here: a load hands over a
// plain view that shows the position ID, or fails for an empty ID; destroy takes the view away.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private TextView view;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(VivoAdError.EMPTY_ID, "position id is empty"));
                return;
            }
            view = new TextView(activity);
            view.setText(params.getPositionId());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(21, 101, 192));
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.post(() -> {
            if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        });
    }
}
