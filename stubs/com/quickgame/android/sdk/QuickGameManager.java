package com.quickgame.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.UUID;

/**
 * Stand-in for the QuickGame sign-in and billing SDK, which no registry serves. Sign-in is a plain
 * dialog asking for a user name; there is no billing service, so every payment answers unpaid.
 * Adjust events and lifecycle calls go to the log (tag "QuickGame").
 */
public class QuickGameManager {
    public static final String TAG = "QuickGame";
    private static final QuickGameManager INSTANCE = new QuickGameManager();
    private SDKCallback callback;

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder holder);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPayCancel(String orderId, String goodsId, String message);

        void onPayFailed(String orderId, String goodsId, String message);

        void onPaySuccess(String orderId, String goodsId, String message);
    }

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, SDKCallback callback) {
        this.callback = callback;
        Log.i(TAG, "init " + appId);
        callback.onInitFinished(true);
    }

    /** A name signs in as that uid with a fresh token (state 1); an empty name fails (state 0). */
    public void login(Activity activity) {
        final EditText name = new EditText(activity);
        name.setHint("User name");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = name.getText().toString().trim();
                        QGUserData user = uid.isEmpty() ? null : new QGUserData(uid, UUID.randomUUID().toString());
                        callback.onLoginFinished(user, new QGUserHolder(user == null ? 0 : 1));
                    }
                })
                .show();
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        callback.onLogout();
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback payCallback) {
        Log.i(TAG, "pay " + order + " " + role + ": unpaid, no billing service");
        payCallback.onPayFailed(order.getProductOrderId(), order.getGoodsId(), "no billing service");
    }

    public void trackAdjustEvent(String token, double revenue, String extra) {
        Log.i(TAG, "adjust " + token + " " + revenue + " " + extra);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
