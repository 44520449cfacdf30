/*
 * Lists one developer's apps in a RecyclerView. The launching intent supplies the developer name,
 * used as the toolbar title, and a LOCAL flag. If the flag is set, the apps come from a bundled
 * JSON asset, and a failure there falls back to a server request through Volley. Both paths read
 * the "apps" array into AdInfo entries, append them to the list the adapter shares, then call
 * notifyDataSetChanged. A row tap reaches openApp, which opens the ad through AdHelper.
 * statusListener receives load results and errors, but all its methods are empty.
 */
package com.eltaria.adnetwork.allapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.AdListener;

import helper.AdHelper;

import app.model.ad.AdInfo;

import com.eltaria.adnetwork.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllAppsActivity extends AppCompatActivity implements AppsAdapter.AppClickListener {
    /**
     * This is the same list object the adapter holds, so it must be changed in place and never
     * replaced.
     */
    public List<AdInfo> apps;
    AppsAdapter adapter;
    RecyclerView recyclerView;
    Toolbar toolbar;
    String developerName;
    boolean isLocal;
    private AdListener statusListener;

    /**
     * Any exception while reading or parsing, including a missing "apps" key that leaves jsonArray
     * null, reports onError and then loads from the server instead.
     */
    private void loadAppsFromAssets() {
        try {
            JSONObject obj = new JSONObject(readAssetJson());
            JSONArray jsonArray = obj.optJSONArray("apps");
            AdInfo adInfo = new AdInfo();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                apps.add(adInfo.fromJson(jsonObject));
            }
            statusListener.onLoaded();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            statusListener.onError(e.getMessage());
            loadAppsFromServer();
        }
    }

    private void loadAppsFromServer() {
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Method 0 is GET in Volley. A new request queue is created on every call, and stopped
        // once its request is answered.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, AdHelper.getAppsUrl(this, developerName), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();
                        addApps(response);
                    }
                    // A response without an "apps" array leaves jsonArray null; the loop then
                    // throws, and the catch reports it through onError.
                    public void addApps(JSONObject response) {
                        JSONArray jsonArray = response.optJSONArray("apps");
                        AdInfo adInfo = new AdInfo();
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                apps.add(adInfo.fromJson(jsonObject));
                            }
                            statusListener.onLoaded();
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            statusListener.onError(e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        statusListener.onError(error.getMessage());
                    }
                });

        // A 5000 ms timeout with one retry and backoff multiplier 1; Volley grows the timeout by
        // timeout × multiplier, so the retry waits 5000 + 5000 = 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void openApp(int appIndex, AdInfo adInfo) {
        // appIndex is not used; only the AdInfo bound to the tapped row matters.
        AdHelper.openAd(this, adInfo, statusListener);
    }

    public void loadApps() {
        // isLocal comes from the "LOCAL" extra and is false when the extra is absent.
        if (isLocal) loadAppsFromAssets();
        else loadAppsFromServer();
    }

    public String readAssetJson() {
        String json = null;

        try {
            InputStream is;
            // The asset is chosen by a substring of the developer name. A null name throws here,
            // outside the IOException catch, and loadAppsFromAssets catches it.
            if (developerName.contains("onders")) is = getAssets().open("nav.json");
            else is = getAssets().open("swa.json");
            // Reads the whole asset in one read() call into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an IO failure the caller gets null instead of text.
            return null;
        }

        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allAppsLayout);

        Intent intent = getIntent();
        // Every callback is empty, so load results and errors go nowhere.
        statusListener = new AdListener() {
            @Override
            public void onMessage(String error) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onLoaded() {
            }
        };
        this.developerName = intent.getStringExtra("DEVELOPER_NAME");
        this.isLocal = intent.getBooleanExtra("LOCAL", false);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setTitle(developerName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The list must exist before the adapter is built and before loadApps appends to it.
        apps = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The activity itself is the click listener, so row taps reach openApp.
        adapter = new AppsAdapter(getApplicationContext(), apps, this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        // Loading starts last, once the adapter is attached and can be refreshed.
        loadApps();
    }
}
