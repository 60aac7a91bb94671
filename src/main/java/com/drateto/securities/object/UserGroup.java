package com.drateto.securities.object;

public class UserGroup {
    private static UserGroup instance;

    public static synchronized UserGroup getInstance() {
        if (instance == null) {
            instance = new UserGroup();
        }
        return instance;
    }
}
