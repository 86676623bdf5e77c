/*
 * Queues new and edited stories for background upload and keeps each one as JSON in private
 * SharedPreferences, so uploads restart when the class is first loaded again. The key for each
 * story is the string form of its date's hash code, and that same key is used for the stored JSON
 * and for progress observers. enqueueStory builds a PendingStory and moves local, non-external
 * media files out of the story's updatedMediaItems into their own list. It then stores the story,
 * files it under publish or draft, posts StoryWillUploadEvent and dispatches an UploadTask. The
 * task uploads each file, then the story JSON, and applies results such as preference writes,
 * events and progress on the main looper. A failed story stays stored and flagged until a discard
 * or edit event removes it.
 */
package com.renlabex.app.android.controller;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.api.Media;
import com.renlabex.app.android.api.Stories;
import com.renlabex.app.android.event.DiscardFailedPendingStoryEvent;
import com.renlabex.app.android.event.EditFailedPendingStoryEvent;
import com.renlabex.app.android.event.StorySubmitEvent;
import com.renlabex.app.android.event.StoryUploadDidFailEvent;
import com.renlabex.app.android.event.StoryWillUploadEvent;
import com.renlabex.app.android.model.Document;
import com.renlabex.app.android.model.Image;
import com.renlabex.app.android.model.PendingStory;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.model.Video;
import com.renlabex.app.android.model.request.MediaCreateBody;
import com.renlabex.app.android.model.request.SubmitStory;
import com.renlabex.app.android.model.response.MediaCreateResponse;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Http;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.ObservedTypedFile;
import com.renlabex.app.android.utility.ObservedTypedString;
import com.renlabex.app.android.utility.RestAdapterFactory;
import com.renlabex.app.android.utility.Session;
import com.renlabex.app.android.utility.SubmitControllerErrorHandler;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter.MediaFile;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import retrofit.RetrofitError;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Handles submitting a Story to the server. In addition to writing string data to the server, this controller governs the uploading of
 * any media associated with posts. Once story submission has begun, the upload process will persist even if the user closes the compose
 * view and or app.
 *
 * Implementation details:
 *
 * A SubmitStory object will be "wrapped" in a PendingStory object upon enqueueing. A PendingStory will contain metadata required to restore
 * a SubmitStory upon a restart of the application. These PendingStorys are persisted to the SharedPreferences interface and are used to
 * enqueue and track an independent upload task.
 */
public class SubmitStoryController {

    //
    // Constant(s)
    //

    private static final String SHARED_PREFERENCES_KEY = ".controller.SubmitStoryController";

    /**
     * Receives the upload progress of one PendingStory, as computed by getUploadProgress.
     * Observers are keyed by that story's date hash through registerPendingObserver.
     */
    public static interface PendingStoryObserver {
        void onProgressChanged(PendingStory story, float progress);
    }

    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Does the whole upload of one story inside run. The create and upload calls return their
     * results directly, so they block whatever thread Dispatch runs the task on.
     */
    private static class UploadTask implements Runnable {
        private final PendingStory pendingStory;

        public UploadTask(PendingStory pendingStory) {
            // The field is assigned before the null check so that run can still log a missing
            // story.
            this.pendingStory = pendingStory;

            if (pendingStory == null) {
                return;
            }

            // Resume progress from the bytes that were already uploaded successfully
            pendingStory.internal_uploadedBytes = pendingStory.internal_successfulBytes;
            // Reports the resumed count at once. For example, a story that had 3000 bytes accepted
            // before a restart starts counting from 3000, not 0.
            updateProgress(pendingStory);
        }

        @Override
        public void run() {
            if (pendingStory == null) {
                Crashlytics.logException(new Exception("UploadTask failed to find persistent story"));
                return;
            }

            // Failed stories stay in preferences with this flag set, so restartPendingStories
            // makes a task for them on every launch. This return keeps such a task idle until a
            // discard or edit event removes the story.
            if (pendingStory.internal_failedToUpload) {
                // This can happen when we restart failed stories
                return;
            }

            try {
                for (MediaFile mediaFile : new ArrayList<MediaFile>(pendingStory.internal_mediaFiles)) {
                    // A file that finished in an earlier run is not sent again. Its recorded key
                    // and value are put back into the story body in place of the entry that
                    // createPendingStoryWithSubmitted removed.
                    if (mediaFile.hasUploaded && (mediaFile.updatedMediaItem != null)) {
                        pendingStory.internal_submitStory.updatedMediaItems.put(mediaFile.updatedMediaItem.id, mediaFile.updatedMediaItem.value);
                        continue;
                    }

                    // A ShouldFailException here ends the loop, so later files and the story
                    // itself are not sent.
                    uploadMedia(mediaFile);
                }

                // Reached only after every media file has uploaded.
                uploadStory();
            } catch (SubmitControllerErrorHandler.ShouldFailException shouldFail) {
                shouldFail.report();

                // fail is posted before the toast, so the story is flagged and stored before the
                // error is shown.
                Dispatch.post(Looper.getMainLooper(), () -> fail());

                Dispatch.post(Looper.getMainLooper(), () -> SubmitControllerErrorHandler.toastError(shouldFail, R.string.creation_story, R.string.creation_story_capitalized));
            }
        }

        /**
         * Two requests per file. An authorised create call returns upload form fields, and the
         * file is then posted to the URL found in those fields. On success the media key is
         * recorded both in the story body and on the MediaFile, so a resumed task can skip the
         * file.
         */
        private void uploadMedia(final MediaFile mediaFile) throws SubmitControllerErrorHandler.ShouldFailException {
            if (!mediaFile.file.exists()) {
                // A missing file fails the whole story before any request is made.
                throw new SubmitControllerErrorHandler.ShouldFailException(true, new FileNotFoundException("Failed to find file: " + mediaFile.file.getPath()));
            }

            final MediaCreateBody requestBody = MediaCreateBody.create(mediaFile);

            try {
                MediaCreateResponse response = RestAdapterFactory.builder().setRequestInterceptor(requestFacade -> {
                    requestFacade.addHeader("Authorization", Session.getAuthToken());
                }).build().create(Media.class).create(requestBody);

                Map<String, String> dataFields = new HashMap<>(response.upload);

                // The URL is removed so it is not sent as a form field. String.valueOf turns a
                // missing URL into the text "null" rather than a null reference.
                final String url = String.valueOf(dataFields.remove("url"));
                dataFields.put("Filename", dataFields.get("key"));
                dataFields.put("name", requestBody.mediaItem.name);
                dataFields.put("Content-Type", requestBody.mediaItem.originalContentType);

                // Each chunk read adds to the shared byte count on the upload thread, while
                // observers are notified on the main looper.
                ObservedTypedFile typedFile = new ObservedTypedFile(requestBody.mediaItem.originalContentType, mediaFile.file, bytesRead -> {
                    pendingStory.internal_uploadedBytes += bytesRead;
                    Dispatch.post(Looper.getMainLooper(), () -> updateProgress(pendingStory));
                });

                // fromBody ignores the response and returns a placeholder object, so any reply to
                // the file upload is accepted without parsing.
                RestAdapterFactory.builder(url).setConverter(new Converter() {
                    @Override
                    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
                        return new Object();
                    }

                    @Override
                    public TypedOutput toBody(Object o) {
                        return RestAdapterFactory.DEFAULT_CONVERTER.toBody(o);
                    }
                }).build().create(Media.class).upload(dataFields, typedFile);

                // The value is a placeholder object; only the key ties the uploaded file to the
                // story.
                pendingStory.internal_submitStory.updatedMediaItems.put(requestBody.mediaItem.key, new Object());
                mediaFile.updatedMediaItem = new MediaFile.UpdatedMediaItem(requestBody.mediaItem.key, new Object());
            } catch (RetrofitError retrofitError) {
                throw new SubmitControllerErrorHandler.ShouldFailException(true, retrofitError, retrofitError.getKind());
            }

            // Captured on the worker thread so the main-looper step stores the count at the moment
            // this file finished. Otherwise it could include bytes already read for the next file.
            final int internal_uploadedBytes = pendingStory.internal_uploadedBytes;
            // Persisting hasUploaded and the successful byte count lets a restart skip this file
            // and resume its progress.
            Dispatch.post(Looper.getMainLooper(), () -> {
                pendingStory.internal_successfulBytes = internal_uploadedBytes;
                mediaFile.hasUploaded = true;

                // Must cache uploaded state
                getSharedPreferences().edit().putString(String.valueOf(pendingStory.date.hashCode()), Json.toJson(pendingStory)).commit();
            });
        }

        /**
         * Stores the failure flag so it survives a restart. The failure event is posted even when
         * pendingStory is null, and then it carries null.
         */
        private void fail() {
            if (pendingStory != null) {
                pendingStory.internal_failedToUpload = true;

                // Cache error state
                getSharedPreferences().edit().putString(String.valueOf(pendingStory.date.hashCode()), Json.toJson(pendingStory)).commit();
            }

            RenlabexApp.getEventBus().post(new StoryUploadDidFailEvent(pendingStory));
        }

        /**
         * Looks up observers under the same date-hash key used for preferences; with no observers
         * it does nothing.
         */
        private void updateProgress(PendingStory pendingStory) {
            // We have to make a copy otherwise there is a risk of a concurrent modification
            final String key = String.valueOf(pendingStory.date.hashCode());
            final List<PendingStoryObserver> observers = PENDING_STORY_OBSERVERS.get(key);
            if (observers == null) {
                return;
            }

            final List<PendingStoryObserver> observersCopy = new ArrayList<>(observers);
            // Computed once, so every observer gets the same value for this update.
            final float progress = pendingStory.getUploadProgress();

            for (PendingStoryObserver observer : observersCopy) {
                observer.onProgressChanged(pendingStory, progress);
            }
        }

        /**
         * Each request's headers start from Http.DEFAULT_REQUEST_HEADERS. The interceptor then
         * waits for the main looper to add the Authorization token before it copies the headers
         * onto the request.
         */
        private void uploadStory() throws SubmitControllerErrorHandler.ShouldFailException {
            Stories adapter = RestAdapterFactory.builder().setRequestInterceptor(requestFacade -> {
                // The auth token is read on the main thread
                Map<String, String> requestHeaders = new HashMap<>(Http.DEFAULT_REQUEST_HEADERS);

                // Zero permits: acquire blocks until appendAuthenticationToken has run and called
                // release.
                final Semaphore semaphore = new Semaphore(0);
                final Runnable appendAuthenticationToken = () -> {
                    requestHeaders.put("Authorization", Session.getAuthToken());
                    semaphore.release();
                };

                // On the main looper the runnable must run inline. Posting it and then blocking in
                // acquire would stop the main thread before the posted runnable could run.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    Dispatch.post(Looper.getMainLooper(), appendAuthenticationToken);
                } else {
                    appendAuthenticationToken.run();
                }

                try {
                    semaphore.acquire(); // Block until the main thread has appended a token
                } catch (InterruptedException ignored) {
                }

                // Important these override old dictionary keys
                requestHeaders.put("Content-Type", "application/json; charset=UTF-8");

                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    requestFacade.addHeader(entry.getKey(), entry.getValue());
                }
            }).build().create(Stories.class);

            // Serialized after the media loop, so the body includes every key that uploadMedia
            // recorded.
            String requestBody = Json.toJson(pendingStory.internal_submitStory);
            try {
                ObservedTypedString observedTypedString = new ObservedTypedString(requestBody, bytesRead -> {
                    pendingStory.internal_uploadedBytes += bytesRead;
                    Dispatch.post(Looper.getMainLooper(), () -> updateProgress(pendingStory));
                });

                // An id of -1 is set by enqueueStory when there is no existing story and selects
                // create; any other id updates that story.
                if (pendingStory.id == -1) {
                    adapter.create(observedTypedString);
                } else {
                    adapter.update(pendingStory.id, observedTypedString);
                }

                // On success the event carries a null id for new stories. The story is marked so
                // clearMarked drops it from the lists, and its stored JSON is deleted so it is not
                // restarted.
                Dispatch.post(Looper.getMainLooper(), () -> {
                    RenlabexApp.getEventBus().post(new StorySubmitEvent(pendingStory.internal_submitStory, pendingStory.id == -1 ? null : pendingStory.id));
                    pendingStory.internal_markedForDeath = true;
                    getSharedPreferences().edit().remove(String.valueOf(pendingStory.date.hashCode())).commit();
                });
            } catch (RetrofitError retrofitError) {
                throw new SubmitControllerErrorHandler.ShouldFailException(false, retrofitError, retrofitError.getKind());
            }
        }
    }

    //
    // Singleton
    //

    private static final SubmitStoryController SINGLETON = new SubmitStoryController();

    /**
     * Stories with status "publish" go in PENDING_STORY and all others in PENDING_DRAFT, newest
     * first since items are inserted at index 0. enqueueStory and restartPendingStories lock the
     * list while inserting.
     */
    private static final List<PendingStory> PENDING_DRAFT = new ArrayList<>();
    private static final List<PendingStory> PENDING_STORY = new ArrayList<>();

    /**
     * Keyed by the string of a story's date hash code, the same key as the story's stored JSON.
     */
    private static final Map<String, List<PendingStoryObserver>> PENDING_STORY_OBSERVERS = new HashMap<>();

    static {
        // Static initializers run in textual order, so this runs after the lists and map above
        // exist. Moved above them, it would hit null fields.
        restartPendingStories();
    }

    private SubmitStoryController() {
        // Registration lets the @Subscribe methods below receive discard and edit events;
        // SINGLETON is the only instance.
        RenlabexApp.getEventBus().register(this);
    }

    //
    // Event(s)
    //

    @Subscribe
    public void onDiscardFailedPendingStory(DiscardFailedPendingStoryEvent event) {
        PendingStory pendingStory = event.getStory();

        if (pendingStory == null) {
            Log.e("SubmitStoryController", "Null story sent to onDiscardFailedPendingStory");
            return;
        }

        // Discarding and editing a failed story both remove it from storage and from the lists.
        handleFailedPending(pendingStory);
    }

    @Subscribe
    public void onWillEditFailedPendingStory(EditFailedPendingStoryEvent event) {
        PendingStory pendingStory = event.getStory();

        if (pendingStory == null) {
            Log.e("SubmitStoryController", "Null story sent to onWillEditFailedPendingStory");
            return;
        }

        handleFailedPending(pendingStory);
    }

    //
    // Private Interface Method(s)
    //

    private void handleFailedPending(PendingStory pendingStory) {
        // Deleting the stored JSON stops the story from being restarted. Removing it from both
        // lists covers either status.
        getSharedPreferences().edit().remove(String.valueOf(pendingStory.date.hashCode())).commit();

        PENDING_STORY.remove(pendingStory);
        PENDING_DRAFT.remove(pendingStory);
    }

    //
    // Interface Method(s)
    //

    /**
     * Enqueues a new story to be posted to the server
     */
    public static void enqueueStory(SubmitStory submitStory) {
        // With no existing story, the id becomes -1 and the story is created rather than updated.
        enqueueStory(submitStory, null);
    }


    /**
     * Enqueues an edited story to be posted to the server
     */
    public static void enqueueStory(SubmitStory submitStory, Story existingStory) {
        PendingStory pendingStory = createPendingStoryWithSubmitted(submitStory, existingStory);
        pendingStory.id = existingStory == null ? -1 : existingStory.id;

        // The queued and stored story is the one rebuilt from its own JSON, so in memory it has
        // the same shape as a story restored from preferences.
        pendingStory = Json.fromJson(Json.toJson(pendingStory), PendingStory.class);

        String uuid = String.valueOf(pendingStory.date.hashCode());

        // Stored before dispatch, so an exit during the upload still leads to a restart on the
        // next launch.
        getSharedPreferences().edit().putString(uuid, Json.toJson(pendingStory)).commit();

        if (pendingStory.status.equals("publish")) {
            synchronized (PENDING_STORY) {
                PENDING_STORY.add(0, pendingStory);
            }
        } else {
            synchronized (PENDING_DRAFT) {
                PENDING_DRAFT.add(0, pendingStory);
            }
        }

        RenlabexApp.getEventBus().post(new StoryWillUploadEvent(submitStory, pendingStory.id == -1 ? null : pendingStory.id));

        // The UploadTask constructor runs here on the caller's thread and reports initial progress
        // before the task is dispatched.
        Dispatch.post(new UploadTask(pendingStory));
    }

    /**
     * Copies display fields from the submission and the current user and sets every timestamp to
     * the same moment. It then splits local media files out for separate upload and totals the
     * bytes that will be sent.
     */
    private static PendingStory createPendingStoryWithSubmitted(SubmitStory submitStory, Story existingStory) {
        User currentUser = Session.getUser();

        PendingStory pendingStory = new PendingStory();

        pendingStory.internal_submitStory = submitStory;

        pendingStory.addedBy = currentUser.name;
        pendingStory.addedByImageUrl = currentUser.imageUrl;

        // This date is the story's identity: its hash code becomes the storage and observer key.
        pendingStory.date = new Date();
        pendingStory.updatedAt = pendingStory.date;
        pendingStory.updated = pendingStory.date.getTime();
        pendingStory.publishedAt = pendingStory.date;
        pendingStory.title = submitStory.title;
        pendingStory.content = submitStory.content;
        pendingStory.status = submitStory.status;
        pendingStory.groupId = submitStory.groupId;
        pendingStory.keywords = new ArrayList<>();
        pendingStory.children = new ArrayList<>();

        if (existingStory != null) {
            // The existing story's lists are assigned, not copied, so the removals below also
            // change existingStory's lists. Items are kept only while their key is still in
            // updatedMediaItems.
            pendingStory.images = existingStory.images;

            if (pendingStory.images != null) {
                List<Image> pendingRemovals = new ArrayList<>();
                for (Image image : pendingStory.images) {
                    // Drop items that are no longer part of the edited story
                    if (!submitStory.updatedMediaItems.containsKey(image.key)) {
                        pendingRemovals.add(image);
                    }
                }
                pendingStory.images.removeAll(pendingRemovals);
            }

            pendingStory.videos = existingStory.videos;

            if (pendingStory.videos != null) {
                List<Video> pendingRemovals = new ArrayList<>();
                for (Video video : pendingStory.videos) {
                    // Drop items that are no longer part of the edited story
                    if (!submitStory.updatedMediaItems.containsKey(video.key)) {
                        pendingRemovals.add(video);
                    }
                }
                pendingStory.videos.removeAll(pendingRemovals);
            }

            pendingStory.documents = existingStory.documents;

            if (pendingStory.documents != null) {
                List<Document> pendingRemovals = new ArrayList<>();
                for (Document document : pendingStory.documents) {
                    // Drop items that are no longer part of the edited story
                    if (!submitStory.updatedMediaItems.containsKey(document.key)) {
                        pendingRemovals.add(document);
                    }
                }
                pendingStory.documents.removeAll(pendingRemovals);
            }
        }

        pendingStory.internal_mediaFiles = new ArrayList<>();

        List<String> removals = new ArrayList<>();
        for (Map.Entry<String, Object> entry : submitStory.updatedMediaItems.entrySet()) {
            if (!(entry.getValue() instanceof MediaFile)) {
                continue;
            }

            MediaFile mediaFile = (MediaFile)entry.getValue();
            // External media stays in updatedMediaItems and is sent in the story body without a
            // file upload.
            if (mediaFile.external) {
                continue;
            }

            pendingStory.internal_mediaFiles.add(mediaFile);
            // For example, two local files of 2000 and 3000 bytes bring the total to 5000 before
            // the body is counted.
            pendingStory.internal_bytesToUpload += mediaFile.file.length();

            // Removed after iterating; the key is put back once the file has been uploaded
            removals.add(entry.getKey());
        }

        // Keys are removed after the loop, because removing them during the entrySet iteration
        // would throw ConcurrentModificationException.
        for (String removal : removals) {
            submitStory.updatedMediaItems.remove(removal);
        }

        try {
            // The body is measured after the media entries are removed. A 400-byte UTF-8 body
            // would take the example total from 5000 to 5400.
            pendingStory.internal_bytesToUpload += Json.toJson(pendingStory.internal_submitStory).getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException exception) {
            // If encoding fails, only the body bytes are left out of the total.
            Crashlytics.logException(exception);
        }

        return pendingStory;
    }

    /**
     * Every string value in this preference file is read as a PendingStory, filed by status and
     * given a new UploadTask, including failed ones.
     */
    private static void restartPendingStories() {
        // Restart the uploads of all persisted stories
        Map<String, ?> existingPendingStory = getSharedPreferences().getAll();
        for (Map.Entry<String, ?> key : existingPendingStory.entrySet()) {
            Object rawValue = key.getValue();

            if ((rawValue == null) || !(rawValue instanceof String)) {
                continue;
            }

            PendingStory pendingStory = Json.fromJson((String)rawValue, PendingStory.class);

            if (pendingStory.status.equals("publish")) {
                synchronized (PENDING_STORY) {
                    PENDING_STORY.add(0, pendingStory);
                }
            } else {
                synchronized (PENDING_DRAFT) {
                    PENDING_DRAFT.add(0, pendingStory);
                }
            }

            Dispatch.post(new UploadTask(pendingStory));
        }
    }

    /**
     * Empties both lists and every stored story, so none are restarted on the next launch.
     */
    public static void destroyPendingStories() {
        getPendingDraft().clear();
        getPendingStory().clear();
        getSharedPreferences().edit().clear().commit();
    }

    /**
     * Returns the live list, not a copy, so changes by the caller change the controller's state.
     */
    public static List<PendingStory> getPendingDraft() {
        return PENDING_DRAFT;
    }

    public static List<PendingStory> getPendingStory() {
        return PENDING_STORY;
    }

    /**
     * Creates the key's list on first use. An observer added twice is notified twice per update.
     */
    public static void registerPendingObserver(PendingStoryObserver observer, PendingStory pendingStory) {
        final String key = String.valueOf(pendingStory.date.hashCode());
        List<PendingStoryObserver> storyObservers = PENDING_STORY_OBSERVERS.get(key);

        if (storyObservers == null) {
            PENDING_STORY_OBSERVERS.put(key, storyObservers = new ArrayList<>());
        }

        storyObservers.add(observer);
    }

    /**
     * With a null story, every key's list is searched and only the first match is removed. The
     * result tells whether anything was removed.
     */
    public static boolean unregisterPendingObserver(PendingStoryObserver observer, PendingStory pendingStory) {
        if (pendingStory == null) {
            for (Map.Entry<String, List<PendingStoryObserver>> entry : PENDING_STORY_OBSERVERS.entrySet()) {
                if (entry.getValue().remove(observer)) {
                    return true;
                }
            }
        } else {
            final String key = String.valueOf(pendingStory.date.hashCode());
            final List<PendingStoryObserver> storyObservers = PENDING_STORY_OBSERVERS.get(key);

            if (storyObservers != null) {
                return storyObservers.remove(observer);
            }
        }

        return false;
    }

    /**
     * Removes from the given list the stories that uploadStory marked after a successful submit,
     * deleting their temporary media files. Callers pass one of the lists from getPendingStory or
     * getPendingDraft.
     */
    public static void clearMarked(List<PendingStory> pendingStory) {
        List<PendingStory> removals = new ArrayList<>();

        for (PendingStory story : pendingStory) {
            if (story.internal_markedForDeath) {
                removals.add(story);

                if (story.internal_mediaFiles != null) {
                    for (MediaFile mediaFile : story.internal_mediaFiles) {
                        if (mediaFile.temporary) {
                            // Can't vouch for the success of this
                            mediaFile.file.delete();
                        }
                    }
                }
            }
        }

        pendingStory.removeAll(removals);
    }

    private static SharedPreferences getSharedPreferences() {
        return RenlabexApp.getApplication().getSharedPreferences(SHARED_PREFERENCES_KEY, RenlabexApp.MODE_PRIVATE);
    }
}
