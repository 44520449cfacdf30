/*
 * Builds a three-button confirmation dialog that offers to open another app by its package name.
 * Confirm dismisses the dialog and calls launchApp. launchApp starts the package's launch intent,
 * or passes the package name to AppUtils.openAppPage when the package manager returns no intent.
 * The neutral button dismisses the dialog and forwards the two icon texts to
 * AppUtils.openMoreFromDeveloper through showInfo. Cancel only dismisses.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

import com.eltaria.apputils.AppUtils;
import com.eltaria.widgets.R;

import dialog.DialogBuilder;

public abstract class LaunchDialogs {

    /**
     * Private bridge called only from the neutral button's listener; passes null as the last
     * argument.
     */
    private static void showInfo(Context context, String appIconText, String iconInfoText) {
        AppUtils.openMoreFromDeveloper(context, appIconText, iconInfoText, null);
    }

    public static void launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage yields null when the package is not installed or has no
        // launcher entry, and that case routes to openAppPage instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            AppUtils.openAppPage(context, packageName);
        }
    }

    /**
     * Parameters read by the listeners are final because the anonymous classes capture them;
     * appName and message only fill the title and body text.
     */
    public static DialogBuilder buildDialog(final Context context, final String appIconText, final String iconInfoText, final String packageName, String appName, String message) {
        DialogBuilder dialogBuilder = new DialogBuilder(context, 4)
                .setImage(R.drawable.c)
                .setTitleText(appName)
                .setContentText(message)
                .setConfirmText(context.getString(R.string.h))
                .setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        // Dismissal starts before the launch, so the dialog is already closing
                        // when the other app or the fallback opens.
                        dialog.dismissWithAnimation();
                        LaunchDialogs.launchApp(context, packageName);
                    }
                })
                .setCancelText(context.getString(R.string.b))
                .setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                    }
                })
                .setNeutralText(context.getString(R.string.g))
                .setNeutralClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog) {
                        dialog.dismissWithAnimation();
                        LaunchDialogs.showInfo(context, appIconText, iconInfoText);
                    }
                });
        // Taps outside the dialog do not dismiss it.
        dialogBuilder.setCanceledOnTouchOutside(false);
        return dialogBuilder;
    }
}
