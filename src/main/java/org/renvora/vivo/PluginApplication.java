/*
 * Initialises VivoUnionSDK when the process starts, using the app id from the manifest metadata
 * key _appid. Application.onCreate runs before any activity starts.
 */
package org.renvora.vivo;

import android.app.Application;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.renvora.sdk.Helper.SdkHelper;

public class PluginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        VivoUnionSDK.initSdk(this, SdkHelper.getMetaDataWithApplication(this, "_appid"), false);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
