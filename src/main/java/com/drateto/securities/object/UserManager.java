package com.drateto.securities.object;

public interface UserManager {
}
