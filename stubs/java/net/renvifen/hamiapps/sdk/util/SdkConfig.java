package net.renvifen.hamiapps.sdk.util;

/**
 * Stand-in for the licence SDK's SdkConfig (missing from the SDK's files): the SDK's log flags,
 * its version name (a path segment of the store app's provider addresses and an extra of its
 * intents) and the lowest store app version code that it accepts.
 */
public final class SdkConfig {

    public static final boolean debugEnabled = false;
    public static final boolean errorEnabled = true;
    public static final String sdkVersionName = "1.0";
    public static final int minAmVersionCode = 1;

    private SdkConfig() {
    }
}
