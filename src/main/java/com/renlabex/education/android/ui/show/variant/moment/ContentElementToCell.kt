/*
 * Turns each flattened story element into a text or media show cell, whose view model tracks that
 * element by diffId in the shared element list. On every list emission each cell stream looks up
 * its element again, switches to the main thread and replays its latest value. Media cells also
 * forward preview requests to a relay.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.ui.show.Media
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowMediaViewModel
import com.renlabex.education.android.ui.show.ShowTextViewModelImpl
import com.renlabex.education.android.ui.show.Text

import io.reactivex.rxjava3.core.Observable

internal class ContentElementToCell(
    private val elementsObservable: Observable<List<FlatStoryElement>>,
    private val mediaPreviewRequestPartialRelay: PublishRelay<MediumPreview>,
    private val viewModel: MomentShowViewModelImpl,
) : (FlatStoryElement) -> ShowCell {

    override fun invoke(element: FlatStoryElement): ShowCell {
        return when (element) {
            is FlatStoryElement.Text -> {
                // The lookup also checks the type, so if no element has this diffId or it is no
                // longer text, the emission is an empty Optional handed to filterNull.
                val diffId = element.diffId
                return Text(
                    ShowTextViewModelImpl(
                        diffId = diffId,
                        element = elementsObservable.map { elements ->
                            elements.find { it.diffId == element.diffId }
                                ?.let { (it as? FlatStoryElement.Text)?.element }
                                .toOptional()
                        }.filterNull()
                            .observeOnMain()
                            .replayingShare(),
                    )
                )
            }
            is FlatStoryElement.Media -> {
                // Shared by the element and positioning streams below, so both come from one
                // lookup subscription, with the same empty-Optional handling as the text case.
                val mediaObservable = elementsObservable.map { elements ->
                    elements.find { it.diffId == element.diffId }
                        ?.let { it as? FlatStoryElement.Media }
                        .toOptional()
                }.filterNull()
                    .observeOnMain()
                    .replayingShare()

                // isInGroup sets the starting layout, and positioning re-emits only when group
                // membership changes, because of distinctUntilChanged.
                Media(
                    ShowMediaViewModel(
                        diffId = element.diffId,
                        isInGroup = element.isInGroup,
                        element = mediaObservable.map { it.element }.replayingShare(),
                        positioning = mediaObservable.map { it.isInGroup }
                            .distinctUntilChanged()
                            .replayingShare(),
                        logPreview = mediaPreviewRequestPartialRelay::accept,
                    ).also {
                        // Only media view models are registered with the owning screen view model,
                        // and text ones are not.
                        viewModel.registerStatefulChild(it)
                    }
                )
            }
        }
    }
}
