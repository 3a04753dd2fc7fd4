/*
 * Routes messages between this code and a remote Handler on a dedicated HandlerThread named
 * negotiator. The constructor starts the thread and attaches MessageHandler to its looper, so
 * every case of handleMessage runs serially on that one thread. Outgoing items arrive as what 1000
 * carrying a (type, payload) Pair. They are buffered in pendingPairs until a what 200 message
 * delivers the remote Handler, after which the buffer is flushed in order and dropped. Codes 201
 * to 206 hand their payload to reporting, an alert or quit, PluginLoader, DeviceManager or
 * EventDispatcher.
 */
package com.galnolio.riskguard;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.misarel.andJni.JniLib1632994834;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ExtensionNegotiator {

    public static ExtensionNegotiator instance;

    public class MessageHandler implements Handler.Callback {
        /**
         * Collects outgoing pairs in arrival order while no remote handler is known; set to null
         * once one has been received and flushed.
         */
        public List<Pair<Integer, Object>> pendingPairs = new LinkedList<>();

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    Object toSend = msg.obj;
                    if (toSend instanceof Pair<?, ?>) {
                        Pair<Integer, Object> uploadPair = (Pair<Integer, Object>) toSend;
                        // Before a handler arrives the pair is buffered; afterwards it is
                        // forwarded at once, with first as the message's what and second as its
                        // obj. When both fields are null or both are set, the pair is neither
                        // buffered nor sent.
                        if (pendingPairs == null && remoteHandler != null) {
                            Message message = remoteHandler.obtainMessage(uploadPair.first, uploadPair.second);
                            remoteHandler.sendMessage(message);
                        } else if (pendingPairs != null && remoteHandler == null) {
                            pendingPairs.add(uploadPair);
                        }
                    } else {
                        StringUtil.builder("object to send is not pair, but ").append(toSend.getClass().getName())
                                .toString();
                    }
                    break;
                case 200:
                    Object remote = msg.obj;
                    try {
                        if (!(remote instanceof Handler)) {
                            remote.getClass().getName();
                        } else {
                            // The buffered pairs are sent in the order they were queued, so
                            // earlier sends reach the remote handler first.
                            ExtensionNegotiator.this.remoteHandler = (Handler) remote;
                            int i = 0;
                            while (i < pendingPairs.size()) {
                                Pair<Integer, Object> pair = pendingPairs.get(i);
                                Message message = ExtensionNegotiator.this.remoteHandler.obtainMessage(pair.first, pair.second);
                                ExtensionNegotiator.this.remoteHandler.sendMessage(message);
                                i++;
                            }
                            // Clearing the buffer is what switches case 1000 from buffering to
                            // direct forwarding.
                            pendingPairs = null;
                        }
                        break;
                    } catch (Exception e) {
                        return true;
                    } finally {
                        break;
                    }
                case 201:
                    Object info = msg.obj;
                    try {
                        if (!(info instanceof JSONObject)) {
                            info.getClass().getName();
                            break;
                        } else {
                            RiskReporter.reportInfo((JSONObject) info);
                        }
                        break;
                    } catch (Exception e) {
                        return true;
                    }
                case 202:
                    Object params = msg.obj;
                    try {
                        params.toString();
                        if (!(params instanceof HashMap<?, ?>)) {
                            params.getClass().getName();
                            break;
                        } else {
                            HashMap<String, String> msgParam = (HashMap) params;
                            // A configured AppConfig title takes precedence; the map's title is
                            // only used when that one is empty.
                            String title = AppConfig.getInstance().title;
                            if (TextUtils.isEmpty(title)) {
                                title = msgParam.get("title");
                            }
                            String content = msgParam.get("message");
                            String action = msgParam.get("action");
                            // The action 'quit' goes to RiskUtils.init with the session context
                            // instead of a dialog. Any other action, null included, posts an
                            // AlertRunnable to the main looper, because UI must be shown on the
                            // main thread.
                            if ("quit".equals(action)) {
                                RiskUtils.init(RiskSession.instance.context);
                            } else {
                                new Handler(Looper.getMainLooper()).post(new AlertRunnable(RiskSession.instance.context, title, content, action));
                            }
                        }
                    } catch (Exception e) {
                        return true;
                    }
                    break;
                case 203:
                    PluginLoader.getInstance().handle(msg.obj);
                    break;
                case 204:
                    DeviceManager.instance.handle(msg.obj);
                    break;
                case 205:
                    EventDispatcher.getInstance().dispatchStop(msg.obj);
                    break;
                case 206:
                    EventDispatcher.getInstance().dispatchStart(msg.obj);
                    break;
                default:
                    StringUtil.builder("unexpected message : ").append(msg.what).toString();
                    break;
            }
            // Every message is reported as handled, including unknown codes and cases whose
            // processing threw.
            return true;
        }
    }

    public Map<Integer, Object> pendingMessages = new ConcurrentHashMap<>();

    public Handler remoteHandler;

    public Handler handler;

    public Looper looper;

    public boolean running;

    public static synchronized ExtensionNegotiator getInstance() {
        return (ExtensionNegotiator) JniLib1632994834.cL(87);
    }

    public ExtensionNegotiator() {
        HandlerThread thread = new HandlerThread("negotiator");
        thread.start();
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so handler
        // is usable when the constructor returns.
        this.looper = thread.getLooper();
        MessageHandler callback = new MessageHandler();
        this.handler = new Handler(this.looper, callback);
        // Starting without a remote handler means outgoing pairs are buffered until a 200 message
        // arrives.
        this.remoteHandler = null;
    }

    public void load(ClassLoader classLoader, String classUrl) {
        JniLib1632994834.cV(this, classLoader, classUrl, 85);
    }

    public void send(Object obj, int messageType) {
        JniLib1632994834.cV(this, obj, messageType, 86);
    }
}
