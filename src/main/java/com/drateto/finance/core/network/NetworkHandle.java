package com.drateto.finance.core.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.drateto.finance.core.BusyIndicator;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.core.object.XorHexCipher;
import com.drateto.finance.log.TelegramLogger;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class NetworkHandle implements INetworkHandle {
    private boolean connected = false;
    private Map<String, String> serviceTypeMap;
    private SocketConnection[] connections;
    private int requestSeq = 0;
    private boolean timeSyncPending = true;
    private int lastResultCode = -1000;
    private int retryTotal = 0;
    private int lastRequestId = 0;
    private ResponseCallback pushCallback = null;
    protected boolean overseasEnabled = false;
    protected NetworkHandle.UseConnection hkMode;
    protected NetworkHandle.UseConnection chinaMode;
    protected NetworkHandle.UseConnection usaMode;
    private Logger logger;
    protected boolean needsReset = false;
    private ScreenContext screen;
    private PriceFormatter priceFormatter;
    private AppConfig appConfig;
    private StringTable stringTable;
    private ArrayList<String> serverList;
    private int serverIndex;
    private Hashtable<EventListener, RequestRegistry> listenerRegistry;
    private Hashtable<ResponseCallback, RequestCounter> observerRegistry;
    private CallbackRegistry dratetoRegistry;
    private CallbackRegistry overseasRegistry;
    private CallbackRegistry hkRegistry;
    private CallbackRegistry chinaRegistry;
    private CallbackRegistry usaRegistry;

    public NetworkHandle(ScreenContext screen) {
        this.hkMode = NetworkHandle.UseConnection.NotUse;
        this.chinaMode = NetworkHandle.UseConnection.NotUse;
        this.usaMode = NetworkHandle.UseConnection.NotUse;
        this.logger = LoggerFactory.getLogger();
        this.screen = screen;
        this.priceFormatter = PriceFormatter.getInstance();
        this.appConfig = AppConfig.getInstance();
        this.stringTable = StringTable.getInstance();
        this.listenerRegistry = new Hashtable<>();
        this.observerRegistry = new Hashtable<>();
        this.dratetoRegistry = new CallbackRegistry(INetworkHandle.RouteType.DRATETO, true);
        this.overseasRegistry = new CallbackRegistry(INetworkHandle.RouteType.OVERSEASFUTURES, false);
        this.hkRegistry = new CallbackRegistry(INetworkHandle.RouteType.HONGKONG, false);
        this.chinaRegistry = new CallbackRegistry(INetworkHandle.RouteType.CHINA, false);
        this.usaRegistry = new CallbackRegistry(INetworkHandle.RouteType.USA, false);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    private String labelOf(int index) {
        String label;
        switch(index) {
            case 0:
                label = "[QUERY]";
                break;
            case 1:
                label = "[PUSH]";
                break;
            case 2:
                label = "[TP]";
                break;
            case 3:
                label = "[OSFQUERY]";
                break;
            case 4:
                label = "[OSFPUSH]";
                break;
            case 5:
                label = "[HKQUERY]";
                break;
            case 6:
                label = "[HKPUSH]";
                break;
            case 7:
                label = "[DHKQUERY]";
                break;
            case 8:
                label = "[DHKPUSH]";
                break;
            case 9:
                label = "[SSQUERY]";
                break;
            case 10:
                label = "[SSPUSH]";
                break;
            case 11:
                label = "[DSSQUERY]";
                break;
            case 12:
                label = "[DSSPUSH]";
                break;
            case 13:
                label = "[USQUERY]";
                break;
            case 14:
                label = "[USPUSH]";
                break;
            case 15:
                label = "[DUSQUERY]";
                break;
            case 16:
                label = "[DUSPUSH]";
                break;
            default:
                label = Integer.toString(index);
        }

        return label;
    }

    @Override
    public boolean isReady() {
        return this.overseasEnabled;
    }

    public void setConnection(INetworkHandle.RouteType routeType, NetworkHandle.UseConnection mode) {
        switch(routeType) {
            case HONGKONG:
                this.hkMode = mode;
                break;
            case CHINA:
                this.chinaMode = mode;
                break;
            case USA:
                this.usaMode = mode;
                break;
            case OVERSEASFUTURES:
                this.overseasEnabled = !mode.equals(UseConnection.NotUse);
        }

    }

    @Override
    public boolean isRouteAvailable(INetworkHandle.RouteType routeType) {
        boolean available = true;
        switch(routeType) {
            case HONGKONG:
                if(this.hkMode.equals(UseConnection.NotUse)) {
                    available = false;
                }
                break;
            case CHINA:
                if(this.chinaMode.equals(UseConnection.NotUse)) {
                    available = false;
                }
                break;
            case USA:
                if(this.usaMode.equals(UseConnection.NotUse)) {
                    available = false;
                }
                break;
            case OVERSEASFUTURES:
                available = this.overseasEnabled;
                break;
            case DRATETO:
                break;
            default:
                available = false;
        }

        return available;
    }

    @Override
    public void connect() {
        this.connections = new SocketConnection[17];
        this.connected = true;

        for(int index = 0; index < 17; ++index) {
            this.connections[index] = new SocketConnection(index, this.labelOf(index), this);
        }

        this.startDefaultConnections();
        this.screen.getPageState().start();
    }

    public void startDefaultConnections() {
        this.startConnection(0);
        this.startConnection(1);
    }

    @Override
    public void setServerAddress(String account) {
        SocketConnection connection = this.connections[2];
        if(connection != null) {
            connection.setEnabled(true);
            connection.setAccount(account);
            (new Thread(connection)).start();
        }

    }

    public void startOverseasFutures() {
        if(this.overseasEnabled) {
            this.startConnection(3);
            this.startConnection(4);
        }

    }

    public void stopOverseasFutures() {
        if(this.overseasEnabled) {
            this.resetConnection(3, true);
            this.resetConnection(4, true);
        }

    }

    public void startHongKong() {
        if(this.hkMode.equals(UseConnection.Realtime)) {
            this.startConnection(5, true);
            this.startConnection(6, true);
        } else if(this.hkMode.equals(UseConnection.Delay)) {
            this.startConnection(7, true);
            this.startConnection(8, true);
        }

    }

    public void stopHongKong() {
        if(this.hkMode.equals(UseConnection.Realtime)) {
            this.resetConnection(5, true);
            this.resetConnection(6, true);
        } else if(this.hkMode.equals(UseConnection.Delay)) {
            this.resetConnection(7, true);
            this.resetConnection(8, true);
        }

    }

    public void startChina() {
        if(this.chinaMode.equals(UseConnection.Realtime)) {
            this.startConnection(9, true);
            this.startConnection(10, true);
        } else if(this.chinaMode.equals(UseConnection.Delay)) {
            this.startConnection(11, true);
            this.startConnection(12, true);
        }

    }

    public void stopChina() {
        if(this.chinaMode.equals(UseConnection.Realtime)) {
            this.resetConnection(9, true);
            this.resetConnection(10, true);
        } else if(this.chinaMode.equals(UseConnection.Delay)) {
            this.resetConnection(11, true);
            this.resetConnection(12, true);
        }

    }

    public void startUsa() {
        if(this.usaMode.equals(UseConnection.Realtime)) {
            this.startConnection(13, true);
            this.startConnection(14, true);
        } else if(this.usaMode.equals(UseConnection.Delay)) {
            this.startConnection(15, true);
            this.startConnection(16, true);
        }

    }

    public void stopUsa() {
        if(this.usaMode.equals(UseConnection.Realtime)) {
            this.resetConnection(13, true);
            this.resetConnection(14, true);
        } else if(this.usaMode.equals(UseConnection.Delay)) {
            this.resetConnection(15, true);
            this.resetConnection(16, true);
        }

    }

    public void startConnection(int index) {
        this.startConnection(index, false);
    }

    public void startConnection(int index, boolean requireUrls) {
        if(index >= 0 && index < this.connections.length && this.connections[index] != null && (!requireUrls || this.connections[index].getUrlCount() > 0)) {
            this.connections[index].setEnabled(true);
            (new Thread(this.connections[index])).start();
        }

    }

    @Override
    public ArrayList<String> getServerList() {
        if(this.serverList == null) {
            this.serverList = new ArrayList<>();
        }

        return this.serverList;
    }

    @Override
    public RouteType findRouteType(StockData stock) {
        return this.parseRouteType(stock.stockCode);
    }

    @Override
    public RouteType parseRouteType(String code) {
        return this.overseasEnabled && PriceFormatter.matchesSuffix(code, MarketSuffix.futuresSuffixes)?RouteType.OVERSEASFUTURES:(!this.hkMode.equals(UseConnection.NotUse) && PriceFormatter.matchesSuffix(code, MarketSuffix.hkSuffix)?RouteType.HONGKONG:(!this.chinaMode.equals(UseConnection.NotUse) && PriceFormatter.matchesSuffix(code, MarketSuffix.shSzSuffixes)?RouteType.CHINA:(!this.usaMode.equals(UseConnection.NotUse) && PriceFormatter.matchesSuffix(code, MarketSuffix.usSuffix)?RouteType.USA:RouteType.DRATETO)));
    }

    private RouteType routeTypeOf(int index) {
        RouteType routeType;
        switch(index) {
            case 0:
            case 1:
            case 2:
                routeType = RouteType.DRATETO;
                break;
            case 3:
            case 4:
                routeType = RouteType.OVERSEASFUTURES;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                routeType = RouteType.HONGKONG;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                routeType = RouteType.CHINA;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                routeType = RouteType.USA;
                break;
            default:
                routeType = RouteType.DRATETO;
        }

        return routeType;
    }

    public CallbackRegistry registryFor(RouteType routeType) {
        CallbackRegistry registry = null;
        switch(routeType) {
            case HONGKONG:
                registry = this.hkRegistry;
                break;
            case CHINA:
                registry = this.chinaRegistry;
                break;
            case USA:
                registry = this.usaRegistry;
                break;
            case OVERSEASFUTURES:
                registry = this.overseasRegistry;
                break;
            case DRATETO:
                registry = this.dratetoRegistry;
        }

        return registry;
    }

    @Override
    public SocketConnection getChannel(int index) {
        return this.connections[index];
    }

    public SocketConnection pushConnection(RouteType routeType) {
        SocketConnection connection = null;
        switch(routeType) {
            case HONGKONG:
                connection = this.hkMode.equals(UseConnection.Realtime)?this.connections[6]:this.connections[8];
                break;
            case CHINA:
                connection = this.chinaMode.equals(UseConnection.Realtime)?this.connections[10]:this.connections[12];
                break;
            case USA:
                connection = this.usaMode.equals(UseConnection.Realtime)?this.connections[14]:this.connections[16];
                break;
            case OVERSEASFUTURES:
                connection = this.connections[4];
                break;
            case DRATETO:
                connection = this.connections[1];
        }

        return connection;
    }

    public SocketConnection queryConnection(RouteType routeType) {
        SocketConnection connection = null;
        switch(routeType) {
            case HONGKONG:
                connection = this.hkMode.equals(UseConnection.Realtime)?this.connections[5]:this.connections[7];
                break;
            case CHINA:
                connection = this.chinaMode.equals(UseConnection.Realtime)?this.connections[9]:this.connections[11];
                break;
            case USA:
                connection = this.usaMode.equals(UseConnection.Realtime)?this.connections[13]:this.connections[15];
                break;
            case OVERSEASFUTURES:
                connection = this.connections[3];
                break;
            case DRATETO:
                connection = this.connections[0];
        }

        return connection;
    }

    public int getConnectionCount() {
        return this.connections != null?this.connections.length:0;
    }

    public boolean isConnectionEnabled(int index) {
        return this.connections != null && this.connections[index] != null && this.connections[index].isEnabled();
    }

    @Override
    public boolean isLoggedIn() {
        return this.isConnectionEnabled(2);
    }

    public void sendHttp(byte[] payload) {
        this.serverIndex = (this.serverIndex + 1) % this.serverList.size();
        HttpTask task = new HttpTask(this.screen, this.serverList.get(this.serverIndex), this);
        task.setPayload(payload);
        (new Thread(task)).start();
    }

    private synchronized int nextRequestId() {
        return ++this.requestSeq;
    }

    @Override
    public synchronized void subscribeTopic(EventListener callback, String query, String tag, int packetType) {
        this.sendQuery(callback, null, query, tag, packetType, 1, false, RouteType.DRATETO);
    }

    @Override
    public synchronized void subscribeTopicRoute(EventListener callback, String query, String tag, int packetType, int requestKey, RouteType routeType) {
        this.sendQuery(callback, null, query, tag, packetType, requestKey, false, routeType);
    }

    @Override
    public synchronized void connectRoute(EventListener callback, AuthResult authResult, String query, String tag, int packetType, int requestKey, RouteType routeType) {
        this.sendQuery(callback, authResult, query, tag, packetType, requestKey, false, routeType);
    }

    public synchronized void sendQuery(EventListener callback, AuthResult authResult, String query, String tag, int type, int requestKey, boolean flag, RouteType routeType) {
        SocketConnection connection = this.queryConnection(routeType);
        if(connection.isEnabled()) {
            if(query != null) {
                DratetoLog.logInfo(connection.getLabel() + query);
            }

            int requestId = this.nextRequestId();
            byte[] body = null;
            if(type == 1999) {
                body = new byte[]{(byte)48};
            } else {
                try {
                    body = PacketBuilder.buildRequest(query, tag);
                } catch (Exception e) {
                }
            }

            byte[] header = PacketBuilder.packThreeInts(requestId, body.length, type);
            byte[] packet = new byte[header.length + body.length];
            System.arraycopy(header, 0, packet, 0, header.length);
            System.arraycopy(body, 0, packet, header.length, body.length);

            try {
                if(type != 1999) {
                    TelegramLogger.getInstance().logLine(connection.getLabel(), requestId, query.length(), query);
                }

                if(type == 1999) {
                    connection.updateLastActive();
                } else if(callback != null) {
                    this.enqueueCallback(callback, true, requestId, new ResponseDispatcher(callback, authResult, requestKey, flag), routeType);
                }
                // after its callback is in the queue: the reply may come before sendPackage returns
                connection.sendPackage(packet);
            } catch (Exception e) {
                DratetoLog.logDebug(connection.getLabel() + " Query Publish Fail(1)", e);
                connection.stop(5);
            }
        }

    }

    // Acknowledges an active report: "@" + account in an 11-byte field, followed by the report id.
    private void sendTpCallback(int requestId, String reportId, String account) {
        try {
            byte[] accountBytes = this.priceFormatter.stringToBytes(account);
            byte[] accountField = new byte[11];
            accountField[0] = 64;
            System.arraycopy(accountBytes, 0, accountField, 1, accountBytes.length);
            byte[] idBytes = this.priceFormatter.stringToBytes(reportId);
            byte[] body = new byte[accountField.length + idBytes.length + 1];
            System.arraycopy(accountField, 0, body, 0, accountField.length);
            System.arraycopy(idBytes, 0, body, accountField.length, idBytes.length);
            byte[] header = PacketBuilder.packThreeInts(requestId, body.length, 501);
            byte[] packet = new byte[header.length + body.length];
            System.arraycopy(header, 0, packet, 0, header.length);
            System.arraycopy(body, 0, packet, header.length, body.length);
            this.connections[2].sendPackage(packet);
        } catch (Exception e) {
            DratetoLog.logDebug("TP Callback Fail", e);
            this.connections[2].stop(5);
        }

    }

    @Override
    public void sendAccountPush(String accounts, int type) {
        if(type == 1 || type == 3) {
            try {
                SocketConnection connection = this.connections[2];
                byte[] body = PacketBuilder.toNullTerminatedBytes(accounts);
                byte[] service = PacketBuilder.toFixedBytes11("@" + connection.getAccount());
                byte[] header = PacketBuilder.packThreeInts(1, service.length + body.length, type);
                byte[] packet = new byte[header.length + service.length + body.length];
                System.arraycopy(header, 0, packet, 0, header.length);
                System.arraycopy(service, 0, packet, header.length, service.length);
                System.arraycopy(body, 0, packet, header.length + service.length, body.length);
                connection.sendPackage(packet);
            } catch (Exception e) {
                DratetoLog.logDebug("TP IO PublishPush Fail.", e);
                this.connections[2].stop(5);
            }
        }

    }

    @Override
    public void subscribe(EventListener callback, String telegram, int type) {
        this.sendTpRequest(callback, telegram, type, 1, false);
    }

    public void sendTpRequest(EventListener callback, String telegram, int type, int requestKey, boolean flag) {
        this.sendTpRequestEx(callback, telegram, type, requestKey, flag, false);
    }

    public void sendTpRequestEx(EventListener callback, String telegram, int type, int requestKey, boolean flag, boolean force) {
        String resolved = this.screen.getPresenter().normalizeCode(telegram);
        if(resolved != null) {
            DratetoLog.logInfo(this.labelOf(2) + resolved);
        }

        if(this.appConfig.checkThrottle(resolved, force)) {
            this.screen.setMessage(new MessageInfo(9, 0, this.stringTable.getString("TP_TELEGRAM_RESEND")));
        } else {
            int requestId = this.nextRequestId();
            byte[] body = null;
            if(type == 1999) {
                body = new byte[]{(byte)48};
            } else {
                try {
                    SocketConnection connection = this.connections[2];
                    String target = this.buildTpRedirect(resolved, connection != null?connection.getAccount():this.appConfig.getAccountKey(1));

                    byte[] content;
                    if(AppConfig.backupServerAddress != null && AppConfig.serverAddress != null && AppConfig.quoteServerAddress != null) {
                        DratetoLog.logDebug("cryKeyIndex=" + AppConfig.serverAddress + ";cryFun=" + AppConfig.quoteServerAddress);

                        try {
                            // Encrypted content: "%ETH" + function + key index + cipher text + '\0'
                            String encoded = XorHexCipher.xorEncodeHex(AppConfig.backupServerAddress, resolved);
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("%ETH");
                            buffer.append(AppConfig.quoteServerAddress);
                            buffer.append(AppConfig.serverAddress);
                            buffer.append(encoded);
                            buffer.append('\u0000');
                            content = this.priceFormatter.stringToBytes(buffer.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            content = null;
                            this.screen.setMessage(new MessageInfo(9, 0, this.stringTable.getString("CONTENT_CRY_FAIL")));
                        }
                    } else {
                        content = this.priceFormatter.stringToBytes(resolved + '\u0000');
                    }

                    body = PacketBuilder.buildMessage(content, target, this.appConfig.getReadTimeout());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            byte[] header = PacketBuilder.packThreeInts(requestId, body.length, type);
            byte[] packet = new byte[header.length + body.length];
            System.arraycopy(header, 0, packet, 0, header.length);
            System.arraycopy(body, 0, packet, header.length, body.length);
            // the callback goes in the queue first: the reply may come before the send returns
            if(type != 1999) {
                this.enqueueCallback(callback, false, requestId, new ResponseDispatcher(callback, requestKey, flag), NetworkHandle.RouteType.DRATETO);
            }

            if(true == this.screen.getPresenter().isDirectSend() && type != 1999) {
                this.sendHttp(packet);
            } else {
                try {
                    this.connections[2].sendPackage(packet);
                    if(type == 1999) {
                        this.connections[2].updateLastActive();
                    }
                } catch (Exception e) {
                    DratetoLog.logDebug("TP Publish Fail(1).");
                    this.connections[2].stop(5);
                }
            }
        }
    }

    private String buildTpRedirect(String telegram, String account) {
        String target = this.replaceServiceType(telegram, account);
        PriceFormatter formatter = PriceFormatter.getInstance();
        byte[] stored = LocalStore.getBytes(this.screen.getContext(), account + "_TP_SERVICE_IP");
        if(stored != null && stored.length > 0) {
            String ip = formatter.bytesToString(stored);
            if(!TextUtils.isEmpty(ip)) {
                target = "$" + ip + ":" + target;
            }
        }

        DratetoLog.logDebug("TP redirect ip:" + target);
        return target;
    }

    private String replaceServiceType(String telegram, String serviceType) {
        if(this.serviceTypeMap != null && !this.serviceTypeMap.isEmpty()) {
            String funCode = this.extractFunCode(telegram);
            String replacement = null;
            if(!TextUtils.isEmpty(funCode) && this.serviceTypeMap.containsKey(funCode)) {
                replacement = this.serviceTypeMap.get(funCode);
                DratetoLog.logDebug(funCode + " service type replaced == " + replacement);
            }

            if(!TextUtils.isEmpty(replacement)) {
                serviceType = replacement;
            }
        }

        return serviceType;
    }

    // Returns the text after "FUN=" up to the first ';' or ','; empty when neither follows.
    private String extractFunCode(String telegram) {
        String funCode = null;
        if(!TextUtils.isEmpty(telegram) && telegram.contains("FUN=")) {
            int start = telegram.indexOf("FUN=") + 4;
            char[] chars = telegram.substring(start).toCharArray();
            int end = start;

            for(int index = 0; index < chars.length; ++index) {
                if(chars[index] == ';' || chars[index] == ',') {
                    end = index + start;
                    break;
                }
            }

            funCode = telegram.substring(start, end);
        }

        return funCode;
    }

    public void sendPush(String keys, int type, boolean extended, RouteType routeType) {
        this.sendPushMessage(keys, type, extended?"STKEX":"STKEXS", routeType);
    }

    public void sendPushMessage(String keys, int type, String service, RouteType routeType) {
        SocketConnection connection = this.pushConnection(routeType);
        if(connection.isEnabled()) {
            byte[] packet = null;
            if(type == 1 || type == 3) {
                DratetoLog.logInfo(connection.getLabel() + (type == 1?" subscribe":" unsubscribe") + "Push publish==" + keys);
                byte[] body = PacketBuilder.toNullTerminatedBytes(keys);
                byte[] serviceBytes = PacketBuilder.toFixedBytes11(service);
                byte[] header = PacketBuilder.packThreeInts(1, serviceBytes.length + body.length, type);
                packet = new byte[header.length + serviceBytes.length + body.length];
                System.arraycopy(header, 0, packet, 0, header.length);
                System.arraycopy(serviceBytes, 0, packet, header.length, serviceBytes.length);
                System.arraycopy(body, 0, packet, header.length + serviceBytes.length, body.length);
            } else if(type == 1999) {
                packet = PacketBuilder.packThreeInts(1, 0, type);
                connection.updateLastActive();
            }

            try {
                connection.sendPackage(packet);
            } catch (Exception e) {
                DratetoLog.logDebug(connection.getLabel() + " Push Publish Fail(1).", e);
                connection.stop(5);
            }
        }

    }

    public void sendKeepAlive(int index) {
        switch(index) {
            case 0:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                this.subscribeTopicRoute(null, null, null, 1999, 1, this.routeTypeOf(index));
                break;
            case 1:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
                this.sendPush(null, 1999, false, this.routeTypeOf(index));
                break;
            case 2:
                this.sendTpRequest(null, null, 1999, 1, false);
                break;
            default:
                break;
        }

    }

    public void dispatchResponse(SocketConnection connection, int index, RouteType routeType, byte[] data, int[] header) {
        if(connection != null && connection.isQuery() && header[2] != 2999) {
            if(header[2] == 9999) {
                this.priceFormatter.readInt(data, 0);
                this.priceFormatter.readInt(data, 4);
                int firstLength = this.priceFormatter.readInt(data, 8);
                int secondLength = this.priceFormatter.readInt(data, 12);
                byte[] first = this.priceFormatter.readBytes(data, 16, firstLength);
                int offset = first.length + 16;
                this.priceFormatter.bytesToString(first);
                byte[] second = this.priceFormatter.readBytes(data, offset, secondLength);
                int end = second.length + offset;
                this.priceFormatter.bytesToString(second);
            } else if(header[2] == 1999) {
                if(this.timeSyncPending) {
                    this.timeSyncPending = false;
                    int start = 0;
                    char tag = 0;

                    // Fields are tagged 'I' (interval in seconds) or 'T' (server time) and end with 0x02.
                    for(int pos = 0; pos < data.length; ++pos) {
                        if(data[pos] != 84 && data[pos] != 73) {
                            if(data[pos] == 2) {
                                if(tag == 73) {
                                    this.appConfig.setConnectTimeout(Integer.parseInt(this.priceFormatter.readString(data, start, pos - start)) * 1000);
                                    tag = 0;
                                } else if(tag == 84) {
                                    String time = this.priceFormatter.readString(data, start, pos - start);
                                    this.appConfig.setConnectionType(Integer.parseInt(time.substring(0, 4)));
                                    this.appConfig.setLastRequestTime(this.priceFormatter.parseTimestamp(time) - System.currentTimeMillis());
                                    tag = 0;
                                }
                            }
                        } else {
                            start = pos + 1;
                            tag = (char)data[pos];
                        }
                    }
                }

                if(true == connection.isConnected()) {
                    connection.setConnected(false);
                    connection.setStatus(1);
                    this.handleConnectOk(index);
                }
            } else {
                ResponseDispatcher dispatcher = this.dequeueCallback(true, header[0], routeType);
                if(dispatcher != null) {
                    RequestPacket packet = new RequestPacket();

                    try {
                        DratetoLog.logDebug(String.format("%sreadDataProcess callback:%s", connection.getLabel(), dispatcher.target.toString()));
                        this.parsePacket(connection, dispatcher, data, header[2], connection.isQuery(), packet, routeType);
                        if(packet.token != null) {
                            TelegramLogger.getInstance().logLine(connection.getLabel(), header[0], packet.signature.length, packet.token);
                        } else {
                            TelegramLogger.getInstance().logBytes(connection.getLabel(), header[0], packet.signature);
                        }
                    } catch (Exception e) {
                        DratetoLog.logDebug(connection.getLabel() + "Parse Fail", e);
                        packet.errorFlag = -9997;
                        packet.message = "(" + packet.errorFlag + ")" + this.stringTable.getString("QUERY_PARSE_FAIL");
                    }

                    try {
                        dispatcher.dispatch(packet);
                    } catch (Exception e) {
                        DratetoLog.logDebug(connection.getLabel() + this.stringTable.getString("VIEW_ERROR"), e);
                    }
                }
            }
        } else if(connection != null && connection.isPush()) {
            if(header[2] == 1999) {
                if(true == connection.isConnected()) {
                    connection.setConnected(false);
                    connection.setStatus(1);
                    this.handleConnectOk(index);
                }
            } else if(header[2] != 101 && header[2] != 103) {
                if(header[2] == 107) {
                    header[1] = this.priceFormatter.readInt(data, 11);
                    header[2] = this.priceFormatter.readInt(data, 15);
                    String key = this.priceFormatter.readString(data, 19, header[1]);
                    if(data[0] == 77 && data[1] == 83 && data[2] == 71) {
                        try {
                            if(index == 1 && this.pushCallback != null && this.pushCallback.isCancelled()) {
                                this.pushCallback.onResponse(key, this.priceFormatter.readBytes(data, 19 + header[1], header[2]));
                            }
                        } catch (Exception e) {
                            DratetoLog.logDebug(connection.getLabel() + "notificationPushMsgData pushAlarm error", e);
                        }
                    } else if(data[0] == 83 && data[1] == 84 && data[2] == 75 && data[3] == 69 && data[4] == 88 && data[5] == 83) {
                        this.notifyPushData(key, this.priceFormatter.readBytes(data, 19 + header[1] + 4, header[2] - 4), 0, false);
                    } else {
                        this.notifyPushData(key, this.priceFormatter.readBytes(data, 19 + header[1] + 4, header[2] - 4), this.priceFormatter.readInt(data, 19 + header[1]), true);
                    }
                }
            }
        } else if(connection != null && index == 2 && header[2] != 101 && header[2] != 103) {
            if(header[2] == 107) {
                int idLength = this.priceFormatter.readInt(data, 11);
                int contentLength = this.priceFormatter.readInt(data, 15);
                String reportId = this.priceFormatter.readString(data, 19, idLength);
                DratetoLog.logDebug("主動回報訊息:subscribeAccount=" + this.screen.getPresenter().getAccount() + ",id==" + reportId);
                if(this.priceFormatter.readString(data, 0, 11).equals("@" + connection.getAccount()) && this.screen.getPresenter().getAccount().indexOf(reportId) > -1) {
                    this.sendTpCallback(header[0], reportId, connection.getAccount());
                    StringBuffer buffer = new StringBuffer(this.priceFormatter.readString(data, 19 + idLength, contentLength));
                    buffer.append(";SERVERTIME=").append(System.currentTimeMillis()).append(";").append("UNIQUEID=").append(reportId);
                    DratetoLog.logDebug("主動回報訊息內容:" + buffer.toString());
                    String[] fields = buffer.toString().split(";");
                    String[] report = new String[3];

                    for(int pos = 0; pos < fields.length; ++pos) {
                        if(fields[pos].indexOf("T=") > -1) {
                            report[0] = fields[pos].substring(fields[pos].indexOf("T=") + 2);
                        } else if(fields[pos].indexOf("M=") > -1) {
                            report[1] = fields[pos].substring(fields[pos].indexOf("M=") + 2);
                        } else if(fields[pos].indexOf("K=") > -1) {
                            String keyValue = fields[pos].substring(fields[pos].indexOf("K=") + 2);
                            if(!this.screen.getPresenter().isSameCode(reportId, keyValue)) {
                                return;
                            }
                        }
                    }

                    report[2] = reportId;
                    if(report[0] != null) {
                        if(report[0].equals("CA") && (header[0] != this.lastRequestId || header[0] == -1)) {
                            this.screen.showOptions(buffer.toString(), 1, report, reportId);
                        } else if(header[0] != this.lastRequestId) {
                            int option = 0;
                            if(report[0].equals("ORDER")) {
                                option = 2;
                            } else if(report[0].equals("DEAL")) {
                                option = 3;
                            }

                            this.screen.showOptions(buffer.toString(), option, report, reportId);
                        }

                        this.lastRequestId = header[0];
                    }
                }
            } else if(header[2] == 1999) {
                if(true == connection.isConnected()) {
                    connection.setConnected(false);
                    connection.setStatus(1);
                    this.handleConnectOk(2);
                }
            } else {
                ResponseDispatcher dispatcher = this.dequeueCallback(false, header[0], routeType);
                if(dispatcher != null) {
                    RequestPacket packet = new RequestPacket();

                    try {
                        this.parsePacket(connection, dispatcher, data, header[2], false, packet, routeType);
                    } catch (Exception e) {
                        DratetoLog.logDebug(connection.getLabel() + "Parse Fail", e);
                        packet.errorFlag = -9997;
                        packet.message = "(" + packet.errorFlag + ")" + this.stringTable.getString("TP_PARSE_FAIL");
                    }

                    try {
                        if(packet.parsedResponse == null) {
                            packet.buildRouteParams();
                        }

                        dispatcher.dispatch(packet);
                    } catch (Exception e) {
                        DratetoLog.logDebug(connection.getLabel() + this.stringTable.getString("VIEW_ERROR"), e);
                    }
                }
            }
        }

    }

    private RequestPacket parsePacket(SocketConnection connection, ResponseDispatcher dispatcher, byte[] data, int type, boolean isQuery, RequestPacket packet, RouteType routeType) {
        PriceFormatter formatter = PriceFormatter.getInstance();
        StringTable table = StringTable.getInstance();
        packet.signature = new byte[data.length + 1];
        System.arraycopy(data, 0, packet.signature, 0, data.length);
        packet.errorFlag = formatter.readInt(data, 0);
        if(packet.errorFlag == 0) {
            byte[] body = null;
            try {
                body = PacketBuilder.inflate(formatter.readBytes(data, 8, data.length - 8), formatter.readInt(data, 4));
            } catch (Exception e) {
            }

            for(int pos = 0; pos < 10; ++pos) {
                if(body[pos] == 0) {
                    packet.token = formatter.readString(body, 0, pos);
                    break;
                }
            }

            DratetoLog.logDebug(formatter.bytesToString(body));
            if(body[10] == 0) {
                packet.status = formatter.readInt(body, 11);
                packet.message = "(" + packet.status + ")" + formatter.readString(body, 19, formatter.readInt(body, 15));
            } else if(dispatcher.isAsync) {
                packet.extraPayload = formatter.readBytes(body, 11, body.length - 11);
            } else if(isQuery) {
                this.screen.sendRequest(dispatcher, packet, packet.token, body, type, routeType);
            } else if(this.screen.isRunning()) {
                this.screen.sendPacket(packet, packet.token, body, connection.getAccount());
            }
        } else {
            DratetoLog.logDebug(formatter.bytesToString(formatter.stringToBytes(formatter.readString(data, 4, data.length - 4))));
            if(packet.errorFlag != 3006 && packet.errorFlag != 3008) {
                packet.message = "(" + packet.errorFlag + ")" + formatter.readString(data, 4, data.length - 4);
            } else {
                packet.message = "(" + packet.errorFlag + ")" + formatter.readString(data, 4, data.length - 4) + table.getString("ERR_W_300X");
            }
        }

        return packet;
    }

    @Override
    public void sendRequest(int viewId, EventListener callback) {
        synchronized(this.listenerRegistry) {
            try {
                if(this.listenerRegistry.containsKey(callback)) {
                    DratetoLog.logInfo("addCallBack has duplicate key: " + callback);
                } else {
                    RequestRegistry registry = new RequestRegistry(callback, viewId);
                    this.listenerRegistry.put(callback, registry);
                    DratetoLog.logInfo("addCallBack viewId: " + viewId + " callbackQueue.size()==" + this.listenerRegistry.size());
                }
            } catch (Exception e) {
                DratetoLog.logInfo("addCallBack error", e);
            }

        }
    }

    @Override
    public void unsubscribe(int viewId, EventListener callback) {
        synchronized(this.listenerRegistry) {
            if(!this.listenerRegistry.containsKey(callback)) {
                DratetoLog.logInfo("removeCallBack error, key[" + callback + "] not found");
            } else {
                RequestRegistry registry = this.listenerRegistry.get(callback);
                if(registry == null) {
                    DratetoLog.logInfo("removeCallBack error, object[" + callback + "] not found or is null");
                } else {
                    this.removeRegistration(registry);
                    this.listenerRegistry.remove(callback);
                    DratetoLog.logInfo("removeCallBack viewId: " + viewId + " callbackQueue.size()==" + this.listenerRegistry.size());
                }
            }

        }
    }

    private void enqueueCallback(EventListener callback, boolean isQuery, int requestId, ResponseDispatcher dispatcher, RouteType routeType) {
        synchronized(this.listenerRegistry) {
            if(this.listenerRegistry.containsKey(callback)) {
                RequestRegistry registry = this.listenerRegistry.get(callback);
                if(isQuery) {
                    registry.addPendingRequest(requestId);
                } else {
                    registry.addCompletedRequest(requestId);
                }
            }
        }

        this.registryFor(routeType).enqueue(isQuery, requestId, dispatcher);
    }

    private ResponseDispatcher dequeueCallback(boolean isQuery, int requestId, RouteType routeType) {
        ResponseDispatcher dispatcher = this.registryFor(routeType).dequeue(isQuery, requestId);
        if(dispatcher != null) {
            synchronized(this.listenerRegistry) {
                if(this.listenerRegistry.containsKey(dispatcher.target)) {
                    RequestRegistry registry = this.listenerRegistry.get(dispatcher.target);
                    if(isQuery) {
                        registry.removePendingRequest(requestId);
                    } else {
                        registry.removeCompletedRequest(requestId);
                    }
                }
            }
        }

        return dispatcher;
    }

    private void removeRegistration(RequestRegistry registry) {
        try {
            this.dratetoRegistry.removePackageCallbacks(registry);
            if(this.overseasEnabled) {
                this.overseasRegistry.removePackageCallbacks(registry);
            }

            if(!this.hkMode.equals(UseConnection.NotUse)) {
                this.hkRegistry.removePackageCallbacks(registry);
            }

            if(!this.chinaMode.equals(UseConnection.NotUse)) {
                this.chinaRegistry.removePackageCallbacks(registry);
            }

            if(!this.usaMode.equals(UseConnection.NotUse)) {
                this.usaRegistry.removePackageCallbacks(registry);
            }
        } catch (Exception e) {
            DratetoLog.logInfo("removeDratetoPackageByCallBack error", e);
        }

    }

    @Override
    public void sendRequestTo(int viewId, ResponseCallback observer) {
        synchronized(this.observerRegistry) {
            try {
                if(this.observerRegistry.containsKey(observer)) {
                    DratetoLog.logInfo("addObserver has duplicate key: " + observer);
                } else {
                    RequestCounter counter = new RequestCounter(observer, viewId);
                    this.observerRegistry.put(observer, counter);
                    DratetoLog.logInfo("addObserver viewId: " + viewId + " observerQueue.size()==" + this.observerRegistry.size());
                    this.dumpRegistries();
                }
            } catch (Exception e) {
                DratetoLog.logInfo("addObserver error", e);
            }

        }
    }

    @Override
    public void unsubscribeFrom(int viewId, ResponseCallback observer) {
        synchronized(this.observerRegistry) {
            if(!this.observerRegistry.containsKey(observer)) {
                DratetoLog.logInfo("removeObserver error, key[" + observer + "] not found");
            } else {
                RequestCounter counter = this.observerRegistry.get(observer);
                if(counter == null) {
                    DratetoLog.logInfo("removeObserver error, object[" + observer + "] not found or is null");
                } else {
                    this.releaseCounts(counter);
                    this.observerRegistry.remove(observer);
                    DratetoLog.logInfo("removeObserver viewId: " + viewId + " observerQueue.size()==" + this.observerRegistry.size());
                    this.dumpRegistries();
                }
            }

        }
    }

    private void releaseCounts(RequestCounter counter) {
        StringBuffer dratetoKeys = new StringBuffer();
        StringBuffer overseasKeys = new StringBuffer();
        StringBuffer hkKeys = new StringBuffer();
        StringBuffer chinaKeys = new StringBuffer();
        StringBuffer usaKeys = new StringBuffer();

        for(Map.Entry<String, Integer> entry : counter.getCounts().entrySet()) {
            String key = entry.getKey();
            RouteType routeType = this.parseRouteType(key);
            if(this.registryFor(routeType).unregisterKey(key, entry.getValue().intValue())) {
                if(routeType == RouteType.DRATETO) {
                    dratetoKeys.append(key).append("\r\n");
                } else if(routeType == RouteType.OVERSEASFUTURES) {
                    overseasKeys.append(key).append("\r\n");
                } else if(routeType == RouteType.HONGKONG) {
                    hkKeys.append(key).append("\r\n");
                } else if(routeType == RouteType.CHINA) {
                    chinaKeys.append(key).append("\r\n");
                } else if(routeType == RouteType.USA) {
                    usaKeys.append(key).append("\r\n");
                }
            }
        }

        if(dratetoKeys.length() > 0) {
            this.sendPush(dratetoKeys.toString(), 3, true, RouteType.DRATETO);
        }

        if(this.overseasEnabled && overseasKeys.length() > 0) {
            this.sendPush(overseasKeys.toString(), 3, true, RouteType.OVERSEASFUTURES);
        }

        if(!this.hkMode.equals(UseConnection.NotUse) && hkKeys.length() > 0) {
            this.sendPush(hkKeys.toString(), 3, true, RouteType.HONGKONG);
        }

        if(!this.chinaMode.equals(UseConnection.NotUse) && chinaKeys.length() > 0) {
            this.sendPush(chinaKeys.toString(), 3, true, RouteType.CHINA);
        }

        if(!this.usaMode.equals(UseConnection.NotUse) && usaKeys.length() > 0) {
            this.sendPush(usaKeys.toString(), 3, true, RouteType.USA);
        }

    }

    private void dumpRegistries() {
        this.dratetoRegistry.dumpRegisterTable();
        if(this.overseasEnabled) {
            this.overseasRegistry.dumpRegisterTable();
        }

        if(!this.hkMode.equals(UseConnection.NotUse)) {
            this.hkRegistry.dumpRegisterTable();
        }

        if(!this.chinaMode.equals(UseConnection.NotUse)) {
            this.chinaRegistry.dumpRegisterTable();
        }

        if(!this.usaMode.equals(UseConnection.NotUse)) {
            this.usaRegistry.dumpRegisterTable();
        }

    }

    public void notifyPushData(String key, byte[] data, int originalLength, boolean compressed) {
        if(compressed) {
            try {
                data = PacketBuilder.inflate(data, originalLength);
            } catch (Exception e) {
                DratetoLog.logDebug("notificationPushData uncompress error", e);
            }
        }

        synchronized(this.observerRegistry) {
            Enumeration<RequestCounter> counters = this.observerRegistry.elements();

            while(counters.hasMoreElements()) {
                RequestCounter counter = counters.nextElement();
                if(counter != null) {
                    try {
                        ResponseCallback observer = counter.getSession();
                        if(observer.isCancelled()) {
                            observer.onResponse(key, data);
                        }
                    } catch (Exception e) {
                        DratetoLog.logDebug("notificationPushData viewId: " + counter.getCode() + " pushAlarm error", e);
                    }
                }
            }

        }
    }

    private void notifyReconnected(int index, int status) {
        synchronized(this.observerRegistry) {
            Enumeration<RequestCounter> counters = this.observerRegistry.elements();

            while(counters.hasMoreElements()) {
                RequestCounter counter = counters.nextElement();
                if(counter != null) {
                    try {
                        counter.getSession().onProgress(index, status);
                    } catch (Exception e) {
                        DratetoLog.logDebug("notifyReconnected error viewId: " + counter.getCode(), e);
                    }
                }
            }
        }

        DratetoLog.logInfo(this.labelOf(index) + " notifyReconnected status=" + status + " observerQueue.size()==" + this.observerRegistry.size());
    }

    private void pushRouteKeys(RouteType routeType) {
        this.sendPush(this.registryFor(routeType).listRegisterKeys(), 1, true, routeType);
    }

    public void pushOrders(ResponseCallback observer, ArrayList<String> keys) {
        if(observer != null && keys != null) {
            StringBuffer dratetoKeys = new StringBuffer();
            StringBuffer overseasKeys = new StringBuffer();
            StringBuffer hkKeys = new StringBuffer();
            StringBuffer chinaKeys = new StringBuffer();
            StringBuffer usaKeys = new StringBuffer();
            synchronized(this.observerRegistry) {
                if(!this.observerRegistry.containsKey(observer)) {
                    DratetoLog.logInfo("pushOrder error, key[" + observer + "] not found");
                    return;
                }

                RequestCounter counter = this.observerRegistry.get(observer);
                if(counter == null) {
                    DratetoLog.logInfo("pushOrder error, object[" + observer + "] not found or is null");
                    return;
                }

                for(String key : keys) {
                    if(key != null) {
                        counter.increment(key);
                        RouteType routeType = this.parseRouteType(key);
                        if(this.registryFor(routeType).registerKey(key)) {
                            if(routeType == RouteType.DRATETO) {
                                dratetoKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.OVERSEASFUTURES) {
                                overseasKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.HONGKONG) {
                                hkKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.CHINA) {
                                chinaKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.USA) {
                                usaKeys.append(key).append("\r\n");
                            }
                        }
                    }
                }
            }

            if(dratetoKeys.length() > 0) {
                this.sendPush(dratetoKeys.toString(), 1, true, RouteType.DRATETO);
            }

            if(this.overseasEnabled && overseasKeys.length() > 0) {
                this.sendPush(overseasKeys.toString(), 1, true, RouteType.OVERSEASFUTURES);
            }

            if(!this.hkMode.equals(UseConnection.NotUse) && hkKeys.length() > 0) {
                this.sendPush(hkKeys.toString(), 1, true, RouteType.HONGKONG);
            }

            if(!this.chinaMode.equals(UseConnection.NotUse) && chinaKeys.length() > 0) {
                this.sendPush(chinaKeys.toString(), 1, true, RouteType.CHINA);
            }

            if(!this.usaMode.equals(UseConnection.NotUse) && usaKeys.length() > 0) {
                this.sendPush(usaKeys.toString(), 1, true, RouteType.USA);
            }
        }
    }

    @Override
    public void sendText(ResponseCallback observer, String text) {
        this.pushCallback = observer;
        this.sendPushMessage(text, 1, "MSG", RouteType.DRATETO);
    }

    @Override
    public void subscribeStocks(ResponseCallback callback, StockData[] items) {
        ArrayList<String> codes = new ArrayList<>();
        for(StockData item : items) {
            if(item != null && item.stockCode != null) {
                codes.add(item.stockCode);
            }
        }

        this.pushOrders(callback, codes);
    }

    public void clearOrders(ResponseCallback callback, ArrayList<String> keys) {
        if(callback != null && keys != null) {
            StringBuffer dratetoKeys = new StringBuffer();
            StringBuffer overseasKeys = new StringBuffer();
            StringBuffer hkKeys = new StringBuffer();
            StringBuffer chinaKeys = new StringBuffer();
            StringBuffer usaKeys = new StringBuffer();
            synchronized(this.observerRegistry) {
                if(!this.observerRegistry.containsKey(callback)) {
                    DratetoLog.logInfo("clearOrder error, key[" + callback + "] not found");
                    return;
                }

                RequestCounter counter = this.observerRegistry.get(callback);
                if(counter == null) {
                    DratetoLog.logInfo("clearOrder error, object[" + callback + "] not found or is null");
                    return;
                }

                for(String key : keys) {
                    if(key != null) {
                        counter.decrement(key);
                        RouteType routeType = this.parseRouteType(key);
                        if(this.registryFor(routeType).unregisterKey(key, 1)) {
                            if(routeType == RouteType.DRATETO) {
                                dratetoKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.OVERSEASFUTURES) {
                                overseasKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.HONGKONG) {
                                hkKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.CHINA) {
                                chinaKeys.append(key).append("\r\n");
                            } else if(routeType == RouteType.USA) {
                                usaKeys.append(key).append("\r\n");
                            }
                        }
                    }
                }
            }

            if(dratetoKeys.length() > 0) {
                this.sendPush(dratetoKeys.toString(), 3, true, RouteType.DRATETO);
            }

            if(this.overseasEnabled && overseasKeys.length() > 0) {
                this.sendPush(overseasKeys.toString(), 3, true, RouteType.OVERSEASFUTURES);
            }

            if(!this.hkMode.equals(UseConnection.NotUse) && hkKeys.length() > 0) {
                this.sendPush(hkKeys.toString(), 3, true, RouteType.HONGKONG);
            }

            if(!this.chinaMode.equals(UseConnection.NotUse) && chinaKeys.length() > 0) {
                this.sendPush(chinaKeys.toString(), 3, true, RouteType.CHINA);
            }

            if(!this.usaMode.equals(UseConnection.NotUse) && usaKeys.length() > 0) {
                this.sendPush(usaKeys.toString(), 3, true, RouteType.USA);
            }
        }
    }

    @Override
    public void unsubscribeStocks(ResponseCallback callback, StockData[] items) {
        if(callback != null && items != null) {
            ArrayList<String> codes = new ArrayList<>();
            for(StockData item : items) {
                if(item != null && item.stockCode != null) {
                    codes.add(item.stockCode);
                }
            }

            this.clearOrders(callback, codes);
        }
    }

    @Override
    public void sendTextFlagged(ResponseCallback callback, String stockCode, boolean updated) {
        if(callback != null && stockCode != null) {
            RouteType routeType = this.parseRouteType(stockCode);
            CallbackRegistry registry = this.registryFor(routeType);
            String sendMessage;
            synchronized(this.observerRegistry) {
                if(!this.observerRegistry.containsKey(callback)) {
                    DratetoLog.logInfo("pushOrder error, key[" + callback + "] not found");
                    return;
                }

                RequestCounter counter = this.observerRegistry.get(callback);
                if(counter == null) {
                    DratetoLog.logInfo("pushOrder error, object[" + callback + "] not found or is null");
                    return;
                }

                counter.increment(stockCode);
                if(registry.registerKey(stockCode)) {
                    sendMessage = stockCode + "\r\n";
                } else {
                    sendMessage = "";
                }
            }

            if(sendMessage.length() > 0) {
                this.sendPush(sendMessage, 1, true, routeType);
            }
        }

    }

    @Override
    public void sendTextWithAck(ResponseCallback callback, String stockCode, boolean updated) {
        if(callback != null && stockCode != null) {
            RouteType routeType = this.parseRouteType(stockCode);
            CallbackRegistry registry = this.registryFor(routeType);
            String sendMessage;
            synchronized(this.observerRegistry) {
                if(!this.observerRegistry.containsKey(callback)) {
                    DratetoLog.logInfo("clearOrder error, key[" + callback + "] not found");
                    return;
                }

                RequestCounter counter = this.observerRegistry.get(callback);
                if(counter == null) {
                    DratetoLog.logInfo("clearOrder error, object[" + callback + "] not found or is null");
                    return;
                }

                counter.decrement(stockCode);
                if(registry.unregisterKey(stockCode, 1)) {
                    sendMessage = stockCode + "\r\n";
                } else {
                    sendMessage = "";
                }
            }

            if(sendMessage.length() > 0) {
                this.sendPush(sendMessage, 3, true, routeType);
            }
        }

    }

    private void clearAllOrders(RouteType routeType) {
        DratetoLog.logDebug("clearAllOrder(" + routeType + ") observerQueue.size()==" + this.observerRegistry.size());
        this.sendPush("$CLEAR$", 1, true, routeType);
        this.sendPush("$CLEAR$", 1, false, routeType);
    }

    public void notifyPackageError() {
        if(this.screen.getMode() != 3) {
            this.screen.setMessage(new MessageInfo(2, 0, this.stringTable.getString("NOTIFY_PACKAGE_ERROR")));
        } else {
            this.screen.setMessage(new MessageInfo(9, 0, this.stringTable.getString("NOTIFY_PACKAGE_ERROR")));
        }

    }

    private String flowName(int mode) {
        String name;
        switch(mode) {
            case 1:
                name = "AuthFlow";
                break;
            case 2:
                name = "LoginFlow";
                break;
            case 7:
                name = "HomeFlow";
                break;
            case 8:
                name = "MobileFlow";
                break;
            default:
                name = "";
        }

        return name;
    }

    public void handleConnectOk(int index) {
        int mode = this.screen.getMode();
        String label = this.labelOf(index);
        DratetoLog.logDebug("connectOKNotification name=" + label);
        if(mode != 1 && mode != 2 && mode != 8 && mode != 6) {
            if(mode == 7 && this.screen.getStatusCode() == 2) {
                this.startPendingSocket();
                String allConnected = "false";
                if(true == this.isAllConnected()) {
                    this.screen.clearState();
                    allConnected = "true, reconnectMyViewAction()";
                }

                DratetoLog.logDebug("connectOKNotification name=" + label + " StartFlow=" + this.flowName(mode) + " checkTotalSocketAllConnect=" + allConnected);
            } else {
                switch(index) {
                    case 0:
                    case 3:
                    case 5:
                    case 7:
                    case 9:
                    case 11:
                    case 13:
                    case 15:
                        this.subscribeTopicRoute(null, RequestBuilder.getInstance().buildRequest(this.appConfig.getLoginToken(), ""), "STK", 100000, 1, this.routeTypeOf(index));
                        this.notifyReconnected(index, 0);
                        break;
                    case 1:
                    case 4:
                    case 6:
                    case 8:
                    case 10:
                    case 12:
                    case 14:
                    case 16:
                        this.pushRouteKeys(this.routeTypeOf(index));
                        this.notifyReconnected(index, 0);
                        if(index == 1 && this.pushCallback != null) {
                            this.pushCallback.onProgress(1, 0);
                        }
                        break;
                    case 2:
                        if(this.screen.getPresenter().getAccount() != null) {
                            this.sendAccountPush(this.screen.getPresenter().getAccount(), 1);
                        }

                        if(TPParameters.getInstance().FLAG7777 && this.needsReset) {
                            this.screen.onDestroy();
                            this.needsReset = false;
                        }

                        this.notifyReconnected(2, 0);
                        break;
                    default:
                        break;
                }

                this.startPendingSocket();
                if(true == this.isAllConnected()) {
                    DratetoLog.logDebug("connectOKNotification name=" + label + " checkTotalSocketAllConnect=true");
                    this.screen.resetBusy();
                    long[] logoutTimes;
                    if(this.screen.getObject().containsInfoKey("AutoLogoutTime")) {
                        String[] values = this.screen.getObject().getInfo("AutoLogoutTime");
                        logoutTimes = new long[values.length];

                        for(int i = 0; i < values.length; ++i) {
                            logoutTimes[i] = Long.parseLong(values[i]);
                        }
                    } else {
                        logoutTimes = new long[]{900000L, 1800000L, 3600000L, 7200000L};
                    }

                    byte[] autoLogout = LocalStore.getBytes(this.screen.getContext(), "AUTO_LOGOUT");
                    if(autoLogout != null && this.appConfig.isLoggedIn() && Integer.parseInt(this.priceFormatter.bytesToString(autoLogout)) < logoutTimes.length && System.currentTimeMillis() - this.appConfig.getLastSyncTime() > logoutTimes[Integer.parseInt(this.priceFormatter.bytesToString(autoLogout))]) {
                        DratetoLog.logDebug("I.DIALOG_RELOGIN");
                        this.screen.getHost().finishActivity();
                    }
                }
            }
        } else {
            this.startPendingSocket();
            String allConnected = "false";
            if(true == this.isAllConnected()) {
                this.screen.clearState();
                allConnected = "true, reconnectMyViewAction()";
            }

            DratetoLog.logDebug("connectOKNotification name=" + label + " StartFlow=" + this.flowName(mode) + " checkTotalSocketAllConnect=" + allConnected);
        }

    }

    public boolean isAllConnected() {
        boolean allConnected = false;
        int count = this.getConnectionCount();

        for(int index = 0; index < count; ++index) {
            SocketConnection connection = this.getChannel(index);
            if(connection != null && connection.isEnabled() && connection.getStatus() != 1) {
                return allConnected;
            }
        }

        allConnected = true;
        return allConnected;
    }

    @Override
    public void reconnectSockets(boolean notify, String reason) {
        try {
            DratetoLog.logDebug("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ reconnectTotalSocket==" + reason + "[checkTotalSocketAllConnect=" + this.isAllConnected() + "]");
            this.needsReset = true;
            BusyIndicator monitor = this.screen.getPageState();
            if(monitor.isBusy()) {
                Log.d("MITAKEAPI", ">>>>>>>>>> RESTART SOCKET MONITOR <<<<<<<<<<");
                monitor.setBusy(false);
            }

            if(!this.isAllConnected()) {
                if(this.appConfig.getSelectedIndex() == 2) {
                    if(DeviceUtils.isWifiConnected(this.screen.getContext())) {
                        this.setProxyEnabled(false);
                    } else {
                        this.setProxyEnabled(true);
                    }
                }

                if(notify) {
                    this.screen.setFlag(this.stringTable.getString("CONNECTED_TO_SERVER"), true);
                }

                this.startPendingSocket();
            }
        } catch (Exception e) {
            Log.d("MITAKEAPI", ">>>>>>>>>> Exception on reconnect scoket <<<<<<<<<<");
            e.printStackTrace();
        }

    }

    public void setProxyEnabled(boolean useProxy) {
        int count = this.getConnectionCount();

        for(int index = 0; index < count; ++index) {
            SocketConnection connection = this.getChannel(index);
            if(connection != null) {
                connection.setUseProxy(useProxy);
            }
        }

    }

    private void startPendingSocket() {
        int count = this.getConnectionCount();

        for(int index = 0; index < count; ++index) {
            this.screen.setTimeout(System.currentTimeMillis());
            SocketConnection connection = this.getChannel(index);
            if(connection != null && connection.isEnabled() && connection.getStatus() == 2) {
                Log.d("MITAKEAPI", ">>>>>>>>>> TRY START SOCKET[" + index + "]");
                this.clearQueueFor(index);
                connection.start();
                break;
            }
        }

    }

    @Override
    public void startSocket(int index) {
        if(index >= 0 && index < this.getConnectionCount()) {
            this.screen.setTimeout(System.currentTimeMillis());
            SocketConnection connection = this.getChannel(index);
            if(connection != null && connection.isEnabled() && connection.getStatus() == 2) {
                Log.d("MITAKEAPI", ">>>>>>>>>> TRY START SOCKET[" + index + "]");
                this.clearQueueFor(index);
                connection.start();
            }
        }

    }

    public void clearQueueFor(int index) {
        if(index == 0) {
            this.dratetoRegistry.clearQueue(true);
        } else if(index == 2) {
            this.dratetoRegistry.clearQueue(false);
        } else if(index == 3) {
            this.overseasRegistry.clearQueue(true);
        } else if(index != 5 && index != 7) {
            if(index == 9 || index == 11) {
                this.chinaRegistry.clearQueue(true);
            } else if(index == 13 || index == 15) {
                this.usaRegistry.clearQueue(true);
            }
        } else {
            this.hkRegistry.clearQueue(true);
        }

    }

    public void resetAllConnections() {
        int count = this.getConnectionCount();

        for(int index = 0; index < count; ++index) {
            this.resetConnection(index, false);
        }

    }

    public void resetConnection(int index, boolean disable) {
        SocketConnection connection = this.getChannel(index);
        if(connection != null && connection.isEnabled()) {
            switch(index) {
                case 0:
                    this.dratetoRegistry.clearQueue(true);
                    break;
                case 1:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                    if(connection.getStatus() == 1) {
                        this.clearAllOrders(this.routeTypeOf(index));
                    }
                    break;
                case 2:
                    this.dratetoRegistry.clearQueue(false);
                    break;
                case 3:
                    this.overseasRegistry.clearQueue(true);
                    break;
                case 5:
                case 7:
                    this.hkRegistry.clearQueue(true);
                    break;
                case 9:
                case 11:
                    this.chinaRegistry.clearQueue(true);
                    break;
                case 13:
                case 15:
                    this.usaRegistry.clearQueue(true);
                    break;
                default:
                    break;
            }

            connection.stop(2);
            if(disable) {
                connection.setEnabled(false);
            }
        }

    }

    @Override
    public String getCurrentServer() {
        StringBuffer buffer = new StringBuffer();
        int count = this.getConnectionCount();

        for(int index = 0; index < count; ++index) {
            SocketConnection connection = this.getChannel(index);
            if(connection != null && connection.isEnabled()) {
                buffer.append(this.getChannel(index).getHost()).append(",");
            }
        }

        return buffer.toString();
    }

    public void notifyTimeouts(SocketConnection connection, int index) {
        CallbackRegistry registry = this.registryFor(connection.getRouteType());
        int timeout = this.appConfig.getReadTimeout();
        boolean isQuery = connection.isQuery();
        ArrayList<ResponseDispatcher> timedOut = new ArrayList<>();
        registry.collectTimeouts(timedOut, isQuery, timeout);

        for(ResponseDispatcher dispatcher : timedOut) {
            RequestPacket packet = new RequestPacket();
            packet.errorFlag = -1234;
            packet.isValid = true;
            String connectName = this.stringTable.getString("ACCOUNT_CONNECT_NAME");
            if(isQuery) {
                connectName = this.stringTable.getString("QUERY_CONNECT_NAME");
            }

            if(this.screen.getMode() != 3) {
                packet.message = this.stringTable.getStringWithArg("WITH_SERVER_EXCHANGE_DATA_TIMEOUT_RELOGIN", connectName);
            } else {
                packet.message = this.stringTable.getStringWithArg("WITH_SERVER_EXCHANGE_DATA_TIMEOUT_TRY", connectName);
            }

            if(connection.isAccount()) {
                packet.buildRouteParams();
            }

            try {
                dispatcher.dispatch(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }

    }

    public enum UseConnection {
        NotUse,
        Realtime,
        Delay
    }
}
