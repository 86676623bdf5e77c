/*
 * Carries one CreateMediaAdapter.MediaFile fixed at construction and returned unchanged by
 * getFile.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

public class RemoveMediaEvent {

    private final CreateMediaAdapter.MediaFile file;

    public RemoveMediaEvent(CreateMediaAdapter.MediaFile file) {
        this.file = file;
    }

    public CreateMediaAdapter.MediaFile getFile() {
        return file;
    }
}
