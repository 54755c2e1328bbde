/*
 * Copies ad settings from the AppConfig singleton into static fields and keeps one shared
 * interstitial timer. settings must run after AppConfig is filled, or it copies nulls and a zero
 * syncTime. It throws NameNotFoundException if the package lookup fails. The timer's activeSince
 * is 0 when dropped and otherwise the wall-clock milliseconds of its last activation.
 */
package com.dictionary.codebhak.DataLoader;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Ad settings and the interstitial timer. Ads are a service this app does not rebuild: no ad is shown.
 */
public class AdLoader {

    public static String adMobId, interstitialId, adType, packageName;
    public static final InterstitialTimer interstitialTimer = new InterstitialTimer();

    public static void settings(Context context) throws PackageManager.NameNotFoundException {
        packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        AppConfig config = AppConfig.sharedInstance();
        adMobId = config.adMobId;
        interstitialId = config.interstitialId;
        adType = config.adDefaultType;
        interstitialTimer.syncTime = config.syncTime;
    }

    public static class InterstitialTimer {
        public int syncTime;
        // 0 while dropped, else when the timer became active.
        public long activeSince;

        public void DropActiveTimeInterestical() {
            activeSince = 0;
        }

        public void ActivateActiveTimeInterestical() {
            activeSince = System.currentTimeMillis();
        }
    }
}
