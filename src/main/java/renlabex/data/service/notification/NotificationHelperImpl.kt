/*
 * Builds, posts and clears Android notifications for activity previews and direct replies.
 * activityPreviewNotifiable and directReplyNotifiable post nothing themselves; they return lists
 * of Notifiable values (builders, re-posts, cancels, group clears, delayed batches), and
 * showMultipleNotifiable carries these out in list order. Per-item notifications use the activity
 * descriptor's hashCode as their id, group summaries use the content group id's hashCode, and the
 * conversation notification uses the hashCode of a "reply_group::" prefixed id, so later calls can
 * find earlier notifications among the active ones. Large icons and reply actions are fetched by
 * blocking on futures within a ten-second budget per build. Tapping a notification opens a
 * deep-linked task stack, topped by an overlay activity when the content has a group id.
 */
package renlabex.data.service.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationBuilderWithBuilderAccessor
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.BundleCompat
import androidx.navigation.NavDeepLinkBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.GeneralError
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.activity.ActivityPreview
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.activity.ConcreteActivityPreview
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.notification.registration.NotificationRegistrationService
import renlabex.data.service.notification.reply.NotificationDirectReplyService
import renlabex.data.service.story.show.StoryShowType
import renlabex.data.session.SessionService
import renlabex.ui.MomentShowDestinationPoint
import renlabex.ui.NoteShowDestinationPoint
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.StoryShowDestinationPoint
import renlabex.ui.dashboard.DashboardActivity
import renlabex.ui.notification.NotificationOverlayActivity
import renlabex.ui.planning.PlanningShowActivity
import renlabex.ui.planning.PlanningShowFragmentArgs
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.show.variant.moment.MomentShowFragmentArgs
import renlabex.ui.show.variant.note.NoteShowFragmentArgs
import renlabex.ui.show.variant.post.PostShowFragmentArgs
import renlabex.ui.show.variant.story.StoryShowFragmentArgs
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

/**
 * Every build method here uses the notification registration service to get or create channels,
 * while the direct-reply service arrives through a Provider and is only resolved when a reply
 * action is built; backgroundScheduler runs the network fetch for large icons.
 */
class NotificationHelperImpl(
    @param:ApplicationContext private val context: Context,
    private val sessionService: SessionService,
    private val notificationRegistrationService: NotificationRegistrationService,
    private val notificationDirectReplyService: Provider<NotificationDirectReplyService>,
    private val backgroundScheduler: Scheduler,
) : NotificationHelper {

    companion object {
        /**
         * The circular large-icon bitmap is also kept in the notification extras under this key,
         * so directReplyNotifiable can later rebuild each sender's avatar from the notifications
         * still on screen.
         */
        private const val KEY_HELPER_NOTIFICATION_ICON = "renlabex.NOTIFICATION_ICON"

        // This is used in our builder extras to identify the assigned content title.
        private const val KEY_HELPER_CONTENT_TITLE = "renlabex.KEY_HELPER_CONTENT_TITLE"
    }

    /**
     * Id of the content item that an activity refers to, used as the notification group key, the
     * summary id source and the overlay's group argument; Unknown yields null, which turns off
     * grouping, the summary and the overlay for that activity.
     */
    private val ActivityType.groupId: String?
        get() = when (this) {
            is ActivityType.Story -> storyDescriptor.id
            is ActivityType.CommunityPost -> channelItemDescriptor.id
            is ActivityType.Conversation -> channelItemDescriptor.id
            is ActivityType.Note -> noteDescriptor.id
            is ActivityType.Moment -> momentDescriptor.id
            is ActivityType.LorbeTra -> lorbeTraDescriptor.id
            ActivityType.Unknown -> null
        }

    /**
     * Null exactly when groupId is null, so Unknown activities never get a conversation-style
     * notification.
     */
    private val ActivityType.messageStyleGroupId: String?
        get() = groupId?.let { messageStyleGroupIdFromGroupId(it) }

    /**
     * For a group id "abc" this gives "reply_group::abc"; its hashCode is the id of the
     * conversation notification, and ClearGroup rebuilds the same value from the plain group id.
     */
    private fun messageStyleGroupIdFromGroupId(groupId: String): String =
        "reply_group::$groupId"

    /**
     * Localized label shown as the notification sub text; directReplyNotifiable also uses it as
     * the conversation title and the summary uses it as its summary text.
     */
    private val ActivityType.subText: String
        get() = when (this) {
            is ActivityType.Story -> context.getString(R.string.notification_subtext_story)
            is ActivityType.CommunityPost ->
                context.getString(R.string.notification_subtext_community_post)

            is ActivityType.Conversation ->
                context.getString(R.string.notification_subtext_conversation)

            is ActivityType.Note -> context.getString(R.string.notification_subtext_note)
            is ActivityType.Moment -> context.getString(R.string.notification_subtext_moment)
            ActivityType.Unknown -> context.getString(R.string.notification_subtext_unknown)
            is ActivityType.LorbeTra ->
                context.getString(R.string.notification_subtext_planning_cycle)
        }

    /**
     * The descriptor's hashCode becomes the notificationId part of the PendingIntent request code,
     * so each item gets its own PendingIntent.
     */
    private fun createContentIntent(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType
    ): PendingIntent = internalCreateContentIntent(activityDescriptor.hashCode(), activityType)

    /**
     * Blocks the calling thread for up to deadlineMs while it fetches the notification detail for
     * the descriptor and then loads its image. It returns null for the "unknown" id or when the
     * detail has no image. Any failure or timeout is rethrown as a DataError, and callers wrap the
     * call in runCatching to fall back to no icon.
     */
    private fun getNotificationLargeIcon(
        activityDescriptor: ActivityDescriptor,
        deadlineMs: Long
    ): Bitmap? {
        return try {
            // A return inside try exits the whole function with null, before any session or
            // network work begins.
            if (activityDescriptor.id == "unknown") return null
            // Waits for the first non-null active session, then uses its API to fetch this
            // activity's notification detail; if no session appears in time, the blocking get
            // below times out.
            val single = sessionService.activeSessionObservable
                .filterNull()
                .take(1)
                .singleOrError()
                .flatMap { activeSession ->
                    activeSession.api.notifications
                        .show(activityDescriptor.id)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                        .retryWhen {
                            // The counter lives in this retryWhen closure and is shared by all
                            // errors of one subscription. Errors 1 to 4 wait 500, 1000, 1500 and
                            // 2000 ms before resubscribing, 5000 ms in all, and the fifth error is
                            // passed on. The outer deadline can end the wait sooner.
                            var attempt = 0
                            it.concatMap { error ->
                                val out = if (attempt < 4) {
                                    Flowable.timer(500L * ++attempt, TimeUnit.MILLISECONDS)
                                } else {
                                    Flowable.error<Long>(error)
                                }
                                out
                            }
                        }
                        .map { response ->
                            ConcreteActivityPreview(response.notification).medium?.imageUrl.toOptional()
                        }
                }.flatMap { imageUrl ->
                    Single
                        .create { emitter: SingleEmitter<Optional<Bitmap>> ->
                            val imageUrlString = imageUrl.unwrap()
                            // An empty Optional means the preview had no medium image URL; it
                            // becomes an error so the blocking get below throws and the caller
                            // ends up with a null icon.
                            if (imageUrlString == null) {
                                emitter.onError(
                                    GeneralError(
                                        Throwable("User does not have a profile image url")
                                    )
                                )
                                return@create
                            }

                            // Glide loads at the platform's large-icon height for both sides, so
                            // the circle crop fits the notification slot without further scaling.
                            val size = context
                                .resources
                                .getDimensionPixelSize(androidx.core.R.dimen.notification_large_icon_height)

                            val target: CustomTarget<Bitmap> = object :
                                CustomTarget<Bitmap>(size, size) {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    // The subscriber may be gone after a timeout or disposal; the
                                    // check stops a late Glide callback from signalling it.
                                    if (!emitter.isDisposed) {
                                        emitter.onSuccess(resource.toOptional())
                                    }
                                }

                                // Nothing to release, because the bitmap has already been handed
                                // to the emitter.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(IOException("Failed to load image"))
                                    }
                                }
                            }

                            // Glide delivers the result asynchronously to the target above, which
                            // completes the Single.
                            Glide.with(context)
                                .asBitmap()
                                .circleCrop()
                                .load(imageUrlString)
                                .into(target)

                            // Disposing the Single posts a Glide clear for this target to the main
                            // looper, so an unfinished load is stopped and its resources released.
                            emitter.setDisposable(
                                Disposable.fromAction {
                                    // Clear needs to be on the main thread
                                    Handler(Looper.getMainLooper())
                                        .post { Glide.with(context).clear(target) }
                                }
                            )
                        }
                }

            // catchErrorAsDataError maps the stream's errors, the future turns the Single into a
            // blocking call bounded by deadlineMs, and unwrap turns an empty Optional into null.
            single.catchErrorAsDataError()
                .toFuture()
                .get(deadlineMs, TimeUnit.MILLISECONDS)
                .unwrap()
        } catch (error: Throwable) {
            // Catches timeouts, interruptions and execution failures from the future as well as
            // mapped stream errors, and rethrows all of them as one DataError type.
            throw DataError.fromThrowable(error)
        }
    }

    /**
     * Same circular Glide load as the method above, but from a URL already known, so there is no
     * session lookup, network fetch or retry; used for a reply author's profile image.
     */
    private fun getNotificationLargeIcon(imageUrl: String, deadlineMs: Long): Bitmap? {
        return try {
            val single = Single
                .create { emitter: SingleEmitter<Optional<Bitmap>> ->
                    val size = context
                        .resources
                        .getDimensionPixelSize(androidx.core.R.dimen.notification_large_icon_height)

                    // Declared before it is assigned so the target is a named variable that the
                    // disposal action below can clear.
                    lateinit var target: CustomTarget<Bitmap>
                    target = object :
                        CustomTarget<Bitmap>(size, size) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            if (!emitter.isDisposed) {
                                emitter.onSuccess(resource.toOptional())
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (!emitter.isDisposed) {
                                emitter.onError(IOException("Failed to load image"))
                            }
                        }
                    }

                    Glide.with(context)
                        .asBitmap()
                        .circleCrop()
                        .load(imageUrl)
                        .into(target)

                    emitter.setDisposable(
                        Disposable.fromAction {
                            // Clear needs to be on the main thread
                            Handler(Looper.getMainLooper())
                                .post { Glide.with(context).clear(target) }
                        }
                    )
                }

            // Blocks for at most deadlineMs; failures and timeouts reach the catch below and
            // become a DataError.
            single.catchErrorAsDataError()
                .toFuture()
                .get(deadlineMs, TimeUnit.MILLISECONDS)
                .unwrap()
        } catch (error: Throwable) {
            throw DataError.fromThrowable(error)
        }
    }

    /**
     * Builds a PendingIntent that opens the activity's content through a navigation deep link.
     * Each content type picks a graph, a host activity, a start destination with its own fragment
     * arguments, and activity arguments. The task stack's intents are then adjusted so the stack
     * opens without clearing or restarting tasks. When a group id exists, the overlay activity
     * goes on top.
     */
    private fun internalCreateContentIntent(
        notificationId: Int,
        activityType: ActivityType
    ): PendingIntent {
        // One builder is set up in each when branch below, and the task stack is created only
        // after that.
        val deepLinkBuilder = NavDeepLinkBuilder(context)

        when (activityType) {
            is ActivityType.Story -> {
                val storyDescriptor = activityType.storyDescriptor
                val commentDescriptor = activityType.storyCommentDescriptor
                // With a comment descriptor the story opens at that comment; with none,
                // destination is null.
                val storyShowType = StoryShowType(
                    storyDescriptor,
                    destination = commentDescriptor?.let {
                        StoryShowDestinationPoint.Comment(
                            commentDescriptor = it
                        )
                    }
                )

                // The Story, Moment, Note, CommunityPost and Conversation branches all use the
                // shared show graph hosted by ShowActivity, and differ only in start destination
                // and argument types.
                deepLinkBuilder.setGraph(R.navigation.show_navigation)
                deepLinkBuilder.setComponentName(ShowActivity::class.java)
                deepLinkBuilder.setDestination(
                    R.id.story_show_navigation,
                    StoryShowFragmentArgs(storyShowType).toBundle()
                )

                // The host activity also receives the show type, wrapped in ShowActivityArgs.
                deepLinkBuilder.setArguments(
                    ShowActivityArgs(ShowType.Story(storyShowType)).toBundle()
                )
            }

            is ActivityType.Moment -> {
                val momentDescriptor = activityType.momentDescriptor
                val commentDescriptor = activityType.momentCommentDescriptor
                // Same pattern as the story branch: a moment comment descriptor, if present,
                // becomes the destination point.
                val momentShowType = MomentShowType(
                    momentDescriptor,
                    destination = commentDescriptor?.let {
                        MomentShowDestinationPoint.Comment(commentDescriptor = it)
                    }
                )
                deepLinkBuilder.setGraph(R.navigation.show_navigation)
                deepLinkBuilder.setComponentName(ShowActivity::class.java)
                deepLinkBuilder.setDestination(
                    R.id.moment_show_navigation,
                    MomentShowFragmentArgs(momentShowType).toBundle()
                )

                deepLinkBuilder.setArguments(
                    ShowActivityArgs(ShowType.Moment(momentShowType)).toBundle()
                )
            }

            is ActivityType.Note -> {
                val noteDescriptor = activityType.noteDescriptor
                val commentDescriptor = activityType.noteCommentDescriptor
                // A note comment descriptor, if present, becomes the destination point.
                val noteShowType = NoteShowType(
                    noteDescriptor,
                    destination = commentDescriptor?.let {
                        NoteShowDestinationPoint.Comment(commentDescriptor = it)
                    }
                )
                deepLinkBuilder.setGraph(R.navigation.show_navigation)
                deepLinkBuilder.setComponentName(ShowActivity::class.java)
                deepLinkBuilder.setDestination(
                    R.id.note_show_navigation,
                    NoteShowFragmentArgs(noteShowType).toBundle()
                )

                deepLinkBuilder.setArguments(
                    ShowActivityArgs(ShowType.Note(noteShowType)).toBundle()
                )
            }

            is ActivityType.CommunityPost -> {
                val channelItemDescriptor = activityType.channelItemDescriptor
                val commentDescriptor = activityType.postCommentDescriptor
                // Community posts and conversations both open the post show screen, keyed by the
                // channel item descriptor.
                val postShowType = PostShowType(
                    channelItemDescriptor,
                    destination = commentDescriptor?.let {
                        PostShowDestinationPoint.Comment(commentDescriptor = it)
                    }
                )

                deepLinkBuilder.setGraph(R.navigation.show_navigation)
                deepLinkBuilder.setComponentName(ShowActivity::class.java)
                deepLinkBuilder.setDestination(
                    R.id.post_show_navigation,
                    PostShowFragmentArgs(postShowType).toBundle()
                )

                deepLinkBuilder.setArguments(
                    ShowActivityArgs(ShowType.Post(postShowType)).toBundle()
                )
            }

            is ActivityType.Conversation -> {
                val channelItemDescriptor = activityType.channelItemDescriptor
                val commentDescriptor = activityType.postCommentDescriptor
                // Built exactly like the CommunityPost branch, so conversation notifications open
                // the same post show destination.
                val postShowType = PostShowType(
                    channelItemDescriptor,
                    destination = commentDescriptor?.let {
                        PostShowDestinationPoint.Comment(commentDescriptor = it)
                    }
                )

                deepLinkBuilder.setGraph(R.navigation.show_navigation)
                deepLinkBuilder.setComponentName(ShowActivity::class.java)
                deepLinkBuilder.setDestination(
                    R.id.post_show_navigation,
                    PostShowFragmentArgs(postShowType).toBundle()
                )

                deepLinkBuilder.setArguments(
                    ShowActivityArgs(ShowType.Post(postShowType)).toBundle()
                )
            }

            is ActivityType.LorbeTra -> {
                // Planning items use their own graph and host activity, and the planning fragment
                // gets only the descriptor, with no comment destination.
                deepLinkBuilder.setGraph(R.navigation.planning_show_navigation)
                deepLinkBuilder.setComponentName(PlanningShowActivity::class.java)
                deepLinkBuilder.setDestination(R.id.planningShowFragment)
                deepLinkBuilder.setArguments(
                    PlanningShowFragmentArgs(activityType.lorbeTraDescriptor).toBundle()
                )
            }

            // Unknown activities fall back to the dashboard's activity list with no arguments;
            // because groupId is null for Unknown, no overlay is added either.
            ActivityType.Unknown -> {
                deepLinkBuilder.setGraph(R.navigation.dashboard_navigation)
                deepLinkBuilder.setComponentName(DashboardActivity::class.java)
                deepLinkBuilder.setDestination(R.id.activity_navigation)
            }
        }

        // Index 0 is the stack's root intent; repeat(intentCount - 1) with it + 1 visits every
        // later index, and does nothing when the stack has a single intent.
        val taskStackBuilder = deepLinkBuilder.createTaskStackBuilder()
        // Remove flags from intents from deep link parent stack
        repeat(taskStackBuilder.intentCount - 1) {
            // The parent intents get the NO_HISTORY, NEW_TASK and CLEAR_TASK flags, the launcher
            // category and the action removed, so the parent screens stack as ordinary entries
            // above the root.
            val intent = taskStackBuilder.editIntentAt(it + 1)
            intent?.apply {
                removeFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                removeCategory(Intent.CATEGORY_LAUNCHER)
                action = null
            }
        }
        // Remove flags from the root intent of the deep link stack
        taskStackBuilder.editIntentAt(0)?.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // If the activity belongs to a group, the overlay sits immediately above the deep link stack
        activityType.groupId?.let { groupId ->
            taskStackBuilder.addNextIntent(
                Intent(context, NotificationOverlayActivity::class.java)
                    .putExtras(NotificationOverlayActivity.toBundle(groupId))
            )
        }

        // The request code is notificationId * 31 + typeHash * 31. For example, id 2 and type hash
        // 5 give 62 + 155 = 217; Int overflow wraps silently. FLAG_UPDATE_CURRENT swaps in new
        // extras when the same request code comes up again, FLAG_ONE_SHOT lets the intent fire
        // only once, and FLAG_IMMUTABLE stops receivers from changing it.
        return taskStackBuilder.getPendingIntent(
            notificationId * 31 + activityType.hashCode() * 31,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!
    }

    /**
     * Resolves the direct-reply service lazily and blocks for up to deadlineMs on its answer; an
     * empty result means the content can't be replied to, which gives null. A timeout or failure
     * is thrown, and the only caller catches it.
     */
    private fun createReplyAction(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
        deadlineMs: Long
    ): NotificationCompat.Action? {
        return notificationDirectReplyService.get()
            .buildReplyActionIfCanReplyTo(activityDescriptor, activityType)
            .toFuture()
            .get(deadlineMs, TimeUnit.MILLISECONDS)
            .unwrap()
    }

    /**
     * Turns one activity preview into notifiables. If a conversation notification for this content
     * is already on screen, the preview becomes another message in it. Otherwise the result is a
     * big-text notification with icon, tap intent and optional reply action, followed by a group
     * summary when there is a group and a channel. Icon fetch and reply action share one
     * ten-second budget, so this blocks for up to about that long.
     */
    override fun activityPreviewNotifiable(
        activityPreview: ActivityPreview,
        contentTextOverride: String?
    ): Collection<NotificationHelper.Notifiable> {
        // Null for Unknown, in which case the lookup below checks notification id 0 instead.
        val messageGroupId = activityPreview.type.messageStyleGroupId
        // An override such as reply text takes precedence over the preview's own message, for the
        // body and the big-text style alike.
        val contentText = contentTextOverride ?: activityPreview.message

        // If we have an active/open message notification, we should instead handle this as
        // a replied notification
        if (activeNotificationForId(messageGroupId?.hashCode() ?: 0) != null) {
            // isLocal = false makes the message's sender a Person built from the preview title and
            // icon, rather than the device user.
            return directReplyNotifiable(
                time = Date().time,
                contentTitle = activityPreview.title ?: "",
                contentText = contentText ?: "",
                largeIcon = { startTime ->
                    runCatching {
                        // The deadline is measured from when the lambda's caller starts timing, so
                        // time spent before the icon is needed is taken out of the ten seconds.
                        getNotificationLargeIcon(
                            activityPreview.activityDescriptor,
                            deadlineMs = 10_000 - (System.currentTimeMillis() - startTime)
                        )
                    }.getOrNull()
                },
                activityDescriptor = activityPreview.activityDescriptor,
                activityType = activityPreview.type,
                isLocal = false
            )
        }

        // Start of the shared budget. If the icon takes 4000 ms, the reply action below gets about
        // 6000 ms, and a failure in either just leaves that part out.
        val initTime = System.currentTimeMillis()

        val notification = activityPreview.type
        val groupId = notification.groupId

        // runCatching turns the DataError from a failed or timed-out fetch into a null icon, and
        // the notification is shown anyway.
        val largeIcon = runCatching {
            getNotificationLargeIcon(
                activityPreview.activityDescriptor,
                deadlineMs = 10_000 - (System.currentTimeMillis() - initTime)
            )
        }.getOrNull()

        // channelForActivityType is typed as returning a channel here, while the summary check
        // below also allows it to be null.
        val baseNotificationBuilder = createDefaultNotificationBuilder(
            channel = channelForActivityType(notification),
            groupId = groupId
        )
            .setContentTitle(activityPreview.title)
            .apply {
                // The title is kept in the extras so the group summary and the debug logs can read
                // it back from the builder.
                extras.putString(KEY_HELPER_CONTENT_TITLE, activityPreview.title)
            }
            .setSubText(notification.subText)
            .setContentText(contentText)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(activityPreview.title)
                    .bigText(contentText)
            )
            .setLargeIcon(largeIcon)
            .apply {
                // Stores the same bitmap, possibly null, that directReplyNotifiable later reads
                // back to build each sender's avatar.
                extras.putParcelable(KEY_HELPER_NOTIFICATION_ICON, largeIcon)
            }
            .setContentIntent(
                createContentIntent(
                    activityPreview.activityDescriptor,
                    notification
                )
            )
            .addAction(
                runCatching {
                    // Counts elapsed time from initTime, so the reply lookup only gets what the
                    // icon fetch left of the ten seconds.
                    createReplyAction(
                        activityPreview.activityDescriptor,
                        notification,
                        deadlineMs = 10_000 - (System.currentTimeMillis() - initTime)
                    )
                }.getOrNull()
            )

        // The item notification's id is the descriptor's hashCode, which directReplyNotifiable
        // uses later to find and re-post the notification that was replied to.
        val allNotifiables =
            mutableListOf<NotificationHelper.Notifiable>(
                NotificationHelper.Notifiable.Builder(
                    activityPreview.activityDescriptor.hashCode(),
                    baseNotificationBuilder
                )
            )

        // If we have a note, post, etc. id and the activity type channel creation was successful...
        val channel = channelForActivityType(notification)
        // A summary is added only when there is a group and a channel. If the summary builder
        // finds no titles it returns null, and the elvis return hands back the list holding just
        // the item notification.
        if (groupId != null && channel != null) {
            // The pending item builder is passed in so its title appears in the summary even
            // before it is posted.
            allNotifiables.add(
                createOrUpdateSummaryNotification(
                    groupId,
                    channel.id,
                    notification.subText,
                    allNotifiables
                ) ?: return allNotifiables
            )
        }

        // Returns a read-only copy of the list.
        return allNotifiables.toList()
    }

    /**
     * Turns the result of a reply sent from the notification into conversation notifiables, with
     * isLocal = true so the message shows as the device user's when the conversation's style is
     * recovered. On success the comment's time, author and text are used; a comment without text
     * shows as "Media response". On failure a fixed error message is added, with no icon.
     */
    override fun directReplyNotifiable(
        result: Result<CommentRequestPreview>,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType
    ): Collection<NotificationHelper.Notifiable> {
        if (result.isSuccess) {
            val resultData = result.getOrThrow()
            return directReplyNotifiable(
                time = resultData.createdAt.time,
                contentTitle = resultData.user.displayName,
                contentText = resultData.message ?: "Media response",
                largeIcon = { now ->
                    runCatching {
                        // Load the user's profile image, if any
                        resultData.user.profileMedium?.let {
                            // Both the profile medium and its URL may be null, and then the
                            // message goes without an avatar; only a present URL triggers a Glide
                            // load.
                            it.imageUrl?.let {
                                getNotificationLargeIcon(
                                    it,
                                    10_000 - (System.currentTimeMillis() - now)
                                )
                            }
                        }
                    }.getOrNull()
                },
                activityDescriptor = activityDescriptor,
                activityType = activityType,
                isLocal = true
            )
        } else {
            // Display a failure notification
            return directReplyNotifiable(
                time = Date().time,
                contentTitle = "Error",
                contentText = "Failed to reply to content",
                largeIcon = { null },
                activityDescriptor = activityDescriptor,
                activityType = activityType,
                isLocal = true
            )
        }
    }

    /**
     * Posts a message into the conversation notification for activityType's group. If that
     * conversation notification is on screen with a recoverable MessagingStyle, the message is
     * appended and the notification re-posted. Otherwise a new conversation is built from the
     * group's visible items plus this message, the replied-to notification is re-posted, and the
     * original group is cleared. Returns nothing when the type has no group id.
     */
    private fun directReplyNotifiable(
        time: Long,
        contentTitle: String,
        contentText: String,
        largeIcon: (deadline: Long) -> Bitmap?,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
        isLocal: Boolean
    ): Collection<NotificationHelper.Notifiable> {
        // The conversation key, for example "reply_group::abc" for group "abc"; its hashCode is
        // the conversation notification's id.
        val groupId = activityType.messageStyleGroupId
            ?: return emptyList()
        val originalGroupId = activityType.groupId ?: return emptyList()
        val channel = channelForActivityType(activityType)
        // Passed to largeIcon so the ten-second icon budget starts counting here.
        val initTime = System.currentTimeMillis()

        val subText = activityType.subText
        val messageNotification = activeNotificationForId(groupId.hashCode())
        if (messageNotification != null) {
            val existingStyle =
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                    messageNotification.notification
                )

            // Add the message to the existing style and re-apply it to force an update to the ui.
            if (existingStyle != null) {
                // Rebuilds a platform builder from the posted notification so every existing
                // setting is kept and only the style changes.
                val builder = Notification.Builder.recoverBuilder(
                    context,
                    messageNotification.notification
                )
                // The new message goes after the recovered history, with the given time.
                existingStyle.addMessage(
                    NotificationCompat.MessagingStyle.Message(
                        contentText,
                        time,
                        if (isLocal) {
                            // A local reply reuses the conversation's own user, so it appears as
                            // sent from the device.
                            existingStyle.user
                        } else {
                            Person.Builder()
                                .setName(contentTitle)
                                .also { builder ->
                                    largeIcon(initTime)?.let {
                                        builder.setIcon(IconCompat.createWithBitmap(it))
                                    }
                                }
                                .build()
                        }
                    )
                )
                // The accessor lets the compat style write itself onto the recovered platform
                // builder; without this step, addMessage would change only the in-memory style and
                // not what is posted.
                existingStyle.apply(NotificationBuilderWithBuilderAccessor { builder })
                // Re-posting with the conversation id replaces the existing notification in place.
                return listOf(
                    NotificationHelper.Notifiable.Renotify(
                        groupId.hashCode(),
                        builder.build()
                    )
                )
            } else {
                // Falls through to build a fresh conversation, which replaces the one whose style
                // could not be read.
                Timber.e(
                    "Found existing message notification but cannot recover style. ${messageNotification.notification}"
                )
            }
        }

        // Resolved only on this path, after the early return above, so the recovery path does not
        // load the image a second time.
        val largeIcon = largeIcon(initTime)

        var messageActionToUse: NotificationCompat.Action? = null
        // Every visible item in the original group, excluding its summary, becomes an earlier
        // message, oldest first by post time. Each uses the notification's content title as sender
        // name and the bitmap stored under KEY_HELPER_NOTIFICATION_ICON as avatar.
        val messages = activeNotificationsForGroup(originalGroupId, includeSummary = false)
            .sortedBy { it.notification.`when` }
            .map { statusBarNotification ->
                // Reuse the first reply action found on the existing notifications
                if (messageActionToUse == null) {
                    // Scans each notification's actions only until one with the reply semantic
                    // action is found; later notifications are not scanned once a reply action is
                    // held.
                    val actionCount =
                        NotificationCompat.getActionCount(statusBarNotification.notification)
                    for (index in 0 until actionCount) {
                        val action =
                            NotificationCompat.getAction(statusBarNotification.notification, index)
                        if (action != null &&
                            action.semanticAction == NotificationCompat.Action.SEMANTIC_ACTION_REPLY
                        ) {
                            messageActionToUse = action
                            break
                        }
                    }
                }
                NotificationCompat.MessagingStyle.Message(
                    NotificationCompat.getContentText(statusBarNotification.notification),
                    statusBarNotification.notification.`when`,
                    Person.Builder()
                        .setName(
                            NotificationCompat.getContentTitle(statusBarNotification.notification)
                        )
                        .also { builder ->
                            BundleCompat.getParcelable(
                                statusBarNotification.notification.extras,
                                KEY_HELPER_NOTIFICATION_ICON,
                                Bitmap::class.java
                            )
                                ?.let { bitmap -> builder.setIcon(IconCompat.createWithBitmap(bitmap)) }
                        }
                        .build()
                )
            }

        // Matches the id activityPreviewNotifiable gave the item notification, so this is the
        // notification that was replied to, if it is still shown.
        val messageNotificationToReplyTo =
            activeNotificationForId(activityDescriptor.hashCode())

        val allNotifiables =
            mutableListOf<NotificationHelper.Notifiable>()

        // Update the status text of the original notification that we've replied to
        if (messageNotificationToReplyTo != null) {
            // The notification is re-posted unchanged under its own id.
            allNotifiables.add(
                NotificationHelper.Notifiable.Renotify(
                    id = messageNotificationToReplyTo.id,
                    notification = messageNotificationToReplyTo.notification
                )
            )

            // After the renotify, clear the group
            allNotifiables.add(
                NotificationHelper.Notifiable.DelayedNotifiable(
                    delayMs = 500L,
                    notifiable = listOf(
                        NotificationHelper.Notifiable.ClearGroup(
                            groupId = originalGroupId,
                            clearMessageGroup = false
                        )
                    )
                )
            )
        } else {
            // The original group is cleared right away, so the items folded into the conversation
            // are removed.
            Timber.w("Encountered a replied to notification, but the original notification has gone away")
            // Clear the group immediately
            allNotifiables.add(
                NotificationHelper.Notifiable.ClearGroup(
                    groupId = originalGroupId,
                    clearMessageGroup = false
                )
            )
        }

        // The notification that the messaging style is built on
        val builderPerson = Person.Builder()
            .setName(contentTitle)
            .also { builder -> largeIcon?.let { builder.setIcon(IconCompat.createWithBitmap(it)) } }
            .build()

        // Built on the conversation channel with the conversation group key first, and then
        // ungrouped by setGroup(null) below.
        val notificationBuilder = createDefaultNotificationBuilder(
            channel = channel,
            groupId = groupId
        )
            .setContentTitle(contentTitle)
            .apply {
                extras.putString(KEY_HELPER_CONTENT_TITLE, contentTitle)
            }
            .setSubText(subText)
            .setContentText(contentText)
            .setContentIntent(createContentIntent(activityDescriptor, activityType))
            .setGroup(null)
            .also {
                if (messageActionToUse != null) {
                    // The conversation keeps the reply action found on the earlier items; with
                    // none found it has no reply button.
                    it.addAction(messageActionToUse)
                }
            }
            .setStyle(
                NotificationCompat.MessagingStyle(builderPerson)
                    .setGroupConversation(true)
                    .setConversationTitle(subText)
                    .also { style ->
                        messages.forEach { style.addMessage(it) }
                        // The new message is added last, after the history taken from the group.
                        style.addMessage(contentText, time, builderPerson)
                    }
            )

        // Added after the Renotify and ClearGroup entries, so with an immediate clear the group is
        // removed before the conversation is posted.
        allNotifiables.add(
            NotificationHelper.Notifiable.Builder(
                groupId.hashCode(),
                notificationBuilder
            )
        )

        return allNotifiables
    }

    /**
     * Uses the channel's id, so callers can pass either a channel or a bare channel id.
     */
    private fun createDefaultNotificationBuilder(
        channel: NotificationChannelCompat,
        groupId: String?
    ) = createDefaultNotificationBuilder(channel.id, groupId)

    /**
     * Shared base for item, summary and conversation notifications: default sound, vibration and
     * lights, app small icon and brand color, dismissal on tap, message category and the given
     * group. GROUP_ALERT_CHILDREN makes the children alert while the group summary stays silent.
     */
    private fun createDefaultNotificationBuilder(
        channelId: String,
        groupId: String?
    ): NotificationCompat.Builder {
        return NotificationCompat
            .Builder(context, channelId)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.brand))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroup(groupId)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
    }

    /**
     * The registration service decides whether to create a channel for this type or return one
     * already registered; summaries are skipped when it yields none.
     */
    private fun channelForActivityType(activityType: ActivityType) =
        notificationRegistrationService.getOrCreateChannel(activityType)

    /**
     * Carries out each notifiable in collection order. Builders are posted and Renotify entries
     * re-posted under their ids, and Clear cancels one id. ClearGroup cancels every matching
     * active notification, and DelayedNotifiable schedules its inner list on the main looper.
     * Nothing at all is done without the POST_NOTIFICATIONS permission.
     */
    override fun showMultipleNotifiable(notifiable: Collection<NotificationHelper.Notifiable>) {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The whole batch is dropped, with no partial posting and no retry.
            Timber.e("We do not have the post notifications permission. Exiting.")
            return
        }

        val notificationManager = NotificationManagerCompat.from(context)
        // Each type of Notifiable is handled by its own branch below.
        notifiable.forEach { disposableNotifiable ->
            when (disposableNotifiable) {
                is NotificationHelper.Notifiable.Builder -> {
                    Timber.d(
                        "notify ${disposableNotifiable.id} :: ${
                            disposableNotifiable.builder.extras.getString(
                                KEY_HELPER_CONTENT_TITLE
                            )
                        }"
                    )

                    notificationManager.notify(
                        disposableNotifiable.id,
                        disposableNotifiable.builder.build()
                    )
                }

                is NotificationHelper.Notifiable.Renotify -> {
                    Timber.d(
                        "re-notify ${disposableNotifiable.id} :: ${
                            disposableNotifiable.notification.extras.getString(
                                KEY_HELPER_CONTENT_TITLE
                            )
                        }"
                    )

                    notificationManager.notify(
                        disposableNotifiable.id,
                        disposableNotifiable.notification
                    )
                }

                is NotificationHelper.Notifiable.Clear -> {
                    // Cancels by id alone, which only reaches notifications posted without a tag.
                    Timber.d("clear ${disposableNotifiable.notificationId}")
                    notificationManager.cancel(disposableNotifiable.notificationId)
                }

                is NotificationHelper.Notifiable.ClearGroup -> {
                    Timber.d("clear-group ${disposableNotifiable.groupId} :: clear-message-group ${disposableNotifiable.clearMessageGroup}")

                    // Rebuilds the conversation notification's id from the plain group id, the
                    // same way directReplyNotifiable created it.
                    val messageGroupId =
                        messageStyleGroupIdFromGroupId(disposableNotifiable.groupId).hashCode()
                    // A notification is cancelled if its group equals the given id, if it has no
                    // group and the id is "other", or, when clearMessageGroup is set, if it is the
                    // group's conversation notification.
                    notificationManager.activeNotifications
                        .filter { notification ->
                            val group = NotificationCompat.getGroup(notification.notification)

                            (group == null && disposableNotifiable.groupId == "other")
                                    || group == disposableNotifiable.groupId
                                    || (disposableNotifiable.clearMessageGroup && notification.id == messageGroupId)
                        }
                        .forEach { notificationEntry ->
                            notificationManager.cancel(
                                notificationEntry.tag,
                                notificationEntry.id
                            )
                        }
                }

                is NotificationHelper.Notifiable.DelayedNotifiable -> {
                    Timber.d("delayed-notifiable :: ${disposableNotifiable.delayMs}ms")

                    // Runs later on the main thread; the nested call checks the permission again
                    // when it runs.
                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            {
                                showMultipleNotifiable(disposableNotifiable.notifiable)
                            },
                            disposableNotifiable.delayMs
                        )
                }
            }
        }
    }

    /**
     * Wraps a single ClearGroup so it goes through the same permission check and matching rules as
     * the batches.
     */
    override fun clearGroup(groupId: String, clearMessageGroup: Boolean) {
        showSingleNotifiable(
            NotificationHelper.Notifiable.ClearGroup(
                groupId = groupId,
                clearMessageGroup = clearMessageGroup
            )
        )
    }

    /**
     * The "other" id matches notifications with no group, so this cancels every ungrouped
     * notification, conversation notifications included.
     */
    override fun clearOther() {
        clearGroup("other", clearMessageGroup = false)
    }

    override fun showSingleNotifiable(notifiable: NotificationHelper.Notifiable) {
        showMultipleNotifiable(listOf(notifiable))
    }

    /**
     * Builds an inbox-style summary whose lines are the pending builders' titles, followed by the
     * titles of the group's visible items, oldest first, leaving out the summary itself. For
     * example, pending "A" and visible "B", "C" give lines A, B, C. Returns null when there are no
     * titles. The summary's id is the group id's hashCode, so posting it replaces an earlier
     * summary.
     */
    private fun createOrUpdateSummaryNotification(
        groupId: String,
        channelId: String,
        subText: String,
        pendingNotifiable: Collection<NotificationHelper.Notifiable>
    ): NotificationHelper.Notifiable? {
        // Only Builder entries whose title was stored under KEY_HELPER_CONTENT_TITLE add a line; a
        // null title is dropped.
        val pendingTitles = pendingNotifiable.mapNotNull { disposableNotifiable ->
            (disposableNotifiable as? NotificationHelper.Notifiable.Builder)
                ?.builder
                ?.extras
                ?.getString(KEY_HELPER_CONTENT_TITLE)
        }

        val currentTitles =
            activeNotificationsForGroup(groupId, includeSummary = false)
                .sortedBy { it.notification.`when` }
                .map { statusBarNotification ->
                    NotificationCompat.getContentTitle(statusBarNotification.notification)
                }

        val allTitles = pendingTitles + currentTitles

        // A summary with no lines is not built; the caller then returns without one.
        if (allTitles.isEmpty()) {
            Timber.d("Group is empty, unable to create summary notification")
            return null
        }

        return NotificationHelper.Notifiable.Builder(
            id = groupId.hashCode(),
            builder = createDefaultNotificationBuilder(channelId, groupId)
                .setStyle(
                    NotificationCompat.InboxStyle()
                        .also { style -> allTitles.forEach { style.addLine(it) } }
                        .setSummaryText(subText)
                )
                .setGroupSummary(true)
        )
    }

    /**
     * Read fresh from the system on every access; a null array from the manager is treated as no
     * notifications.
     */
    private val activeNotifications: Array<StatusBarNotification>
        get() {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return notificationManager.activeNotifications ?: emptyArray()
        }

    /**
     * Keeps active notifications whose group key equals groupId, and keeps the group's summary
     * only when includeSummary is true.
     */
    private fun activeNotificationsForGroup(
        groupId: String,
        includeSummary: Boolean
    ): List<StatusBarNotification> =
        activeNotifications
            .filter { statusBarNotification ->
                val isNotificationInGroup =
                    NotificationCompat.getGroup(statusBarNotification.notification) == groupId

                // Equivalent to isNotificationInGroup && (includeSummary || !isGroupSummary).
                val truthy = if (isNotificationInGroup) {
                    if (includeSummary) {
                        true
                    } else {
                        !NotificationCompat.isGroupSummary(statusBarNotification.notification)
                    }
                } else {
                    false
                }

                truthy
            }

    /**
     * Matches on id alone, ignoring the tag, and returns the first match, or null when none is
     * shown.
     */
    private fun activeNotificationForId(notificationId: Int): StatusBarNotification? =
        activeNotifications.find { it.id == notificationId }
}
