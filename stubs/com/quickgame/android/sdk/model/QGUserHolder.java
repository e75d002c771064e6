package com.quickgame.android.sdk.model;

/** Stand-in for the QuickGame SDK's sign-in result: state 1 signed in, 0 failed (see QuickGameManager). */
public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
