/*
 * Presents a file picked on the device as a Media, so it can sit in the same lists as server
 * media. Its type comes only from the file's video flag.
 */
package com.renlabex.app.android.model;

import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

public class LocalMedia extends Media {

    /**
     * Null after the no-argument constructor; getMediaType needs it to be non-null.
     */
    private CreateMediaAdapter.MediaFile local;

    public LocalMedia() {
        // no-op
    }

    public LocalMedia(CreateMediaAdapter.MediaFile mediaFile) {
        local = mediaFile;
        // A thumbnail is set for images and for external videos; other videos leave resizedUrl
        // null.
        if (!local.video || local.external) {
            resizedUrl = local.getThumb();
        }
    }

    @Override
    public MediaType getMediaType() {
        return local.video ? MediaType.VIDEO : MediaType.IMAGE;
    }

    public CreateMediaAdapter.MediaFile getLocal() {
        return local;
    }
}
