package com.drateto.securities.utility;

public class CaChecker {
}
