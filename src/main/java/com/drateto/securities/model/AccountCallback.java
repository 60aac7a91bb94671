/*
 * Callbacks for a connect event, sending a command with parameters, and forwarding a ForwardId
 * with a value.
 */
package com.drateto.securities.model;

public interface AccountCallback {
    void onConnected();
    void sendCommand(String command, String params);
    void onForward(ForwardId forwardCommand, Object value);
}
