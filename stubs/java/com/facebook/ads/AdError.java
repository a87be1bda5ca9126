/*
 * Holds only a message; Audience Network's AdError also carries an error code.
 */
package com.facebook.ads;

/**
 * Stand-in for Audience Network's error.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
