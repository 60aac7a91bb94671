/*
 * Empty class with no fields or methods; only its type name is declared.
 */
package com.drateto.securities.phone.login;

public class LoginStatus {

}
