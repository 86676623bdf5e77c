/*
 * Turns activity previews and direct-reply results into Android notifications, then posts,
 * replaces or cancels them. The public builders do not post anything. They return `Notifiable`
 * instructions, and `showMultipleNotifiable` carries those out in the order given. The only state
 * shared between calls is the set of notifications this app currently has posted. Posted
 * notifications are found again through ids derived from `hashCode()` of descriptors and group
 * ids, and through title and icon values stored in their extras. Large icons and reply actions are
 * fetched by blocking on Rx singles, with a deadline taken from one 10-second budget, so the
 * building calls stall their thread until these finish or time out.
 */
package com.renlabex.education.android.data.service.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationBuilderWithBuilderAccessor
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.CATEGORY_MESSAGE
import androidx.core.app.NotificationCompat.DEFAULT_ALL
import androidx.core.app.NotificationCompat.GROUP_ALERT_CHILDREN
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.BundleCompat
import androidx.navigation.NavDeepLinkBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.feature.activity.ActivityPreview
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.feature.activity.ConcreteActivityPreview
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.StoryShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyService
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.ui.dashboard.DashboardActivity
import com.renlabex.education.android.ui.notification.NotificationOverlayActivity
import com.renlabex.education.android.ui.planning.PlanningShowActivity
import com.renlabex.education.android.ui.planning.PlanningShowFragmentArgs
import com.renlabex.education.android.ui.show.ShowActivity
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType
import com.renlabex.education.android.ui.show.variant.moment.MomentShowFragmentArgs
import com.renlabex.education.android.ui.show.variant.note.NoteShowFragmentArgs
import com.renlabex.education.android.ui.show.variant.post.PostShowFragmentArgs
import com.renlabex.education.android.ui.show.variant.story.StoryShowFragmentArgs
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Provider
import timber.log.Timber

/**
 * Needs the application context for resources, Glide and the notification manager. The
 * direct-reply service is injected as a `Provider` and is only resolved when a reply action is
 * built. Network calls and image loads run on `backgroundScheduler`.
 */
class NotificationHelperImpl(
    @ApplicationContext private val context: Context,
    private val sessionService: SessionService,
    private val notificationRegistrationService: NotificationRegistrationService,
    private val notificationDirectReplyService: Provider<NotificationDirectReplyService>,
    internal val backgroundScheduler: Scheduler
) : NotificationHelper {

    /**
     * Keys for values written into builder extras. Titles and icons can then be read back later
     * from posted notifications, for summary lines, debug logs and messaging-style rebuilding.
     */
    companion object {
        private const val KEY_HELPER_CONTENT_TITLE = "com.renlabex.education.android.KEY_HELPER_CONTENT_TITLE"
        private const val KEY_HELPER_NOTIFICATION_ICON = "com.renlabex.education.android.NOTIFICATION_ICON"
    }

    // Notifications are grouped per activity item; unknown activities have no group.
    private fun groupIdForActivity(activityType: ActivityType): String? {
        // This `when` is an expression with no `else`, so every `ActivityType` subtype needs a
        // branch here. Notifications that share an item id land in the same group.
        return when (activityType) {
            is ActivityType.CommunityPost -> activityType.channelItemDescriptor.id
            is ActivityType.Conversation -> activityType.channelItemDescriptor.id
            is ActivityType.Moment -> activityType.momentDescriptor.id
            is ActivityType.Note -> activityType.noteDescriptor.id
            is ActivityType.LorbeTra -> activityType.lorbeTraDescriptor.id
            is ActivityType.Story -> activityType.storyDescriptor.id
            ActivityType.Unknown -> null
        }
    }

    /**
     * Derives the group of the reply (messaging-style) notification from the item group; for
     * example, item id `abc` gives `reply_group::abc`. The `hashCode()` of that string also serves
     * as the reply notification's id. The result is null for `Unknown`.
     */
    private fun messageStyleGroupIdForActivity(activityType: ActivityType): String? {
        return groupIdForActivity(activityType)?.let { messageStyleGroupIdFromGroupId(it) }
    }

    private fun messageStyleGroupIdFromGroupId(groupId: String) = "reply_group::$groupId"

    /**
     * The subtext appears on each notification, as the summary text of group summaries, and as the
     * conversation title of messaging-style notifications.
     */
    private fun subTextForActivity(activityType: ActivityType): String {
        return when (activityType) {
            is ActivityType.Story -> context.getString(R.string.notification_subtext_story)
            is ActivityType.Note -> context.getString(R.string.notification_subtext_note)
            is ActivityType.Moment -> context.getString(R.string.notification_subtext_moment)
            is ActivityType.CommunityPost -> context.getString(R.string.notification_subtext_community_post)
            is ActivityType.Conversation -> context.getString(R.string.notification_subtext_conversation)
            is ActivityType.LorbeTra -> context.getString(R.string.notification_subtext_planning_cycle)
            ActivityType.Unknown -> context.getString(R.string.notification_subtext_unknown)
        }
    }

    /**
     * Fetches the notification record for the descriptor through the first non-null active
     * session. It reads the preview's image URL and loads it through Glide as a circle-cropped
     * bitmap. The caller's thread blocks for at most `deadlineMs`. Every failure, including a
     * timeout, is rethrown as `DataError`.
     */
    @Throws(DataError::class)
    private fun getNotificationLargeIcon(
        activityDescriptor: ActivityDescriptor,
        deadlineMs: Long
    ): Bitmap? = try {
        when {
            // The `"unknown"` id returns no icon without touching the session or network.
            activityDescriptor.id == "unknown" -> null
            else -> sessionService.activeSessionObservable
                .filterNull()
                .take(1L)
                .singleOrError()
                .flatMap { session ->
                    session.api.notifications
                        .show(activityDescriptor.id)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                        .retryWhen { errorStream ->
                            val retryLimit = 4
                            // The counter lives inside the `retryWhen` lambda, so it counts the
                            // retries of this one request only.
                            var retriedCount = 0
                            errorStream.concatMap { throwable ->
                                val retryDelayMs = 500

                                if (retriedCount < retryLimit) {
                                    // Linear backoff: the retries wait 500, 1000, 1500 and 2000
                                    // ms. The fifth failure passes the error through
                                    // `Flowable.error`.
                                    val delay: Long = retryDelayMs * (++retriedCount).toLong()
                                    Flowable.timer(delay, TimeUnit.MILLISECONDS)
                                } else {
                                    Flowable.error(throwable)
                                }
                            }
                        }
                        .map { notificationResponse ->
                            val activityPreview = ConcreteActivityPreview(notificationResponse.notification)
                            // The image URL comes from the preview's medium and may be absent. An
                            // empty `Optional` is caught in the next step.
                            activityPreview.medium?.imageUrl.toOptional()
                        }
                }
                .flatMap { imageUrl ->
                    Single.create<Optional<Bitmap>> { emitter ->
                        val url = imageUrl.unwrap() ?: run {
                            // With no URL, the single fails instead of emitting an empty value.
                            // The outer catch turns this into a `DataError`, which callers treat
                            // as "no icon".
                            emitter.onError(GeneralError(
                                Throwable("User does not have a profile image url")))
                            return@create
                        }

                        // The bitmap is requested at the platform large-icon height for both width
                        // and height, so Glide scales it to fit the large-icon slot.
                        val size = context.resources.getDimensionPixelSize(
                            androidx.core.R.dimen.notification_large_icon_height)

                        val target = object : CustomTarget<Bitmap>(size, size) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?) {
                                // Once the subscriber has disposed, the result is dropped instead
                                // of being emitted into a finished single.
                                if (emitter.isDisposed) {
                                    return
                                }

                                emitter.onSuccess(resource.toOptional())
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                if (emitter.isDisposed) {
                                    return
                                }

                                // A failed Glide load becomes an `IOException`, which the chain
                                // later maps to `DataError`.
                                emitter.onError(IOException("Failed to load image"))
                            }

                            // Nothing to release here: the bitmap has already been handed to the
                            // emitter.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        }

                        Glide
                            .with(context)
                            .asBitmap()
                            .circleCrop()
                            .load(url)
                            .into(target)

                        // Disposal can happen on any thread, so clearing the Glide target is
                        // posted to the main looper instead of being run inline.
                        emitter.setDisposable(Disposable.fromAction {
                            // The Glide request is cleared on the main thread.
                            Handler(Looper.getMainLooper()).post {
                                Glide.with(context).clear(target)
                            }
                        })
                    }
                }
                .catchErrorAsDataError().toFuture().get(deadlineMs, TimeUnit.MILLISECONDS).unwrap()
        }
    } catch (e: Throwable) {
        // Timeouts, interrupts and Rx errors all leave this method as `DataError`.
        throw DataError.fromThrowable(e)
    }

    /**
     * Same Glide-to-blocking-future path as the overload above, but for a URL the caller already
     * has. This skips the session lookup and the retries. It is used for the reply author's
     * profile image.
     */
    @Throws(DataError::class)
    private fun getNotificationLargeIcon(
        imageUrl: String,
        deadlineMs: Long
    ): Bitmap? = try {
        // The single emits once, from Glide's callbacks. Disposal clears the target on the main
        // thread, as in the other overload.
        Single.create<Optional<Bitmap>> { emitter ->
            val size = context.resources.getDimensionPixelSize(
                androidx.core.R.dimen.notification_large_icon_height)

            val target = object : CustomTarget<Bitmap>(size, size) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?) {
                    if (emitter.isDisposed) {
                        return
                    }

                    // Wraps the bitmap in `Optional` so the same `unwrap` step as the other
                    // overload gives back a plain `Bitmap?`.
                    emitter.onSuccess(resource.toOptional())
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (emitter.isDisposed) {
                        return
                    }

                    emitter.onError(IOException("Failed to load image"))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }

            Glide
                .with(context)
                .asBitmap()
                .circleCrop()
                .load(imageUrl)
                .into(target)

            emitter.setDisposable(Disposable.fromAction {
                // The Glide request is cleared on the main thread.
                Handler(Looper.getMainLooper()).post {
                    Glide.with(context).clear(target)
                }
            })
        }.catchErrorAsDataError().toFuture().get(deadlineMs, TimeUnit.MILLISECONDS).unwrap()
    } catch (e: Throwable) {
        throw DataError.fromThrowable(e)
    }

    /**
     * Uses the descriptor's `hashCode()`, the same id the preview notification is posted under, as
     * the basis of the pending intent's request code.
     */
    private fun createContentIntent(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType
    ): PendingIntent {
        return internalCreateContentIntent(
            notificationId = activityDescriptor.hashCode(),
            activityType = activityType)
    }

    /**
     * Builds a back stack from a navigation deep link for the activity type. It adjusts the intent
     * flags and can append an overlay activity that receives the group id. It returns one
     * immutable pending intent for it.
     */
    private fun internalCreateContentIntent(
        notificationId: Int,
        activityType: ActivityType
    ): PendingIntent {
        // Stories, moments, notes, community posts and conversations all open `ShowActivity` on
        // the show graph. Each gets its own type-specific fragment arguments, plus an optional
        // comment destination when the activity carries a comment descriptor.
        fun createNavDeepLinkBuilder(): NavDeepLinkBuilder {
            val navDeepLinkBuilder = NavDeepLinkBuilder(context)

            return if (activityType is ActivityType.Story) {
                val type = StoryShowType(
                    activityType.storyDescriptor,
                    activityType.storyCommentDescriptor?.let {
                        StoryShowDestinationPoint.Comment(it)
                    })

                // The destination gets the fragment arguments, while `setArguments` gives
                // `ShowActivity` its own `ShowType` wrapper. Both bundles are built from the same
                // `type`.
                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.show_navigation)
                    setComponentName(ShowActivity::class.java)
                    setDestination(
                        R.id.story_show_navigation,
                        StoryShowFragmentArgs(type).toBundle())
                    setArguments(ShowActivityArgs(ShowType.Story(type)).toBundle())
                }
            } else if (activityType is ActivityType.Moment) {
                val type = MomentShowType(
                    activityType.momentDescriptor,
                    activityType.momentCommentDescriptor?.let {
                        MomentShowDestinationPoint.Comment(it)
                    })

                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.show_navigation)
                    setComponentName(ShowActivity::class.java)
                    setDestination(
                        R.id.moment_show_navigation,
                        MomentShowFragmentArgs(type).toBundle())
                    setArguments(ShowActivityArgs(ShowType.Moment(type)).toBundle())
                }
            } else if (activityType is ActivityType.Note) {
                val type = NoteShowType(
                    activityType.noteDescriptor,
                    activityType.noteCommentDescriptor?.let {
                        NoteShowDestinationPoint.Comment(it)
                    })

                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.show_navigation)
                    setComponentName(ShowActivity::class.java)
                    setDestination(
                        R.id.note_show_navigation,
                        NoteShowFragmentArgs(type).toBundle())
                    setArguments(ShowActivityArgs(ShowType.Note(type)).toBundle())
                }
            } else if (activityType is ActivityType.CommunityPost) {
                val type = PostShowType(
                    activityType.channelItemDescriptor,
                    activityType.postCommentDescriptor?.let {
                        PostShowDestinationPoint.Comment(it)
                    })

                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.show_navigation)
                    setComponentName(ShowActivity::class.java)
                    setDestination(
                        R.id.post_show_navigation,
                        PostShowFragmentArgs(type).toBundle())
                    setArguments(ShowActivityArgs(ShowType.Post(type)).toBundle())
                }
            } else if (activityType is ActivityType.Conversation) {
                // Conversations reuse the post screen and post arguments, built from the channel
                // item descriptor just like community posts.
                val type = PostShowType(
                    activityType.channelItemDescriptor,
                    activityType.postCommentDescriptor?.let {
                        PostShowDestinationPoint.Comment(it)
                    })

                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.show_navigation)
                    setComponentName(ShowActivity::class.java)
                    setDestination(
                        R.id.post_show_navigation,
                        PostShowFragmentArgs(type).toBundle())
                    setArguments(ShowActivityArgs(ShowType.Post(type)).toBundle())
                }
            } else if (activityType is ActivityType.LorbeTra) {
                // Planning cycles open `PlanningShowActivity` on its own graph, with only the
                // descriptor as argument.
                val descriptor = activityType.lorbeTraDescriptor

                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.planning_show_navigation)
                    setComponentName(PlanningShowActivity::class.java)
                    setDestination(R.id.planningShowFragment)
                    setArguments(PlanningShowFragmentArgs(descriptor).toBundle())
                }
            } else if (activityType == ActivityType.Unknown) {
                navDeepLinkBuilder.apply {
                    setGraph(R.navigation.dashboard_navigation)
                    setComponentName(DashboardActivity::class.java)
                    setDestination(R.id.activity_navigation)
                }
            } else {
                // The `if` chain needs a final branch; it returns the builder without a graph.
                navDeepLinkBuilder
            }
        }

        val navDeepLinkBuilder = createNavDeepLinkBuilder()
        // The task stack holds the root activity intent, followed by any intents the nav builder
        // adds for the chosen destination.
        val taskStackBuilder = navDeepLinkBuilder.createTaskStackBuilder()

        // Strip launch flags, the launcher category and the action from every intent beyond the root.
        for (i in 1 until taskStackBuilder.intentCount) {
            // `editIntentAt` can return null, so missing entries are skipped.
            taskStackBuilder.editIntentAt(i)?.apply {
                removeFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)

                removeCategory(Intent.CATEGORY_LAUNCHER)
                action = null
            }
        }

        // And special case the parent intent to remove FLAG_ACTIVITY_CLEAR_TASK
        taskStackBuilder.editIntentAt(0)?.apply {
            // The root keeps `FLAG_ACTIVITY_NEW_TASK`; only the clear-task flag is removed.
            removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // When the activity has a group, the overlay activity is pushed last, so it opens on top
        // of the destination and receives the group id. `Unknown` activities get no overlay.
        groupIdForActivity(activityType)?.let { groupId ->
            taskStackBuilder.addNextIntent(
                Intent(context, NotificationOverlayActivity::class.java)
                    .putExtras(NotificationOverlayActivity.toBundle(groupId)))
        }

        // Request code example: descriptor hash 2 and type hash 5 give 2*31 + 5*31 = 217; `Int`
        // arithmetic wraps on overflow. The `!!` turns the nullable return type into a non-null
        // `PendingIntent`.
        return taskStackBuilder.getPendingIntent(
            notificationId * 31 + activityType.hashCode() * 31,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)!!
    }

    /**
     * Blocks up to `deadlineMs` on the reply service. The result is null when that service
     * supplies no reply action for the activity. The timeout and execution exceptions listed
     * propagate to the caller.
     */
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    private fun createReplyAction(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
        deadlineMs: Long
    ): NotificationCompat.Action? {
        return notificationDirectReplyService.get().buildReplyActionIfCanReplyTo(
            activityDescriptor = activityDescriptor,
            activityType = activityType
        ).toFuture().get(deadlineMs, TimeUnit.MILLISECONDS).unwrap()
    }

    /**
     * Takes one of two paths. If a reply notification for this item is already showing, the new
     * activity is merged into it through `directReplyNotifiable`. Otherwise it returns a plain
     * notification, followed by a group summary when a group and channel exist.
     */
    override fun activityPreviewNotifiable(
        activityPreview: ActivityPreview,
        contentTextOverride: String?
    ): Collection<NotificationHelper.Notifiable> {
        val replyGroupId = messageStyleGroupIdForActivity(activityPreview.type)

        // If we have an existing notification present for reply, show that instead
        return if (activeNotificationForId(replyGroupId.hashCode()) != null) {
            // The timestamp is taken now, because the preview carries no time. A missing title or
            // message becomes an empty string.
            directReplyNotifiable(
                `when` = Date().time,
                contentText = contentTextOverride ?: activityPreview.message ?: "",
                contentTitle = activityPreview.title ?: "",
                largeIcon = { start ->
                    try {
                        // `start` is supplied by `directReplyNotifiable`; for example, 2500 ms
                        // elapsed leaves a 7500 ms deadline.
                        val deadline = 10000 - (System.currentTimeMillis() - start)
                        getNotificationLargeIcon(
                            activityDescriptor = activityPreview.activityDescriptor,
                            deadlineMs = deadline)
                    } catch (expected: Throwable) {
                        null
                    }
                },
                activityDescriptor = activityPreview.activityDescriptor,
                activityType = activityPreview.type,
                isLocal = false)
        } else {
            // One `start` covers both the icon load and the reply action, so together they stay
            // within about 10 s. If the icon takes 4000 ms, the reply action gets about 6000 ms.
            val start = System.currentTimeMillis()
            val groupId = groupIdForActivity(activityPreview.type)
            // Any icon failure or timeout gives a null icon, and the notification is still built.
            val largeIcon = try {
                val deadline = 10000 - (System.currentTimeMillis() - start)

                getNotificationLargeIcon(
                    activityDescriptor = activityPreview.activityDescriptor,
                    deadlineMs = deadline)
            } catch (expected: Throwable) {
                null
            }

            // The builder gets the item's group id, so this notification joins that item's group.
            val builder = createDefaultNotificationBuilder(
                channel = channelForActivityType(activityPreview.type),
                groupId = groupId)
                .setContentTitle(activityPreview.title)
                .also { builder ->
                    builder.extras.putString(KEY_HELPER_CONTENT_TITLE, activityPreview.title)
                }
                .setSubText(subTextForActivity(activityPreview.type))
                .setContentText(contentTextOverride ?: activityPreview.message)
                .setStyle(NotificationCompat.BigTextStyle()
                    .setBigContentTitle(activityPreview.title)
                    .bigText(contentTextOverride ?: activityPreview.message))
                .setLargeIcon(largeIcon).also { builder ->
                    builder.extras.putParcelable(KEY_HELPER_NOTIFICATION_ICON, largeIcon)
                }
                .setContentIntent(
                    createContentIntent(activityPreview.activityDescriptor, activityPreview.type))
                .addAction(try {
                    // The reply action draws on whatever part of the shared 10 s budget the icon
                    // left unused. Any failure yields a null action.
                    val deadline = 10000 - (System.currentTimeMillis() - start)
                    createReplyAction(activityPreview.activityDescriptor, activityPreview.type, deadline)
                } catch (expected: Throwable) {
                    null
                })

            // The child builder is added first. The summary then sees its title through
            // `pendingNotifiable`, and a summary is posted after its child when the list is
            // executed in order.
            mutableListOf<NotificationHelper.Notifiable>().apply {
                add(NotificationHelper.Notifiable.Builder(
                    activityPreview.activityDescriptor.hashCode(), builder))

                val channel = channelForActivityType(activityPreview.type)
                // A summary is only built when both a group and a channel are available.
                if (groupId != null && channel != null) {
                    // A null result, meaning there are no titles at all, just leaves the list with
                    // the child alone.
                    createOrUpdateSummaryNotification(
                        groupId = groupId,
                        channelId = channel.id,
                        subText = subTextForActivity(activityPreview.type),
                        pendingNotifiable = this)?.let { summary -> add(summary) }
                }
            }
        }
    }

    /**
     * Wraps the outcome of a sent reply into the messaging-style notification. A success shows the
     * comment's author, creation time and message; a missing message becomes "Media response". A
     * failure shows a fixed error text with no icon. Both are marked local.
     */
    override fun directReplyNotifiable(
        result: Result<CommentRequestPreview>,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType
    ): Collection<NotificationHelper.Notifiable> {
        return if (result.isSuccess) {
            val commentRequestPreview = result.getOrThrow()

            directReplyNotifiable(
                `when` = commentRequestPreview.createdAt.time,
                contentTitle = commentRequestPreview.user.displayName,
                contentText = commentRequestPreview.message ?: "Media response",
                largeIcon = { start ->
                    try {
                        // An icon is only loaded when the author has a profile image URL. Its
                        // deadline is measured from the `start` passed in by the caller.
                        commentRequestPreview.user.profileMedium?.imageUrl?.let { imageUrl ->
                            val deadline = 10000 - (System.currentTimeMillis() - start)
                            getNotificationLargeIcon(
                                imageUrl = imageUrl,
                                deadlineMs = deadline)
                        }
                    } catch (expected: Throwable) {
                        null
                    }
                },
                activityDescriptor = activityDescriptor,
                activityType = activityType,
                isLocal = true)
        } else {
            directReplyNotifiable(
                `when` = Date().time,
                contentTitle = "Error",
                contentText = "Failed to reply to content",
                largeIcon = { _ -> null },
                activityDescriptor = activityDescriptor,
                activityType = activityType,
                isLocal = true)
        }
    }

    /**
     * Adds one message to an item's reply notification. If a messaging-style notification is
     * already posted, the message is appended and that notification is re-posted. If not, a new
     * one is built from the item's current group notifications, and the original group is cleared.
     */
    private fun directReplyNotifiable(
        `when`: Long,
        contentTitle: String,
        contentText: String,
        largeIcon: (start: Long) -> Bitmap?,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
        isLocal: Boolean
    ): Collection<NotificationHelper.Notifiable> {
        // `Unknown` activities have no group, so nothing is produced for them.
        val messageGroupId = messageStyleGroupIdForActivity(activityType) ?: return emptyList()
        val originalMessageGroupId = groupIdForActivity(activityType) ?: return emptyList()
        val channel = channelForActivityType(activityType)
        // `largeIcon` receives this `start`, so its deadline counts from here.
        val start = System.currentTimeMillis()

        // Returns null when the posted notification holds no `MessagingStyle`, so the caller falls
        // through to building a fresh one.
        fun createOrUpdateMessageNotification(
            existing: StatusBarNotification
        ): Collection<NotificationHelper.Notifiable>? {
            return NotificationCompat.MessagingStyle
                .extractMessagingStyleFromNotification(existing.notification)?.let { messagingStyle ->
                    val builder = Notification.Builder.recoverBuilder(
                        context, existing.notification)

                    messagingStyle.addMessage(
                        contentText,
                        `when`,
                        if (isLocal) messagingStyle.user
                        else Person.Builder()
                            .setName(contentTitle)
                            .apply {
                                val largeIcon = largeIcon(start)
                                largeIcon?.let {
                                    setIcon(IconCompat.createWithBitmap(it))
                                }
                            }
                            .build())

                    // Writes the updated style into the recovered builder through the accessor.
                    // Without this step the added message would not appear in `builder.build()`.
                    messagingStyle.apply(NotificationBuilderWithBuilderAccessor { builder })

                    // Posting under the same id replaces the existing reply notification.
                    listOf(NotificationHelper.Notifiable.Renotify(
                        messageGroupId.hashCode(), builder.build()))
                } ?: run {
                    Timber.e("Found existing message notification but cannot recover style. " +
                                     existing.notification)
                    null
                }
        }

        // If the append succeeds, the early return skips the rebuild and group clearing below.
        activeNotificationForId(messageGroupId.hashCode())?.let {
            createOrUpdateMessageNotification(it)?.let { renotify -> return renotify }
        }

        // Will be used below to actually construct the message style
        val icon = largeIcon(start)
        val existingNotifications = mutableListOf<NotificationCompat.MessagingStyle.Message>()
        // Turns each non-summary notification in the item's group into a message, oldest first.
        // Each keeps its text, time, title and stored icon. The same pass picks out a reply action
        // to reuse.
        val replyAction = activeNotificationsForGroup(
            groupId = originalMessageGroupId,
            includeSummary = false)
            .sortedBy { it.notification.`when` }
            .also { notifications ->
                notifications.forEach { statusBarNotification ->
                    val notification = statusBarNotification.notification

                    existingNotifications.add(NotificationCompat.MessagingStyle.Message(
                        NotificationCompat.getContentText(notification),
                        notification.`when`,
                        Person.Builder()
                            .setName(NotificationCompat.getContentTitle(notification))
                            .apply {
                                // This reads the bitmap stored under
                                // `KEY_HELPER_NOTIFICATION_ICON` in `activityPreviewNotifiable`.
                                // Notifications without it get a `Person` with no icon.
                                BundleCompat.getParcelable(
                                    notification.extras, KEY_HELPER_NOTIFICATION_ICON, Bitmap::class.java)?.let {
                                    setIcon(IconCompat.createWithBitmap(it))
                                }
                            }
                            .build()))
                }
            }
            .fold<StatusBarNotification, NotificationCompat.Action?>(null) { action, current ->
                action ?: if (NotificationCompat.getActionCount(current.notification) != 0) {
                    (0 until NotificationCompat.getActionCount(current.notification))
                        .mapNotNull { NotificationCompat.getAction(current.notification, it) }
                        .find { it.semanticAction == NotificationCompat.Action.SEMANTIC_ACTION_REPLY }
                } else {
                    null
                }
            }

        return mutableListOf<NotificationHelper.Notifiable>().apply {
            // Looks up the preview notification posted under the descriptor's `hashCode()`.
            val originalNotification = activeNotificationForId(activityDescriptor.hashCode())

            // The original is re-posted unchanged, and its whole group is cleared 500 ms later.
            // `clearMessageGroup = false` leaves the new reply notification in place.
            originalNotification?.let { notification ->
                add(NotificationHelper.Notifiable.Renotify(notification.id, notification.notification))
                add(NotificationHelper.Notifiable.DelayedNotifiable(
                    delayMs = 500,
                    notifiable = listOf(NotificationHelper.Notifiable.ClearGroup(
                        groupId = originalMessageGroupId,
                        clearMessageGroup = false))))
            } ?: run {
                // With no original left, the group is cleared at once, without a delay.
                Timber.w("Encountered a replied to notification, " +
                                 "but the original notification has gone away")

                add(NotificationHelper.Notifiable.ClearGroup(
                    groupId = originalMessageGroupId,
                    clearMessageGroup = false))
            }

            val person = Person.Builder().setName(contentTitle).apply {
                icon?.let { setIcon(IconCompat.createWithBitmap(it)) }
            }.build()

            // The new notification is posted under the reply group's hash. That id is what the
            // lookups at the top of this method and in `activityPreviewNotifiable` check for.
            add(NotificationHelper.Notifiable.Builder(
                id = messageGroupId.hashCode(),
                builder = createDefaultNotificationBuilder(
                    channel = channel,
                    groupId = messageGroupId)
                    .setContentTitle(contentTitle)
                    .also {
                        it.extras.putString(KEY_HELPER_CONTENT_TITLE, contentTitle)
                    }
                    .setSubText(subTextForActivity(activityType))
                    .setContentText(contentText)
                    .setContentIntent(
                        createContentIntent(activityDescriptor, activityType))
                    .setGroup(null)
                    .also {
                        // The reply action found on the old notifications is carried over. Without
                        // one, the notification has no reply button.
                        replyAction?.let {
                            candidate -> it.addAction(candidate)
                        }
                    }
                    .setStyle(NotificationCompat.MessagingStyle(person)
                        .setGroupConversation(true)
                        .setConversationTitle(subTextForActivity(activityType))
                        .apply {
                            // Older messages are added first, so the new message ends up last in
                            // the conversation.
                            existingNotifications.forEach { message -> addMessage(message) }
                        }
                        .addMessage(contentText, `when`, person))))
        }
    }

    /**
     * Overload that takes the channel object and uses its id.
     */
    private fun createDefaultNotificationBuilder(
        channel: NotificationChannelCompat,
        groupId: String?): NotificationCompat.Builder {
        return createDefaultNotificationBuilder(channel.id, groupId)
    }

    /**
     * Common base for every notification here. It uses the default sound, vibration and lights,
     * the app's small icon and color, the message category, and auto-cancel on tap.
     * `GROUP_ALERT_CHILDREN` keeps group summaries silent while children alert.
     */
    private fun createDefaultNotificationBuilder(
        channelId: String,
        groupId: String?
    ) = NotificationCompat.Builder(context, channelId)
        .setDefaults(DEFAULT_ALL)
        .setSmallIcon(R.drawable.ic_notification_small)
        .setAutoCancel(true)
        .setColor(ContextCompat.getColor(context, R.color.education_blue))
        .setCategory(CATEGORY_MESSAGE)
        .setGroup(groupId)
        .setGroupAlertBehavior(GROUP_ALERT_CHILDREN)

    /**
     * The registration service returns, or first creates, the channel for each activity type.
     */
    private fun channelForActivityType(
        activityType: ActivityType) = notificationRegistrationService.getOrCreateChannel(activityType)

    /**
     * Without the POST_NOTIFICATIONS permission the whole list is dropped: nothing is posted,
     * replaced or cancelled, and only an error is logged.
     */
    @SuppressLint("MissingPermission") // we manually handle the permission here
    override fun showMultipleNotifiable(notifiable: Collection<NotificationHelper.Notifiable>) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PERMISSION_GRANTED) {
            Timber.e("We do not have the post notifications permission. Exiting.")
            return
        }

        val manager = NotificationManagerCompat.from(context)

        // Instructions run in list order, so a child added before its summary is posted before it.
        notifiable.forEach { notification ->
            when (notification) {
                is NotificationHelper.Notifiable.Builder -> {
                    Timber.d("notify ${notification.id} :: " +
                                     notification.builder.extras.getString(
                                         KEY_HELPER_CONTENT_TITLE))

                    // The builder is only built at posting time, so a builder collected earlier
                    // still reflects all settings applied to it.
                    manager.notify(notification.id, notification.builder.build())
                }
                is NotificationHelper.Notifiable.Renotify -> {
                    Timber.d("re-notify ${notification.id} :: " +
                                     notification.notification.extras.getString(
                                         KEY_HELPER_CONTENT_TITLE))

                    // Re-posting a built notification under an existing id replaces it in place.
                    manager.notify(notification.id, notification.notification)
                }
                is NotificationHelper.Notifiable.Clear -> {
                    Timber.d("clear ${notification.notificationId}")
                    // Cancels by id only, with no tag.
                    manager.cancel(notification.notificationId)
                }
                is NotificationHelper.Notifiable.ClearGroup -> {
                    Timber.d("clear-group ${notification.groupId} " +
                                     ":: clear-message-group ${notification.clearMessageGroup}")

                    // Computed from the group id so the item's reply notification can be cancelled
                    // too when `clearMessageGroup` is set.
                    val messageGroupId = messageStyleGroupIdFromGroupId(
                        notification.groupId).hashCode()

                    // A notification is cancelled when its group equals the given id, or when it
                    // has no group and the id is `"other"`. The reply notification is also
                    // cancelled when `clearMessageGroup` is true and its id matches.
                    manager.activeNotifications.filter { statusBarNotification ->
                        val notificationGroup = NotificationCompat.getGroup(statusBarNotification.notification)

                        (notificationGroup == null && notification.groupId == "other") ||
                            notificationGroup == notification.groupId
                            || (notification.clearMessageGroup && statusBarNotification.id == messageGroupId)
                    }.forEach {
                        // Cancels with both tag and id, so tagged notifications are removed as
                        // well.
                        manager.cancel(it.tag, it.id)
                    }
                }
                is NotificationHelper.Notifiable.DelayedNotifiable -> {
                    Timber.d("delayed-notifiable :: ${notification.delayMs}ms")

                    // The nested list runs later on the main looper through a recursive call, so
                    // the permission is checked again at that point.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showMultipleNotifiable(notification.notifiable)
                    }, notification.delayMs)
                }
            }
        }
    }

    override fun clearGroup(groupId: String, clearMessageGroup: Boolean) {
        // Wraps one `ClearGroup` instruction and runs it through the normal path, including the
        // permission check.
        showSingleNotifiable(
            NotificationHelper.Notifiable.ClearGroup(
                groupId = groupId, clearMessageGroup = clearMessageGroup))
    }

    override fun clearOther() {
        // Uses the `"other"` id. That matches every notification without a group, plus any
        // notification grouped under that same literal id.
        clearGroup(groupId = "other", clearMessageGroup = false)
    }

    override fun showSingleNotifiable(
        notifiable: NotificationHelper.Notifiable) {
        // Runs a single instruction through the same path as a list.
        showMultipleNotifiable(listOf(notifiable))
    }

    /**
     * Builds an inbox-style group summary posted under `groupId.hashCode()`. Its lines are the
     * titles of the pending builders, followed by the titles of the group's posted children,
     * oldest first. For example, pending ["A"] and posted ["B", "C"] give the lines A, B, C.
     */
    private fun createOrUpdateSummaryNotification(
        groupId: String,
        channelId: String,
        subText: String,
        pendingNotifiable: Collection<NotificationHelper.Notifiable>
    ): NotificationHelper.Notifiable? {
        // Lookup titles in request
        val pendingContextTitles = pendingNotifiable.mapNotNull {
            (it as? NotificationHelper.Notifiable.Builder)?.builder?.extras?.getString(
                KEY_HELPER_CONTENT_TITLE)
        }

        // Lookup titles of active notifications
        val currentContextTitles = activeNotificationsForGroup(
            groupId = groupId,
            includeSummary = false)
            .sortedBy { it.notification.`when` }
            .map { it.notification }
            .map { NotificationCompat.getContentTitle(it) }

        val combined = pendingContextTitles + currentContextTitles

        // With no titles, no summary is produced and the caller posts only the child.
        return if (combined.isEmpty()) {
            Timber.d("Group is empty, unable to create summary notification")
            null
        } else {
            NotificationHelper.Notifiable.Builder(
                id = groupId.hashCode(),
                builder = subText.let { userInformation ->
                    createDefaultNotificationBuilder(channelId, groupId)
                        .setStyle(NotificationCompat.InboxStyle().also {
                            // Folds every title into the same `InboxStyle`, one line each, in the
                            // order of `combined`.
                            combined.fold(it) { inboxStyle, title -> inboxStyle.addLine(title) }
                        }.setSummaryText(userInformation))
                        .setGroupSummary(true)
                })
        }
    }

    /**
     * Asks the system notification service for the notifications this app currently shows. A null
     * array is treated as empty.
     */
    private fun getActiveNotifications(): Array<StatusBarNotification> {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.activeNotifications ?: arrayOf()
    }

    /**
     * Keeps notifications whose group matches exactly. Summaries are left out unless
     * `includeSummary` is set.
     */
    private fun activeNotificationsForGroup(
        groupId: String,
        includeSummary: Boolean
    ): Collection<StatusBarNotification> {
        return getActiveNotifications().filter { notification ->
            NotificationCompat.getGroup(notification.notification) == groupId &&
                (includeSummary || !NotificationCompat.isGroupSummary(notification.notification))
        }
    }

    /**
     * Matches on id alone and ignores tags; the first notification with that id is returned.
     */
    private fun activeNotificationForId(notificationId: Int): StatusBarNotification? {
        return getActiveNotifications().find { it.id == notificationId }
    }
}
