/*
 * A Story still being uploaded. It holds its local files, its submit request, failure and removal
 * flags, and byte counters for progress.
 */
package com.renlabex.app.android.model;

import com.renlabex.app.android.model.request.SubmitStory;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

import java.util.List;

public class PendingStory extends Story {
    public List<CreateMediaAdapter.MediaFile> internal_mediaFiles;

    public int internal_successfulBytes;
    public int internal_uploadedBytes;
    public int internal_bytesToUpload;
    
    public boolean internal_failedToUpload;
    public boolean internal_markedForDeath; // delete me!

    public SubmitStory internal_submitStory;

    /**
     * Uploaded bytes divided by total bytes: 500 of 2000 gives 0.25. When the total is zero, the
     * result is NaN, or 100 once some bytes are counted.
     */
    public float getUploadProgress() {
        return Math.min(((float) internal_uploadedBytes / (float) internal_bytesToUpload), 100);
    }
}
