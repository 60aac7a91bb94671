/*
 * Runs fetchJson on its own thread and requires it to return within 30 seconds when the converter
 * script never calls back, so the caller cannot stay blocked.
 */
package com.drateto.securities.tpparser;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCollectionParserTest {

    @Test
    public void aReplyWhoseConverterScriptIsMissingEndsTheCallersWait() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // no JSON_W001.js in the app's files, so the script's callback never comes
        Thread caller = new Thread(() -> new JsonCollectionParser(activity).fetchJson("JSON={\"FUN\":\"9001\"}"));
        // As a daemon, a thread that never returns does not keep the test JVM running.
        caller.setDaemon(true);
        caller.start();
        caller.join(30000);
        assertFalse("fetchJson still waiting", caller.isAlive());
    }
}
