package com.drateto.securities.object;

/**
 * Receives the events of a login (handed to the login helpers, which may keep it).
 */
public interface AccountInfo2 {
}
