/*
 * Records temporary files in a private SharedPreferences file, mapping each file's absolute path
 * to a caller-chosen group key. clearTemp(key) can then delete every file under that key and drop
 * their records, while removeConcreteFile only forgets one path. The public methods are
 * synchronized on the class, so their read-and-commit steps do not interleave.
 */
package com.renlabex.app.android.controller;

import android.content.SharedPreferences;
import android.util.Log;

import com.renlabex.app.android.RenlabexApp;

import java.io.File;
import java.util.Map;

public class TempFileController {

    //
    // Private Constant(s)
    //

    private static final String LOG_TAG = "TempFileController";
    private static final String SHARED_PREFERENCES_KEY = "TempFileController";

    //
    // Interface Method(s)
    //

    public static synchronized void addTempFile(String key, File tempFile) {
        if (tempFile == null) {
            return;
        }

        final String filePath = tempFile.getAbsolutePath();

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The path is the preference key, so registering the same file again moves it to the new
        // group; a file belongs to one key at a time.
        editor.putString(filePath, key);
        editor.commit();
    }

    public static synchronized void removeConcreteFile(File file) {
        if (file == null) {
            return;
        }

        final String filePath = file.getAbsolutePath();

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Only the record is dropped; the file stays on disk.
        editor.remove(filePath);
        editor.commit();
    }

    public static synchronized void clearTemp(String key) {
        final SharedPreferences sharedPreferences = getSharedPreferences();
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final Map<String, ?> existingTempFiles = sharedPreferences.getAll();

        // With nothing stored, it returns without committing.
        if ((existingTempFiles == null) || existingTempFiles.isEmpty()) {
            Log.d(LOG_TAG, "No temp files to delete");
            return;
        }

        for (Map.Entry<String, ?> entry : existingTempFiles.entrySet()) {
            Object rawValue = entry.getValue();

            // Entries stored under other keys are left untouched.
            if (key.equals(rawValue)) {
                String filePath = entry.getKey();
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        Log.d(LOG_TAG, "Deleting file: " + filePath);
                        if (!file.delete()) {
                            // Throws to aggregate cases
                            throw new Exception();
                        }
                    } catch (Exception exception) {
                        Log.e(LOG_TAG, "Failed to delete file: " + filePath);
                    }
                } else {
                    Log.d(LOG_TAG, "Failed to delete file (non-existant): " + filePath);
                }

                // The record is removed whether deletion worked, failed or found no file, so later
                // calls do not retry it.
                editor.remove(filePath);
            }
        }

        // All removals for this key are committed in one write.
        editor.commit();
        Log.d(LOG_TAG, "All temp files removed for key " + key);
    }

    private static SharedPreferences getSharedPreferences() {
        return RenlabexApp.getApplication().getSharedPreferences(SHARED_PREFERENCES_KEY, RenlabexApp.MODE_PRIVATE);
    }
}
