// Stand-in for the Amplitude analytics SDK (com.amplitude:android-sdk): keeps the events it is
// given in memory and sends nothing.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Amplitude {
    private static Amplitude instance;
    private final List<String> events = new ArrayList<>();

    public static synchronized Amplitude getInstance() {
        if (instance == null) {
            instance = new Amplitude();
        }
        return instance;
    }

    public Amplitude initialize(Context context, String apiKey) {
        return this;
    }

    /**
     * Does nothing here, whereas the SDK tracks sessions by the app's time in the foreground.
     */
    public void enableForegroundTracking(Application application) {
    }

    public void logEvent(String eventType) {
        logEvent(eventType, null);
    }

    public synchronized void logEvent(String eventType, JSONObject properties) {
        events.add(properties == null ? eventType : eventType + " " + properties);
    }
}
