/*
 * Builds the display state for a reflection response cell from a story comment draft. The fixed
 * texts and the enabled flag are single-value streams resolved when the cell is built. Avatar,
 * name and media are all derived from one shared draft stream, so the comments service is
 * subscribed once per cell. The actions stream completes without emitting anything.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModelImage
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsService
import com.renlabex.education.android.ui.show.ReflectionResponseActionViewModel
import com.renlabex.education.android.ui.show.ShowReflectionResponseCellViewModel
import io.reactivex.rxjava3.core.Observable

class StoryShowReflectionResponseCellViewModel(
    override val context: Context,
    descriptor: StoryCommentDraftDescriptor,
    commentsService: StoriesShowCommentsService,
    isInChildMode: Boolean = false
) : ShowReflectionResponseCellViewModel, ContextProvidingViewModel {

    /**
     * The descriptor itself is the identity, so two cells match exactly when their descriptors are
     * equal.
     */
    override val uniqueId: Any = descriptor
    override val supplementaryTitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.story_show_reflection_response_supplementary_title).toOptional())
    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.story_show_reflection_response_subtitle).toOptional())
    override val actionsTitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(getString(R.string.story_show_reflection_response_actions_title).toOptional())
    /**
     * In child mode this emits false once, so the cell stays disabled; otherwise it emits true.
     */
    override val enabledObservable: Observable<Boolean> = Observable.just(!isInChildMode)
    override val actionsObservable: Observable<ReflectionResponseActionViewModel> = Observable.empty()

    /**
     * replayingShare gives the derived streams one upstream subscription and replays the latest
     * draft to any later subscriber.
     */
    private val draftResponse = commentsService.draftCommentObservable(descriptor)
        .replayingShare()
        .observeOnMain()

    override val avatarImageObservable: Observable<Optional<ImageSource>> = draftResponse
        .map { it.user.profileMedium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional<ImageSource>() }

    override val nameObservable: Observable<Optional<out CharSequence>> = draftResponse
        .map { it.user.displayName.toOptional<CharSequence>() }

    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel.Image>> = draftResponse
        .switchMap { it.mediaObservable }
        .map { medium ->
            val thumbnailMedium = medium.firstOrNull { it.type.shouldShowThumbnail } ?: return@map Optional.empty()
            // The click callback does nothing, so the preview is display-only.
            MediumPreviewListMediaViewModelImage(thumbnailMedium) { /* noop */ }.toOptional<ListMediaViewModel.Image>()
        }
        .observeOnMain()
        .replayingShare()
}
