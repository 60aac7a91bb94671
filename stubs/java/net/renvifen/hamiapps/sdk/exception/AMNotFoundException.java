package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's AMNotFoundException (the SDK's exception classes are missing):
 * the store app is missing or not signed by its maker.
 */
public class AMNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public AMNotFoundException() {
    }
}
