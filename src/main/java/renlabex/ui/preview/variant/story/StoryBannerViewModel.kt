/*
 * Turns a stream of story preview statuses into the content of a preview banner: the title text,
 * the loading or error view state, the colour style and the accessory action title. Each of the
 * four streams maps `statusObservable` on its own, so each one subscribes to it separately. Only
 * Error statuses give an accessory title, and tapping the accessory runs the callback passed to
 * the constructor.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.preview.StoryPreviewSaveContext.*
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.ui.ViewState
import renlabex.ui.preview.BannerAlignment
import renlabex.ui.preview.BannerStyle
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.utility.extension.toOptional

/**
 * By default, alignment emits `Start` once, and `tapped` runs only through `accessoryTapped`.
 */
open class StoryBannerViewModel(
    statusObservable: Observable<StoryPreviewStatus>,
    context: Context,
    override val alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
    private val tapped: () -> Unit,
) : PreviewBannerViewModel {

    /**
     * Published, Draft and Completed give no title, so `toOptional` receives null. This stream has
     * no `distinctUntilChanged`, so repeated statuses emit the same title again.
     */
    override var titleObservable: Observable<Optional<out CharSequence>> =
        statusObservable.map { status ->
            when (status) {
                is StoryPreviewStatus.Published,
                is StoryPreviewStatus.Draft,
                is StoryPreviewStatus.Completed -> null
                is StoryPreviewStatus.Saving -> when (status.context) {
                    Publish -> context.getString(R.string.banner_saving_story_publish)
                    Approve -> context.getString(R.string.banner_saving_story_approve)
                    Submit -> context.getString(R.string.banner_saving_story_submit)
                    Save -> context.getString(R.string.banner_saving_story_save)
                    Media -> context.getString(R.string.banner_saving_story_media)
                    // Saving with `MediaMissing` shows the missing-media error text, the same
                    // string as Error with `MediaMissing` below.
                    MediaMissing -> context.getString(R.string.banner_error_missing_media)
                    Unknown -> context.getString(R.string.banner_saving_story_unknown)
                }
                is StoryPreviewStatus.Pending -> if (status.canApprove) {
                    context.getString(R.string.banner_awaiting_your_approval)
                } else {
                    context.getString(R.string.banner_awaiting_approval)
                }
                is StoryPreviewStatus.Error -> when (status.context) {
                    Publish -> context.getString(R.string.banner_error_publish)
                    Approve -> context.getString(R.string.banner_error_approve)
                    Submit -> context.getString(R.string.banner_error_submit)
                    Save -> context.getString(R.string.banner_error_save)
                    Media -> context.getString(R.string.banner_error_media)
                    MediaMissing -> context.getString(R.string.banner_error_missing_media)
                    Unknown -> context.getString(R.string.banner_error_unknown)
                }
            }.toOptional()
        }

    /**
     * Only Saving shows Loading and only Error shows Error. Because of `distinctUntilChanged`, a
     * Draft followed by a Published emits Normal only once.
     */
    override var viewStateObservable: Observable<ViewState> = statusObservable.map { status ->
        when (status) {
            is StoryPreviewStatus.Published,
            is StoryPreviewStatus.Pending,
            is StoryPreviewStatus.Draft,
            is StoryPreviewStatus.Completed -> ViewState.Normal
            is StoryPreviewStatus.Saving -> ViewState.Loading
            is StoryPreviewStatus.Error -> ViewState.Error
        }
    }.distinctUntilChanged()

    /**
     * Saving is Grey like Published and Draft, so Draft then Saving emits no new style.
     */
    override var styleObservable: Observable<BannerStyle> = statusObservable.map { status ->
        when (status) {
            is StoryPreviewStatus.Published,
            is StoryPreviewStatus.Draft -> BannerStyle.Grey
            is StoryPreviewStatus.Completed -> BannerStyle.Green
            is StoryPreviewStatus.Pending -> if (status.canApprove) {
                BannerStyle.Yellow
            } else {
                BannerStyle.Blue
            }
            is StoryPreviewStatus.Saving -> BannerStyle.Grey
            is StoryPreviewStatus.Error -> BannerStyle.Red
        }
    }.distinctUntilChanged()

    override var accessoryTitleObservable: Observable<Optional<out CharSequence>> =
        statusObservable.map<Optional<out CharSequence>> { status ->
            when (status) {
                is StoryPreviewStatus.Error -> when (status.context) {
                    MediaMissing -> context.getString(R.string.banner_error_media_action_title)
                    else -> context.getString(R.string.banner_error_action_title)
                }
                else -> null
            }.toOptional()
        }.distinctUntilChanged()

    /**
     * This forwards the tap without checking the current status.
     */
    override fun accessoryTapped() {
        tapped()
    }
}
