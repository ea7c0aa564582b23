// Stand-in for the vivo ad SDK's self-rendered native ad; the plug-in only declares a field of this type.
package com.vivo.mobilead.nativead;

public class VivoNativeAd {
}
