/*
 * Turns each flattened story element into a display cell whose view model keeps tracking that
 * element in the shared elements stream. Every cell looks up its element again in each new list
 * from elementsObservable. replayingShare lets the cell's subscribers share one upstream
 * subscription and get the latest value as soon as they subscribe.
 */
package com.renlabex.education.android.ui.show.variant.note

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

internal class ContentCellsMapper(
    private val elementsObservable: Observable<List<FlatStoryElement>>,
    private val mediaPreviewRequestPartialRelay: PublishRelay<MediumPreview>,
    private val viewModel: NoteShowViewModelImpl
) : ((FlatStoryElement) -> ShowCell) {

    override fun invoke(element: FlatStoryElement): ShowCell {
        // There is no else branch, so this compiles only while Text and Media cover every
        // FlatStoryElement subtype; a new subtype needs its own branch here.
        return when (element) {
            is FlatStoryElement.Text -> {
                // This local shadows the constructor's viewModel inside this branch, and the text
                // view model is not registered with the note view model.
                val viewModel = ShowTextViewModelImpl(
                    diffId = element.diffId,
                    textElementObservable = elementsObservable
                        .map(TextElementFinder(element))
                        .filterNull()
                        .observeOnMain()
                        .replayingShare(),
                )
                Text(viewModel)
            }

            is FlatStoryElement.Media -> {
                // Shared so that the two streams derived from it below run the lookup once per
                // list emission.
                val mediaPreviewObservable = elementsObservable
                    .map(MediaElementFinder(element))
                    .filterNull()
                    .observeOnMain()
                    .replayingShare()

                // The descriptor stream passes through distinctUntilChanged and emits only when
                // the descriptor changes, while the preview stream emits on every list update.
                val mediaViewModel = ShowMediaViewModel(
                    diffId = element.diffId,
                    isPartOfGroup = element.isInGroup,
                    mediumPreviewObservable = mediaPreviewObservable.map(MediaPreviewMapper).replayingShare(),
                    descriptorObservable = mediaPreviewObservable.map(MediaDescriptorMapper).distinctUntilChanged().replayingShare(),
                    mediaPreviewRequester = MediumPreviewRequester(mediaPreviewRequestPartialRelay)
                )

                // Hold on to the state of the ShowMediaViewModel
                viewModel.registerStatefulChild(mediaViewModel)

                Media(mediaViewModel)
            }
        }
    }
}
