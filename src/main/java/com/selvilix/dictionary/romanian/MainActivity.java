/*
 * Splash activity that prepares the dictionary database and then hands off to the main dictionary
 * screen. onCreate closes extra launcher instances, shows the splash layout, sets the direction to
 * en-ro, and starts a DatabaseInitTask with the database name saved in preferences. The task calls
 * back through DatabaseInitListener. DownloadComplete sets the static flag and opens the
 * dictionary. onRequestWriteExternalStoragePermission asks for storage access, and the permission
 * result either saves the name and restarts the task or closes the activity. Before the hand-off,
 * openDictionary hashes the app's first signing certificate and passes it to two native methods
 * from imageViewLibrary, storing their results in ImageModel.
 */
package com.selvilix.dictionary.romanian;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dictionary.codebhak.DataLoader.AdLoader;
import com.dictionary.codebhak.data.Mode.ImageModel;
import com.dictionary.codebhak.data.Direction;
import com.dictionary.codebhak.init.DatabaseInitListener;
import com.dictionary.codebhak.init.DatabaseInitTask;
import com.dictionary.codebhak.init.DatabaseInit;
import com.dictionary.codebhak.PermissionHelper;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;

public class MainActivity extends AppCompatActivity  implements DatabaseInitListener, ActivityCompat.OnRequestPermissionsResultCallback{


    /**
     * Opened in onCreate on the preferences_db_storage file, the same file the storage-permission
     * branch writes.
     */
    private SharedPreferences preferences;
    /**
     * Starts as the saved name, or an empty string on first run, and is replaced by the name the
     * task passes when it asks for storage permission.
     */
    private String dbName;

    // Static instance flag
    public static boolean isDownloadComplete;

    @Override
    public  void DownloadComplete(){

        // The flag must be set before the call, because openDictionary returns at once while it is
        // false. It is static, so it is shared by every instance of this activity.
        isDownloadComplete = true;
        openDictionary();
    }

    @Override
    public void onBackPressed() {

        // Moves the whole task to the background instead of finishing, so the splash and its
        // database task stay alive.
        moveTaskToBack(true);
        Toast.makeText(this,"Please wait without panic",Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature is requested before super.onCreate and setContentView, because
        // features cannot be requested once content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
         //    DeferredAppLinkData
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {}
        });


        // Returning here skips the layout, the preferences and the database task for an instance
        // that is already finishing.
        if (closeDuplicateLauncher()) return;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wordbook_splash);


        preferences = getSharedPreferences("preferences_db_storage", MODE_PRIVATE);
        // Set before the database task starts.
        Direction.current = "en-ro";

        //      Initial Settings
        initSettings();

        getimageviewTwo(setImageView(this));
        // An empty string is passed to the task when no name has been saved yet.
        dbName = preferences.getString("db_name", "");
        (DatabaseInit.currentTask = new DatabaseInitTask(this, dbName, false)).execute();

    }

    static {
        // Runs when the class is first loaded, so the library is in place before any native method
        // is called; if it cannot be loaded, class loading fails.
        System.loadLibrary("imageViewLibrary");
    }

    //    Set correct ImageName that provided with model
    private native String getimageviewOne(String model);

    private native String getimageviewTwo(String model);

    private void initSettings() {
        getimageviewTwo(setImageView(this));
        // A NameNotFoundException is only printed, so setup continues.
        try {AdLoader.settings(this);} catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}


        // The interstitial timer stays dropped during the splash and is activated again in
        // openDictionary.
        AdLoader. interstitialTimer.DropActiveTimeInterestical();
    }


    /**
     * Returns true only when this activity is not the task root and the intent is ACTION_MAIN with
     * CATEGORY_LAUNCHER, for example a second tap on the app icon while the task already exists.
     * In that case this instance finishes.
     */
    private boolean closeDuplicateLauncher() {
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();

                return true;
            }
        }

        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(getApplication());
    }

    /**
     * Reads the package signatures, digests the bytes of the first certificate with the "SHA"
     * MessageDigest (SHA-1, 20 bytes), and Base64-encodes the result. With DEFAULT flags that is
     * 28 characters followed by a newline. Any exception, or a package with no signatures, gives
     * an empty string.
     */
    public   String setImageView(Context context) {

          // Base64 of the SHA hash of the first signing certificate
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
                if(info.signatures.length>0) {
                    Signature signature = info.signatures[0];
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());

                    return Base64.encodeToString(md.digest(), Base64.DEFAULT);


                }

            } catch (Exception e) {
                 }

            return  "";
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Called on every destroy, including an instance that closeDuplicateLauncher finished
        // early.
        DatabaseInitTask.onDestroyActivity();
    }

    //    Open activity after finish downloading action
    private void openDictionary() {

        if (!isDownloadComplete)
            return;

         // Reactivates the timer that initSettings dropped.
         AdLoader. interstitialTimer.ActivateActiveTimeInterestical();

        String model = setImageView(this);
        String imageViewOneName = getimageviewOne(model);
        String imageViewTwoName = getimageviewTwo(model);
        // Both native results go through ImageModel.setCorrentImageName before they are stored in
        // the static ImageModel fields.
        ImageModel.imageNameOne = ImageModel.setCorrentImageName(imageViewOneName);
        ImageModel.imageNameTwo = ImageModel.setCorrentImageName(imageViewTwoName);

        // Starts the library's MainActivity by its full name, because it shares this class's
        // simple name. finish then removes the splash so Back does not return to it.
        startActivity(new Intent(this, com.dictionary.codebhak.activities.MainActivity.class));
        finish();

    }

     @Override
    public void onRequestWriteExternalStoragePermission(String dbName) {
        // Kept so the permission result can hand this name to the task and save it.
        this.dbName = dbName;
        PermissionHelper.requestWriteExternalStoragePermission(this, findViewById(R.id.splash_main_layout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 only shows a snackbar with the outcome and changes no state.
        if (requestCode == 0) {
            PermissionHelper.debug("permission", "MainActivity", "Received response for Camera permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.debug("permission", "MainActivity", "Phone state permission was granted.");

                Snackbar.make(findViewById(R.id.splash_main_layout), getResources().getString(R.string.permision_available_phone), Snackbar.LENGTH_SHORT).show();
             } else {
                PermissionHelper.debug("permission", "MainActivity", "Phone state permission was not granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout), getResources().getString(R.string.permissions_not_granted_phone), Snackbar.LENGTH_SHORT).show();

            }
        } else if (requestCode == PermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE) {
            PermissionHelper.debug("permission", "MainActivity", "Received response for write external storage permission request.");
             // Check if the permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.debug("permission", "MainActivity", "Write external storage permission was granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout), getResources().getString(R.string.permision_available_write_external_storage), Snackbar.LENGTH_SHORT).show();
                 // The task gets the new name first, then the name and the "sd" storage mode are
                 // saved with apply, which writes asynchronously, and then reInit restarts
                 // initialization.
                 DatabaseInit.currentTask.dbName = dbName;
                SharedPreferences preferences = getSharedPreferences("preferences_db_storage", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("db_name", dbName);
                editor.putString("db_storage", "sd");
                editor.apply();
                DatabaseInit.currentTask.reInit();
              } else {
                PermissionHelper.debug("permission", "MainActivity", "Write external storage permission was not granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout), getResources().getString(R.string.permissions_not_granted_write_external_storage), Snackbar.LENGTH_SHORT).show();
                  // Without storage access the splash closes and the dictionary is not opened.
                  finish();
             }
        } else {
            // Any other request code is passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         }
    }



}
