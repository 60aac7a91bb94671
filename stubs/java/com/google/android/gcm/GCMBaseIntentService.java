/*
 * Routes registration replies and message intents to the abstract callbacks, storing or clearing
 * the id in GCMRegistrar first.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService (the library is not served): the
 * app's push service, fed by the stand-in GCMRegistrar's registration reply and by any message
 * intent it is started with.
 */
public abstract class GCMBaseIntentService extends IntentService {

    private static final String EXTRA_ERROR = "error";
    private static final String EXTRA_UNREGISTERED = "unregistered";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String EXTRA_TOTAL_DELETED = "total_deleted";
    private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    /**
     * The sender ids are ignored here, while the GCM library keeps them for its own
     * re-registration.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(EXTRA_ERROR);
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, unregistered);
            } else if (error != null) {
                // A recoverable error is left to the caller's next registration.
                if (!ERROR_SERVICE_NOT_AVAILABLE.equals(error)
                        || !onRecoverableError(context, error)) {
                    onError(context, error);
                }
            }
        } else if (GCMRegistrar.ACTION_MESSAGE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
                String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
