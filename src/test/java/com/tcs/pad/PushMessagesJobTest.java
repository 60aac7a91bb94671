package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drateto.pad.page.SysPage1Activity;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Push messages: the app registers with the push service and sends its id with the push mask; a
 * message the stand-in pushes to that id, while the app is away, becomes a system notification
 * and the mail broadcast that counts the badge, and the notification opens its mail in the mailbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PushMessagesJobTest {

    @Test
    public void aPushedMessageBecomesANotificationThatOpensItsMail() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppStart start = new AppStart(app, servers);
            start.run(60000, null, "Price alerts");
            Windows.onTop(start.current());
            PushService.runStarted(app);
            String device = GCMRegistrar.getRegistrationId(app);
            assertFalse("the app registered with the push service", device.isEmpty());

            Windows.tap("Price alerts");
            PriceAlertsJobTest.addStock("2330");
            PriceAlertsJobTest.addRule("Last at or above", "500");
            List<Map<String, String>> outbox = servers.pushOutbox();
            assertEquals(outbox.toString(), 1, outbox.size());
            Map<String, String> message = outbox.get(0);
            assertEquals(device, message.get("to"));

            // the user leaves the app: its page is paused, stopped and destroyed
            Activity away = start.current();
            Instrumentation android = ReflectionHelpers.getField(away, "mInstrumentation");
            android.callActivityOnPause(away);
            android.callActivityOnStop(away);
            android.callActivityOnDestroy(away);
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            notices.cancelAll();
            shadowOf(app).clearBroadcastIntents();
            PushService.deliver(app, message);

            assertTrue(PriceAlertsJobTest.notifications(app).toString(),
                    PriceAlertsJobTest.waitForNotification(app, message.get("message")));
            assertEquals("drateto.MAIL_RECEIVE", shadowOf(app).getBroadcastIntents().get(0).getAction());
            Notification notification = shadowOf(notices).getAllNotifications().get(0);
            Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
            Bundle mail = tapped.getBundleExtra("BundleData");
            assertNotNull(mail);
            assertEquals(message.get("msgid"), mail.getString("MailSN"));

            Activity page = Robolectric.buildActivity(SysPage1Activity.class, tapped).setup().get();
            Windows.onTop(page);
            Windows.waitFor(message.get("message"));
            Windows.waitFor("close"); // the mail's text is open
        } finally {
            servers.stop();
        }
    }
}
