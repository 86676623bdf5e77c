/*
 * Groups the parameters of a download request (source uri, target filename and two toast messages)
 * with the Activity passed alongside them.
 */
package com.renlabex.app.android.event;

import android.app.Activity;

import com.renlabex.app.android.model.DownloadUtilBundle;

public class DownloadUtilRequestEvent {

    private final DownloadUtilBundle bundle;
    private final Activity activity;

    /**
     * Builds a fresh DownloadUtilBundle per event; success and error are stored in toastSuccess
     * and toastError, and null arguments are kept as given.
     */
    public DownloadUtilRequestEvent(String uri, String filename, String success, String error, Activity activity) {
        this.bundle = new DownloadUtilBundle();
        bundle.uri = uri;
        bundle.filename = filename;
        bundle.toastSuccess = success;
        bundle.toastError = error;
        this.activity = activity;
    }

    public DownloadUtilBundle getBundle() {
        return bundle;
    }

    public Activity getActivity() {
        return activity;
    }
}
