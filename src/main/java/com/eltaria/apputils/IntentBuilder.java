/*
 * Builds intents that view store pages, send email or share text. Each URI comes from a string
 * resource formatted with one argument, or from a plain URL. Some builders check that the
 * app-scheme intent resolves and otherwise return a web fallback. Others check whether a store
 * package is installed and pick a resource by the result. Intents made through buildViewIntent
 * carry task flags so a non-Activity context can start them, and startIntentSafely launches them
 * with every error caught.
 */
package com.eltaria.apputils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

public final class IntentBuilder {
    private Context context;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns normally when the package is installed and throws NameNotFoundException when it is
     * not; callers use the exception as the answer.
     */
    private void assertPackageInstalled(int packageRes) throws PackageManager.NameNotFoundException {
        String packageName = context.getString(packageRes);
        context.getPackageManager().getPackageInfo(packageName, 0);
    }

    /**
     * Starts the given intent through startIntentSafely on each click.
     */
    public View.OnClickListener createStartListener(final Intent intent) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntentSafely(intent);
            }
        };
    }

    /**
     * The resource is formatted with data through Context.getString(int, Object...) and then
     * parsed.
     */
    public Intent buildFromResource(int uriRes, String data) {
        Uri uri = resolveResourceUri(uriRes, data);
        return buildViewIntent(uri);
    }

    public Intent buildViewIntent(Uri uri) {
        // The same three task flags that AppUtils.launchIntent adds.
        return new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public Intent buildUrlIntent(String urlString) {
        Uri uri = parseUri(urlString);
        return buildViewIntent(uri);
    }

    /**
     * Any Throwable, including a missing target activity, is printed and dropped, so the caller
     * gets no signal.
     */
    public void startIntentSafely(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    public Intent buildAmazonAppIntent(String packageName) {
        Intent intent = buildFromResource(R.string.amazonAppUrl, packageName);
        Intent fallbackUrl;
        // The app-scheme intent is returned only when some activity can handle it.
        if (intent.resolveActivity(context.getPackageManager()) != null) return intent;
        else {
            fallbackUrl = buildUrlIntent(AppUtils.getProductUrl(context) + packageName);
            return fallbackUrl;
        }
    }

    public Intent buildAmazonDeveloperIntent(String developerName) {
        Intent intent = buildFromResource(R.string.amazonDeveloperUrl, developerName);
        Intent fallbackUrl;
        if (intent.resolveActivity(context.getPackageManager()) != null) return intent;
        else {
            fallbackUrl = buildUrlIntent(AppUtils.getProductUrl(context) + developerName + "&showAll=1");
            return fallbackUrl;
        }
    }

    public Intent buildPreferredAppIntent(String packageName) {
        Intent fallbackUri;
        try {
            // With the Amazon store package installed, marketAppUri is used. Without it, or when
            // building that intent throws, otherStoreAppUri is used.
            assertPackageInstalled(R.string.amazonStorePackage);
            fallbackUri = buildFromResource(R.string.marketAppUri, packageName);
        } catch (Exception e) {
            fallbackUri = buildFromResource(R.string.otherStoreAppUri, packageName);
        }
        return fallbackUri;
    }

    public Intent buildPlayDeveloperIntent(String developerName) {
        Intent marketIntent = buildFromResource(R.string.playDeveloperUri, developerName);
        if (marketIntent.resolveActivity(this.context.getPackageManager()) != null) return marketIntent;
        else {
            Intent marketWebIntent = buildFromResource(R.string.playDeveloperWebUrl, developerName);
            return marketWebIntent;
        }
    }

    public Intent buildPlayAppIntent(String packageName) {
        Intent marketIntent = buildFromResource(R.string.playAppUri, packageName);
        if (marketIntent.resolveActivity(this.context.getPackageManager()) != null) return marketIntent;
        else {
            Intent marketWebIntent = buildFromResource(R.string.playAppWebUrl, packageName);
            return marketWebIntent;
        }
    }

    public Intent buildOtherStoreIntent(String packageName) {
        Intent intent;
        try {
            // Uses otherStoreAppUri when that store's package is installed, and
            // otherStoreFallbackUri otherwise.
            assertPackageInstalled(R.string.otherStorePackage);
            intent = buildFromResource(R.string.otherStoreAppUri, packageName);
        } catch (Exception e) {
            intent = buildFromResource(R.string.otherStoreFallbackUri, packageName);
        }
        return intent;
    }

    public Intent buildDefaultIntent(String packageName) {
        Intent defaultIntent;
        try {
            defaultIntent = buildFromResource(R.string.defaultAppUri, packageName);
        } catch (Exception e) {
            defaultIntent = buildFromResource(R.string.defaultAppUri, packageName);
        }
        return defaultIntent;
    }

    public Intent buildEmailIntent(String emailAddress, String messageSubject, String messageBody) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with "mailto:" data limits handlers to email apps, while the recipient
        // goes in EXTRA_EMAIL as a one-item array.
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, messageSubject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
        return mailIntent;
    }

    public Intent buildShareIntent(String messageSubject, String messageBody) {
        // Sends plain text without a chooser; the task flags from buildViewIntent are not added
        // here.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, messageSubject).putExtra(Intent.EXTRA_TEXT, messageBody);
        return intent;
    }

    public Uri resolveResourceUri(int uriRes, String data) {
        // Context.getString(int, Object...) formats the resource with data the way String.format
        // does, and Uri.parse does not check the result.
        String uriString = context.getString(uriRes, data);
        return Uri.parse(uriString);
    }

    public Uri parseUri(String uriString) {
        return Uri.parse(uriString);
    }
}
