package com.google.code.microlog4android;

/**
 * Replacement for microlog4android's Logger (version 1.0.0 is not served). NetworkHandle only
 * obtains one and calls none of its members, so it has none.
 */
public class Logger {

    Logger() {
    }
}
