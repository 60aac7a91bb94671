package com.google.code.microlog4android;

/**
 * Replacement for microlog4android's LoggerFactory (version 1.0.0 is not served): it hands out the
 * one Logger.
 */
public class LoggerFactory {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }
}
