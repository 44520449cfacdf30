/*
 * Robolectric tests of InterstitialAds.show. Each show builds an AdInfo from JSON and passes it
 * with a small bitmap and a RecordingAdListener. It then builds the activity from the intent show
 * asked for, and the tests check its views, the listener's event text and the static adShowing
 * flag, read by reflection. resetGlide runs after each test and is also called by
 * AllAppsActivityTest.
 */
package com.eltaria.adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.ad.AdInfo;

import callback.RecordingAdListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * Shared by both shows in one test, so the second close appends to the first one's events.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * The same 4x4 bitmap is expected back from the ad's ImageView drawable.
     */
    private final Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /** Shows an ad through InterstitialAds.show and starts the activity it asked for. */
    private Activity show(String rating) throws Exception {
        // The rating goes in as a string; "0" is the value that hides the rating bar.
        AdInfo ad = new AdInfo().fromJson(new JSONObject().put("appTitle", "Sudoku Sereno")
                .put("appDesc", "Miles de sudokus").put("devName", "Maple Forge").put("appCtaText", "Instalar")
                .put("appRating", rating).put("appUri", "market://details?id=com.mapleforge.sudoku"));
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAds.show(app, ad, image, new RecordingAdListener(events));
        // adShowing is already true when show returns, before the activity exists.
        assertTrue(showing());
        // Robolectric only records started activities, so the ad's activity is built here from the
        // recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(InterstitialAds.InterstitialActivity.class, intent).setup().get();
    }

    /** Drops the Glide set up for this test's application (its singletons, disk cache included). */
    @After
    public void resetGlide() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Clears the retriever's application RequestManager so the next test's Application gets a
        // new one instead of this test's.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
    }

    private static boolean showing() {
        // The generic result is unboxed to boolean; the field is static, so it spans ads.
        return ReflectionHelpers.getStaticField(InterstitialAds.class, "adShowing");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAdAndTheCallToActionOpensIt() throws Exception {
        Activity activity = show("4.5");
        assertEquals("Sudoku Sereno", text(activity, R.id.headlineText));
        assertEquals("Miles de sudokus", text(activity, R.id.bodyText));
        assertEquals("Maple Forge", text(activity, R.id.sponsorText));
        // The "Instalar" call-to-action is shown in upper case.
        assertEquals("INSTALAR", text(activity, R.id.ctaButton));
        RatingBar ratingBar = activity.findViewById(R.id.adRatingBar);
        assertEquals(View.VISIBLE, ratingBar.getVisibility());
        assertEquals(4.5f, ratingBar.getRating(), 0.01f);
        assertEquals(image, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        assertEquals("shown ", events.toString());

        // The click opens appUri with ACTION_VIEW, reports clicked, finishes the activity and
        // clears adShowing.
        activity.findViewById(R.id.ctaButton).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.mapleforge.sudoku", opened.getDataString());
        assertEquals("shown clicked ", events.toString());
        assertTrue(activity.isFinishing());
        assertFalse(showing());
    }

    @Test
    public void closeAndBackEndTheAdAsClosed() throws Exception {
        Activity activity = show("4");
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(showing());
        assertEquals("shown closed ", events.toString());

        activity = show("4");
        // Back ends the ad the same way as the close button: finishing, flag cleared, "closed"
        // reported.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(showing());
        assertEquals("shown closed shown closed ", events.toString());
        // show consumed its own intent, so null means neither close nor back started anything.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void zeroRatingHidesTheRatingBar() throws Exception {
        // A zero rating hides the bar with GONE rather than showing empty stars.
        assertEquals(View.GONE, show("0").findViewById(R.id.adRatingBar).getVisibility());
    }
}
