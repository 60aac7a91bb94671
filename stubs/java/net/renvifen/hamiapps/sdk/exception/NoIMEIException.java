package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's NoIMEIException (the SDK's exception classes are missing): the
 * store app's licence row carries no device id.
 */
public class NoIMEIException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoIMEIException() {
    }
}
