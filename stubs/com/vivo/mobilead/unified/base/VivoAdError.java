// Stand-in for the vivo ad SDK's error value.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    /** The stand-in's one failure: a request without a media or position ID. */
    public static final int EMPTY_ID = 402;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
