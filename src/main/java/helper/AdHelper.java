package helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.ad.AdInfo;

import callback.AdListener;

import com.solralin.wordsearch.R;

public class AdHelper {

    /**
     * The ad server's list of a developer's apps; the address is the adServerUrl string.
     */
    public static String getAppsUrl(Context context, String developerName) {
        return context.getString(R.string.adServerUrl, Uri.encode(developerName));
    }

    /**
     * Opens the ad's URI (its store page). The listener may be null.
     */
    public static void openAd(Context context, AdInfo adInfo, AdListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getUri()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (listener != null) listener.onAdClicked();
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(e.getMessage());
        }
    }
}
