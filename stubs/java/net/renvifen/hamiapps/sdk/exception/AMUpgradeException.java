package net.renvifen.hamiapps.sdk.exception;

/**
 * Stand-in for the licence SDK's AMUpgradeException (the SDK's exception classes are missing): the
 * store app is older than the licence SDK needs.
 */
public class AMUpgradeException extends Exception {

    private static final long serialVersionUID = 1L;

    public AMUpgradeException() {
    }
}
