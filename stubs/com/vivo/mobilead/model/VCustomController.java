// Stand-in for the vivo ad SDK's privacy controller (see VAdConfig).
package com.vivo.mobilead.model;

public interface VCustomController {
    boolean isCanUseLocation();
    VLocation getLocation();
    boolean isCanUsePhoneState();
    String getImei();
    boolean isCanUseWifiState();
    boolean isCanUseWriteExternal();
}
