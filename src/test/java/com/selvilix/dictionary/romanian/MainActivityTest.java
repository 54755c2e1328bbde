/*
 * Robolectric tests of the launcher splash, which is the MainActivity of this package and is
 * distinct from the home screen in com.dictionary.codebhak.activities. AsyncTask work goes to a
 * paused executor, so the download runs only in finishInit. A local ContentServer on a free port
 * serves files from a temporary folder. setUp resets the static fields the app writes, since they
 * would otherwise carry one test's values into the next. Tests that need the dictionary call serve
 * first; without it the server answers 404 and the download fails.
 */
package com.selvilix.dictionary.romanian;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.dictionary.codebhak.DataLoader.AdLoader;
import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.data.Direction;
import com.dictionary.codebhak.data.Mode.ImageModel;
import com.dictionary.codebhak.init.DatabaseInit;
import com.dictionary.codebhak.init.DatabaseInitTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    /**
     * Holds queued AsyncTask work until runAll, so tests can inspect state before the download
     * runs.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Application app;
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        DatabaseInit.currentTask = null;
        Direction.current = null;
        ImageModel.imageNameOne = null;
        AdLoader.interstitialTimer.activeSince = 0;
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Plenty of free blocks at the root, so the size check passes. askForStorage registers
        // zero available blocks for the database folder to force the no-room path.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        server = ContentServer.start(served.getRoot());
        // The path prefix does not matter: ContentServer uses only the last segment, so serverUrl
        // + "/ro.db" serves the ro.db written by serve.
        AppConfig.sharedInstance().serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/android";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private byte[] serve() throws IOException {
        byte[] data = "dictionary".getBytes();
        Files.write(new File(served.getRoot(), "ro.db").toPath(), data);
        return data;
    }

    private ActivityController<MainActivity> launch() {
        // The app's own launch intent, as a launcher tap would send.
        return Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void finishInit() {
        // Runs doInBackground first, then idles the main looper to deliver onPostExecute; the
        // reverse order would deliver nothing.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fully qualified because the unqualified MainActivity here is the splash. It passes when the
     * splash started the home screen and is finishing.
     */
    private void assertHomeOpened(MainActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(com.dictionary.codebhak.activities.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Expects AppConfig already filled, with no activity launched.
     */
    @Test
    public void controllerFillsAppConfig() {
        AppConfig config = AppConfig.sharedInstance();
        assertEquals("YOUR_AD_MOB_ID", config.adMobId);
        assertEquals(30, config.syncTime);
        assertEquals(app.getResources().getColor(R.color.main_color), config.mainColor);
    }

    @Test
    public void splashShowsLayoutAndStartsInit() {
        // A non-zero start proves that the launch drops the timer back to 0.
        AdLoader.interstitialTimer.activeSince = 1;
        MainActivity splash = launch().setup().get();
        assertNotNull(splash.findViewById(R.id.splash_main_layout));
        assertEquals("en-ro", Direction.current);
        assertEquals(0, AdLoader.interstitialTimer.activeSince);
        assertEquals("ro.db", DatabaseInit.currentTask.dbName);
        // RUNNING because the paused executor has not run it yet.
        assertEquals(AsyncTask.Status.RUNNING, DatabaseInit.currentTask.getStatus());
    }

    /**
     * Back must not close the splash while it loads: it moves the task back and shows a toast.
     */
    @Test
    public void backMovesTaskBackWithToast() {
        MainActivity splash = launch().setup().get();
        splash.onBackPressed();
        assertTrue(shadowOf(splash).isTaskMovedToBack());
        assertEquals("Please wait without panic", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondLauncherTapClosesCopyAndKeepsRunningTask() throws IOException {
        serve();
        MainActivity first = launch().setup().get();
        DatabaseInitTask task = DatabaseInit.currentTask;
        ActivityController<MainActivity> copy = launch();
        // Not task root, as when the launcher opens a second copy over a running one.
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.create().destroy();
        assertTrue(copy.get().isFinishing());
        // The copy started no task of its own, and destroying it did not detach the first splash's
        // listener, so the first still opens home.
        assertSame(task, DatabaseInit.currentTask);
        finishInit();
        assertHomeOpened(first);
    }

    @Test
    public void downloadsDictionaryThenOpensHome() throws IOException {
        byte[] data = serve();
        MainActivity splash = launch().setup().get();
        finishInit();
        // The served bytes land in the internal database path, since no db_storage preference is
        // set.
        assertArrayEquals(data, Files.readAllBytes(splash.getDatabasePath("ro.db").toPath()));
        // Completing the download must reactivate the interstitial timer and set imageNameOne.
        assertTrue(AdLoader.interstitialTimer.activeSince > 0);
        assertNotNull(ImageModel.imageNameOne);
        assertHomeOpened(splash);
    }

    @Test
    public void failedDownloadLeavesNoFileAndOpensNothing() {
        // Nothing is served, so the request gets 404, the file is deleted and the failure toast is
        // the only outcome.
        MainActivity splash = launch().setup().get();
        finishInit();
        assertFalse(splash.getDatabasePath("ro.db").exists());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("The dictionary could not be downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedDictionaryOpensWithoutRequest() throws IOException {
        File saved = app.getDatabasePath("ro.db");
        saved.getParentFile().mkdirs();
        // A one-byte file counts as saved: the task returns at the exists check, and no request is
        // made.
        Files.write(saved.toPath(), new byte[]{1});
        MainActivity splash = launch().setup().get();
        finishInit();
        assertHomeOpened(splash);
    }

    @Test
    public void destroyedSplashIsNotCalledByItsTask() throws IOException {
        serve();
        ActivityController<MainActivity> splash = launch().setup();
        // Destroyed before the task runs, so its result must start nothing.
        splash.pause().stop().destroy();
        finishInit();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    // With a rationale, the request waits for the snackbar's OK.
    private MainActivity askForStorage(boolean rationale) throws IOException {
        // Zero available blocks for the database folder make the task return NO_ROOM, which leads
        // to the permission request.
        ShadowStatFs.registerStats(app.getDatabasePath("ro.db").getParent(), 1000, 0, 0);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        MainActivity splash = launch().setup().get();
        finishInit();
        if (rationale) {
            // Nothing is requested yet; the snackbar is waiting for OK.
            assertNull(shadowOf(splash).getLastRequestedPermission());
            splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The system's permission dialog.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void grantedStorageDownloadsToExternalAndIsKept() throws IOException {
        byte[] data = serve();
        MainActivity splash = askForStorage(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        finishInit();
        SharedPreferences preferences = app.getSharedPreferences("preferences_db_storage", 0);
        // A grant records the name and "sd" storage, so later tasks look on external storage.
        assertEquals("ro.db", preferences.getString("db_name", null));
        assertEquals("sd", preferences.getString("db_storage", null));
        assertArrayEquals(data, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ro.db").toPath()));
        assertHomeOpened(splash);
        // A later launch finds it there, with nothing served.
        new File(served.getRoot(), "ro.db").delete();
        // With ro.db removed from the server, this launch succeeds only because the task finds the
        // external copy.
        MainActivity later = launch().setup().get();
        finishInit();
        assertHomeOpened(later);
    }

    @Test
    public void deniedStorageClosesSplash() throws IOException {
        serve();
        MainActivity splash = askForStorage(true);
        splash.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial finishes the splash without opening home.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
