/*
 * Immutable response holding the created media item and an upload map of untyped values, both set
 * only through the constructor.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.model.Model;

import java.util.Map;

public class MediaCreateResponse extends Model {

    public final Media mediaItem;
    public final Map<String, Object> upload;

    public MediaCreateResponse(Media mediaItem, Map<String, Object> upload) {
        this.mediaItem = mediaItem;
        this.upload = upload;
    }

}
