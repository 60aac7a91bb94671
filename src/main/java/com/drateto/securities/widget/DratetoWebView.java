package com.drateto.securities.widget;

public class DratetoWebView {
}
