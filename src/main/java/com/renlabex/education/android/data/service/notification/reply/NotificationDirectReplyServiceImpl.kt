/*
 * Decides whether a notification for a post, conversation, moment, note or story gets an inline
 * reply action, and turns a submitted reply into a comment. buildReplyActionIfCanReplyTo starts a
 * short-lived show service for the activity, reads its comment abilities, and builds a RemoteInput
 * action whose broadcast PendingIntent carries the activity type and descriptor. When
 * NotificationDirectReplyBroadcastReceiver forwards that broadcast, handleOnReceiveIntent reads
 * the text and the image or video attachments, uploads the attachments through the active session
 * and creates the comment. It then shows a follow-up notification once that comment uploads or
 * fails. The action string, RemoteInput key and extra keys must match between the two halves.
 */
package com.renlabex.education.android.data.service.notification.reply

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.os.BundleCompat
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadLifetime
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.comments.CommentRequestType
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostAbilities
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import com.renlabex.education.android.data.service.moment.MomentAbilities
import com.renlabex.education.android.data.service.moment.MomentsShowService
import com.renlabex.education.android.data.service.note.show.NotesShowService
import com.renlabex.education.android.data.service.notification.NotificationHelper
import com.renlabex.education.android.data.service.preview.NoteAbilities
import com.renlabex.education.android.data.service.story.entity.comments.StoryAbilities
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber

private const val ReplyAction = "com.renlabex.education.android.ACTION_MESSAGE_REPLY"
private const val KeyReply = "KEY_REPLY"
private const val KeyActivityDescriptor = "KEY_ACTIVITY_DESCRIPTOR"
private const val KeyActivityType = "KEY_ACTIVITY_TYPE"

/**
 * Holds no mutable state. Each ability query creates its own show service from a factory, and each
 * received reply uses whichever session is active at that moment.
 */
class NotificationDirectReplyServiceImpl(
    @ApplicationContext private val context: Context,
    private val sessionService: SessionService,
    internal val notificationHelper: NotificationHelper,
    private val storiesShowServiceFactory: StoriesShowService.Factory,
    private val notesShowServiceFactory: NotesShowService.Factory,
    private val momentsShowServiceFactory: MomentsShowService.Factory,
    private val postsShowServiceFactory: ChannelPostsShowService.Factory,
) : NotificationDirectReplyService {

    /**
     * Returns a cold Single: nothing runs until subscription, and each subscription starts a new
     * show service. Errors from the service's error stream or from the abilities query become
     * all-false abilities, and so an empty Optional, rather than an error.
     */
    override fun buildReplyActionIfCanReplyTo(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
    ): Single<Optional<NotificationCompat.Action>> {

        // These types never get a reply action, so no show service is created for them.
        if (activityType is ActivityType.LorbeTra || activityType == ActivityType.Unknown) {
            return Single.just(Optional.empty())
        }

        /** The ability to reply in each type of content */
        class ShowResponseAbilities(
            val text: Boolean = false,
            val image: Boolean = false,
            val video: Boolean = false,
        )

        /**
         * Pairs the creation of a feature show service with the query of its reply abilities
         */
        class ShowService<T>(
            val create: () -> T,
            val abilities: (T) -> Single<ShowResponseAbilities>,
        ) where T : WorkService, T : Service

        // Query the abilities of the factory service
        fun <T> ShowService<T>.abilitiesSingle(): Single<Optional<NotificationCompat.Action>> where T : WorkService, T : Service {
            return Single.create<ShowResponseAbilities> { emitter ->
                val disposable = CompositeDisposable()
                // Each subscription gets a fresh instance, which is started and then refreshed.
                // The abilities and error streams below are read from this same instance.
                val service = create().also { it.start() }
                service.refresh()
                // This is registered as the emitter's resource, so it runs when downstream
                // disposes and also right after onSuccess. It drops the inner subscription and
                // stops the service, so the service lives only as long as the query.
                emitter.setDisposable(Disposable.fromAction {
                    disposable.dispose()
                    service.stop()
                })
                // No abilities if data could not be synced
                val serviceError = service.errorObservable
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .map { ShowResponseAbilities() }
                // Whichever of the abilities or the error arrives first wins
                val serviceAbilities = abilities(service)
                // amb keeps whichever source signals first. The result is all-false abilities in
                // two cases. One is when the error stream emits first. The other is when either
                // source fails, for example when the detail stream completes with no non-null
                // value and singleOrError errors. The isDisposed checks skip emitting once
                // downstream is gone.
                Single.amb(listOf(serviceAbilities, serviceError)).subscribe(
                    { if (!emitter.isDisposed) emitter.onSuccess(it) },
                    { if (!emitter.isDisposed) emitter.onSuccess(ShowResponseAbilities()) }
                ).disposedBy(disposable)
            }.map {
                // Text permission gates everything. For example, text=false with image=true gives
                // no action, while text=true with video=true gives an action whose input also
                // accepts video.
                if (!it.text) {
                    Optional.empty()
                } else {
                    // Create the notification if the user is able to make comments
                    val hint = context.getString(R.string.facade_response_placeholder)
                    val remoteInput = RemoteInput.Builder("KEY_REPLY").apply {
                        if (it.image) setAllowDataType("image/*", true)
                        if (it.video) setAllowDataType("video/*", true)
                    }.setLabel(hint).build()

                    // PendingIntent matching ignores extras, so the request code from
                    // pendingIntentIdFor is what separates intents for different activity types.
                    // For an equal type, FLAG_UPDATE_CURRENT overwrites the existing extras with
                    // this descriptor. FLAG_MUTABLE lets the system add the RemoteInput results to
                    // the intent. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app
                    // when it is in the stopped state.
                    val intent = PendingIntent.getBroadcast(
                        context,
                        pendingIntentIdFor(activityType),
                        Intent(context, NotificationDirectReplyBroadcastReceiver::class.java)
                            .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                            .setAction("com.renlabex.education.android.ACTION_MESSAGE_REPLY")
                            .putExtra("KEY_ACTIVITY_TYPE", activityType)
                            .putExtra("KEY_ACTIVITY_DESCRIPTOR", activityDescriptor),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                    )

                    // The placeholder string also serves as the button label. The action is marked
                    // as a reply that opens no UI, offers system-generated replies, and is only
                    // sent from an unlocked device.
                    NotificationCompat.Action
                        .Builder(R.drawable.ic_notification_small, hint, intent)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .setAllowGeneratedReplies(true)
                        .setAuthenticationRequired(true)
                        .setShowsUserInterface(false)
                        .addRemoteInput(remoteInput)
                        .build()
                        .toOptional()
                }
            }
        }

        // Determine which implementation to use based on the activity type
        return when (activityType) {
            is ActivityType.CommunityPost,
            is ActivityType.Conversation,
                -> ShowService(
                create = {
                    val channelItemDescriptor = when (activityType) {
                        is ActivityType.CommunityPost -> activityType.channelItemDescriptor
                        is ActivityType.Conversation -> activityType.channelItemDescriptor
                        else -> error("Unreachable")
                    }
                    postsShowServiceFactory.create(channelItemDescriptor = channelItemDescriptor)
                },
                abilities = { service ->
                    service.postDetailObservable
                        .filterNull()
                        .map { it.abilities }
                        .take(1)
                        .map {
                            // Abilities come from the first non-null post detail. If the stream
                            // completes before one arrives, singleOrError fails, and
                            // abilitiesSingle turns that into no action. With neither a detail nor
                            // an error, the Single stays pending until it is disposed.
                            ShowResponseAbilities(
                                text = it.can(ChannelPostAbilities.AbilityKey.CommentText),
                                image = it.can(ChannelPostAbilities.AbilityKey.CommentImage),
                                video = it.can(ChannelPostAbilities.AbilityKey.CommentVideo),
                            )
                        }
                        .singleOrError()
                },
            ).abilitiesSingle()

            is ActivityType.Moment -> ShowService(
                create = { momentsShowServiceFactory.create(activityType.momentDescriptor) },
                abilities = {
                    it.momentDetailObservable
                        .filterNull()
                        .map { it.abilities }
                        .take(1)
                        .map {
                            // Moments, notes and stories follow the same pattern, each with its
                            // own ability keys.
                            ShowResponseAbilities(
                                text = it.can(MomentAbilities.AbilityKey.CommentText),
                                image = it.can(MomentAbilities.AbilityKey.CommentImage),
                                video = it.can(MomentAbilities.AbilityKey.CommentVideo),
                            )
                        }
                        .singleOrError()
                },
            ).abilitiesSingle()

            is ActivityType.Note -> ShowService(
                create = { notesShowServiceFactory.create(activityType.noteDescriptor) },
                abilities = {
                    it.noteDetailObservable
                        .filterNull()
                        .map { it.abilities }
                        .take(1)
                        .map {
                            ShowResponseAbilities(
                                text = it.can(NoteAbilities.Ability.CommentText),
                                image = it.can(NoteAbilities.Ability.CommentImage),
                                video = it.can(NoteAbilities.Ability.CommentVideo),
                            )
                        }
                        .singleOrError()
                },
            ).abilitiesSingle()

            is ActivityType.Story -> ShowService(
                create = { storiesShowServiceFactory.create(activityType.storyDescriptor) },
                abilities = {
                    it.storyDetailObservable
                        .filterNull()
                        .map { it.abilities }
                        .take(1)
                        .map {
                            ShowResponseAbilities(
                                text = it.can(StoryAbilities.AbilityKey.CommentText),
                                image = it.can(StoryAbilities.AbilityKey.CommentImage),
                                video = it.can(StoryAbilities.AbilityKey.CommentVideo),
                            )
                        }
                        .singleOrError()
                },
            ).abilitiesSingle()

            is ActivityType.LorbeTra,
            ActivityType.Unknown,
                -> Single.just(Optional.empty())
        }
    }

    /**
     * Validates the reply, then sets up an upload-then-comment chain. Any invalid input is logged
     * and dropped, with no notification shown to the user.
     */
    override fun handleOnReceiveIntent(intent: Intent) {
        // Other broadcasts to this receiver are ignored.
        if (intent.action != "com.renlabex.education.android.ACTION_MESSAGE_REPLY") return

        // Verify the attributes required to make the comment are present
        val response = RemoteInput
            .getResultsFromIntent(intent)
            ?.getString("KEY_REPLY")
            ?.trim().orEmpty()
        // Data results are keyed by MIME type. Only keys starting with image or video are kept.
        val attachments = RemoteInput
            .getDataResultsFromIntent(intent, "KEY_REPLY")
            ?.filterKeys { it.startsWith("image") || it.startsWith("video") }
            .orEmpty()
        // Intent results may return null if there are no contents
        if (response.isBlank() && attachments.isEmpty()) {
            // Reached when the trimmed text is blank and no image or video came with it. A reply
            // of only spaces with one image still passes and posts with empty text.
            Timber.w("Received remote input intent, but results empty")
            return
        }
        // Both extras are parcelables that buildReplyActionIfCanReplyTo writes under these same
        // keys. A missing one ends handling with an error log.
        val activityType = intent.extras?.let {
            BundleCompat.getParcelable(it, "KEY_ACTIVITY_TYPE", ActivityType::class.java)
        }
        if (activityType == null) {
            Timber.e("Received remote input intent, but activity type empty")
            return
        }
        val activityDescriptor = intent.extras?.let {
            BundleCompat.getParcelable(it, "KEY_ACTIVITY_DESCRIPTOR", ActivityDescriptor::class.java)
        }
        if (activityDescriptor == null) {
            Timber.e("Received remote input intent, but activity descriptor empty")
            return
        }

        // Prepare each of the attachments
        val preparations = attachments
            .entries
            .map { (mimeType, data) ->
                data.prepare(
                    context = context,
                    type = when {
                        // For example, video/mp4 maps to Video, while image/png maps to Image.
                        mimeType.startsWith("video") -> MediaUploadType.Video
                        else -> MediaUploadType.Image
                    },
                )
            }

        // Uses the session that is active right now: take(1) reads a single value. A null session
        // leaves the stream empty, so singleOrError fails into the error handler and nothing is
        // posted.
        sessionService
            .getActiveEducationSessionObservable()
            .take(1)
            .filterNull()
            .singleOrError()
            // Upload all of the attachments prior to making the comment
            .flatMap { session ->
                when (preparations.isEmpty()) {
                    // With no attachments, the session is paired with an empty list instead of
                    // zipping zero uploads.
                    true -> Single.just(session to emptyList<MediaUploadDescriptor>())
                    // Each preparation becomes one forced, short-lifetime upload. zip waits for
                    // all of them and keeps their order, so the descriptors line up with the
                    // attachments. If any upload fails, the whole chain fails and no comment is
                    // created.
                    false -> preparations
                        .map {
                            session.uploadService.prepare(
                                preparation = it,
                                force = true,
                                lifetime = MediaUploadLifetime.Short,
                                false,
                            )
                        }
                        .let { singles ->
                            Single.zip(singles) { array ->
                                @Suppress("UNCHECKED_CAST")
                                array.toList() as List<MediaUploadDescriptor>
                            }
                        }
                        .map { session to it }
                }
            }
            .subscribe(
                { (session, uploadDescriptors) ->
                    // Determine the comment request type to build
                    val type = when (activityType) {
                        is ActivityType.CommunityPost -> CommentRequestType.Post(activityType.channelItemDescriptor)
                        is ActivityType.Conversation -> CommentRequestType.Post(activityType.channelItemDescriptor)
                        is ActivityType.Moment -> CommentRequestType.Moment(activityType.momentDescriptor)
                        is ActivityType.Note -> CommentRequestType.Note(activityType.noteDescriptor)
                        is ActivityType.Story -> CommentRequestType.Story(activityType.storyDescriptor, false)
                        is ActivityType.LorbeTra,
                        ActivityType.Unknown,
                        -> {
                            // No reply action is built for these types, so such an intent is
                            // logged and dropped.
                            Timber.e("Received remote input intent, but type cannot be replied to")
                            return@subscribe
                        }
                    }
                    // Show a notification once the enqueued comment is uploaded or fails
                    val commentsRequestService = session.commentsRequestService
                    // This observer is set up before createComment is called. The first enqueue
                    // event it sees is taken as this reply's comment. That comment's preview is
                    // zipped with whichever comes first for the same descriptor: an upload success
                    // or an upload error.
                    commentsRequestService
                        // Only determine the result of the comment that was enqueued
                        .pendingCommentEnqueuedObservable
                        .take(1)
                        .flatMap { commentRequestDescriptor ->
                            Observable.zip(
                                // The comment that was enqueued
                                commentsRequestService
                                    .pendingCommentObservable(commentRequestDescriptor)
                                    .filterNull()
                                    .take(1),
                                // Determine whether the comment was uploaded or errored
                                Observable.merge(
                                    commentsRequestService
                                        .pendingCommentUploadedObservable
                                        .filter { it == commentRequestDescriptor }
                                        .map { Result.success(commentRequestDescriptor) },
                                    commentsRequestService
                                        .pendingCommentUploadErrorObservable
                                        .filter { it.commentRequestDescriptor == commentRequestDescriptor }
                                        .map { Result.failure(it.error) },
                                ).take(1),
                                // Combine the comment with the outcome
                                BiFunction<CommentRequestPreview, Result<CommentRequestDescriptor>, Optional<Result<CommentRequestPreview>>> { comment, result ->
                                    when {
                                        // A failed Result holds an exception, so the non-null
                                        // assertion holds on this branch.
                                        result.isSuccess -> Result.success(comment)
                                        else -> Result.failure(result.exceptionOrNull()!!)
                                    }.toOptional()
                                },
                            )
                        }
                        .filterNull()
                        .subscribe {
                            // The preview or the failure, together with the activity descriptor
                            // and type, becomes a notification that the helper shows.
                            notificationHelper
                                .directReplyNotifiable(it, activityDescriptor, activityType)
                                .let(notificationHelper::showMultipleNotifiable)
                        }
                    // Log that a reply was made
                    type.javaClass.simpleName.camelToSnakeCase().let {
                        // The event type is the simple class name of the request type, such as
                        // Post or Moment, converted to snake case.
                        Action.NotificationDirectReply(type = it).track()
                    }
                    // Create the comment
                    commentsRequestService.createComment(
                        type = type,
                        content = response,
                        uploadDescriptors = uploadDescriptors,
                    )
                },
                {
                    // Reached when there is no active session or an upload fails. No comment is
                    // made and no follow-up notification appears.
                    val error = DataError.fromThrowable(it)
                    Timber.e(error, "Failed to create comment from remote input")
                },
            )
    }

    /**
     * Mixes the activity type's hash with this class's hash, and Int arithmetic wraps on overflow.
     * For example, a type hash of 5 and a class hash of 100 give 5 * 31 + 100 = 255. Equal types
     * get the same code.
     */
    private fun pendingIntentIdFor(activityType: ActivityType): Int {
        return (activityType.hashCode() * 31) + NotificationDirectReplyServiceImpl::class.hashCode()
    }
}
