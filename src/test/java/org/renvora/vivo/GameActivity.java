package org.renvora.vivo;

import android.app.Activity;
import android.os.Bundle;

import org.renvora.sdk.xfxsdk;

/**
 * The game's part: its Activity hands itself to the framework, which starts the plug-in.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xfxsdk.init(this, Plugin.getInst());
    }
}
