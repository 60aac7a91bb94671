/*
 * Empty serializable interface with no members; ITPLoginHelper.createDialog takes one as its
 * notification.
 */
package com.drateto.securities.phone.login;

import java.io.Serializable;

public interface ITPNotification extends Serializable {
}
