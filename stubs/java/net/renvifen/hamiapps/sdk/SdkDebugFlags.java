package net.renvifen.hamiapps.sdk;

/**
 * Stand-in for the licence SDK's SdkDebugFlags (missing from the SDK's files): which of
 * ForwardActivity's and LicenseInfo's log lines are written. Errors are logged; traces and debug
 * lines are not.
 */
public final class SdkDebugFlags {

    public static final boolean errorEnabled = true;
    public static final boolean traceEnabled = false;
    public static final boolean debugEnabled = false;

    private SdkDebugFlags() {
    }
}
