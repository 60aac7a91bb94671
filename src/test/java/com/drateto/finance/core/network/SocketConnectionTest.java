package com.drateto.finance.core.network;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The connections' own rules: a connection reset from outside and started again at once (the
 * login's reconnect at state 23), one reader for a connection started twice, and a reply that comes back as fast as loopback gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    /**
     * The DONE that the old reader thread raises afterwards for the closed socket leaves the new
     * start alone: the connection stays CONNECT, for the reader to connect it again.
     */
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

    /**
     * A route started again (startRoutes at the re-login's state 23) hands the running connection
     * to a second thread: that thread leaves at once, so one reader connects and reads the socket.
     */
    @Test
    public void aSecondThreadForARunningConnectionLeaves() throws InterruptedException {
        NetworkHandle handle = new NetworkHandle(null);
        handle.setConnected(true);
        SocketConnection connection = new SocketConnection(3, "[OSFQUERY]", handle);
        Thread first = new Thread(connection);
        first.start();
        Thread.sleep(100);
        Thread second = new Thread(connection);
        second.start();
        second.join(2000);
        handle.setConnected(false);
        first.join(2000);
        assertEquals(false, second.isAlive());
    }

    /**
     * A query's reply read before sendQuery has returned (the reader thread ran while the sender
     * had not yet got on) reaches the query's listener, not the read timeout's empty packet later.
     */
    @Test
    public void aReplyReadBeforeTheSendReturnsReachesItsListener() {
        final NetworkHandle handle = new NetworkHandle(null);
        SocketConnection query = new SocketConnection(0, "[QUERY]", handle) {
            @Override
            public void sendPackage(byte[] bytes) {
                // the server answers at once, with error 3001, under the request's id
                PriceFormatter f = PriceFormatter.getInstance();
                byte[] reply = { 0, 0, 0, 0, 'b', 'u', 's', 'y' };
                System.arraycopy(f.intToBytes(3001), 0, reply, 0, 4);
                int[] header = { f.readInt(bytes, 4), reply.length, 100000 };
                handle.dispatchResponse(this, 0, INetworkHandle.RouteType.DRATETO, reply, header);
            }
        };
        query.setEnabled(true);
        ReflectionHelpers.setField(handle, "connections", new SocketConnection[] { query });
        final List<RequestPacket> replies = new ArrayList<RequestPacket>();

        handle.subscribeTopic(new EventListener() {
            @Override
            public void onEvent(RequestPair pair) {
                replies.add(pair.info);
            }
        }, "FUN=GETFILE;FN=FILES.txt;VER=00000000000000;PATH=PCOMS;", "STK", 100000);

        assertEquals(1, replies.size());
        assertEquals(3001, replies.get(0).errorFlag);
    }
}
