/*
 * Shows one ad full screen and reports to an AdListener how the ad ends. show() stores the ad, its
 * image and the listener in static fields and starts InterstitialActivity, whose onCreate reads
 * them back, so show() must run before the activity is created. The activity fires onAdShown when
 * created. Back and the close button fire onAdClosed, while a tap on the image or the
 * call-to-action button hands the ad and listener to AdHelper.openAd and then finishes. Every exit
 * path sets adShowing back to false.
 */
package com.eltaria.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import callback.AdListener;

import helper.AdHelper;

import app.model.ad.AdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class InterstitialAds {
    /**
     * Static state shared by show() and the activity; a second show() call replaces all of it,
     * even while an earlier ad screen is still open.
     */
    private static AdListener adListener;
    private static AdInfo adData;
    private static Bitmap adImage;
    private static boolean adShowing;

    /**
     * Shows the ad, with its image, full screen; the listener (may be null) hears how it ends.
     */
    public static void show(Context context, AdInfo ad, Bitmap image, AdListener listener) {
        adData = ad;
        adImage = image;
        adListener = listener;
        adShowing = true;
        Intent intent = new Intent(context, InterstitialActivity.class);
        // Starting an activity from a Context that may not be an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class InterstitialActivity extends Activity {
        private Context appContext;

        /**
         * Does not call onAdClosed itself; after openAd runs, the listener hears only what
         * AdHelper.openAd reports.
         */
        private void closeAd() {
            adShowing = false;
            AdHelper.openAd(appContext, adData, adListener);
            finish();
        }
        @Override
        public void onBackPressed() {
            adShowing = false;
            if (adListener != null) adListener.onAdClosed();
            super.onBackPressed();
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // onAdShown fires before the layout is set or any view is filled.
            if (adListener != null) adListener.onAdShown();
            setContentView(R.layout.interstitialLayout);
            // The application context is what closeAd passes to openAd, and it stays valid after
            // this activity finishes.
            appContext = getApplicationContext();
            final LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
            final ImageView imageView = findViewById(R.id.imageView);
            final ImageButton closeButton = findViewById(R.id.closeButton);
            final Button ctaButton = findViewById(R.id.ctaButton);
            final TextView headlineText = findViewById(R.id.headlineText);
            final TextView bodyText = findViewById(R.id.bodyText);
            final TextView sponsorText = findViewById(R.id.sponsorText);
            final RatingBar ratingBar = findViewById(R.id.adRatingBar);
            headlineText.setText(adData.getTitle());
            bodyText.setText(adData.getDescription());
            sponsorText.setText(adData.getDevName());
            // getCtaText must be non-null. Upper-casing uses the default locale.
            ctaButton.setText(adData.getCtaText().toUpperCase());
            // The background loads asynchronously; bannerLayout keeps its own background until the
            // bitmap arrives, and keeps it if the load never completes.
            Glide.with(this).load(adData.getInterstitialBkg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    setBackgroundBitmap(resource, transition);
                }
                public void setBackgroundBitmap(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                    bannerLayout.setBackground(drawable);
                }
            });
            float rating = adData.getRating();
            // Only an exact 0 hides the bar, and GONE frees its space. For example, 4.5 shows four
            // and a half stars.
            if(rating != 0) {
                ratingBar.setRating(rating);
            }
            else {
                ratingBar.setVisibility(View.GONE);
            }
            imageView.setImageBitmap(adImage);
            imageView.setContentDescription(adData.getTitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends like the back key: it clears the flag and reports onAdClosed without
                    // opening the ad.
                    finish();
                    adShowing = false;
                    if (adListener != null) adListener.onAdClosed();
                }
            });
            ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });
            // Gives the call-to-action button initial focus, so key navigation starts on it.
            ctaButton.requestFocus();
        }
    }

}
