package com.drateto.securities.object;

/**
 * A pushed report shown in a pop-up (an order or deal report of the trading server).
 */
public class ActiveMessage {
}
