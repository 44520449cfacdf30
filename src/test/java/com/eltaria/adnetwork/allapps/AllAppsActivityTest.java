/*
 * Tests AllAppsActivity in two modes. With the LOCAL extra it lists a bundled app list chosen by
 * developer name. Without it, the list comes from a server: LocalServerActivity points the
 * adServerUrl string at a JDK HttpServer on a loopback port. The server's handler holds its reply
 * until the latch opens, so awaitServer can plant a RecordingAdListener before the load ends and
 * then poll until an event arrives. tearDown stops the server and clears Glide through
 * InterstitialAdsTest.
 */
package com.eltaria.adnetwork.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import callback.RecordingAdListener;

import com.eltaria.adnetwork.InterstitialAdsTest;
import com.eltaria.adnetwork.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AllAppsActivityTest {
    /**
     * One app in the server's reply; listsTheAppsFromTheServer expects exactly one row from it.
     */
    private static final String APPS = "{\"apps\":[{\"appTitle\":\"Ajedrez\",\"appDesc\":\"Partidas rápidas\","
            + "\"appPrice\":\"Gratis\",\"appRating\":\"3.5\",\"appUri\":\"market://details?id=com.example.chess\"}]}";
    private HttpServer server;
    /**
     * Count of one, released once by awaitServer; every request handled before then waits on it.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    private final StringBuilder events = new StringBuilder();
    /**
     * Path and query of the last request, written on the server's thread.
     */
    private String requested;

    /** The activity with its adServerUrl string pointed at the local server (and the theme the manifest gives it). */
    public static class LocalServerActivity extends AllAppsActivity {
        /**
         * Static because Robolectric creates the activity itself; serve sets it before launch.
         */
        static String serverUrl;
        private Resources resources;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Material_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (resources == null) resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id, Object... formatArgs) {
                    if (id != com.solralin.wordsearch.R.string.adServerUrl) return base.getString(id, formatArgs);
                    return serverUrl + "?developer=" + formatArgs[0];
                }
            };
            return resources;
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        new InterstitialAdsTest().resetGlide();
    }

    private void serve(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, read back when serverUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requested = exchange.getRequestURI().toString();
                try {
                    // Holds the reply for up to 10 seconds; after a timeout or an interrupt it
                    // answers anyway.
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                byte[] bytes = body.getBytes("UTF-8");
                // The body length is known, so it is sent as a fixed-length response.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // Must run after start, when the port is bound, and before launch, when the activity reads
        // the URL.
        LocalServerActivity.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
    }

    private static AllAppsActivity launch(Class<? extends AllAppsActivity> type, String developer, boolean local) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("DEVELOPER_NAME", developer);
        // The LOCAL extra is only added when asked for; its absence is what sends the activity to
        // the server.
        if (local) intent.putExtra("LOCAL", true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Records the activity's load reports, then lets the server answer and waits for the outcome. */
    private void awaitServer(AllAppsActivity activity) throws Exception {
        // Replaces the activity's listener by reflection before the latch opens; the request was
        // already made during setup and is held by the server.
        ReflectionHelpers.setField(activity, "statusListener", new RecordingAdListener(events));
        answer.countDown();
        // Polls up to 1000 times, about 10 seconds, stopping at the first recorded event and
        // idling the main looper so posted results are delivered.
        for (int i = 0; i < 1000 && events.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ViewGroup rows(AllAppsActivity activity) {
        // The rows sit in the first child of the view with id recyclerView.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String nextOpenedUri() {
        // getNextStartedActivity removes what it returns, so each call sees the next started
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void listsTheBundledAppsWithTheirIconsAndOpensTheirStorePages() throws Exception {
        AllAppsActivity activity = launch(AllAppsActivity.class, "Maple Forge", true);
        assertEquals("Maple Forge", activity.getActionBar().getTitle());
        // Maple Forge's bundled list has three apps; the third checked below.
        assertEquals(3, rows(activity).getChildCount());
        View row = rows(activity).getChildAt(2);
        assertEquals("Ahorcado", text(row, R.id.titleText));
        assertEquals("Adivina la palabra letra a letra", text(row, R.id.developerText));
        assertEquals("0,99 €", text(row, R.id.descriptionText));
        assertEquals(4.1f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        ImageView icon = (ImageView) row.findViewById(R.id.iconView);
        // The icon loads asynchronously, so this polls for up to about 5 seconds.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(icon.getDrawable() != null);

        row.performClick();
        assertEquals("market://details?id=com.mapleforge.ahorcado", nextOpenedUri());
        // The row itself and its actionButton both open a store page, each for its own app.
        rows(activity).getChildAt(0).findViewById(R.id.actionButton).performClick();
        assertEquals("market://details?id=com.mapleforge.crucigrama", nextOpenedUri());

        // Another developer name picks another bundled list.
        AllAppsActivity wonders = launch(AllAppsActivity.class, "Nav Wonders", true);
        assertEquals("Mapas del Cielo", text(rows(wonders).getChildAt(0), R.id.titleText));
    }

    @Test
    public void listsTheAppsFromTheServer() throws Exception {
        serve(200, APPS);
        AllAppsActivity activity = launch(LocalServerActivity.class, "Maple Forge", false);
        awaitServer(activity);
        assertEquals("/apps?developer=Maple%20Forge", requested);
        assertEquals("loaded ", events.toString());
        assertEquals(1, rows(activity).getChildCount());
        View row = rows(activity).getChildAt(0);
        assertEquals("Ajedrez", text(row, R.id.titleText));
        assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        row.performClick();
        assertEquals("market://details?id=com.example.chess", nextOpenedUri());
    }

    @Test
    public void reportsAServerErrorToTheListener() throws Exception {
        // A 500 reply is reported as an error, leaving the list and the rows empty.
        serve(500, "{}");
        AllAppsActivity activity = launch(LocalServerActivity.class, "Maple Forge", false);
        awaitServer(activity);
        assertEquals("error ", events.toString());
        assertTrue(activity.apps.isEmpty());
        assertEquals(0, rows(activity).getChildCount());
    }
}
