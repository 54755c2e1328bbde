/*
 * Asks for write access to external storage with request code 2, and writes debug log lines. When
 * Android says a rationale should be shown, an indefinite snackbar holds the request until its OK
 * is tapped; otherwise the request goes out at once. Either way the answer reaches the activity's
 * onRequestPermissionsResult with that code.
 */
package com.dictionary.codebhak;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

public class PermissionHelper {

    // The request code the splash handles.
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    public static void requestWriteExternalStoragePermission(final Activity activity, View view) {
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            Snackbar.make(view, "The dictionary needs storage room to be saved.", Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Example: debug("T", "init", "done") logs "init: done" under tag T.
     */
    public static void debug(String tag, String where, String message) {
        Log.d(tag, where + ": " + message);
    }
}
