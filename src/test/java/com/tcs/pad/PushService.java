package com.tcs.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Plays the device's push service for the app's GCMIntentService, as Android runs it: the
 * registration reply the app's registration started it with, the reply to an unregistration the
 * app sent the push service (com.google.android.gsf), and a message from the push outbox of the
 * quote stand-in, broadcast as the c2dm RECEIVE intent with the message's extras to the receiver
 * the app's manifest registers, which starts the service with it.
 */
final class PushService {
    private PushService() {
    }

    /** Runs the app's push service for each intent it was started with so far. */
    static void runStarted(Application app) throws InterruptedException {
        runStarted(app, "com.google.android.c2dm.intent.REGISTRATION");
    }

    private static void runStarted(Application app, String action) throws InterruptedException {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if ("com.google.android.gsf".equals(started.getPackage())
                    && "com.google.android.c2dm.intent.UNREGISTER".equals(started.getAction())) {
                run(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                        .putExtra("unregistered", app.getPackageName()));
            } else if (started.getComponent() == null || GCMIntentService.class.getName().equals(started.getComponent().getClassName())
                    || app.getPackageName().equals(started.getPackage())) {
                if (action.equals(started.getAction())) {
                    run(started);
                }
            }
        }
    }

    /** Delivers a message the quote stand-in handed to the push service (Servers.pushOutbox). */
    static void deliver(Application app, Map<String, String> message) throws InterruptedException {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName());
        for (Map.Entry<String, String> extra : message.entrySet()) {
            if (!extra.getKey().equals("to")) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        runStarted(app, intent.getAction());
    }

    private static void run(Intent intent) throws InterruptedException {
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        // the service works on its own thread
        Windows.idle(1500);
    }
}
