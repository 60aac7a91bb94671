package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the GCM client library's GCMRegistrar (the library is not served). It is a plain
 * stand-in of the push service on this device: registering makes a registration id here and hands
 * it to the app's GCM service as the push service's registration reply would. No push server is
 * reached, so messages arrive only when something starts that service with one.
 */
public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REGISTRATION_ID = "regId";

    private GCMRegistrar() {
    }

    /** The stand-in serves every device, so no device lacks push support. */
    public static void checkDevice(Context context) {
    }

    /**
     * @throws IllegalStateException when the manifest declares no service of this package for the
     *             registration reply
     */
    public static void checkManifest(Context context) {
        if (context.getPackageManager().resolveService(registrationIntent(context), 0) == null) {
            throw new IllegalStateException("No service of " + context.getPackageName()
                    + " handles " + ACTION_REGISTRATION);
        }
    }

    /** The stored registration id, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Intent reply = registrationIntent(context);
        reply.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.startService(reply);
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(PROPERTY_REGISTRATION_ID, registrationId).commit();
    }

    private static Intent registrationIntent(Context context) {
        return new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
