/*
 * Receives Google Cloud Messaging callbacks through the GCMBaseIntentService base class and
 * forwards each one, with its Context and arguments unchanged, to the single PushMessageReceiver
 * held by this service object. The constructor reads the two sender IDs from AlertConfig's static
 * fields at the moment the service is created, so their values at that time are the ones
 * registered.
 */
package com.tcs.pad;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.drateto.finance.data.AlertConfig;
import com.drateto.pad.util.PushMessageReceiver;

/**
 * 說明<br>
 * 本類別為GCM廣播回應入口，設定GCM廣播接收者的KEY<br>
 * 收到的事件交由PushMessageReceiver處理<br>
 */
public class GCMIntentService extends GCMBaseIntentService {
    /**
     * 事件處理器
     * 
     */
    PushMessageReceiver pushHandler = new PushMessageReceiver();

    /**
     * 建構子，設定GCM主要與輔助發送者ID
     * 
     */
    public GCMIntentService() {
        super(AlertConfig.primaryId, AlertConfig.secondaryId);
    }

    @Override
    protected void onError(Context context, String errorId) {
        pushHandler.onError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // The registration ID handed over by a successful registration is passed on as the device
        // token.
        pushHandler.registerDeviceToken(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        pushHandler.onUnregistered(context, registrationId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onDeletedMessages(android
     * .content.Context, int)
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        pushHandler.onDeletedMessages(context, total);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onMessage(android.content
     * .Context, android.content.Intent)
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        pushHandler.handleMessage(context, intent);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onRecoverableError(android
     * .content.Context, java.lang.String)
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // The boolean from isEnabled becomes this callback's answer to the library; in
        // GCMBaseIntentService, true lets it retry the recoverable error and false stops the
        // retry.
        return pushHandler.isEnabled(context, errorId);
    }
}
