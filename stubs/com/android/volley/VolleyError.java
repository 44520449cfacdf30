// Stand-in for Volley's com.android.volley.VolleyError: the failure handed to Response.ErrorListener.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
