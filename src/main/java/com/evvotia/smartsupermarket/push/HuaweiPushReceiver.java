/*
 * Receives Huawei push callbacks and fans each event out to listeners that registered in a static,
 * lock-guarded list. The token, pass-through message, notification event and connection-state
 * callbacks each build an Intent whose action is ACTION_UPDATEUI or ACTION_TOKEN, usually with a
 * readable "log" extra, and pass it to callBack. callBack runs every listener synchronously on the
 * calling thread while it holds the lock. Besides notifying listeners, onToken stores the token in
 * Global.DEVICE_TOKEN, and onEvent cancels the tapped notification and saves the first parsed
 * PushData in Hawk under the key "huawei".
 */
package com.evvotia.smartsupermarket.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.support.api.push.PushReceiver;
import com.orhanobut.hawk.Hawk;
import com.evvotia.common.beans.ecommerce.PushData;
import com.evvotia.smartsupermarket.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收华为服务器下发下来的各种透传消息：Token，透传消息和 Push连接状态
 */
public class HuaweiPushReceiver extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    /**
     * Static, so listeners outlive any single receiver instance. Duplicates are allowed, and a
     * listener added twice is called twice per event.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<>();
    /**
     * Guards every read and write of pushCallbacks, so registration and dispatch never overlap
     * across threads.
     */
    private static final Object CALLBACK_LOCK = new Object();

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    /**
     * ArrayList.remove takes out only the first matching entry, so a listener registered twice
     * needs two calls.
     */
    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    /**
     * 当客户端从华为服务器获取到Token时会触发该接口的调用。
     * Token保存到Global.DEVICE_TOKEN，并通知已注册的回调。<br>
     *
     * @param context 上下文对象
     * @param token   服务器返回client的唯一标识
     * @param extras  扩展消息,其中包含belongId
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        Log.d("11223344", "huawei token " + token);
        // Listeners get the token in the ACTION_TOKEN extra before Global.DEVICE_TOKEN is updated,
        // so at that moment they must read the extra, not the global.
        Intent intent = new Intent();
        intent.setAction(ACTION_TOKEN);
        intent.putExtra(ACTION_TOKEN, token);
        callBack(intent);
        // This second intent is a log line for ACTION_UPDATEUI listeners; by the time it is sent,
        // Global.DEVICE_TOKEN already holds the new token.
        Intent intent2 = new Intent();
        intent2.setAction(ACTION_UPDATEUI);
        intent2.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
        Global.DEVICE_TOKEN=token;
        callBack(intent2);


    }

    /**
     * 当客户端收到PUSH消息时会触发该接口的调用<br>
     *
     * @param context 上下文对象
     * @param msg     透传消息内容
     * @param extras  扩展消息（备用）
     * @return 始终返回false
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        Log.d("112233","hua wei onPushMsg "+extras);
        try {
            // The bytes are decoded as UTF-8; if decoding throws, the catch branch sends the
            // exception message in the log extra instead.
            String content = new String(msg, "UTF-8");
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log", "Receive a push pass message with the message:" + content);
            callBack(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log", "Receive push pass message, exception:" + e.getMessage());
            callBack(intent);
        }

        // The result is false on both the success path and the exception path.
        return false;
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {


        // This overload adds nothing and just hands the message to PushReceiver.
        super.onPushMsg(context, msg, token);
    }

    /**
     * 自定义点击事件：打开通知或点击通知按钮时取消该通知，并保存推送数据
     *
     * @param context 上下文对象
     * @param event   通知事件，如PushReceiver.Event.NOTIFICATION_OPENED、
     *                PushReceiver.Event.NOTIFICATION_CLICK_BTN
     * @param extras  扩展消息,目前是消息内部定义的键值对
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        Log.d("112233","hua wei onEvent");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // Stays 0 for any event other than opening a notification or tapping its button, and the
        // log extra then reports notifyId 0.
        int notifyId = 0;
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
                || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            // A 0 from getInt means the extras had no pushNotifyId, so nothing is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Listeners are notified before the pushMsg JSON is parsed below.
        intent.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + extras.getString("pushMsg"));
        callBack(intent);

        Log.e("112233",extras.keySet ().toString ());

        String msg = extras.getString ( "pushMsg" );
        Gson gson = new Gson ();
        // pushMsg must hold a JSON array of PushData. A missing key gives null and an empty array
        // gives an empty list, and in both cases nothing is stored.
        List<PushData> pushData = gson.fromJson(msg, new TypeToken<List<PushData>>() {
        }.getType());
        if (pushData != null && !pushData.isEmpty ()) {
            // Only the first element is kept, and it replaces whatever an earlier event stored
            // under the same key.
            Hawk.put ( "huawei" ,pushData.get ( 0 ));
        }
    }

    /**
     * Push连接状态
     *
     * @param context   上下文对象
     * @param pushState Push连接状态，true为连接，false为断开
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("112233","hua wei onPushState");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "The Push connection status is:" + pushState);
        callBack(intent);
    }

    /**
     * Null entries are skipped. Because the lock is held for the whole loop, a slow listener
     * delays every other registration and dispatch.
     */
    private static void callBack(Intent intent) {
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback cb : pushCallbacks) {
                if (cb != null) {
                    cb.onReceive(intent);
                }
            }
        }
    }
}
