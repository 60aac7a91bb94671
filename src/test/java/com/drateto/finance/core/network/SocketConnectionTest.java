package com.drateto.finance.core.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A connection reset from outside and started again at once (the login's reconnect at state 23):
 * the DONE that its reader thread raises afterwards for the closed socket leaves the new start
 * alone: the connection stays CONNECT, for the reader to connect it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    @Test
    public void theOldReadersLateDoneLeavesTheRestartAlone() {
        SocketConnection connection = new SocketConnection(5, "[HKQUERY]", null);
        connection.start();
        connection.stop(2);
        connection.start();
        connection.stop(4);
        try {
            assertEquals(3, connection.getStatus());
        } finally {
            connection.stop(2);
        }
    }
}
