/*
 * Opens, closes or resets views identified by a web id, optionally passing an argument string.
 */
package com.drateto.securities.model;

public interface AccountView {
    void close(String webId);
    void open(String webId);
    void openWithArgs(String webId, String args);
    void reset();
}
