// Stand-in for Volley's com.android.volley.toolbox.JsonObjectRequest: an HTTP request over
// HttpURLConnection whose answer is a JSON object. Timeouts and retries follow its retry policy;
// connection failures and timeouts are retried, an HTTP error status or bad JSON is not.
package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonObjectRequest {
    /**
     * Indexed by Volley's Request.Method codes 0 to 3; other codes Volley supports, such as HEAD
     * (4) or PATCH (7), end here as a VolleyError.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final int method;
    private final String url;
    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;
    private final Response.ErrorListener errorListener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.jsonRequest = jsonRequest;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /** Runs the request (blocking) and returns the delivery of its answer to the listeners. */
    public Runnable perform() {
        try {
            final JSONObject response = new JSONObject(fetch());
            return new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(response);
                }
            };
        } catch (Exception e) {
            final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e.toString(), e);
            return new Runnable() {
                @Override
                public void run() {
                    errorListener.onErrorResponse(error);
                }
            };
        }
    }

    private String fetch() throws VolleyError {
        while (true) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(METHODS[method]);
                connection.setConnectTimeout(retryPolicy.getCurrentTimeout());
                connection.setReadTimeout(retryPolicy.getCurrentTimeout());
                connection.setRequestProperty("Accept", "application/json");
                if (jsonRequest != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(jsonRequest.toString().getBytes("UTF-8"));
                    out.close();
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    // Volley retries 401 and 403 as auth failures; here every non-2xx status fails
                    // at once, its code given only in the message.
                    throw new VolleyError("HTTP " + status + " from " + url, null);
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                in.close();
                return body.toString("UTF-8");
            } catch (IOException e) {
                retryPolicy.retry(new VolleyError(e.toString(), e));
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}
