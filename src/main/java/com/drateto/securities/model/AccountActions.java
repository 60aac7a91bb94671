/*
 * Callbacks that report success, cancel or error and show a dialog or a message to the user.
 */
package com.drateto.securities.model;

public interface AccountActions {
    void onSuccess(String message);
    void showDialog(String title, String message);
    void showMessage(String message);
    void onCancel(String message );
    void onError(String error);
}
