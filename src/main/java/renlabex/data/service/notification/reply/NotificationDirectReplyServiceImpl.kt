/*
 * Offers a reply action on a notification about an activity only when the user may comment on it,
 * and turns the reply that the system sends back into a comment. buildReplyActionIfCanReplyTo
 * creates the show service for the activity's type, starts and refreshes it, and waits for the
 * first abilities or error. If text comments are allowed, it returns a RemoteInput action whose
 * broadcast PendingIntent carries the activity type and descriptor. handleOnReceiveIntent reads
 * the text and media back under the same companion keys, prepares uploads in the active session
 * and creates the comment. It then shows a notification once that comment uploads or fails.
 */
package renlabex.data.service.notification.reply

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.os.BundleCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPostAbilities
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.media.prepare
import renlabex.data.service.moment.MomentAbilities
import renlabex.data.service.moment.MomentsShowService
import renlabex.data.service.note.show.NotesShowService
import renlabex.data.service.notification.NotificationHelper
import renlabex.data.service.preview.NoteAbilities
import renlabex.data.service.story.entity.comments.StoryAbilities
import renlabex.data.service.story.show.StoriesShowService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * The application context is used for strings, PendingIntents and media preparation, so it
 * outlives any single notification.
 */
class NotificationDirectReplyServiceImpl(
        @ApplicationContext private val context: Context,
        private val sessionService: SessionService,
        private val notificationHelper: NotificationHelper,
        private val storiesShowServiceFactory: StoriesShowService.Factory,
        private val notesShowServiceFactory: NotesShowService.Factory,
        private val momentsShowServiceFactory: MomentsShowService.Factory,
        private val postsShowServiceFactory: ChannelPostsShowService.Factory
) : NotificationDirectReplyService {

    /**
     * Resolves to an empty Optional for LorbeTra and Unknown types, or when text comments are not
     * allowed. Otherwise it resolves to one action. Errors from loading the activity never fail
     * the Single; they count as no abilities.
     */
    override fun buildReplyActionIfCanReplyTo(
            activityDescriptor: ActivityDescriptor,
            activityType: ActivityType
    ): Single<Optional<NotificationCompat.Action>> {
        // All flags default to false, and that default instance is what a load error or failure
        // becomes.
        class ShowResponseAbilities(
                val text: Boolean = false,
                val image: Boolean = false,
                val video: Boolean = false
        )

        // Pairs a factory with a reader that turns the created service's detail stream into
        // abilities, so the code below can treat every activity type the same way.
        class ShowService<T>(
                val create: () -> T,
                private val abilities: (T) -> Single<ShowResponseAbilities>
        ) where T : WorkService, T : Service {
            /**
             * The instance passed here must be the object returned by create of this same
             * ShowService, because the reader lambda reads type-specific detail observables from
             * it.
             */
            @Suppress("UNCHECKED_CAST")
            fun <R> abilities(instance: R): Single<ShowResponseAbilities> = abilities.invoke(instance as T)
        }

        // No show service is created and no reply is offered for these types.
        if (activityType is ActivityType.LorbeTra || activityType == ActivityType.Unknown) {
            return Single.just(Optional.empty())
        }

        // CommunityPost and Conversation share the channel posts show service, and both hand it
        // their channel item descriptor.
        val showService = when (activityType) {
            is ActivityType.Story -> ShowService(
                    create = { storiesShowServiceFactory.create(activityType.storyDescriptor) }
            ) {
                // Only the first non-null detail is used. If the stream completes before any
                // detail arrives, singleOrError fails, and the subscriber below maps that failure
                // to default abilities.
                it.storyDetailObservable
                        .filterNull()
                        .map { detail -> detail.abilities }
                        .take(1)
                        .map { abilities ->
                            ShowResponseAbilities(
                                    text = abilities.can(StoryAbilities.AbilityKey.CommentText),
                                    image = abilities.can(StoryAbilities.AbilityKey.CommentImage),
                                    video = abilities.can(StoryAbilities.AbilityKey.CommentVideo)
                            )
                        }
                        .singleOrError()
            }
            is ActivityType.Note -> ShowService(
                    create = { notesShowServiceFactory.create(activityType.noteDescriptor) }
            ) {
                it.noteDetailObservable
                        .filterNull()
                        .map { detail -> detail.abilities }
                        .take(1)
                        .map { abilities ->
                            ShowResponseAbilities(
                                    text = abilities.can(NoteAbilities.Ability.CommentText),
                                    image = abilities.can(NoteAbilities.Ability.CommentImage),
                                    video = abilities.can(NoteAbilities.Ability.CommentVideo)
                            )
                        }
                        .singleOrError()
            }
            is ActivityType.Moment -> ShowService(
                    create = { momentsShowServiceFactory.create(activityType.momentDescriptor) }
            ) {
                it.momentDetailObservable
                        .filterNull()
                        .map { detail -> detail.abilities }
                        .take(1)
                        .map { abilities ->
                            ShowResponseAbilities(
                                    text = abilities.can(MomentAbilities.AbilityKey.CommentText),
                                    image = abilities.can(MomentAbilities.AbilityKey.CommentImage),
                                    video = abilities.can(MomentAbilities.AbilityKey.CommentVideo)
                            )
                        }
                        .singleOrError()
            }
            is ActivityType.CommunityPost,
            is ActivityType.Conversation -> ShowService(
                    create = {
                        val channelItemDescriptor = when (activityType) {
                            is ActivityType.CommunityPost -> activityType.channelItemDescriptor
                            else -> (activityType as ActivityType.Conversation).channelItemDescriptor
                        }
                        postsShowServiceFactory.create(channelItemDescriptor)
                    }
            ) {
                // Same shape as the story, note and moment readers, using channel post ability
                // keys.
                it.postDetailObservable
                        .filterNull()
                        .map { detail -> detail.abilities }
                        .take(1)
                        .map { abilities ->
                            ShowResponseAbilities(
                                    text = abilities.can(ChannelPostAbilities.AbilityKey.CommentText),
                                    image = abilities.can(ChannelPostAbilities.AbilityKey.CommentImage),
                                    video = abilities.can(ChannelPostAbilities.AbilityKey.CommentVideo)
                            )
                        }
                        .singleOrError()
            }
        }

        // Each subscription creates, starts and refreshes its own service instance, so the
        // abilities come from a fresh load and not from shared state.
        return Single.create<ShowResponseAbilities> { emitter ->
            val disposables = CompositeDisposable()

            // Start runs before refresh, and both run before anything listens to abilities or
            // errors.
            val service = showService.create() as WorkService
            (service as Service).start()
            service.refresh()

            // Single.create disposes this after onSuccess as well as on cancellation, so the
            // service is stopped once a result is delivered.
            emitter.setDisposable(Disposable.fromAction {
                disposables.dispose()
                (service as Service).stop()
            })

            // A load error or failure resolves to "no abilities" instead of failing
            Single.amb(
                    listOf(
                            showService.abilities(service),
                            service.errorObservable
                                    .filterNull()
                                    .take(1)
                                    .singleOrError()
                                    .map { ShowResponseAbilities() }
                    )
            )
                    .subscribe(
                            { abilities -> if (!emitter.isDisposed) emitter.onSuccess(abilities) },
                            { if (!emitter.isDisposed) emitter.onSuccess(ShowResponseAbilities()) }
                    )
                    .disposedBy(disposables)
        }
                .map { responseAbilities ->
                    if (!responseAbilities.text) {
                        // Without the text ability no action is built, even if image or video
                        // comments are allowed.
                        Optional.empty()
                    } else {
                        // The same placeholder string serves as the input label and the action
                        // title.
                        val title = context.getString(R.string.facade_response_placeholder)

                        // KEY_REPLY is also the key handleOnReceiveIntent uses to read both the
                        // text and the data results.
                        val remoteInputBuilder = RemoteInput.Builder(KEY_REPLY)
                                .apply {
                                    if (responseAbilities.image) {
                                        // Data results come back keyed by MIME type, which is why
                                        // the receiving side keeps only keys starting with "image"
                                        // or "video".
                                        setAllowDataType("image/*", true)
                                    }

                                    if (responseAbilities.video) {
                                        setAllowDataType("video/*", true)
                                    }

                                    setLabel(title)
                                }

                        // The request code depends only on the activity type, so a later
                        // notification for an equal type reuses the PendingIntent.
                        // FLAG_UPDATE_CURRENT then replaces its extras. FLAG_MUTABLE lets the
                        // system add the RemoteInput results to the intent.
                        val pendingIntent = PendingIntent.getBroadcast(
                                context,
                                pendingIntentIdFor(activityType),
                                Intent(context, NotificationDirectReplyBroadcastReceiver::class.java)
                                        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                                        .setAction(ACTION_MESSAGE_REPLY)
                                        .putExtra(KEY_ACTIVITY_TYPE, activityType)
                                        .putExtra(KEY_ACTIVITY_DESCRIPTOR, activityDescriptor),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )

                        // The device must be unlocked to send the reply, and sending it opens no
                        // activity.
                        val action = NotificationCompat.Action
                                .Builder(R.drawable.ic_notification_small, title, pendingIntent)
                                .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                                .setAllowGeneratedReplies(true)
                                .setAuthenticationRequired(true)
                                .setShowsUserInterface(false)
                                .addRemoteInput(remoteInputBuilder.build())
                                .build()
                        // Empty and present results share the Optional type so callers can attach
                        // the action only when present.
                        action.toOptional()
                    }
                }
    }

    /**
     * Reverses what buildReplyActionIfCanReplyTo packed into the intent. Any missing piece is
     * logged and ends the call without a comment.
     */
    override fun handleOnReceiveIntent(intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ACTION_MESSAGE_REPLY) return

        val remoteInputResults = RemoteInput.getResultsFromIntent(intent)
        // A missing result bundle or missing text becomes an empty string, and surrounding
        // whitespace is trimmed.
        val textResults = remoteInputResults
                ?.getCharSequence(KEY_REPLY)
                ?.trim()
                ?.toString()
                .orEmpty()

        // Keys are MIME types, for example "image/png" or "video/mp4". Other data types are
        // dropped.
        val mediaResults = (RemoteInput.getDataResultsFromIntent(intent, KEY_REPLY).orEmpty()).entries
                .filter { it.key.startsWith("image") || it.key.startsWith("video") }
                .associate { it.key to it.value }

        // A reply is sent if it has non-blank text or at least one image or video.
        if (textResults.isBlank() && mediaResults.isEmpty()) {
            Timber.w("Received remote input intent, but results empty")
            return
        }

        // Both extras must be present, since they decide the comment target and the follow-up
        // notification.
        val activityType = intent.extras?.let { BundleCompat.getParcelable(it, KEY_ACTIVITY_TYPE, ActivityType::class.java) } ?: run {
            Timber.e("Received remote input intent, but activity type empty")
            return
        }

        val activityDescriptor = intent.extras?.let { BundleCompat.getParcelable(it, KEY_ACTIVITY_DESCRIPTOR, ActivityDescriptor::class.java) } ?: run {
            Timber.e("Received remote input intent, but activity descriptor empty")
            return
        }

        // The upload hint follows the MIME key: "video/mp4" gives Video, while "image/jpeg" or any
        // other kept key gives Image.
        val uriPreparations = mediaResults
                .map { (key, uri) ->
                    uri.prepare(
                            context = context,
                            hintMediaUploadType = if (key.startsWith("video")) {
                                MediaUploadType.Video
                            } else {
                                MediaUploadType.Image
                            }
                    )
                }

        // Only the session's current value is read. If it is null, the stream is empty,
        // singleOrError fails, and the error handler only logs.
        sessionService
                .activeEducationSessionObservable
                .take(1)
                .filterNull()
                .singleOrError()
                .flatMap { session ->
                    if (uriPreparations.isEmpty()) {
                        // Text-only replies skip uploads and go straight to comment creation.
                        Single.just(session to emptyList<MediaUploadDescriptor>())
                    } else {
                        // zip waits for every upload preparation, keeping their order. If any one
                        // fails, the whole chain goes to the error handler and no comment is
                        // created.
                        uriPreparations
                                .map { session.uploadService.prepare(it, startUploadImmediately = true, lifetime = MediaUploadLifetime.Short, isStoryMedia = false) }
                                .let { Single.zip(it) { args -> args.toList() as List<MediaUploadDescriptor> } }
                                .map { session to it }
                    }
                }
                .subscribe(
                        { (session, mediaUploadDescriptors) ->
                            val requestType = when (activityType) {
                                is ActivityType.CommunityPost -> CommentRequestType.Post(activityType.channelItemDescriptor)
                                is ActivityType.Conversation -> CommentRequestType.Post(activityType.channelItemDescriptor)
                                is ActivityType.Moment -> CommentRequestType.Moment(activityType.momentDescriptor)
                                is ActivityType.Note -> CommentRequestType.Note(activityType.noteDescriptor)
                                is ActivityType.Story -> CommentRequestType.Story(activityType.storyDescriptor, false)
                                is ActivityType.LorbeTra, ActivityType.Unknown -> {
                                    // Returns only from this success lambda, so no comment is
                                    // created and nothing is tracked.
                                    Timber.e("Received remote input intent, but type cannot be replied to")
                                    return@subscribe
                                }
                            }

                            // The listener below is subscribed before createComment runs. It takes
                            // the next enqueued descriptor as this reply's.
                            session.commentsRequestService.apply {
                                // zip pairs the comment's first preview with the first upload
                                // success or error for the same descriptor. A success keeps the
                                // preview, while an error becomes a failed Result carrying the
                                // upload error.
                                pendingCommentEnqueuedObservable
                                        .take(1)
                                        .flatMap { enqueuedRequestDescriptor ->
                                            Observable.zip(
                                                    pendingCommentObservable(enqueuedRequestDescriptor)
                                                            .filterNull()
                                                            .take(1),
                                                    Observable.merge(
                                                            pendingCommentUploadedObservable
                                                                    .filter { it == enqueuedRequestDescriptor }
                                                                    .map { Result.success(enqueuedRequestDescriptor) },
                                                            pendingCommentUploadErrorObservable
                                                                    .filter { it.commentRequestDescriptor == enqueuedRequestDescriptor }
                                                                    .map { Result.failure(it.error) }
                                                    )
                                                            .take(1),
                                                    BiFunction<CommentRequestPreview, Result<CommentRequestDescriptor>, Optional<Result<CommentRequestPreview>>> { preview, result ->
                                                        result.map { preview }.toOptional()
                                                    }
                                            )
                                        }
                                        .filterNull()
                                        .subscribe { result ->
                                            val notifiables = notificationHelper.directReplyNotifiable(
                                                    result = result,
                                                    activityDescriptor = activityDescriptor,
                                                    activityType = activityType
                                            )

                                            // Shows whatever notifiables the helper builds from
                                            // the success or failure result.
                                            notificationHelper.showMultipleNotifiable(notifiables)
                                        }

                                // The analytics label is derived from the request type's simple
                                // class name converted to snake case.
                                Action.NotificationDirectReply(requestType::class.java.simpleName.camelToSnakeCase()).track()

                                createComment(
                                        type = requestType,
                                        message = textResults,
                                        mediaUploadDescriptors = mediaUploadDescriptors
                                )
                            }
                        },
                        {
                            // Session or upload preparation failures are only logged, and the user
                            // gets no notification about them.
                            DataError.fromThrowable(it).let { cause ->
                                Timber.e(cause, "Failed to create comment from remote input")
                            }
                        }
                )
    }

    /**
     * Equal activity types get equal codes. The multiply and add use Int arithmetic and wrap
     * silently on overflow.
     */
    private fun pendingIntentIdFor(activityType: ActivityType) = (activityType.hashCode() * 31 + NotificationDirectReplyServiceImpl::class.hashCode())

    companion object {
        // These keys must match between the PendingIntent built above and the values read in
        // handleOnReceiveIntent.
        const val KEY_REPLY = "KEY_REPLY"

        const val KEY_ACTIVITY_DESCRIPTOR = "KEY_ACTIVITY_DESCRIPTOR"
        const val KEY_ACTIVITY_TYPE = "KEY_ACTIVITY_TYPE"

        // This action must match both the intent built for the PendingIntent and the check at the
        // start of handleOnReceiveIntent.
        const val ACTION_MESSAGE_REPLY = "renlabex.ACTION_MESSAGE_REPLY"
    }
}
