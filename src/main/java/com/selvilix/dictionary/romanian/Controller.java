/*
 * Sets up process-wide state when the app starts: it enables multidex, fills the shared AppConfig
 * instance with language, server, ad and keyword settings plus themes, drawables and colors, and
 * then starts OneSignal push handling and Crashlytics crash reporting. configureDataLoader first
 * hands a Bundle of string and int settings to AppConfig.initWithIntent and then assigns resources
 * straight onto the same instance. Because onCreate runs this before any activity is created,
 * activities that read AppConfig see these values.
 */
package com.selvilix.dictionary.romanian;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.DataLoader.Settings;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class Controller extends Application {

    /**
     * Public and final, so other code can read it. Its getmName string is what the bundle carries
     * under AD_DEFAULT_TYPE.
     */
    public final Settings.ModeADType adType=Settings.ModeADType.ADMOB;
    private  String languageCode="ro";
    private  String languageName="Romanian";
    private  String serverUrl ="https://content-server.example/index.php/android";
    private  String testServerUrl ="http://192.168.0.128/index.php/android";
    private  String useKeyword ="yes";
    private  String customKeywords ="Romanian education Lexicon wordbook glossary vocabulary list wordfinder";
    private  String detectionLanguage="ron";





    /**
     * The bundle is passed to AppConfig first and the field assignments come after it, so for any
     * field that initWithIntent also sets, the value assigned here is the one that stays.
     */
    private void configureDataLoader() {

//            !======== Initial Settings ========!

        final Bundle bundle = new Bundle();
        // Bundle lookups match keys by exact string, so each key must keep its spelling as
        // written, including INTERESTICAL_ID and DEBUGBLE.
        bundle. putString("AD_MOB_ID","YOUR_AD_MOB_ID");

        bundle. putString("INTERESTICAL_ID","YOUR_INTERSTITIAL_ID");

        bundle. putString("DRAWER_LIST_NAME","Romanian Dictionary");
        bundle. putString("AIRPUSH_KEY","YOUR_AIRPUSH_KEY");
        bundle. putString("NOTIFICATION_DEFAULT_TITLE","Romanian Dictionary");
        bundle. putString("AD_DEFAULT_TYPE",adType.getmName());
        bundle. putString("DETECTOR","no");

        bundle. putString("SENDER_ID","YOUR_SENDER_ID");
        bundle. putString("DEFAULT_ENGLISH_WORD","hello");
        bundle. putString("DEFAULT_ANOTHER_WORD","Bună");
        bundle. putString("SERVER_URL",serverUrl);
        bundle. putString("TEST_SERVER_URL",testServerUrl);
        // These four entries go in with putInt and the rest with putString, so a reader must use
        // the matching typed getter to get them back.
        bundle. putInt("AIR_PUSH_ID",287795);
        bundle. putInt("BANNER_SYNC_TIME",30);
        bundle. putInt("SYNC_TIME",30);
        bundle. putInt("AIR_PUSH_PLAS",0);
        bundle. putString("DEBUGGER_ID","19573");
        bundle.putString("DEBUGBLE", "no");
        bundle.putString("USE_KEYWORD",useKeyword);
        bundle.putString("CUSTOM_KEYWORDS",customKeywords);
        bundle.putString("DETECTION_LANGUAGE",detectionLanguage);

//------------------ Image Setup ---------------!

        AppConfig.sharedInstance().initWithIntent(bundle);
        // Each getDrawable call loads a Drawable once at startup, and the singleton keeps that
        // object.
        AppConfig.sharedInstance().splashImage = getResources().getDrawable(R.drawable.splash_image);
        AppConfig.sharedInstance().switchAbFlag = getResources().getDrawable(R.drawable.swich_ab_flag);
        AppConfig.sharedInstance().switchBaFlag = getResources().getDrawable(R.drawable.swich_ba_flag);
        AppConfig.sharedInstance().languageCode=languageCode;
        AppConfig.sharedInstance().languageName=languageName;
        AppConfig.sharedInstance().appTheme=R.style.AppTheme;
        AppConfig.sharedInstance().browserActivityTheme=R.style.BrowserActivityTheme;
        AppConfig.sharedInstance().wordDetailsActivityTheme=R.style.WordDetailsActivityTheme;
        AppConfig.sharedInstance().settingsActivityTheme=R.style.SettingsActivityTheme;
        AppConfig.sharedInstance().splashActivityTheme=R.style.SplashActivityTheme;
        AppConfig.sharedInstance().progressDialogStyle=R.style.ProgressDialogStyle;
        AppConfig.sharedInstance().bottomNavigationBackground=getResources().getDrawable(R.drawable.background_bottom_navigation);
        AppConfig.sharedInstance().cameraButtonBackground=getResources().getDrawable(R.drawable.camera_button_background);
        AppConfig.sharedInstance().navigationSettingsBackground=getResources().getDrawable(R.drawable.background_navigation_settings);
        AppConfig.sharedInstance().topViewHomeBackground=getResources().getDrawable(R.drawable.background_top_view_home);
        AppConfig.sharedInstance().tabLayoutBackground=getResources().getDrawable(R.drawable.background_tab_layout);
        AppConfig.sharedInstance().mainImage=getResources().getDrawable(R.drawable.main_image);
        // These fields hold resource ids rather than loaded drawables, so they are resolved
        // wherever they are used.
        AppConfig.sharedInstance().cameraIcon=R.drawable.camera_icon_2x;
        AppConfig.sharedInstance().keyboardIcon=R.drawable.keyboard_icon_2x;
        AppConfig.sharedInstance().translateButtonIcon=R.drawable.translate_button_3x;
        AppConfig.sharedInstance().emptyViewImage=R.drawable.empty_view_image;
        AppConfig.sharedInstance().loadingAnimation=R.drawable.loading_animation;
        AppConfig.sharedInstance().photoIcon=R.drawable.photo_icon_3x;
        AppConfig.sharedInstance().lightningOnIcon=R.drawable.lightning_on_2x;
        AppConfig.sharedInstance().lightningOffIcon=R.drawable.lightning_off_2x;
        // Colors are resolved to packed ARGB ints here, once per process start.
        AppConfig.sharedInstance().mainColor=getResources().getColor(R.color.main_color);
        AppConfig.sharedInstance().secondaryColor=getResources().getColor(R.color.secondary_color);
        // Holds the same word as DEFAULT_ANOTHER_WORD in the bundle.
        AppConfig.sharedInstance().defaultTranslatedWord="Bună";
        AppConfig.sharedInstance().primaryAdUnitId="YOUR_AD_UNIT_ID_1";
        AppConfig.sharedInstance().secondaryAdUnitId="YOUR_AD_UNIT_ID_2";
        AppConfig.sharedInstance().websiteUrl="https://app-site.example/home";








    }

    /**
     * MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
     * can be loaded by the setup code that follows.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }



    @Override
    public void onCreate() {
        // configureDataLoader runs straight after super.onCreate and before push and crash setup,
        // so AppConfig is filled before anything else starts.
        super.onCreate(); configureDataLoader();


//        ###################### ------  ONESIGNAL  ------ ########################

        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        // A notification that arrives while the app is in the foreground is still shown as a
        // system notification.
        oneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The device is unsubscribed from push when the user turns notifications off. init()
        // applies the builder settings.
        oneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignal.init();


        //###################### ------  Crashlytics  ------ ########################
        Fabric.with(this, new Crashlytics());




    }


}
