// Stand-in for the vivo ad SDK's native ad view (see UnifiedVivoNativeExpressAd): the position ID
// as text, and an X button that reports the close as a user's tap on the ad's X would.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VivoNativeExpressView extends FrameLayout {
    VivoNativeExpressView(Context context, String positionId, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        setBackgroundColor(Color.rgb(46, 125, 50));
        TextView text = new TextView(context);
        text.setText(positionId);
        text.setTextColor(Color.WHITE);
        addView(text);
        Button close = new Button(context);
        close.setText("X");
        close.setOnClickListener(v -> listener.onAdClose(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
