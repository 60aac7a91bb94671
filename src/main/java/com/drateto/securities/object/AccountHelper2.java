package com.drateto.securities.object;

public class AccountHelper2 {
}
