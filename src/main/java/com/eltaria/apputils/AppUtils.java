/*
 * Store and device helpers. A country code saved in shared preferences, or else the locale's
 * country, picks the regional Amazon store base URL. The installer package decides whether links
 * go to Amazon or Google Play, with the manufacturer as a fallback when no installer is recorded.
 * Most openers try an app-scheme URI from a string resource and switch to a web URL when no
 * activity resolves it. launchIntent then starts the result as a new task.
 */
package com.eltaria.apputils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils {
    /**
     * Preferences file and keys that the getters below read; no code in this class writes them.
     */
    private static String PREF_FILE_NAME = "ELTARIA_AD_PREF";
    private static String KEY_USER_CITY = "ELTARIA_USER_CITY";
    private static String KEY_USER_COUNTRY = "ELTARIA_USER_COUNTRY";


    public static String getStoreBaseUrl(Context context) {
        String baseUrl;
        // The code is upper-cased, so "de" matches DE. Two- and three-letter forms are both
        // listed, and any unlisted code such as "MX" gets the default amazon.com base.
        String countryCode = getCountryCode(context).toUpperCase();
        switch (countryCode) {
            case "IN":
            case "IND":
                baseUrl = "https://www.amazon.in";
                break;
            case "US":
            case "USA":
                baseUrl = "http://www.amazon.com";
                break;
            case "GB":
            case "GBR":
            case "UK":
            case "GG":
            case "GI":
            case "IE":
            case "IM":
            case "JE":
                baseUrl = "https://www.amazon.co.uk";
                break;
            case "DE":
            case "AT":
            case "CH":
            case "LU":
            case "LI":
            case "DEU":
                baseUrl = "https://www.amazon.de";
                break;
            case "FR":
            case "FRA":
            case "BE":
            case "MC":
                baseUrl = "https://www.amazon.fr";
                break;
            case "IT":
            case "VA":
            case "SM":
            case "ITA":
                baseUrl = "https://www.amazon.it";
                break;
            case "ES":
            case "ESP":
            case "AD":
                baseUrl = "https://www.amazon.es";
                break;
            case "CA":
            case "CAN":
                baseUrl = "https://www.amazon.ca";
                break;
            case "JP":
                baseUrl = "https://www.amazon.co.jp";
                break;
            case "AU":
            case "NZ":
            case "CC":
            case "CK":
            case "CX":
            case "NU":
            case "TK":
                baseUrl = "https://www.amazon.com.au";
                break;
            case "BR":
                baseUrl = "https://www.amazon.com.br";
                break;
            case "CN":
                baseUrl = "https://www.amazon.cn";
                break;
            default:
                baseUrl = "https://www.amazon.com";
                break;
        }
        return baseUrl + "/gp/mas/dl/android?";
    }

    public static String getSearchUrl(Context context) {
        // The search term is appended after "s="; getProductUrl does the same with "p=".
        return getStoreBaseUrl(context) + "s=";
    }

    public static String getProductUrl(Context context) {
        return getStoreBaseUrl(context) + "p=";
    }

    public static String getSupportEmail(String developerName) {
        // An exact, case-sensitive match on one name; any other name, including an empty one, gets
        // the second address, and null throws.
        if (developerName.equals("North Studio")) return "support@northstudio.example";
        return "support@harborlabs.example";
    }

    private static List getEuCountries() {
        // All codes are two-letter upper case, and isEuCountry compares without changing case, so
        // "de" or "DEU" is not matched.
        List countries = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK");
        return countries;
    }

    public static String getStoreLink(Context context, String appName) {
        String storeLink;
        if (isInstalledFromAmazon(context)) {
            // Which store is named follows the installer check, not the device type.
            storeLink = "Amazon Appstore: " + getProductUrl(context) + appName;
        } else {
            storeLink = "Google Play Store: https://play.google.com/store/apps/details?id=" + appName;
        }
        return storeLink;
    }

    public static String getSavedCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_USER_CITY, "");
    }

    public static String getCountryCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // When no country is saved, the default locale's country is used.
        return preferences.getString(KEY_USER_COUNTRY, Locale.getDefault().getCountry());
    }

    public static boolean isAmazonDevice() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) return false;
        String manufacturerString = manufacturer.toLowerCase();
        // Case-insensitive, but the whole manufacturer string must equal "amazon".
        return manufacturerString.equals("amazon");
    }

    public static boolean isNonAmazonTv(Context context) {
        // Apps installed from Amazon never count here; isFireTv covers them.
        if (isInstalledFromAmazon(context)) return false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean result = false;
        try {
            // Any exception from the UI mode query leaves the result false.
            result = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isFireTv(Context context) {
        boolean result = false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        try {
            // The Fire TV system feature decides first. Without it, only an Amazon install running
            // in television UI mode counts, and an exception returns whatever result was set so
            // far.
            result = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
            if (!result) {
                if (!isInstalledFromAmazon(context)) return false;
                result = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
            }
            return result;
        } catch (Exception e) {
            return result;
        }

    }

    public static boolean isEuCountry(Context context) {
        String euCode = getCountryCode(context);
        return getEuCountries().contains(euCode);
    }

    public static boolean isInstalledFromAmazon(Context context) {
        // The installer name is null when none is recorded; the manufacturer check then decides.
        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) return installerPackageName.startsWith("com.amazon");
        else return isAmazonDevice();
    }

    public static boolean isTvDevice(Context context) {
        // isFireTv runs first, and isNonAmazonTv only runs when it returns false.
        return isFireTv(context) || isNonAmazonTv(context);
    }

    public static void launchApp(String packageName, Context context) {
        // Starts the installed app when it has a launch intent, or else opens its store page.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        } else {
            openAppPage(context, packageName);
        }
    }

    private static void openPlayApp(Context context, String appName) {
        // Tries the Play app URI first and uses the web URL only when nothing resolves the first.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playAppUri, appName)));
        if (appIntent.resolveActivity(context.getPackageManager()) == null)
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playAppWebUrl, appName)));
        launchIntent(context, appIntent);
    }

    private static void openPlayDeveloper(Context context, String developerName) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playDeveloperUri, developerName)));
        if (appIntent.resolveActivity(context.getPackageManager()) == null)
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playDeveloperWebUrl, developerName)));
        launchIntent(context, appIntent);
    }

    public static void openMoreFromDeveloper(Context context, String amazonName, String playName, View.OnClickListener fallbackListener) {
        // An empty Play name is replaced by a fixed developer name. Amazon installs go to the
        // developer page on Fire TV and to a store search elsewhere; all other installs go to the
        // Play developer page.
        if (playName.isEmpty()) playName = "Harbor Labs";
        if (isInstalledFromAmazon(context)) {
            if (isFireTv(context)) openAmazonDeveloper(context, amazonName, fallbackListener);
            else openDeveloperOnStore(context, amazonName, playName, fallbackListener);
        } else openPlayDeveloper(context, playName);
    }

    private static void openAmazonDeveloper(Context context, String developerName, View.OnClickListener fallbackListener) {
        try {
            // If neither the developer URL nor the product URL with "&showAll=1" resolves,
            // openAmazonApp is called with developerName used as the app name.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.amazonDeveloperUrl, developerName)));
            if (appIntent.resolveActivity(context.getPackageManager()) == null)
                appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getProductUrl(context) + developerName + "&showAll=1"));
            if (appIntent.resolveActivity(context.getPackageManager()) == null) openAmazonApp(context, developerName);
            else launchIntent(context, appIntent);
        } catch (Exception e) {
            String error = "openMoreFromDeveloperAmazon error: " + e.getLocalizedMessage();
            // On any exception, the fallback listener runs with a null View; with no listener, the
            // failure passes silently.
            if (fallbackListener != null) fallbackListener.onClick(null);
        }
    }

    private static void openDeveloperOnStore(Context context, String developer, String developerName, View.OnClickListener fallbackListener) {
        try {
            // Searches the store app, then the web search URL, for a fixed term. If neither
            // resolves, it opens the Amazon app page for developer.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.amazonSearchUri, "Harbor Labs")));
            if (appIntent.resolveActivity(context.getPackageManager()) == null)
                appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getSearchUrl(context) + "Harbor Labs"));
            if (appIntent.resolveActivity(context.getPackageManager()) == null) openAmazonApp(context, developer);
            else launchIntent(context, appIntent);
        } catch (Exception e) {
            String error = "openMoreFromDeveloperAmazon error: " + e.getLocalizedMessage();
            if (fallbackListener != null) fallbackListener.onClick(null);
        }
    }

    public static void openAppPage(Context context, String appName) {
        if (isInstalledFromAmazon(context)) openAmazonApp(context, appName);
        else openPlayApp(context, appName);
    }

    public static void openAmazonApp(Context context, String appName) {
        // Tries the Amazon app URL first, then the regional product URL followed by the app name.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.amazonAppUrl, appName)));
        if (appIntent.resolveActivity(context.getPackageManager()) == null)
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getProductUrl(context) + appName));
        launchIntent(context, appIntent);
    }

    private static void launchIntent(Context context, Intent appIntent) {
        // NEW_TASK lets a non-Activity context start the intent; RESET_TASK_IF_NEEDED and
        // CLEAR_TOP reuse an existing task for the target.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(appIntent);
    }
}
