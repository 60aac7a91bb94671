package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's LicenseNotFoundException (the SDK's exception classes are
 * missing): the store app holds no valid licence for this app.
 */
public class LicenseNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public LicenseNotFoundException() {
    }
}
