/*
 * Queues conversation submissions for upload, stores each queued item as JSON in private shared
 * preferences under a key built from its enqueue date's hash code, and keeps the items
 * newest-first in a static list. Each item goes to an UploadTask through Dispatch. The task
 * uploads its media files one by one, first creating a media record and then sending the file to
 * the returned URL. It then posts the conversation itself and reports byte progress to observers
 * registered under the same key. Loading the class builds the single instance, which subscribes to
 * the event bus, and resubmits every stored item.
 */
package com.renlabex.app.android.controller;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.api.Conversations;
import com.renlabex.app.android.api.Media;
import com.renlabex.app.android.event.ConversationPostEvent;
import com.renlabex.app.android.event.ConversationUploadDidFailEvent;
import com.renlabex.app.android.event.ConversationWillUploadEvent;
import com.renlabex.app.android.event.DiscardFailedPendingConversationEvent;
import com.renlabex.app.android.event.EditFailedPendingConversationEvent;
import com.renlabex.app.android.model.PendingConversation;
import com.renlabex.app.android.model.request.MediaCreateBody;
import com.renlabex.app.android.model.request.SubmitConversation;
import com.renlabex.app.android.model.response.MediaCreateResponse;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Http;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.ObservedTypedFile;
import com.renlabex.app.android.utility.ObservedTypedString;
import com.renlabex.app.android.utility.RestAdapterFactory;
import com.renlabex.app.android.utility.Session;
import com.renlabex.app.android.utility.SubmitControllerErrorHandler;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class SubmitConversationController {

    /**
     * The only instance, built in the static block; it exists so the event bus has an object whose
     * subscriber methods receive the discard and edit events.
     */
    private static final SubmitConversationController SINGLETON;
    /**
     * Name of the preferences file that holds one JSON string per queued conversation.
     */
    private static final String SHARED_PREFERENCES_KEY = ".controller.SubmitConversationController";

    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;

    private static final String DEFAULT_MIME_VIDEO = "video/mp4";
    private static final String DEFAULT_MIME_IMAGE = "image/jpeg";

    /**
     * Registering here means the instance receives bus events as soon as the static block builds
     * it.
     */
    private SubmitConversationController() {
        RenlabexApp.getEventBus().register(this);
    }

    /**
     * Called from updateProgress: on the main looper while bytes are being sent, and on the thread
     * that builds an UploadTask when the task starts.
     */
    public interface PendingConversationObserver {
        void onProgressChanged(PendingConversation conversation, float progress);
    }

    /**
     * Shared queue of pending conversations, newest first because every insert goes to index 0;
     * enqueue and restart lock it while adding.
     */
    private static final List<PendingConversation> PENDING_CONVERSATION;
    /**
     * Observer lists keyed by the same string as the preferences entries, String.valueOf of the
     * enqueue date's hashCode, so one conversation can have several observers.
     */
    private static final Map<String, List<PendingConversationObserver>> PENDING_CONVERSATION_OBSERVERS;

    static {
        // The collections must exist before restartPendingConversations adds to them, and
        // SINGLETON must exist because that call runs on it.
        PENDING_CONVERSATION = new ArrayList<PendingConversation>();
        PENDING_CONVERSATION_OBSERVERS = new HashMap<String, List<PendingConversationObserver>>();

        SINGLETON = new SubmitConversationController();
        SINGLETON.restartPendingConversations();
    }

    /**
     * The discard and edit events drop a failed conversation in the same way; a null conversation
     * is only logged.
     */
    @Subscribe
    public void onDiscardFailedPendingConversation(DiscardFailedPendingConversationEvent event) {
        PendingConversation conversation = event.getConversation();

        if (conversation == null) {
            Log.e("SubmitConversationController", "Null conversation sent to onDiscardFailedPendingConversation");
            return;
        }

        handleFailedPending(conversation);
    }

    @Subscribe
    public void onWillEditFailedPendingConversation(EditFailedPendingConversationEvent event) {
        PendingConversation conversation = event.getConversation();

        if (conversation == null) {
            Log.e("SubmitConversationController", "Null conversation sent to onWillEditFailedPendingConversation");
            return;
        }

        handleFailedPending(conversation);
    }

    /**
     * Removes the stored entry so a restart won't reload the conversation, then removes it from
     * the queue by equals; its observer list is left in place.
     */
    private void handleFailedPending(PendingConversation conversation) {
        getSharedPreferences()
                .edit()
                .remove(String.valueOf(conversation.internal_enqueueDate.hashCode()))
                .commit();

        PENDING_CONVERSATION.remove(conversation);
    }

    /**
     * The caller's submission loses its stripped media entries inside
     * createPendingConversationWithSubmitted, while the queued copy is what gets stored and
     * uploaded.
     */
    public static void enqueueConversation(SubmitConversation internal_submitConversation) {
        PendingConversation pendingConversation = createPendingConversationWithSubmitted(internal_submitConversation);
        pendingConversation.id = -1;

        // Round-trips through JSON so the queued instance has the same form as the ones
        // restartPendingConversations reads back from preferences.
        pendingConversation = Json.fromJson(Json.toJson(pendingConversation), PendingConversation.class);

        // java.util.Date derives hashCode from its millisecond time, so a time of 5 gives the key
        // "5"; dates with the same millisecond value give the same key.
        String key = String.valueOf(pendingConversation.internal_enqueueDate.hashCode());
        getSharedPreferences().
                edit()
                .putString(key, Json.toJson(pendingConversation))
                .commit();

        synchronized (PENDING_CONVERSATION) {
            SINGLETON.PENDING_CONVERSATION.add(0, pendingConversation);
        }
        // The event carries the caller's own submission object, not the JSON copy queued above.
        RenlabexApp.getEventBus().post(
                new ConversationWillUploadEvent(
                        internal_submitConversation
                )
        );

        // The task is built here, so its constructor reports the starting progress on the caller's
        // thread before Dispatch runs it.
        Dispatch.post(new SubmitConversationController.UploadTask(
                        pendingConversation
                )
        );
    }

    /**
     * Builds the pending conversation and totals the bytes its upload will send, stripping media
     * entries that UploadTask will add back.
     */
    private static PendingConversation createPendingConversationWithSubmitted(SubmitConversation internal_submitConversation) {
        PendingConversation conversation = new PendingConversation();

        conversation.internal_submitConversation = internal_submitConversation;
        conversation.internal_enqueueDate = new Date();

        // Copy over as much as we currently can.
        conversation.content = internal_submitConversation.content;
        conversation.type = "conversations";
        conversation.groupId = null;
        conversation.groupName = null;
        conversation.createdAt = conversation.internal_enqueueDate;
        conversation.updatedAt = conversation.internal_enqueueDate;
        conversation.comments = null;
        conversation.recipients = null;
        conversation.user = Session.getUser();
        conversation.child = null;
        conversation.mediaItems = new ArrayList<>();
        conversation.internal_mediaFiles = new ArrayList<CreateMediaAdapter.MediaFile>();

        // Keys are collected and removed after the loop, because removing from updatedMediaItems
        // while iterating its entry set would throw ConcurrentModificationException.
        List<String> toRemove = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : internal_submitConversation.updatedMediaItems.entrySet()) {
            Object value = entry.getValue();
            // Only MediaFile values are examined; any other value stays in the submission
            // unchanged.
            if (value instanceof CreateMediaAdapter.MediaFile) {
                CreateMediaAdapter.MediaFile mediaFile = (CreateMediaAdapter.MediaFile) value;
                conversation.internal_mediaFiles.add(mediaFile);

                // The size of a file that already has an updated item counts as both to send and
                // already sent, so progress doesn't start at zero; UploadTask.run puts its item
                // back into the submission.
                if (mediaFile.updatedMediaItem != null) {
                    // Faking that we've uploaded the file already.
                    if (mediaFile.file.exists()) {
                        conversation.internal_bytesToUpload += (int) mediaFile.file.length();
                        conversation.internal_successfulBytes += (int) mediaFile.file.length();
                    }
                    toRemove.add(entry.getKey());
                } else if (!mediaFile.external) {
                    // A local file without an updated item counts toward the total and leaves the
                    // submission until uploadMedia adds its new key; an external file without one
                    // stays in place and counts nothing.
                    conversation.internal_bytesToUpload += (int) mediaFile.file.length();
                    toRemove.add(entry.getKey());
                }
            }
        }

        for (String key : toRemove) {
            internal_submitConversation.updatedMediaItems.remove(key);
        }

        try {
            // The submission JSON is measured after the stripping above, matching the body
            // uploadConversation sends; one new 1000-byte file plus 200 bytes of JSON gives
            // internal_bytesToUpload of 1200.
            conversation.internal_bytesToUpload += Json.toJson(conversation.internal_submitConversation).getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            Crashlytics.logException(e);
        }

        return conversation;
    }

    /**
     * Entries flagged failed are reloaded too, but UploadTask.run leaves them idle; entries of
     * posted conversations are already gone, since success removes them.
     */
    private void restartPendingConversations() {
        SharedPreferences preferences = getSharedPreferences();
        Map<String, ?> pendingConversations = preferences.getAll();
        for (Map.Entry<String, ?> entry : pendingConversations.entrySet()) {
            Object value = entry.getValue();
            // Values that are not strings are skipped.
            if (value != null && value instanceof String) {
                PendingConversation pendingConversation = Json.fromJson((String) value, PendingConversation.class);
                synchronized (PENDING_CONVERSATION) {
                    SINGLETON.PENDING_CONVERSATION.add(0, pendingConversation);
                }
                Dispatch.post(new SubmitConversationController.UploadTask(pendingConversation));
            }
        }
    }

    /**
     * Only the queue and the stored entries are cleared; observer lists and tasks already
     * dispatched are not touched.
     */
    public static void destroyPendingConversations() {
        getPendingConversation().clear();
        getSharedPreferences()
                .edit()
                .clear()
                .commit();
    }

    /**
     * Returns the shared list itself, so callers such as clearMarked change the queue directly.
     */
    public static List<PendingConversation> getPendingConversation() {
        return PENDING_CONVERSATION;
    }

    /**
     * Creates the list for the conversation's key on first use; registering the same observer
     * twice means it is called twice per update.
     */
    public static void registerPendingObserver(PendingConversationObserver observer, PendingConversation conversation) {
        String key = String.valueOf(conversation.internal_enqueueDate.hashCode());
        List<PendingConversationObserver> list = PENDING_CONVERSATION_OBSERVERS.get(key);
        if (list == null) {
            list = new ArrayList<PendingConversationObserver>();
            PENDING_CONVERSATION_OBSERVERS.put(key, list);
        }
        list.add(observer);
    }

    /**
     * With a null conversation, searches every list and removes only the first match; otherwise it
     * looks only in that conversation's list. Returns whether anything was removed.
     */
    public static boolean unregisterPendingObserver(PendingConversationObserver observer, PendingConversation conversation) {
        if (conversation == null) {
            for (Map.Entry<String, List<PendingConversationObserver>> entry : PENDING_CONVERSATION_OBSERVERS.entrySet()) {
                if (entry.getValue().remove(observer)) {
                    return true;
                }
            }
        } else {
            List<PendingConversationObserver> observers = PENDING_CONVERSATION_OBSERVERS.get(String.valueOf(conversation.internal_enqueueDate.hashCode()));
            if (observers != null) {
                return observers.remove(observer);
            }
        }
        return false;
    }

    /**
     * Drops the conversations that uploadConversation flagged after a successful post, deleting
     * only the media files flagged temporary.
     */
    public static void clearMarked(List<PendingConversation> conversations) {
        List<PendingConversation> toRemove = new ArrayList<PendingConversation>();

        for (PendingConversation pendingConversation : conversations) {
            if (pendingConversation.internal_markedForDeath) {
                toRemove.add(pendingConversation);

                // only remove the file if we created it ourselves
                if (pendingConversation.internal_mediaFiles != null) {
                    for (CreateMediaAdapter.MediaFile mediaFile : pendingConversation.internal_mediaFiles) {
                        if (mediaFile.temporary) {
                            mediaFile.file.delete();
                        }
                    }
                }
            }
        }

        // Removal waits until after the loop so the list isn't changed while it is being iterated.
        conversations.removeAll(toRemove);
    }

    private static SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RenlabexApp.getApplication().getSharedPreferences(SHARED_PREFERENCES_KEY, 0);
    }

    /**
     * Uploads one conversation's media and then its body; stored state, events and toasts are
     * posted to the main looper.
     */
    private static class UploadTask implements Runnable {

        private final PendingConversation pendingConversation;

        public UploadTask(PendingConversation pendingConversation) {
            this.pendingConversation = pendingConversation;

            if (pendingConversation == null) {
                return;
            }

            // Progress restarts from the bytes whose upload was confirmed and stored, which drops
            // partial counts from a file that never finished, for example after the app restarted
            // mid-upload.
            pendingConversation.internal_uploadedBytes = pendingConversation.internal_successfulBytes;

            updateProgress(pendingConversation);
        }

        @Override
        public void run() {
            // The constructor accepts null, so the check is repeated here and only logged.
            if (pendingConversation == null) {
                Crashlytics.logException(new Exception("UploadTask failed to find persistent conversation"));
                return;
            }

            // A failed conversation stays queued without being retried until a discard or edit
            // event removes it.
            if (pendingConversation.internal_failedToUpload) {
                return;
            }

            try {
                // Iterate over a copy of the current media files.
                List<CreateMediaAdapter.MediaFile> copy = new ArrayList<CreateMediaAdapter.MediaFile>(pendingConversation.internal_mediaFiles);
                for (CreateMediaAdapter.MediaFile mediaFile : copy) {
                    // External media without an updated item stays in the submission as is.
                    if (mediaFile.external && mediaFile.updatedMediaItem == null) {
                        continue;
                    }
                    // Media that already has an updated item only has it put back into the
                    // submission, since createPendingConversationWithSubmitted stripped it.
                    if (mediaFile.updatedMediaItem == null) {
                        uploadMedia(mediaFile);
                    } else {
                        pendingConversation.internal_submitConversation.updatedMediaItems.put(mediaFile.updatedMediaItem.id,
                                mediaFile.updatedMediaItem.value);
                    }
                }

                // The body is posted only after every media upload has returned, so all new media
                // keys are already in the submission.
                uploadConversation();
            } catch (SubmitControllerErrorHandler.ShouldFailException e) {
                // After reporting, the failure is stored and a toast is shown, both on the main
                // looper.
                e.report();

                // fail writes preferences and posts a bus event, so it runs on the main looper
                // like the other state changes.
                Dispatch.post(Looper.getMainLooper(), new Runnable() {
                    @Override
                    public void run() {
                        fail();
                    }
                });
                Dispatch.post(Looper.getMainLooper(), new Runnable() {
                    @Override
                    public void run() {
                        SubmitControllerErrorHandler.toastError(e,
                                R.string.creation_conversation,
                                R.string.creation_conversation_capitalized);
                    }
                });
            }

            return;
        }

        /**
         * Sends two requests per file: an authenticated media create that returns upload fields,
         * then the file itself to the URL among those fields, with the remaining fields sent as
         * headers.
         */
        private void uploadMedia(final CreateMediaAdapter.MediaFile mediaFile) throws SubmitControllerErrorHandler.ShouldFailException {
            // A missing file fails the whole conversation.
            if (!mediaFile.file.exists()) {
                Exception exception = new FileNotFoundException("Failed to find file: " + mediaFile.file.getPath());
                throw new SubmitControllerErrorHandler.ShouldFailException(true, exception);
            }

            final MediaCreateBody mediaCreate = MediaCreateBody.create(mediaFile);
            try {
                RestAdapter adapter = RestAdapterFactory.builder()
                        .setRequestInterceptor(new RequestInterceptor() {
                            @Override
                            public void intercept(RequestFacade request) {
                                request.addHeader("Authorization", Session.getAuthToken());
                            }
                        })
                        .build();

                Media createRequest = adapter.create(Media.class);
                MediaCreateResponse response = createRequest.create(mediaCreate);

                // The response map is copied so removing "url" and adding headers leaves it
                // unchanged.
                Map<String, String> headers = new HashMap<String, String>(response.upload);

                // The "url" entry becomes the base URL of the second adapter and is not sent as a
                // header.
                String uploadURL = String.valueOf(headers.remove("url"));

                // Filename repeats the value the server returned under "key".
                headers.put("Filename", headers.get("key"));
                headers.put("name", mediaCreate.mediaItem.name);
                headers.put("Content-Type", mediaCreate.mediaItem.originalContentType);

                // Each byte count from the callback is added to internal_uploadedBytes on the
                // task's thread, and the observer update is posted to the main looper.
                ObservedTypedFile upload = new ObservedTypedFile(mediaCreate.mediaItem.originalContentType,
                        mediaFile.file,
                        new ObservedTypedFile.ObserveCallback() {
                            @Override
                            public void observeProgress(long bytesRead) {
                                pendingConversation.internal_uploadedBytes += bytesRead;

                                Dispatch.post(Looper.getMainLooper(), new Runnable() {
                                    @Override
                                    public void run() {
                                        updateProgress(pendingConversation);
                                    }
                                });
                            }
                        }
                );

                // The converter ignores the upload response: fromBody returns a new Object
                // whatever comes back, so the body is never parsed, while outgoing bodies use the
                // default converter.
                RestAdapter uploadAdapter = RestAdapterFactory.builder(uploadURL)
                        .setConverter(new Converter() {
                            @Override
                            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                                return new Object();
                            }

                            @Override
                            public TypedOutput toBody(Object object) {
                                return RestAdapterFactory.DEFAULT_CONVERTER.toBody(object);
                            }
                        })
                        .build();

                Media upMedia = uploadAdapter.create(Media.class);
                upMedia.upload(headers, upload);

                // The new key goes into the submission with a placeholder value and becomes the
                // file's updated item, so a later run puts it back instead of uploading the file
                // again.
                pendingConversation
                        .internal_submitConversation
                        .updatedMediaItems.put(mediaCreate.mediaItem.key, new Object());

                mediaFile.updatedMediaItem = new CreateMediaAdapter.MediaFile.UpdatedMediaItem(mediaCreate.mediaItem.key, new Object());
            } catch (RetrofitError e) {
                // A RetrofitError from either request fails the conversation, keeping the error's
                // kind.
                throw new SubmitControllerErrorHandler.ShouldFailException(true, e, e.getKind());
            }

            // Captured now because internal_uploadedBytes keeps growing while the next file
            // uploads, before the main looper runs the block below.
            final int uploadedBytes = pendingConversation.internal_uploadedBytes;
            Dispatch.post(Looper.getMainLooper(), new Runnable() {
                @Override
                public void run() {
                    // Storing the conversation after this lets a restart skip the file and start
                    // progress from this count.
                    pendingConversation.internal_successfulBytes = uploadedBytes;
                    mediaFile.hasUploaded = true;

                    getSharedPreferences()
                            .edit()
                            .putString(String.valueOf(pendingConversation.internal_enqueueDate.hashCode()), Json.toJson(pendingConversation))
                            .commit();
                }
            });
        }

        /**
         * The stored flag makes a restart leave the conversation idle; listeners to the failure
         * event can answer with a discard or edit event.
         */
        private void fail() {
            if (pendingConversation != null) {
                pendingConversation.internal_failedToUpload = true;
                getSharedPreferences()
                        .edit()
                        .putString(String.valueOf(pendingConversation.internal_enqueueDate.hashCode()), Json.toJson(pendingConversation))
                        .commit();
            }

            RenlabexApp.getEventBus().post(new ConversationUploadDidFailEvent(pendingConversation));
        }

        /**
         * Observers are called over a copy, so one can unregister itself inside the callback
         * without breaking the loop; with no list for the key, nothing happens.
         */
        private void updateProgress(PendingConversation conversation) {
            String key = String.valueOf(conversation.internal_enqueueDate.hashCode());
            List<PendingConversationObserver> observers = PENDING_CONVERSATION_OBSERVERS.get(key);

            if (observers != null) {
                List<PendingConversationObserver> observersCopy = new ArrayList<PendingConversationObserver>(observers);

                float progress = conversation.getUploadProgress();
                for (PendingConversationObserver observer : observersCopy) {
                    observer.onProgressChanged(conversation, progress);
                }
            }
        }

        /**
         * Posts the submission JSON as the conversation body with the default headers, a JSON
         * content type and the auth token.
         */
        private void uploadConversation() throws SubmitControllerErrorHandler.ShouldFailException {
            RestAdapter adapter = RestAdapterFactory
                    .builder()
                    .setRequestInterceptor(
                            // Fetch the auth token on the main thread before the request executes.
                            new RequestInterceptor() {
                                @Override
                                public void intercept(RequestFacade request) {
                                    // Each request starts from its own copy of the default
                                    // headers.
                                    Map<String, String> headers = new HashMap<String, String>(Http.DEFAULT_REQUEST_HEADERS);

                                    // The token is read on the main looper. Off the main thread,
                                    // the runnable is posted there and the semaphore blocks until
                                    // it releases. On the main thread it runs inline, because
                                    // blocking there would keep the posted runnable from ever
                                    // running.
                                    final Semaphore semaphore = new Semaphore(0);
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            headers.put("Authorization", Session.getAuthToken());
                                            semaphore.release();
                                        }
                                    };
                                    if (Looper.getMainLooper() != Looper.myLooper()) {
                                        Dispatch.post(Looper.getMainLooper(), r);
                                    } else {
                                        r.run();
                                    }

                                    try {
                                        // An interrupt ends the wait early and the request goes
                                        // ahead.
                                        semaphore.acquire();
                                    } catch (InterruptedException e) {
                                        // interruption is ignored
                                    }

                                    // Set after the defaults, so it replaces any Content-Type
                                    // among them.
                                    headers.put("Content-Type", "application/json; charset=UTF-8");

                                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                                        request.addHeader(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                    )
                    .build();

            Conversations conversationAdapter = adapter.create(Conversations.class);
            try {
                // Bytes of the body add to the same progress count as the media bytes.
                conversationAdapter.create(new ObservedTypedString(Json.toJson(pendingConversation.internal_submitConversation), new ObservedTypedString.ObserveCallback() {
                    @Override
                    public void observeProgress(long bytesRead) {
                        pendingConversation.internal_uploadedBytes += bytesRead;

                        Dispatch.post(Looper.getMainLooper(), new Runnable() {
                            @Override
                            public void run() {
                                updateProgress(pendingConversation);
                            }
                        });
                    }
                }));
            } catch (RetrofitError e) {
                throw new SubmitControllerErrorHandler.ShouldFailException(false, e, e.getKind());
            }

            // On success the post event is sent, the conversation is flagged for clearMarked, and
            // its stored entry is removed so a restart won't send it again.
            Dispatch.post(Looper.getMainLooper(), new Runnable() {
                @Override
                public void run() {
                    RenlabexApp.getEventBus().post(new ConversationPostEvent(pendingConversation.internal_submitConversation));
                    pendingConversation.internal_markedForDeath = true;
                    getSharedPreferences()
                            .edit()
                            .remove(String.valueOf(pendingConversation.internal_enqueueDate.hashCode()))
                            .commit();
                }
            });
        }
    }
}
