package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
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
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Push messages: the app registers with the push service and sends its id with the push mask; a
 * message the stand-in pushes to that id, while the app is away (its page stopped, then
 * destroyed), becomes a system notification and the mail broadcast that counts the badge, and the
 * notification opens its mail in the mailbox.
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
            PriceAlertsJobTest.addRule("Last at or above", "592"); // 2330 last traded at 591
            assertEquals(0, servers.pushOutbox().size());

            // the user leaves the app: its page is paused and stopped, another app's is on top,
            // and the quote connection is gone when a buy at 592 meets the rule
            start.controller().pause().stop();
            Windows.onTop(app, new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            notices.cancelAll();
            servers.dropQuoteConnections();
            servers.trade("2330", "B", 1);
            List<Map<String, String>> outbox = servers.pushOutbox();
            assertEquals(outbox.toString(), 1, outbox.size());
            Map<String, String> message = outbox.get(0);
            assertEquals(device, message.get("to"));
            shadowOf(app).clearBroadcastIntents();
            PushService.deliver(app, message);
            assertTrue(PriceAlertsJobTest.notifications(app).toString(),
                    PriceAlertsJobTest.waitForNotification(app, message.get("message")));
            assertEquals("drateto.MAIL_RECEIVE", shadowOf(app).getBroadcastIntents().get(1).getAction());

            // then its page is destroyed
            start.controller().destroy();
            notices.cancelAll();
            shadowOf(app).clearBroadcastIntents();
            PushService.deliver(app, message);

            assertTrue(PriceAlertsJobTest.notifications(app).toString(),
                    PriceAlertsJobTest.waitForNotification(app, message.get("message")));
            assertEquals("drateto.MAIL_RECEIVE", shadowOf(app).getBroadcastIntents().get(1).getAction());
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
