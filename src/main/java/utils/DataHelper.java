/*
 * Static helpers behind the main menu. getCurrentDay gives a local day number, and
 * copyAssetDatabase copies a bundled asset into app storage. showAboutDialog builds the about
 * dialog, whose feedback button calls sendFeedback. sendFeedback starts the mail from the context
 * stored by init, so init must run before it; showAboutDialog calls init itself.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.eltaria.apputils.AppUtils;
import com.solralin.wordsearch.R;

import dialog.DialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TimeZone;

/**
 * Helpers of the main menu: the day counter, the bundled database copy, the about dialog and the
 * feedback mail.
 */
public class DataHelper {
    private static final String LOG_TAG = DataHelper.class.getSimpleName();
    private static final String DEVELOPER_NAME = "Maple Forge";
    /**
     * One day is 86,400,000 ms, and getCurrentDay divides by it.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static Context appContext;

    /**
     * The application context that feedback mails are sent from.
     */
    public static void init(Context context) {
        // The application context is stored rather than the activity, so the static field does not
        // keep a closed screen alive.
        appContext = context.getApplicationContext();
    }

    /**
     * Days since 1970-01-01 in the device's time zone, so the value changes at local midnight.
     */
    public static long getCurrentDay() {
        long now = System.currentTimeMillis();
        // The zone offset moves UTC time to local time before the division. For example, with an
        // offset of +1 h and a UTC time of 23:30 on day 0 (84,600,000 ms), the sum is 88,200,000,
        // which falls on day 1.
        return (now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS;
    }

    /**
     * Copies the asset over externalFilesDir(folder)/subFolder/fileName.
     */
    public static void copyAssetDatabase(Context context, String assetName, String fileName, String folder,
                                         String subFolder) {
        File dir = new File(context.getExternalFilesDir(folder), subFolder);
        // The folder chain is created before the copy, because FileOutputStream cannot create
        // missing parent directories.
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the asset, which ends the loop, and each chunk of up
            // to 8 KB is written as read.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // Failures are only logged, and the exception does not reach the caller.
            Log.e(LOG_TAG, "copyAssetDatabase: " + assetName, e);
        }
    }

    /**
     * The about dialog; with a purchase listener it also offers the premium version.
     */
    public static void showAboutDialog(Activity activity, String developerName, boolean alternateStore,
                                       boolean purchased, final View.OnClickListener purchaseListener) {
        // The dialog's feedback button needs the stored context, so it is stored here first.
        init(activity);
        // The store's name in the text follows alternateStore, and the name shown is the
        // developerName argument, not the fixed DEVELOPER_NAME used for the support mail.
        String store = activity.getString(alternateStore ? R.string.store_amazon : R.string.store_play);
        String content = activity.getString(R.string.about_text, developerName, store);
        // A user who has already bought the premium version gets one extra line in the text.
        if (purchased) {
            content += "\n" + activity.getString(R.string.about_premium);
        }
        DialogBuilder dialog = new DialogBuilder(activity, 2).setTitleText(activity.getString(R.string.app_name))
                .setContentText(content)
                .setConfirmText(activity.getString(R.string.about_close))
                .setCancelText(activity.getString(R.string.about_feedback))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        // The mail opens with an empty body, and the user types the text.
                        sendFeedback("");
                    }
                });
        // The buy button is added only when a listener is given, so a null listener means a dialog
        // with two buttons.
        if (purchaseListener != null) {
            dialog.setNeutralText(activity.getString(R.string.about_buy))
                    .setNeutralClickListener(new DialogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(DialogBuilder dialog) {
                            dialog.dismissWithAnimation();
                            // The listener receives null as its view, so it must not read the
                            // clicked view.
                            purchaseListener.onClick(null);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Opens a mail to the developer's support address with the text filled in.
     */
    public static void sendFeedback(String feedback) {
        // The mailto address comes from AppUtils for the fixed developer name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppUtils.getSupportEmail(DEVELOPER_NAME)));
        intent.putExtra(Intent.EXTRA_SUBJECT, appContext.getString(R.string.feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device with no mail app only gets a log line, and the user sees nothing.
            Log.e(LOG_TAG, "sendFeedback: no mail app", e);
        }
    }
}
