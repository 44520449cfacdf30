// Stand-in for Volley's com.android.volley.RequestQueue: runs each request on a background thread
// and delivers its answer on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.JsonObjectRequest;

public class RequestQueue {
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public JsonObjectRequest add(final JsonObjectRequest request) {
        Thread dispatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                delivery.post(request.perform());
            }
        }, "volley-dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
        return request;
    }

    /** Each request's thread ends once its answer is posted, so no dispatcher is left to stop. */
    public void stop() {
    }
}
