/*
 * Turns a stream of story preview statuses into the banner's title text, view state, colour style
 * and accessory button label. Each of these is derived by mapping the same status source on its
 * own, so every subscriber to any of them causes a separate upstream subscription. The Context is
 * captured by the mapping lambdas and read on each emission to look up strings. Accessory taps go
 * straight to the injected callback.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.ui.preview.BannerAlignment
import com.renlabex.education.android.ui.preview.BannerStyle
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * alignmentObservable defaults to a single Start emission, and callers pass their own stream to
 * change it. The tapped callback is the only action the banner performs.
 */
class StoryBannerViewModel(
    statusObservable: Observable<StoryPreviewStatus>,
    context: Context,
    override val alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
    private val tapped: () -> Unit
) : PreviewBannerViewModel {
    /**
     * Published, Draft and Completed map to an empty Optional, so no title shows for them. Unlike
     * the other streams, this one emits a title for every status, even when it repeats the
     * previous title.
     */
    override val titleObservable: Observable<Optional<CharSequence>> =
        statusObservable
            .map {
                // The when has no else and is used as an expression, so it must cover every
                // StoryPreviewStatus subtype. Saving and Error pick their text from the save
                // context that was in progress.
                when (it) {
                    is StoryPreviewStatus.Saving ->
                        when (it.context) {
                            StoryPreviewSaveContext.Publish -> context.getString(R.string.banner_saving_story_publish)
                            StoryPreviewSaveContext.Approve -> context.getString(R.string.banner_saving_story_approve)
                            StoryPreviewSaveContext.Submit -> context.getString(R.string.banner_saving_story_submit)
                            StoryPreviewSaveContext.Save -> context.getString(R.string.banner_saving_story_save)
                            StoryPreviewSaveContext.Media -> context.getString(R.string.banner_saving_story_media)
                            StoryPreviewSaveContext.MediaMissing -> context.getString(R.string.banner_error_missing_media)
                            StoryPreviewSaveContext.Unknown -> context.getString(R.string.banner_saving_story_unknown)
                        }
                    is StoryPreviewStatus.Published -> null
                    is StoryPreviewStatus.Pending ->
                        if (it.canApprove) {
                            // Pending with canApprove true gets the personal wording, which pairs
                            // with the Yellow style below. Otherwise the generic awaiting text
                            // pairs with Blue.
                            context.getString(R.string.banner_awaiting_your_approval)
                        } else {
                            context.getString(R.string.banner_awaiting_approval)
                        }
                    is StoryPreviewStatus.Draft -> null
                    is StoryPreviewStatus.Error ->
                        when (it.context) {
                            StoryPreviewSaveContext.Publish -> context.getString(R.string.banner_error_publish)
                            StoryPreviewSaveContext.Approve -> context.getString(R.string.banner_error_approve)
                            StoryPreviewSaveContext.Submit -> context.getString(R.string.banner_error_submit)
                            StoryPreviewSaveContext.Save -> context.getString(R.string.banner_error_save)
                            StoryPreviewSaveContext.Media -> context.getString(R.string.banner_error_media)
                            StoryPreviewSaveContext.MediaMissing -> context.getString(R.string.banner_error_missing_media)
                            StoryPreviewSaveContext.Unknown -> context.getString(R.string.banner_error_unknown)
                        }
                    is StoryPreviewStatus.Completed -> null
                }.toOptional()
            }

    /**
     * Collapses statuses into three view states, and distinctUntilChanged drops repeats. For
     * example, Saving(Publish) followed by Saving(Approve) emits Loading only once, while the
     * title stream emits twice.
     */
    override val viewStateObservable =
        statusObservable
            .map {
                when (it) {
                    is StoryPreviewStatus.Saving -> ViewState.Loading
                    is StoryPreviewStatus.Published,
                    is StoryPreviewStatus.Pending,
                    is StoryPreviewStatus.Draft,
                    is StoryPreviewStatus.Completed -> ViewState.Normal
                    is StoryPreviewStatus.Error -> ViewState.Error
                }
            }
            .distinctUntilChanged()

    /**
     * Published, Draft and Saving all map to Grey, so after distinctUntilChanged a change from
     * Draft to Saving emits no new style.
     */
    override val styleObservable =
        statusObservable
            .map {
                when (it) {
                    is StoryPreviewStatus.Published -> BannerStyle.Grey
                    is StoryPreviewStatus.Pending -> if (it.canApprove) BannerStyle.Yellow else BannerStyle.Blue
                    is StoryPreviewStatus.Draft -> BannerStyle.Grey
                    is StoryPreviewStatus.Saving -> BannerStyle.Grey
                    is StoryPreviewStatus.Error -> BannerStyle.Red
                    is StoryPreviewStatus.Completed -> BannerStyle.Green
                }
            }
            .distinctUntilChanged()

    /**
     * Only Error statuses get an accessory label. Every other status maps to an empty Optional,
     * which hides the action.
     */
    override val accessoryTitleObservable =
        statusObservable
            .map {
                when (it) {
                    is StoryPreviewStatus.Error -> {
                        // MediaMissing gets its own action label, separate from the generic error
                        // action used for every other context.
                        if (it.context == StoryPreviewSaveContext.MediaMissing) {
                            context.getString(R.string.banner_error_media_action_title)
                        } else {
                            context.getString(R.string.banner_error_action_title)
                        }
                    }
                    else -> null
                }.toOptional()
            }
            .distinctUntilChanged()

    /**
     * Forwards to the constructor callback without checking the current status, so the supplier of
     * tapped decides what a tap does in each state.
     */
    override fun accessoryTapped() {
        tapped()
    }
}
