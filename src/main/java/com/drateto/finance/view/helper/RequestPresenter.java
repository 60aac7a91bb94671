package com.drateto.finance.view.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.RequestBuilder;

/**
 * Sends stock requests, manages a push subscription and forwards the
 * results to a {@link RequestListener} on the handler's thread.
 */
public class RequestPresenter implements EventListener, ResponseCallback {

    public interface RequestListener {
        /** Called with a single result. */
        void onResult(int requestType, int requestSubType, StockData result);

        /** Called when multiple results are received. */
        void onResults(int requestType, int requestSubType, StockData[] results);

        /**
         * Called with multiple results and the Bundle of the applied params.
         */
        void onResultsWithExtras(int requestType, int requestSubType,
                                 StockData[] results, Bundle extras);

        /** Called when pushed data for the current request has been applied. */
        void onComplete();

        /** Called on network error. */
        void onError(int requestType, int requestSubType, String errorMessage);
    }

    private ScreenContext session;
    private RequestListener listener;
    private int requestType;
    private int requestSubType;
    private StockData request;
    private boolean started;
    private RequestParams params;

    /**
     * Bound to the looper of the constructing thread. The network callbacks post here, so listener
     * methods run on that thread. Message 0 carries an event packet and message 1 carries pushed
     * bytes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                RequestPacket packet = (RequestPacket) msg.obj;
                // A null packet still goes through the error lookup, and onError fires only when a
                // message comes back.
                if (packet == null || packet.errorFlag != 0 || packet.status != 0) {
                    // Error path
                    String errorMsg = TradeUiHelper.getResponseErrorMessage(packet);
                    if (listener != null && errorMsg != null) {
                        listener.onError(requestType, requestSubType, errorMsg);
                    }
                    return;
                }
                if (listener != null && packet.itemArray != null) {
                    // More than one item goes to onResultsWithExtras when params carries a Bundle,
                    // and to onResults otherwise. A single non-null item goes to onResult.
                    if (packet.itemArray.length > 1) {
                        if (params != null && params.bundle != null) {
                            listener.onResultsWithExtras(requestType, requestSubType, packet.itemArray, params.bundle);
                        } else {
                            listener.onResults(requestType, requestSubType, packet.itemArray);
                        }
                    } else if (packet.itemArray.length == 1 && packet.itemArray[0] != null) {
                        listener.onResult(requestType, requestSubType, packet.itemArray[0]);
                    }
                }
            } else if (msg.what == 1) {
                byte[] data = (byte[]) msg.obj;
                // The request can be stopped between posting and handling, hence the null check.
                // handleResponse decides whether the bytes applied.
                if (request != null && session.handleResponse(request, data)) {
                    // Pushed data was applied to the current request
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        }
    };

    /**
     * Constructor with ScreenContext only — call setListener() for callbacks.
     */
    public RequestPresenter(ScreenContext session) {
        this.session = session;
        this.listener = null;
        this.requestType = -1;
        this.requestSubType = -1;
        this.request = null;
        this.started = false;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestSubType(int requestSubType) {
        this.requestSubType = requestSubType;
    }

    /**
     * Start a subscription for the given StockData.
     * If already started, calls stopRequest() first to clean up.
     * @param request the stock to subscribe
     * @return true if started successfully
     */
    public boolean startRequest(StockData request) {
        // Returns false without touching the network when either is null.
        if (request == null || session == null) {
            return false;
        }
        // Clean up any existing request
        if (this.request != null) {
            // Stopping the old one first keeps at most one subscription active.
            stopRequest();
        }
        this.request = request;
        this.started = true;
        INetworkHandle networkHandle = session.getNetwork();
        // Register for responses before subscribing
        networkHandle.sendRequestTo(this.requestSubType, (ResponseCallback) this);
        networkHandle.sendTextFlagged(this, request.stockCode, true);
        return true;
    }

    /**
     * Stop the current request: cancel the subscription and unregister.
     */
    public void stopRequest() {
        // A no-op when nothing is subscribed.
        if (this.request != null && session != null) {
            if (this.started) {
                INetworkHandle networkHandle = session.getNetwork();
                networkHandle.sendTextWithAck(this, this.request.stockCode, true);
            }
            session.getNetwork().unsubscribeFrom(this.requestSubType, (ResponseCallback) this);
            this.started = false;
            this.request = null;
        }
    }

    /**
     * Takes type and sub-type from the params and requests its single code.
     */
    public void requestWithParams(RequestParams params) {
        // Only params.code is used; codes and bundle are ignored.
        this.requestType = params.requestType;
        this.requestSubType = params.requestSubType;
        StockData request = new StockData();
        request.stockCode = params.code;
        this.sendRequest(request);
    }

    /**
     * Takes type and sub-type from the params, requests its codes and keeps
     * the params for their Bundle.
     */
    public void applyParams(RequestParams params) {
        this.requestType = params.requestType;
        this.requestSubType = params.requestSubType;
        // params.codes must be non-null. The Bundle constructor leaves it null when "idCodeList"
        // is absent.
        this.sendBatchRequest(params.codes);
        this.params = params;
    }

    /**
     * True while a subscription is active.
     */
    @Override
    public boolean isCancelled() {
        return this.started;
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onResponse(String idCode, byte[] data) {
        // Only pushes for the subscribed code are forwarded; others are dropped.
        if (this.request != null && this.request.stockCode.equals(idCode)) {
            this.handler.sendMessage(this.handler.obtainMessage(1, data));
        }
    }

    @Override
    public void onEvent(RequestPair pair) {
        this.handler.sendMessage(this.handler.obtainMessage(0, pair.info));
    }

    /**
     * Request parameters: type, sub-type and either one code, several codes
     * or a Bundle holding an "idCodeList".
     */
    public static class RequestParams {
        public int requestType;
        public int requestSubType;
        public String code;
        public String[] codes;
        public Bundle bundle;

        public RequestParams(int requestType, int requestSubType, String code) {
            this.requestType = -1;
            this.requestSubType = -1;
            this.requestType = requestType;
            this.requestSubType = requestSubType;
            this.code = code;
        }

        public RequestParams(int requestType, int requestSubType, String[] codes) {
            this.requestType = -1;
            this.requestSubType = -1;
            this.requestType = requestType;
            this.requestSubType = requestSubType;
            this.codes = codes;
        }

        /** Bundle constructor — extracts idCodeList. */
        public RequestParams(int requestType, int requestSubType, Bundle bundle) {
            this.requestType = -1;
            this.requestSubType = -1;
            this.requestType = requestType;
            this.requestSubType = requestSubType;
            // The bundle must be non-null, and codes is null if it holds no "idCodeList".
            this.codes = bundle.getStringArray("idCodeList");
            this.bundle = bundle;
        }

        /** Single-String constructor. */
        public RequestParams(String code) {
            // Type and sub-type stay -1 with this constructor.
            this.requestType = -1;
            this.requestSubType = -1;
            this.code = code;
        }
    }

    /**
     * Send a single-code request over the code's route.
     */
    private void sendRequest(StockData request) {
        INetworkHandle nwHandle = this.session.getNetwork();
        // The route is chosen from the code itself.
        nwHandle.subscribeTopicRoute(this, RequestBuilder.getInstance().buildQuoteRequest(request.stockCode),
                "STK", 100000, 1, nwHandle.parseRouteType(request.stockCode));
    }

    /**
     * Public single-code request.
     */
    public void requestByCode(String code) {
        StockData request = new StockData();
        request.stockCode = code;
        this.sendRequest(request);
    }

    /**
     * Send one request for the given list of codes, joined by commas.
     */
    private void sendBatchRequest(String[] codes) {
        // For example, {"A","B"} becomes "A,B", and an empty array becomes "".
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < codes.length; i++) {
            buf.append(codes[i]);
            if (i != codes.length - 1) {
                buf.append(",");
            }
        }
        session.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildQuoteRequest(buf.toString()),
                    "STK", 100000);
    }
}
// END OF FILE: RequestPresenter.java
