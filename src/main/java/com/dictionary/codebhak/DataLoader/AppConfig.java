/*
 * Holds the app's settings in one instance, created when the class loads and returned by
 * sharedInstance, so every caller reads and writes the same public fields. initWithIntent fills
 * only the ad ids, server URL and sync time from a Bundle. The drawables, themes, icons and colors
 * stay null or 0 until other code sets them.
 */
package com.dictionary.codebhak.DataLoader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Settings singleton: the Application fills it before any activity starts.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public String adMobId, interstitialId, adDefaultType, serverUrl;
    public int syncTime;
    public Drawable splashImage, switchAbFlag, switchBaFlag, bottomNavigationBackground, cameraButtonBackground,
            navigationSettingsBackground, topViewHomeBackground, tabLayoutBackground, mainImage;
    public String languageCode, languageName, defaultTranslatedWord, primaryAdUnitId, secondaryAdUnitId, websiteUrl;
    public int appTheme, browserActivityTheme, wordDetailsActivityTheme, settingsActivityTheme, splashActivityTheme,
            progressDialogStyle;
    public int cameraIcon, keyboardIcon, translateButtonIcon, emptyViewImage, loadingAnimation, photoIcon,
            lightningOnIcon, lightningOffIcon;
    public int mainColor, secondaryColor;

    public static AppConfig sharedInstance() {
        return instance;
    }

    // Keeps the values that the library reads.
    public void initWithIntent(Bundle bundle) {
        adMobId = bundle.getString("AD_MOB_ID");
        interstitialId = bundle.getString("INTERESTICAL_ID");
        adDefaultType = bundle.getString("AD_DEFAULT_TYPE");
        serverUrl = bundle.getString("SERVER_URL");
        // A missing key gives null for the strings above and 0 here.
        syncTime = bundle.getInt("SYNC_TIME");
    }
}
