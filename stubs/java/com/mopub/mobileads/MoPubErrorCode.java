package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes.
 */
public enum MoPubErrorCode {
    /**
     * Only two of MoPub's many codes are kept here.
     */
    NO_FILL,
    CANCELLED
}
