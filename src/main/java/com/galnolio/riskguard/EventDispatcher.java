package com.galnolio.riskguard;

import org.json.JSONObject;

/**
 * Receives the risk engine's start and stop events; the latest start event is the checker's
 * initial status.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public JSONObject initialStatus;

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatchStart(Object event) {
        if (event instanceof JSONObject) {
            initialStatus = (JSONObject) event;
        }
    }

    public void dispatchStop(Object event) {
        initialStatus = null;
    }
}
