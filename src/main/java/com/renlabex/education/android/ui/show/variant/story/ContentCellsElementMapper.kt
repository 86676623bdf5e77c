/*
 * Turns each flattened story element into a show cell whose view model follows that element
 * through the shared elements stream. Text elements become Text cells, and media elements become
 * Media cells whose view model is first registered with the story view model. Every per-element
 * stream maps each new list to this element's data via the matching mapper, drops null results,
 * moves to the main thread and is replay-shared, so late subscribers get the latest value without
 * re-running the chain.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.ui.show.Media
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowMediaViewModel
import com.renlabex.education.android.ui.show.ShowTextViewModelImpl
import com.renlabex.education.android.ui.show.Text
import io.reactivex.rxjava3.core.Observable

internal class ContentCellsElementMapper(
    private val elementsObservable: Observable<List<FlatStoryElement>>,
    private val mediaPreviewRequestPartialRelay: PublishRelay<MediumPreview>,
    private val storyShowViewModel: StoryShowViewModelImpl,
) : (FlatStoryElement) -> ShowCell {
    override fun invoke(
        element: FlatStoryElement
    ): ShowCell = when (element) {
        is FlatStoryElement.Text -> {
            // The text view model pairs the element's diff id with a stream of that element's
            // current content.
            val showTextViewModel =
                element.diffId.let { diffId ->
                    elementsObservable.map(TextElementMapper(element))
                        .filterNull()
                        .observeOnMain()
                        .replayingShare()
                        .let { ShowTextViewModelImpl(diffId, it) }
                }

            Text(showTextViewModel)
        }
        is FlatStoryElement.Media -> {
            val mediaPreviewObservable =
                elementsObservable.map(MediaElementMapper(element))
                    .filterNull()
                    .observeOnMain()
                    .replayingShare()

            // Both outputs derive from one shared stream; the key output skips repeated keys, so
            // key subscribers react only when the key changes, not on every new list.
            ShowMediaViewModel(
                diffId = element.diffId,
                isInGroup = element.isInGroup,
                mediaPreviewObservable = mediaPreviewObservable.map(MediaPreviewSelector)
                    .replayingShare(),
                mediaPreviewKeyObservable = mediaPreviewObservable.map(MediaPreviewKey)
                    .distinctUntilChanged()
                    .replayingShare(),
                onRequestMediaPreview = MediaPreviewRequest(mediaPreviewRequestPartialRelay)
            ).also {
                storyShowViewModel.registerStatefulChild(it)
            }.let(::Media)
        }
    }
}
