/*
 * Keeps the process-wide story list in a singleton and updates it from three kinds of request
 * whose results arrive as event-bus events. refreshStoryList loads the whole list when none is
 * held, otherwise asks for stories updated since the newest held one and merges them in; fetchNext
 * pages stories older than the oldest held one and appends them. The refreshing and fetchingNext
 * flags each allow one request of their kind at a time and make handlers ignore results they did
 * not ask for. Each successful change, and each refresh failure, ends with a StoryListChangeEvent,
 * and all public methods must run on the main thread.
 */
package com.renlabex.app.android.controller;

import android.os.Looper;
import android.util.SparseArray;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.api.Stories;
import com.renlabex.app.android.event.StoryListChangeEvent;
import com.renlabex.app.android.event.StorySubmitEvent;
import com.renlabex.app.android.event.request.StoriesRequestEvent;
import com.renlabex.app.android.event.request.StoriesSinceRequestEvent;
import com.renlabex.app.android.event.request.StoriesUntilRequestEvent;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.model.response.StoriesResponse;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.DispatchRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the story list and manages its refresh and paging requests.
 * <p>
 * Use getStoryList rather than requesting the data directly.
 */
public class StoryListController {

    private static final StoryListController SINGLETON = new StoryListController();

    private List<Story> storyList;

    /**
     * True until a page request returns no stories; a full refresh sets it again.
     */
    private boolean hasNext;

    private boolean fetchingNext;

    private boolean refreshing;

    public static boolean hasStories() {
        enforceMain();

        return SINGLETON.storyList != null;
    }

    public static boolean hasNext() {
        enforceMain();

        return SINGLETON.hasNext;
    }

    public static boolean isRefreshing() {
        enforceMain();

        return SINGLETON.refreshing;
    }

    public static List<Story> getStoryList() {
        enforceMain();

        return SINGLETON.storyList;
    }

    public static void refreshStoryList() {
        enforceMain();

        // A second call during a refresh is ignored, including the one made when a story is
        // published.
        if (SINGLETON.refreshing) return;

        SINGLETON.refreshing = true;

        // Each story refresh also starts a groups refresh, which GroupsController ignores if one
        // is already running.
        GroupsController.refreshGroups();

        if (SINGLETON.storyList == null || SINGLETON.storyList.isEmpty()) {
            // Fetch all the data on a normal refresh.
            DispatchRequest.DispatchRequestBuilder
                    .create(Stories.class)
                    .post(Stories::stories)
                    .emit(StoriesRequestEvent.class)
                    .build()
                    .start();
        } else {
            // Fetch only the stories updated since the newest one already held.
            AtomicLong since = new AtomicLong(0);
            // The AtomicLong carries the time from the first step to the request step, since a
            // lambda can only capture effectively final locals. Example: held updated values 5, 9
            // and 3 give since = 9.
            DispatchRequest.DispatchRequestBuilder
                    .create(Stories.class)
                    .post(() -> since.set(getMaxUpdated()))
                    .post(stories -> stories.storiesSince(since.get()))
                    .emit(StoriesSinceRequestEvent.class)
                    .build()
                    .start();
        }
    }

    public static void fetchNext() {
        enforceMain();

        // One page request at a time, and none once the end has been reached.
        if (SINGLETON.fetchingNext || !SINGLETON.hasNext) return;
        if (SINGLETON.storyList == null || SINGLETON.storyList.isEmpty()) {
            // Paging needs an existing list to continue from.
            return;
        }

        SINGLETON.fetchingNext = true;

        AtomicLong until = new AtomicLong(0);
        // Same two-step pattern as the since request; with updated values 5, 9 and 3, until is 3.
        DispatchRequest.DispatchRequestBuilder
                .create(Stories.class)
                .post(() -> until.set(getMinUpdated()))
                .post(stories -> stories.storiesUntil(until.get()))
                .emit(StoriesUntilRequestEvent.class)
                .build()
                .start();
    }

    public static Story getStory(int id) {
        enforceMain();

        List<Story> storyList = getStoryList();
        if (storyList == null) return null;
        // Linear scan by id; returns the first match or null.
        for (Story compare : storyList) {
            if (compare.id == id) return compare;
        }

        return null;
    }

    public static void destroy() {
        enforceMain();

        SINGLETON.storyList = null;
        SINGLETON.fetchingNext = false;
        SINGLETON.refreshing = false;
        // hasNext goes back to its starting value, true, so paging can resume after the next load.
        SINGLETON.hasNext = true;
    }

    private static void enforceMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("StoryListController accessed from non-main thread "
                    + Looper.myLooper());
        }
    }

    private static long getMinUpdated() {
        // The sentinel is returned for an empty list; both callers only build their requests while
        // a non-empty list is held.
        if (SINGLETON.storyList == null || SINGLETON.storyList.isEmpty()) return Long.MAX_VALUE;
        long min = Long.MAX_VALUE;
        for (Story story : SINGLETON.storyList) {
            if (story.updated < min) {
                min = story.updated;
            }
        }
        return min;
    }

    private static long getMaxUpdated() {
        if (SINGLETON.storyList == null || SINGLETON.storyList.isEmpty()) return Long.MIN_VALUE;
        long max = Long.MIN_VALUE;
        for (Story story : SINGLETON.storyList) {
            if (story.updated > max) {
                max = story.updated;
            }
        }
        return max;
    }

    private StoryListController() {
        RenlabexApp.getEventBus().register(this);

        this.hasNext = true;
    }

    @Subscribe
    public void onStoryRequestFinished(StoriesRequestEvent event) {
        if (!refreshing) return;
        // Cleared before the result is checked, so the next refreshStoryList call can try again
        // after a failure.
        refreshing = false;

        if (event.success()) {
            // The pending story is passed to clearMarked before the list is replaced.
            SubmitStoryController.clearMarked(SubmitStoryController.getPendingStory());
            StoriesResponse response = (StoriesResponse) event.getResponse();
            storyList = response.stories;
            // A null list keeps hasNext true while an empty one marks the end; fetchNext refuses
            // both anyway because it needs a non-empty list.
            hasNext = storyList == null || storyList.size() > 0;
        } else {
            // On failure the list is dropped, so hasStories turns false and listeners receive
            // null.
            storyList = null;
        }

        RenlabexApp.getEventBus().post(new StoryListChangeEvent(storyList));
    }

    @Subscribe
    public void onStorySinceRequestFinished(StoriesSinceRequestEvent event) {
        if (!refreshing) return;

        if (event.success()) {
            // The merge runs off the main thread; refreshing stays true until the main-thread
            // post, so no new refresh can start during it.
            Dispatch.post(() -> {
                updateStoryList(event.getResponse());

                Dispatch.post(Looper.getMainLooper(), () -> {
                    SubmitStoryController.clearMarked(SubmitStoryController.getPendingStory());
                    refreshing = false;

                    RenlabexApp.getEventBus().post(new StoryListChangeEvent(storyList));
                });
            });
        } else {
            refreshing = false;
            // A failed incremental refresh is not re-issued; the list is kept and the change event
            // ends the refresh spinner.
            RenlabexApp.getEventBus().post(new StoryListChangeEvent(storyList));
        }
    }

    @Subscribe public void onStoryUntilRequestFinished(StoriesUntilRequestEvent event) {
        if (!fetchingNext) return;
        // Cleared on success and failure alike; on failure nothing is posted and the list is
        // unchanged, so a later fetchNext asks for the same page again.
        fetchingNext = false;

        if (event.success()) {
            StoriesResponse response = (StoriesResponse) event.getResponse();
            List<Story> newStories = response.stories;
            if (newStories != null && newStories.size() > 0) {
                // The list is non-empty here because fetchNext only sends the request then, and
                // destroy clears fetchingNext so a late result is dropped above.
                storyList.addAll(newStories);
            } else {
                hasNext = false;
            }

            RenlabexApp.getEventBus().post(new StoryListChangeEvent(storyList));
        }
    }

    /**
     * Refreshes the story list when a story has been published.
     */
    @Subscribe public void onStorySubmitEvent(StorySubmitEvent storySubmitEvent) {
        if (!storySubmitEvent.success()) return;

        if ("publish".equals(storySubmitEvent.getStory().status)) {
            // refreshStoryList enforces the main thread, so this event has to be posted there.
            refreshStoryList();
        }
    }

    private void updateStoryList(StoriesResponse response) {
        // With no list there is nothing to merge into; the since request is only sent while one
        // exists.
        if (storyList == null) return;

        // Compile a map of the current data to improve performance of reassigning new items.
        SparseArray<StoryUpdateWrapper> existingStories = new SparseArray<>(storyList.size());
        // Maps each id to its position in the list before any change.
        for (int i = 0; i < storyList.size(); i++) {
            Story current = storyList.get(i);
            existingStories.put(current.id, new StoryUpdateWrapper(current, i));
        }

        if (response.stories != null) {
            // Each story inserted at the front shifts the known indices by one.
            int offset = 0;
            for (Story story : response.stories) {
                StoryUpdateWrapper wrapper = existingStories.get(story.id);
                // New ids go to the front and known ids replace their entry in place. Example:
                // list [A, B] and response [C, B']: C goes to 0 making offset 1, then B' is set at
                // 1 + 1 = 2, giving [C, A, B'].
                if (wrapper == null) {
                    storyList.add(0, story);
                    offset++;
                } else {
                    storyList.set(wrapper.index + offset, story);
                }
            }
        }

        if (response.deleted != null) {
            List<Story> removedStories = new ArrayList<>(response.deleted.size());
            for (int delete : response.deleted) {
                Story stubStory = new Story();
                stubStory.id = delete;
                removedStories.add(stubStory);
            }

            // removeAll compares with Story.equals, so the id-only stubs remove held entries only
            // when equality is decided by id.
            storyList.removeAll(removedStories);
        }

        // Re-sort so the most recently updated stories come first.
        Collections.sort(storyList, (lhs, rhs) -> {
            // Descending by updated: a story with a larger updated value comes first.
            return (int) (rhs.updated - lhs.updated);
        });
    }

    /**
     * Pairs a story with its index in the list as it was before the merge.
     */
    static class StoryUpdateWrapper {
        private final Story story;
        private final int index;

        private StoryUpdateWrapper(Story story, int index) {
            this.story = story;
            this.index = index;
        }
    }
}
