/*
 * What DatabaseInitTask calls on the main thread once its download attempt ends.
 */
package com.dictionary.codebhak.init;

public interface DatabaseInitListener {

    void DownloadComplete();

    void onRequestWriteExternalStoragePermission(String dbName);
}
