package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's NotSupportedException (the SDK's exception classes are missing):
 * a way of starting the app that the licence check does not allow.
 */
public class NotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotSupportedException(String message) {
        super(message);
    }
}
