/*
 * An immutable event carrying one visibility flag, fixed when the event is built.
 */
package com.renlabex.app.android.model;

public class GallerySystemUiVisibilityChangedEvent {
    private final boolean visible;

    public GallerySystemUiVisibilityChangedEvent(boolean v) {
        visible = v;
    }

    public boolean isVisible() {
        return visible;
    }
}
