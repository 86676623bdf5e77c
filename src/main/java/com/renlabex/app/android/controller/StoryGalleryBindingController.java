/*
 * Exposes showGallery to web page script and opens GalleryActivity with a JSON list of media and a
 * starting index. The call is checked and parsed on the calling thread, then the activity start is
 * posted to the main looper. The enabled flag is claimed on entry and restored on every exit path,
 * so only one gallery launch is in flight at a time.
 */
package com.renlabex.app.android.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.GalleryActivity;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.ContextUnwrapper;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Json;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StoryGalleryBindingController {

    public static final String BINDING_NAME = "MobileGallery";

    private final Context context;

    /**
     * Atomic because the script call and the main-thread launch touch it from different threads.
     */
    private final AtomicBoolean enabled;

    public StoryGalleryBindingController(Context context) {
        this.context = context;

        this.enabled = new AtomicBoolean(true);
    }

    @JavascriptInterface
    public void showGallery(int startingIndex, final String json) {
        // Only one gallery may be opened at a time; further calls are ignored until it is shown.
        if (!enabled.compareAndSet(true, false)) return;

        List<Media> mediaList = null;
        try {
            mediaList = Json.fromJson(json, new TypeToken<List<Media>>() {}.getType());
        } catch (JsonParseException ignored) {
            // Parse failure handled below. Ignore exception.
        }

        // Covers a parse failure, JSON null and an empty array alike; the raw JSON goes into the
        // logged exception and the flag is restored.
        if (mediaList == null || mediaList.isEmpty()) {
            Crashlytics.logException(
                    new JsonParseException("Failed to deserialize json media array from \"" + json + "\""));
            enabled.set(true);
            return;
        }

        if (startingIndex >= mediaList.size()) {
            Crashlytics.logException(
                    new IndexOutOfBoundsException("showGallery binding startingIndex = " + startingIndex +
                            ", size = " + mediaList.size()));
            // Example: index 7 with 3 items is logged and opens item 2. Empty lists were rejected
            // above, so size - 1 is at least 0.
            startingIndex = mediaList.size() - 1;
        }

        // Only negative indices reach this point; they are logged and the call is dropped.
        if (startingIndex < 0) {
            Crashlytics.logException(
                    new IndexOutOfBoundsException("showGallery binding startingIndex = " + startingIndex));
            enabled.set(true);
            return;
        }

        final int finalIndex = startingIndex;
        final List<Media> finalMediaList = mediaList;
        Dispatch.post(Looper.getMainLooper(), () -> showGalleryMain(finalIndex, finalMediaList));
    }

    private void showGalleryMain(int startingIndex, List<Media> mediaList) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // The arguments travel as the string form of ArgBundle.
        intent.putExtra(".GalleryActivity.bundle",
                new GalleryActivity.ArgBundle(mediaList, startingIndex).toString());
        context.startActivity(intent);

        // overridePendingTransition needs an Activity and the stored context may wrap one; when
        // none is found the default transition is used.
        Activity activity = ContextUnwrapper.unwrapActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }

        // Re-enabled only after the start request, so calls made during the hop to the main thread
        // are ignored.
        enabled.set(true);
    }
}
