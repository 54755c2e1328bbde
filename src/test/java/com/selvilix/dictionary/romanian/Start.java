/*
 * Runs the app by hand rather than asserting anything. It serves a content folder (system property
 * content, default stubs/content) over local HTTP and launches the app. It then waits for the
 * dictionary download, prints what happened and draws the next screen to target/screen.png. Native
 * graphics mode lets the drawing produce real pixels. Unlike MainActivityTest, the AsyncTask
 * executor is not paused, so the download runs on a real background thread.
 */
package com.selvilix.dictionary.romanian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.init.DatabaseInit;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, against the content server stand-in on this machine.
 * Run with: mvn -q test -Dtest=Start [-Dcontent=folder]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static Activity open(Intent intent) throws Exception {
        // Builds the activity class the intent names, found by reflection, and brings it up with
        // setup.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        HttpServer server = ContentServer.start(new File(System.getProperty("content", "stubs/content")));
        // ContentServer ignores all but the last path segment, so the /index.php/android prefix
        // does not change which file is served.
        AppConfig.sharedInstance().serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/android";
        System.out.println("Content server: " + AppConfig.sharedInstance().serverUrl);
        // Enough free blocks at the root for the size check to pass.
        ShadowStatFs.registerStats("/", 25600, 25600, 25600);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Splash shown: " + splash.getClass().getName() + ", layout " + (splash.findViewById(R.id.splash_main_layout) != null));
        // Blocks until doInBackground returns; idling the main looper then delivers onPostExecute.
        DatabaseInit.currentTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Reports the internal database path, where the file goes when sd storage is not chosen.
        File db = splash.getDatabasePath(DatabaseInit.currentTask.dbName);
        System.out.println("Downloaded: " + db.length() + " bytes to " + db + (db.exists() ? "" : " (missing)"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Home screen started: " + (next == null ? "no" : next.getComponent().getClassName()));
        System.out.println("Splash finished: " + splash.isFinishing());
        if (next != null) {
            View screen = open(next).getWindow().getDecorView();
            // The bitmap takes the decor view's size as laid out by setup.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/screen.png");
        }
        server.stop(0);
    }
}
