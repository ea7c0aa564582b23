// Stand-in for the vivo ad SDK's configuration (see VivoAdManager): only the media ID is used.
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;

    private VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** The stand-in has no debug output. */
        public Builder setDebug(boolean debug) {
            return this;
        }

        /** The stand-in reads no location or device data, so it asks the controller nothing. */
        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}
