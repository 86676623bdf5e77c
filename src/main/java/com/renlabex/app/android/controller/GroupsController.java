package com.renlabex.app.android.controller;

import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.api.Stories;
import com.renlabex.app.android.event.GroupsChangeEvent;
import com.renlabex.app.android.event.request.DataRequestEvent;
import com.renlabex.app.android.model.Group;
import com.renlabex.app.android.model.Groups;
import com.renlabex.app.android.model.response.DataResponse;
import com.renlabex.app.android.utility.ChildComparator;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.DispatchRequest;

import java.util.Collections;

/**
 * Supplies group data and caches it if available.
 * <p>
 * Call refreshGroups rather than requesting the data directly.
 */
public class GroupsController {

    /**
     * The instance is created when the class loads, so its constructor registers with the event
     * bus before any static method runs.
     */
    private static final GroupsController SINGLETON = new GroupsController();

    private static final int MAX_RETRY_COUNT = 4;

    private static final int RETRY_DEFER_MULTIPLIER = 1000;

    private Groups groups;

    private boolean fetching;

    private int retryCount;

    public static boolean hasGroups() {
        enforceMain();

        return SINGLETON.groups != null;
    }

    public static Groups getGroups() {
        enforceMain();

        return SINGLETON.groups;
    }

    /**
     * Fetches group data from the server if not already doing so.
     * <p>
     * When the data is loaded, the {@link GroupsChangeEvent} event will be sent.
     */
    public static void refreshGroups() {
        enforceMain();

        // After four consecutive failures the next call only resets the counter and returns
        // without fetching, so the call after that starts a fresh cycle of attempts.
        if (SINGLETON.retryCount >= MAX_RETRY_COUNT) {
            SINGLETON.retryCount = 0;
            return;
        }

        if (SINGLETON.fetching) return;

        SINGLETON.fetching = true;
        // Clearing the cache here makes hasGroups report false until the new response has been
        // sorted and published.
        SINGLETON.groups = null;

        DispatchRequest.DispatchRequestBuilder
                .create(Stories.class)
                .post(Stories::data)
                .emit(DataRequestEvent.class)
                .build()
                .start();
    }

    public static void destroy() {
        enforceMain();

        SINGLETON.groups = null;
        SINGLETON.fetching = false;
        SINGLETON.retryCount = 0;
    }

    private static void enforceMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("DraftListController accessed from non-main thread "
                    + Looper.myLooper());
        }
    }

    private GroupsController() {
        RenlabexApp.getEventBus().register(this);
    }

    @Subscribe public void onDataRequestFinished(DataRequestEvent event) {
        // Responses arriving after destroy, or when this controller did not start a request, are
        // ignored.
        if (!fetching) return;

        if (event.success()) {
            Groups received = ((DataResponse) event.getResponse()).groups;
            if (received == null) {
                received = new Groups();
                Log.e(GroupsController.class.getSimpleName(),
                        "Received null groups payload from server");
            }
            final Groups sorted = received;

            // We can sort the response data on a background thread and maybe speed things up.
            // Remember to dispatch back to the main thread at the end to update SINGLETON state.
            Dispatch.post(() -> {
                // This loop runs off the main thread, so the data is only stored in groups by the
                // main-thread post below.
                for (Group group : sorted) {
                    if (group.children != null && group.children.size() > 0) {
                        Collections.sort(group.children, new ChildComparator());
                    }
                }

                // State changes and the event are posted back to the main thread because every
                // accessor enforces main-thread use.
                Dispatch.post(Looper.getMainLooper(), () -> {
                    if (!fetching) return;
                    groups = sorted;
                    fetching = false;
                    retryCount = 0;
                    RenlabexApp.getEventBus().post(new GroupsChangeEvent(groups));
                });
            });
        } else {
            fetching = false;
            retryCount++;

            // Delay the next attempt longer with each failed try.
            Dispatch.postAfter(retryCount * RETRY_DEFER_MULTIPLIER, Looper.getMainLooper(),
                    GroupsController::refreshGroups);
        }
    }
}
