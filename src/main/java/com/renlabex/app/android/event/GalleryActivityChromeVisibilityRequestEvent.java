package com.renlabex.app.android.event;

/**
 * This event is posted when a gallery item wants the activity chrome to appear or disappear.
 */
public class GalleryActivityChromeVisibilityRequestEvent {

    /**
     * True asks for the chrome to be shown, false asks for it to be hidden.
     */
    private final boolean visible;

    public GalleryActivityChromeVisibilityRequestEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean shouldBeVisible() {
        return visible;
    }
}
