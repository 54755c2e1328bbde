/*
 * Makes sure the dictionary database file exists, working off the main thread. doInBackground
 * picks external storage when the preference db_storage is "sd" and the app's database path
 * otherwise. It skips the network if the file is there and no update was asked, and else streams
 * serverUrl/dbName into the file. onPostExecute then turns the result code into a listener call or
 * a toast; the listener is the constructing Context itself.
 */
package com.dictionary.codebhak.init;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.dictionary.codebhak.DataLoader.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the dictionary database from the content server, unless it is already saved, then
 * tells the listener.
 */
public class DatabaseInitTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Result codes passed from doInBackground to onPostExecute.
     */
    private static final int DONE = 0, NO_ROOM = 1, FAILED = 2;

    private final Context context;
    private final boolean update;
    private DatabaseInitListener listener;
    public String dbName;

    // An empty dbName means none is chosen yet.
    public DatabaseInitTask(Context context, String dbName, boolean update) {
        this.context = context;
        this.listener = (DatabaseInitListener) context;
        // With languageCode "ro", an empty name becomes "ro.db".
        this.dbName = dbName.isEmpty() ? AppConfig.sharedInstance().languageCode + ".db" : dbName;
        this.update = update;
    }

    // Only a destroyed listener is dropped: a closed duplicate splash leaves the running task alone.
    public static void onDestroyActivity() {
        DatabaseInitTask task = DatabaseInit.currentTask;
        // A null listener makes onPostExecute drop the result.
        if (task != null && ((Activity) task.context).isDestroyed()) task.listener = null;
    }

    /**
     * An AsyncTask runs only once, so a retry needs a new task, stored before execute so
     * onDestroyActivity can find it.
     */
    public void reInit() {
        (DatabaseInit.currentTask = new DatabaseInitTask(context, dbName, update)).execute();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        boolean sd = "sd".equals(context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE)
                .getString("db_storage", ""));
        File file = sd ? new File(Environment.getExternalStorageDirectory(), dbName) : context.getDatabasePath(dbName);
        if (file.exists() && !update) return DONE;
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.sharedInstance().serverUrl + "/" + dbName).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // Only internal storage is size-checked. Example: 0 bytes free against a 10-byte
                // body gives NO_ROOM before the file is opened. An unknown length of -1 always
                // passes.
                if (!sd && new StatFs(file.getParent()).getAvailableBytes() < connection.getContentLengthLong()) return NO_ROOM;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return DONE;
        } catch (IOException e) {
            // Removes a partial file so the exists check does not take it as saved next time; an
            // HTTP error such as 404 also lands here.
            file.delete();
            return FAILED;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (listener == null) return;
        if (result == DONE) listener.DownloadComplete();
        else if (result == NO_ROOM) listener.onRequestWriteExternalStoragePermission(dbName);
        else Toast.makeText(context, "The dictionary could not be downloaded", Toast.LENGTH_LONG).show();
    }
}
