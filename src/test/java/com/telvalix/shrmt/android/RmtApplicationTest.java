/*
 * Takes the application Robolectric created and adds a callback to its tracker that records each
 * event and returns it unchanged. The test waits for the download event and checks its fields. It
 * then dispatches and checks that the server received the same download value.
 */
package com.telvalix.shrmt.android;

import android.os.Looper;

import com.telvalix.traffic.sdk.TrackMe;
import com.telvalix.traffic.sdk.Tracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J00: the application starts and its tracker hands the download event to the callbacks, then sends it. */
public class RmtApplicationTest extends BackendTestBase {

    @Test
    public void startsAndTracksTheDownload() throws Exception {
        RmtApplication application = (RmtApplication) RuntimeEnvironment.getApplication();
        Tracker tracker = application.getTracker();
        List<TrackMe> seen = new ArrayList<>();
        // Returning the event unchanged lets it go on to be sent after the callback has seen it.
        tracker.addTrackingCallback(me -> {
            seen.add(me);
            return me;
        });
        // Up to 100 polls of 20 ms each (about 2 s), idling the main looper so that queued work
        // can reach the callback.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).get("download").startsWith("http://com.telvalix.shrmt"));
        assertEquals("183", seen.get(0).get("idsite"));

        tracker.dispatch();
        // Polls the server's recorded hits for about 2 s. The check that follows reads the first
        // hit as the download event.
        for (int i = 0; i < 100 && mServer.hits().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(seen.get(0).get("download"), mServer.hits().get(0).get("download"));
    }
}
