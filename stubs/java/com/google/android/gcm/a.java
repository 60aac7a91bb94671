package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for the GCM client library's registrar under the short name that SysPage1Activity
 * calls (the library is not served): a(Context) checks the device, b checks the manifest, e reads
 * the registration id and a(Context, String...) registers, each as GCMRegistrar does.
 */
public final class a {

    private a() {
    }

    public static void a(Context context) {
        GCMRegistrar.checkDevice(context);
    }

    public static void b(Context context) {
        GCMRegistrar.checkManifest(context);
    }

    public static String e(Context context) {
        return GCMRegistrar.getRegistrationId(context);
    }

    public static void a(Context context, String... senderIds) {
        GCMRegistrar.register(context, senderIds);
    }
}
