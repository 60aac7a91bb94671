/*
 * Runs one TCP connection to a list of servers, tried in turn, optionally through a SOCKS4 proxy.
 * start creates a write queue and its writer thread and sets the status to CONNECT. run, on its
 * own thread, polls that status; on CONNECT it connects, does the proxy handshake, raises SUCCESS,
 * and reads framed packages, handing each to NetworkHandle.dispatchResponse until the session ends
 * with DONE. A failed connect counts toward hasMoreUrls and raises FAIL. stop tears down the
 * writer and the socket. The status field is the shared state through which this class's two
 * threads, stop callers and ConnectionMonitor coordinate.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class SocketConnection implements Runnable {
    private int connectType;
    private String label;
    private String connectName;
    private INetworkHandle.RouteType routeType;
    private String accountName = "";

    /**
     * Starts at READY; start moves it to CONNECT, run moves it on to SUCCESS and then DONE, or to
     * FAIL, and ConnectionMonitor reads it once a second.
     */
    private int status = STATUS_READY;
    private static final int STATUS_READY = 2;

    private boolean enabled = false;

    private NetworkHandle handle;

    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * Servers tried in turn by nextAddress; only addresses that parsed are kept.
     */
    private ArrayList<InetSocketAddress> urlList = new ArrayList<InetSocketAddress>();
    private int urlIndex = 0;
    /**
     * Failed connects, counted by run and compared with the URL count by hasMoreUrls.
     */
    private int failCount = 0;

    private InetSocketAddress proxyAddress = null;
    private InetSocketAddress currentAddress = null;

    private long connectStartTime;
    private long lastActiveTime;

    private boolean useProxy;
    private StringTable settings;

    public SocketConnection(int connectType, String label, NetworkHandle handle) {
        this.connectType = connectType;
        this.label = label;
        this.handle = handle;

        settings = StringTable.getInstance();

        // connectType picks the name key and the route: 0 to 2 DRATETO, 3 and 4 OVERSEASFUTURES, 5
        // to 8 HONGKONG, 9 to 12 CHINA, 13 to 16 USA.
        switch (this.connectType) {
        case 0:
            connectName = settings.getString("QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.DRATETO;
            break;

        case 1:
            connectName = settings.getString("PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.DRATETO;
            break;

        case 2:
            connectName = settings.getString("ACCOUNT_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.DRATETO;
            break;

        case 3:
            connectName = settings.getString("OSF_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.OVERSEASFUTURES;
            break;

        case 4:
            connectName = settings.getString("OSF_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.OVERSEASFUTURES;
            break;

        case 5:
            connectName = settings.getString("HK_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.HONGKONG;
            break;

        case 6:
            connectName = settings.getString("HK_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.HONGKONG;
            break;

        case 7:
            connectName = settings.getString("DHK_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.HONGKONG;
            break;

        case 8:
            connectName = settings.getString("DHK_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.HONGKONG;
            break;

        case 9:
            connectName = settings.getString("SS_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.CHINA;
            break;

        case 10:
            connectName = settings.getString("SS_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.CHINA;
            break;

        case 11:
            connectName = settings.getString("DSS_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.CHINA;
            break;

        case 12:
            connectName = settings.getString("DSS_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.CHINA;
            break;

        case 13:
            connectName = settings.getString("US_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.USA;
            break;

        case 14:
            connectName = settings.getString("US_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.USA;
            break;

        case 15:
            connectName = settings.getString("DUS_QUERY_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.USA;
            break;

        case 16:
            connectName = settings.getString("DUS_PUSH_CONNECT_NAME");
            routeType = INetworkHandle.RouteType.USA;
            break;

        // An unknown type gets an empty name and the DRATETO route, and is neither query, push nor
        // account.
        default:
            connectName = "";
            routeType = INetworkHandle.RouteType.DRATETO;

        }
    }

    /**
     * Replaces connectName with the account name followed by the account connection label,
     * whatever connectType is.
     */
    public void setAccount(String accountName) {
        this.accountName = accountName;
        this.connectName = this.accountName + settings.getString("ACCOUNT_CONNECT_NAME");
    }

    public String getAccount() {
        return this.accountName;
    }

    /**
     * Query types are 0 and the odd types from 3 to 15; push types are 1 and the even types from 4
     * to 16; 2 alone is account, so each type from 0 to 16 is exactly one of the three.
     */
    public boolean isQuery() {
        return connectType == 0 || connectType == 3 || connectType == 5 || connectType == 7 || connectType == 9
                || connectType == 11 || connectType == 13 || connectType == 15;
    }

    public boolean isPush() {
        return connectType == 1 || connectType == 4 || connectType == 6 || connectType == 8 || connectType == 10
                || connectType == 12 || connectType == 14 || connectType == 16;
    }

    public boolean isAccount() {
        return connectType == 2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getConnectName() {
        return connectName;
    }

    public INetworkHandle.RouteType getRouteType() {
        return routeType;
    }

    private boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void updateLastActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public long getLastActive() {
        return lastActiveTime;
    }

    /**
     * A URL that fails to parse is logged and skipped, so getUrlCount can be lower than the number
     * of calls.
     */
    public void addUrl(String url) {
        try {
            InetSocketAddress addr = parseAddress(url);
            DratetoLog.logDebug(label + " ADD URL " + url, null);
            urlList.add(addr);
        } catch (Exception e) {
            DratetoLog.logDebug(label + " ADD URL Exception: " + url, e);
        }
    }

    public int getUrlCount() {
        return urlList.size();
    }

    /**
     * InetSocketAddress.toString puts the host name before a slash, so everything up to the first
     * slash is cut: host/a.b.c.d:p becomes a.b.c.d:p. The proxy is shown only until a server has
     * been picked; with neither set, the result is empty.
     */
    public String getCurrentUrl() {
        String address = null;
        if (currentAddress == null) {
            if (proxyAddress != null) {
                address = proxyAddress.toString();
            }
        } else {
            address = currentAddress.toString();
        }

        return (address != null) ? address.substring(address.indexOf("/") + 1) : "";
    }

    /**
     * Drops the port, then keeps only the last two parts of a four-part dotted name: a.b.c.d:p
     * becomes c.d. Any other name is returned whole.
     */
    public String getHost() {
        String host = getCurrentUrl().trim();
        if (host.indexOf(":") > -1) {
            host = host.substring(0, host.indexOf(":"));
        }

        if (host.indexOf(".") > -1) {
            String[] hs = host.split("[.]");
            if (hs.length == 4) {
                host = hs[2] + "." + hs[3];
            }
        }

        return host;
    }

    public void setProxy(String url) {
        try {
            InetSocketAddress addr = parseAddress(url);
            DratetoLog.logDebug(label + " Set Proxy " + url, null);
            proxyAddress = addr;
        } catch (Exception e) {
            DratetoLog.logDebug(label + " Set Proxy Exception: " + url, e);
        }
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    /**
     * The first CONNECT after connectStartTime was cleared records the time; run clears it again
     * on a successful connect.
     */
    public void setStatus(int status2) {
        DratetoLog.logDebug(label + " status==" + status2, null);
        if (status2 == STATUS_CONNECT && connectStartTime == 0) {
            connectStartTime = System.currentTimeMillis();
        }
        this.status = status2;
    }

    public int getStatus() {
        return this.status;
    }

    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Blocks until exactly packageLen bytes are read, through a buffer of at most 8192 bytes:
     * 20000 bytes arrive in reads of at most 8192, 8192 and 3616. Zero returns an empty array
     * without reading. A negative length or the end of the stream throws, which ends run's read
     * loop.
     */
    private byte[] readBytes(int packageLen) throws Exception {
        if (packageLen < 0) {
            throw new Exception("Invalid package length: " + packageLen);
        }

        int chunkSize = Math.min(packageLen, READ_CHUNK_SIZE);
        ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int readRet = 0;
        int remaining = packageLen;

        while (remaining > 0) {
            readRet = inputStream.read(chunk, 0, Math.min(remaining, chunk.length));

            if (-1 == readRet) {
                throw new Exception("InputStream is close!");
            } else {
                data.write(chunk, 0, readRet);
                remaining -= readRet;
            }
        }

        return data.toByteArray();
    }

    /**
     * Queues bytes for the writer thread; before start or after stop the queue is null and the
     * bytes are dropped.
     */
    public void sendPackage(byte[] bytes) {
        if (writeQueue != null)
            writeQueue.offer(bytes);
    }

    /**
     * Thread that owns the polling loop in run; checked and set under this object's lock.
     */
    private Thread runner;
    private static final int STATUS_CONNECT = 3;
    private static final int STATUS_DONE = 4;
    private static final int STATUS_FAIL = 5;
    private static final int STATUS_SUCCESS = 6;

    /**
     * Polls every 50 ms while the handle stays connected and acts only when status is CONNECT,
     * which start() sets. A route started again (startRoutes) hands its connections to a new
     * thread while the first still polls; only one of them runs the loop, so two never connect
     * the same connection and close each other's socket.
     */
    @Override
    public void run() {
        synchronized (this) {
            if (runner != null && runner.isAlive()) {
                return;
            }
            runner = Thread.currentThread();
        }
        while (true == handle.isConnected()) {
            if (getStatus() == STATUS_CONNECT) {
                try {
                    DratetoLog.logDebug(label + " Do Connect Start.");

                    // No-delay sends small packets at once instead of batching them; keep-alive
                    // lets TCP probe an idle link.
                    socket = new Socket();
                    socket.setTcpNoDelay(true);
                    socket.setKeepAlive(true);

                    // Through a proxy, the socket goes to the proxy and the real server is named
                    // in the SOCKS request. Either way, connect gives up after 5000 ms.
                    if (useProxy && proxyAddress != null) {
                        socket.connect(proxyAddress, 5000);
                    } else {
                        socket.connect(nextAddress(), 5000);
                    }

                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();

                    if (useProxy && proxyAddress != null) {
                        InetSocketAddress nextAddress = nextAddress();

                        DratetoLog.logDebug(label + " Get Proxy Header.");
                        byte[] socks = buildSocksHeader(nextAddress);

                        DratetoLog.logDebug(label + " Send Proxy Header.");
                        // The request goes through the write queue, so the writer thread started
                        // by start sends it, while the reply is read here directly.
                        sendPackage(socks);

                        // A SOCKS4 reply is eight bytes, and its second byte is the status.
                        byte[] readBytes = readBytes(8);
                        if (readBytes[1] != 90) // accept
                        {
                            DratetoLog.logDebug("Bad SOCKS Package");
                            throw new Exception("Bad SOCKS Package");
                        }

                        DratetoLog.logDebug(label + " Do Connect Proxy Done.");
                    }

                    DratetoLog.logDebug(label + " Do Connect Done.");

                    // Cleared so that the next CONNECT records a fresh start time.
                    connectStartTime = 0;
                    // SUCCESS lets ConnectionMonitor mark the connection connected and send the
                    // first keep-alive.
                    setStatus(STATUS_SUCCESS);

                    try {

                        if (socket != null && inputStream != null && outputStream != null) {
                            DratetoLog.logDebug(label + " Do Communicate.");
                        } else {
                            if (socket != null) {
                                DratetoLog.logDebug(label + " Do Communicate failed.[Bound = " + socket.isBound()
                                        + ";Connected = " + socket.isConnected() + ";inputStream shutdown = "
                                        + socket.isInputShutdown() + ";outputStream shutdown = "
                                        + socket.isOutputShutdown() + "]");
                            } else {
                                DratetoLog.logDebug(label + " Do Communicate failed [socket is null].");
                            }
                        }

                        // Reads one package after another until stop nulls the streams or a read
                        // throws.
                        while (socket != null && inputStream != null && outputStream != null) {
                            readPackage();
                        }
                    } catch (Exception e) {
                        DratetoLog.logDebug(label + " Do Communicate Fail.", e);
                    } finally {
                        // Every session ends with DONE, whether the peer closed the stream or a
                        // read failed.
                        stop(STATUS_DONE);
                    }
                } catch (Exception e) {
                    // 連線失敗
                    DratetoLog.logDebug(label + " Do Connect Fail.", e);
                    // Counted before FAIL is raised, so the monitor's hasMoreUrls check sees the
                    // new count.
                    failCount++;
                    stop(STATUS_FAIL);
                }
            }

            try {
                TimeUnit.MILLISECONDS.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaced on each start and nulled by stop; volatile, so the writer and sendPackage see the
     * swap.
     */
    private volatile ConcurrentLinkedQueue<byte[]> writeQueue;
    private boolean writing;

    /**
     * Sends queued packages in order on its own thread, polling an empty queue every 10 ms. It
     * keeps the queue that was current when it was built, and exits once writing is cleared or
     * that queue is replaced, so a writer left over from an earlier start ends instead of sharing
     * the new queue.
     */
    private class PackageWriter implements Runnable {
        private final ConcurrentLinkedQueue<byte[]> queue = writeQueue;

        @Override
        public void run() {
            while (writing && queue == writeQueue) {
                try {
                    byte[] temp = queue.poll();
                    if (temp == null) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(10);
                            continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    outputStream.write(temp);
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    DratetoLog.logDebug(label + " WritePackage Fail.", e);
                    // A failed write stops the connection only if this writer is still the current
                    // one, so a late error from an old writer leaves a newer session alone.
                    if (writing && queue == writeQueue) {
                        stop(STATUS_DONE);
                    }
                }
            }
        }
    }

    /**
     * Builds a 9-byte SOCKS4 connect request: version 4, command 1, two port bytes, four IPv4
     * bytes, then the zero that ends an empty user id. The two port bytes are copied from
     * intToBytes in reversed order.
     */
    private static byte[] buildSocksHeader(InetSocketAddress address) {
        byte[] socksheader = new byte[9];
        socksheader[0] = 4;
        socksheader[1] = 1;

        byte[] port = PriceFormatter.getInstance().intToBytes(address.getPort());
        socksheader[2] = port[1];
        socksheader[3] = port[0];

        byte[] ip = address.getAddress().getAddress();

        int index = 4;

        for (byte every : ip) {
            socksheader[index++] = every;

        }
        socksheader[socksheader.length - 1] = 0;
        return socksheader;
    }

    /**
     * Splits at the first colon into a host and a decimal port. A missing colon, a bad number or
     * an out-of-range port throws, and both addUrl and setProxy catch that.
     */
    private static InetSocketAddress parseAddress(String addPath) {
        String ip = addPath.substring(0, (addPath.indexOf(":")));

        String p = addPath.substring(addPath.indexOf(":") + 1);

        int port = Integer.parseInt(p);

        return new InetSocketAddress(ip, port);
    }

    /**
     * The queue must exist before PackageWriter captures it, and writing must be true before its
     * loop tests it. CONNECT is set last, so run connects only once the writer is in place.
     */
    public void start() {
        writeQueue = new ConcurrentLinkedQueue<byte[]>();
        writing = true;
        new Thread(new PackageWriter()).start();
        setStatus(STATUS_CONNECT);
    }

    /**
     * READY is kept if already set. The DONE raised by the reader thread after an outside stop(2)
     * belongs to the old socket: it leaves the connection as that stop, or the start that followed
     * it (CONNECT), left it, queue and writer included. Clearing the queue also drops packages not
     * yet written.
     */
    public void stop(int status) {
        if (status == STATUS_DONE && (getStatus() == STATUS_READY || getStatus() == STATUS_CONNECT)) {
            return;
        }
        // Clearing writing and the queue makes the current writer exit and makes sendPackage drop
        // further packages.
        writing = false;
        writeQueue = null;

        setStatus((getStatus() == STATUS_READY) ? STATUS_READY : status);

        closeStreams();
    }

    /**
     * Each step has its own try and finally, so a failing step still nulls its field and the later
     * steps run. Closing the socket makes a read blocked in run's thread throw, and the null
     * streams end its read loop.
     */
    private void closeStreams() {
        try {
            if (inputStream != null)
                socket.shutdownInput();
        } catch (Exception e) {
            DratetoLog.logDebug(label + " InputStream has Stop.", e);
        } finally {
            inputStream = null;
        }

        try {
            if (outputStream != null)
                socket.shutdownOutput();
        } catch (Exception e) {
            DratetoLog.logDebug(label + " OutputStream has Stop.", e);
        } finally {
            outputStream = null;
        }

        try {
            if (socket != null)
                socket.close();
        } catch (Exception e) {
            DratetoLog.logDebug(label + " Socket has Stop.", e);
        } finally {
            socket = null;
        }
    }

    /**
     * A package starts with the four bytes % 9 ( @, followed by a 12-byte header of three
     * little-endian ints, the second of which is the body length. A wrong byte ends the call after
     * discarding what was read, so the next call starts at the following byte and the stream
     * resynchronises on the next marker.
     */
    private void readPackage() throws Exception {
        // 先取得開始的標誌
        byte[] signal = readBytes(1);
        if (signal[0] == '%') {
            signal = readBytes(1);
            if (signal[0] == '9') {
                signal = readBytes(1);
                if (signal[0] == '(') {
                    signal = readBytes(1);
                    if (signal[0] == '@') {
                        byte[] header = readBytes(12);
                        int[] fcp;

                        try {
                            fcp = new int[3];
                            // flip sets the limit to 12 and the position to 0, so the three ints
                            // written by put can be read back.
                            ByteBuffer pBuffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).put(header);
                            ((Buffer) pBuffer).flip();

                            fcp[0] = pBuffer.getInt();
                            fcp[1] = pBuffer.getInt();
                            fcp[2] = pBuffer.getInt();

                            try {
                                // The whole header goes along with the body. A failure while
                                // reading or dispatching the body is logged and, for non-push
                                // connections, reported to the handle; this call then returns
                                // normally and the read loop goes on.
                                handle.dispatchResponse(this, connectType, routeType, readBytes(fcp[1]), fcp);
                            } catch (Exception e) {
                                DratetoLog.logDebug(settings.getStringWithArg("READ_CONTENT_PACKAGE_FAIL", label + ""),
                                        e);

                                if (!isPush()) {
                                    handle.notifyPackageError();
                                }
                            }

                        } catch (Exception e) {
                            DratetoLog.logDebug(settings.getStringWithArg("READ_HEADER_PACKAGE_FAIL", label + ""), e);
                            if (!isPush()) {
                                DratetoLog.logDebug(label + " Read header error", e);
                                handle.notifyPackageError();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Round robin: with three URLs the index goes 0, 1, 2, 0. The pick is also stored as
     * currentAddress for getCurrentUrl. An empty list makes get throw, which run counts as a
     * failed connect.
     */
    private InetSocketAddress nextAddress() {
        InetSocketAddress url = urlList.get(urlIndex);
        urlIndex++;
        urlIndex %= urlList.size();
        currentAddress = url;
        DratetoLog.logInfo(label + " Use Server " + url.toString());
        return url;
    }

    /**
     * True while fewer connects have failed than there are URLs: with two URLs it turns false
     * after the second failure.
     */
    public boolean hasMoreUrls() {
        return failCount < urlList.size();
    }
}
