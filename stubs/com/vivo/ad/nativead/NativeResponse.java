// Stand-in for the vivo ad SDK's native ad data; the plug-in only declares a field of this type.
package com.vivo.ad.nativead;

public class NativeResponse {
}
