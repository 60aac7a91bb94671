package com.drateto.securities.phone.login;

/**
 * A screen a login or certificate flow runs for; the flow hands it back when it opens a page.
 */
public interface LoginContext {
}
