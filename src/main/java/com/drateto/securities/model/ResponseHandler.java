/*
 * Sends a string request and delivers the result asynchronously through a ResultListener callback.
 */
package com.drateto.securities.model;

public interface ResponseHandler {
    public interface ResultListener {
        void onResult(Object result);
    }

    void request(ResultListener listener, String value);
}
