/*
 * Turns one activity descriptor into the display streams of an activity stream cell. Every
 * property is derived from one preview observable, which is taken from the service and observed on
 * the main thread. Each emitted preview is mapped into a title, subtitle, relative date, avatar,
 * enabled state, and an information colour and icon. Only the type-and-action pair is shared
 * between subscribers. A tap hands the descriptor back to the supplied callback.
 */
package renlabex.ui.activity

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.activity.ActivityAction
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.feature.activity.ActivityStreamService
import renlabex.data.service.feature.activity.ActivityType
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.getTimeAgoSinceNow
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ActivityStreamCellViewModelImpl(
    private val activityDescriptor: ActivityDescriptor,
    activityStreamService: ActivityStreamService,
    private val tapped: (ActivityDescriptor) -> Unit
): ActivityStreamCellViewModel {

    /**
     * The descriptor itself is the identity, so two cells match only when their descriptors are
     * equal.
     */
    override val uniqueId: Any = activityDescriptor

    override val titleObservable : Observable<Optional<out CharSequence>>
    override val subtitleObservable : Observable<Optional<out CharSequence>>
    override val dateObservable : Observable<Optional<out CharSequence>>

    override val avatarImageObservable : Observable<Optional<ImageSource>>
    override val viewStateObservable : Observable<ViewState>

    override val informationColorObservable: Observable<Optional<ColorSource>>
    override val informationIconObservable: Observable<Optional<ImageSource>>

    init {
        val activityDescription = activityStreamService.activityPreviewObservable(activityDescriptor).observeOnMain()
        titleObservable = activityDescription.map{ it.title.toOptional() }
        subtitleObservable = activityDescription.map{ it.message.toOptional() }
        // Formatting comes before distinctUntilChanged, so two previews that give the same
        // relative text produce a single emission.
        dateObservable = activityDescription
            .map { it.notifiedAt.getTimeAgoSinceNow() }.distinctUntilChanged().map { it.toOptional() }

        // A missing medium or image URL yields an empty Optional rather than an error, and
        // repeated identical avatars are dropped.
        avatarImageObservable = activityDescription
            .map { preview -> preview.medium?.imageUrl?.let { ImageUrl(it) }.toOptional<ImageSource>() }
            .distinctUntilChanged()

        // Only an Unknown type disables the cell; every other type renders as Normal.
        viewStateObservable = activityDescription.map {
            when (it.type) {
                is ActivityType.Unknown -> ViewState.Disabled
                else -> ViewState.Normal
            }
        }.distinctUntilChanged()

        // Shared so the colour and icon mappings reuse one upstream subscription
        val typeAndAction = activityDescription.map { (it.type to it.action) }.replayingShare()
        // Branch order matters: a Commented action wins over any type, so a commented Story is
        // red, not blue. Types that no branch matches fall back to grey.
        informationColorObservable = typeAndAction
            .map { (type, action) ->
                when {
                    action == ActivityAction.Commented -> ColorRes(R.color.notification_color_red)
                    type is ActivityType.Story || type is ActivityType.Note -> ColorRes(R.color.notification_color_blue)
                    type is ActivityType.Moment -> ColorRes(R.color.notification_color_purple)
                    type is ActivityType.CommunityPost || type is ActivityType.Conversation -> ColorRes(R.color.notification_color_green)
                    type is ActivityType.LorbeTra -> ColorRes(R.color.notification_color_orange)
                    else -> ColorRes(R.color.notification_color_grey)
                }.toOptional<ColorSource>()
            }

        // Uses the same precedence as the colour mapping, so each icon stays paired with its
        // colour. Moment maps to the family icon and LorbeTra to the plan icon.
        informationIconObservable = typeAndAction
            .map { (type, action) ->
                when {
                    action == ActivityAction.Commented -> Drawable(R.drawable.ic_notification_icon_comment)
                    type is ActivityType.Story -> Drawable(R.drawable.ic_notification_icon_story)
                    type is ActivityType.Note -> Drawable(R.drawable.ic_notification_icon_note)
                    type is ActivityType.Moment -> Drawable(R.drawable.ic_notification_icon_family)
                    type is ActivityType.CommunityPost || type is ActivityType.Conversation -> Drawable(R.drawable.ic_notification_icon_community)
                    type is ActivityType.LorbeTra -> Drawable(R.drawable.ic_notification_icon_plan)
                    else -> Drawable(R.drawable.ic_notification_icon_default)
                }.toOptional<ImageSource>()
            }
    }

    /**
     * Passes the descriptor given at construction, not anything taken from the preview stream.
     */
    override fun tapped() = tapped.invoke(activityDescriptor)
}
