package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's LicenseInvalidException (the SDK's exception classes are
 * missing): a licence that is present but not valid. ForwardActivity catches it beside
 * LicenseNotFoundException although no call declares it, so it is unchecked.
 */
public class LicenseInvalidException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LicenseInvalidException() {
    }
}
