package com.drateto.securities.cert;

/**
 * Set while the app checks the certificate state with the server, so that a second check is not
 * started on top of it.
 */
public class CaCheckState {
    public static boolean checking = false;
}
