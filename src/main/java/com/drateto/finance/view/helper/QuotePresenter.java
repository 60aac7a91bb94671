/*
 * Sends a one-off range quote request for a stock code and hands successful results to a
 * QuoteListener. The network layer calls onEvent, which posts the packet's info to a handler so
 * the listener runs on the thread that created this presenter. Packets with an error flag, a
 * nonzero status or no items are dropped without notice.
 */
package com.drateto.finance.view.helper;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;

import com.drateto.finance.core.object.RequestBuilder;

/**
 * Lighter version of RequestPresenter that only sends a quote request and
 * forwards successful results to a {@link QuoteListener}; no subscription
 * lifecycle.
 */
public class QuotePresenter implements EventListener {

    public interface QuoteListener {
        void onResults(int requestType, int requestSubType, StockData[] results);
    }

    private ScreenContext session;
    private QuoteListener listener;
    /**
     * Never changed in this class, so listeners always receive -1 for both type values.
     */
    private int requestType = -1;
    private int requestSubType = -1;

    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the presenter
     * must be created on a thread that has a looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                RequestPacket packet = (RequestPacket) msg.obj;
                if (packet.errorFlag == 0 && packet.status == 0
                        && listener != null && packet.itemArray != null) {
                    listener.onResults(requestType, requestSubType, packet.itemArray);
                }
            }
        }
    };

    public QuotePresenter(ScreenContext session) {
        this.session = session;
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    /**
     * Send a quote request for one code.
     *
     * @param code stock code to query
     */
    public void requestByCode(String code) {
        sendRequest(code);
    }

    @Override
    public void onEvent(RequestPair pair) {
        // Message code 0 is the only one the handler acts on.
        this.handler.sendMessage(this.handler.obtainMessage(0, pair.info));
    }

    private void sendRequest(String code) {
        session.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildRangeQuery(code, 0, 100),
                "STK", 100000);
    }
}
// END OF FILE: QuotePresenter.java
