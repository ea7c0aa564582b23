// Stand-in for the vivo ad SDK's back-link of an interstitial (see AdParams); the stand-in opens no
// links, so it keeps nothing.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
