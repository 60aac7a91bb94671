/*
 * Holds the listener, request info and id for one outstanding request, stamped with its creation
 * time. On dispatch it wraps the received packet with the request info in a RequestPair for the
 * listener.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;

public class ResponseDispatcher {
    public EventListener target;
    public AuthResult requestInfo;
    public int requestId;
    public long startTime;
    public boolean isAsync;

    public ResponseDispatcher(EventListener target, int reqId, boolean isAsync) {
        // Requests built through this constructor carry null request info.
        this(target, null, reqId, isAsync);
    }

    public ResponseDispatcher(EventListener target, AuthResult requestInfo,
                              int requestId, boolean isAsync) {
        this.target = target;
        this.requestInfo = requestInfo;
        this.requestId = requestId;
        startTime = System.currentTimeMillis();
        this.isAsync = isAsync;
    }

    public void dispatch(RequestPacket pr) {
        // With a null target, dispatch does nothing.
        if (target != null) {
            target.onEvent(new RequestPair(requestInfo, pr));
        }
    }
}
