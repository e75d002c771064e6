package com.quickgame.android.sdk.bean;

/** Stand-in for the QuickGame SDK's signed-in user (see QuickGameManager). */
public class QGUserData {
    private final String uid;
    private final String token;

    public QGUserData(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
