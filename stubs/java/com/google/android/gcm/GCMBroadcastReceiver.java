package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBroadcastReceiver (the library is not served): the
 * receiver the manifest registers for the push service's broadcasts. It hands each one on to the
 * app's push service, the service of this package that handles the broadcast's action.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setComponent(null).setPackage(context.getPackageName()));
    }
}
