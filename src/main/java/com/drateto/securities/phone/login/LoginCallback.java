/*
 * Empty interface with no members; ITPLoginHelper.notifyLogin takes one as its callback.
 */
package com.drateto.securities.phone.login;

public interface LoginCallback {
}
