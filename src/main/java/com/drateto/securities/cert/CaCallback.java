package com.drateto.securities.cert;

import android.widget.Button;

import com.drateto.securities.model.ResponseHandler;

/**
 * A certificate flow that gets the replies of the telegrams it sends through CaHost.request;
 * onResult gets the reply's ParseResult.
 */
public interface CaCallback extends ResponseHandler.ResultListener {

    /** Told of what a certificate screen shows. */
    interface ButtonStateListener {
        void onButtonState(Button button, int index, boolean enabled);

        void onStatusText(String text);

        void onCertInfo(String text);

        void onCertStatus(String text);
    }
}
