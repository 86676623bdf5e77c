/*
 * Builds the view model for one activity stream row from a single preview stream supplied by the
 * service for that activity's descriptor. Every exposed stream is mapped from that preview after
 * it is moved to the main thread. The colour and icon streams are derived from the same
 * type/action pair. Each other stream subscribes to the preview on its own. Tapping hands the
 * descriptor back through the callback given at construction, so the row itself keeps no state
 * besides the descriptor.
 */
package com.renlabex.common.android.ui.activity

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.feature.activity.ActivityStreamService
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.getTimeAgoSinceNow
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.data.service.feature.activity.ActivityAction
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import io.reactivex.rxjava3.core.Observable

internal class ActivityStreamCellViewModelImpl(
    private val activityDescriptor: ActivityDescriptor,
    activityStreamService: ActivityStreamService,
    private val tapped: (ActivityDescriptor) -> Unit
) : ActivityStreamCellViewModel {

    /**
     * The descriptor itself serves as the identity, so two rows count as the same item exactly
     * when their descriptors are equal.
     */
    override val uniqueId: Any get() = activityDescriptor

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val dateObservable: Observable<Optional<out CharSequence>>

    override val avatarImageObservable: Observable<Optional<ImageSource>>

    override val viewStateObservable: Observable<ViewState>

    override val informationColorObservable: Observable<Optional<ColorSource>>

    override val informationIconObservable: Observable<Optional<ImageSource>>

    init {
        // Switched to the main thread once here, so every stream below delivers on the main thread
        // without its own scheduling.
        val observable = activityStreamService.activityPreviewObservable(activityDescriptor)
            .observeOnMain()

        titleObservable = observable
            .map { it.title.toOptional() }

        subtitleObservable = observable
            .map { it.message.toOptional() }

        // Deduplicates on the raw relative-time value before wrapping it. A new preview with the
        // same notifiedAt text, for example the same "5 minutes ago" result, does not re-emit. The
        // text only changes when the service emits again, since nothing here ticks on a timer.
        dateObservable = observable
            .map { getTimeAgoSinceNow(it.notifiedAt) }
            .distinctUntilChanged()
            .map { it.toOptional() }

        // A missing medium or a missing image URL yields null, which is handed to toOptional.
        // Repeated equal results are suppressed.
        avatarImageObservable = observable
            .map { it.medium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional<ImageSource>() }
            .distinctUntilChanged()

        viewStateObservable = observable
            .map {
                // Only the Unknown activity type disables the row; every known type renders
                // normally.
                when (it.type) {
                    is ActivityType.Unknown -> ViewState.Disabled
                    else -> ViewState.Normal
                }
            }
            .distinctUntilChanged()

        // Pairs type and action because the colour and icon rules below depend on both, with the
        // action taking precedence.
        val activityActionTypeObservable = observable.map { it.type to it.action }

        // Shared so the colour and icon streams reuse one upstream subscription
        val replayingActionTypeObservable = activityActionTypeObservable.replayingShare()

        informationColorObservable = replayingActionTypeObservable
            .map { (activityType, activityAction) ->
                when {
                    // Checked first, so a comment on any type, even a Story, is coloured red
                    // rather than the type's own colour. Types not listed fall through to grey.
                    activityAction == ActivityAction.Commented ->
                        ColorRes(R.color.notification_color_red)
                    activityType is ActivityType.Story || activityType is ActivityType.Note ->
                        ColorRes(R.color.notification_color_blue)
                    activityType is ActivityType.Moment ->
                        ColorRes(R.color.notification_color_purple)
                    activityType is ActivityType.CommunityPost || activityType is ActivityType.Conversation ->
                        ColorRes(R.color.notification_color_green)
                    activityType is ActivityType.LorbeTra ->
                        ColorRes(R.color.notification_color_orange)
                    else ->
                        ColorRes(R.color.notification_color_grey)
                }.toOptional<ColorSource>()
            }

        // Uses the same precedence as the colour rules: a comment action always shows the comment
        // icon, whatever the type. Story and Note share a colour but get distinct icons here.
        informationIconObservable = replayingActionTypeObservable
            .map { (activityType, activityAction) ->
                when {
                    activityAction == ActivityAction.Commented ->
                        Drawable(R.drawable.ic_notification_icon_comment)
                    activityType is ActivityType.Story ->
                        Drawable(R.drawable.ic_notification_icon_story)
                    activityType is ActivityType.Note ->
                        Drawable(R.drawable.ic_notification_icon_note)
                    activityType is ActivityType.Moment ->
                        Drawable(R.drawable.ic_notification_icon_family)
                    activityType is ActivityType.CommunityPost || activityType is ActivityType.Conversation ->
                        Drawable(R.drawable.ic_notification_icon_community)
                    activityType is ActivityType.LorbeTra ->
                        Drawable(R.drawable.ic_notification_icon_plan)
                    else ->
                        Drawable(R.drawable.ic_notification_icon_default)
                }.toOptional<ImageSource>()
            }
    }

    /**
     * Passes the descriptor captured at construction to the caller's callback; the row performs no
     * navigation itself.
     */
    override fun tapped() = tapped.invoke(activityDescriptor)
}
