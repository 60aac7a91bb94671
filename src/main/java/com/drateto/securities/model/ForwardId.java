package com.drateto.securities.model;

/**
 * Where a web page of the broker asks the app to go (AccountCallback.onForward).
 */
public enum ForwardId {
    StockOrder,
    StockDayTradeOrder,
    StockDayTradeDefaultPriceOrder,
    SubBrokerageOrder,
    OverseasFuturesOrder,
    FuturesOptionsOrder,
    MainMenu,
    RtDiagram,
    StockQuotation
}
