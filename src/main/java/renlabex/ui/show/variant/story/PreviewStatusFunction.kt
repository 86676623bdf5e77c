/*
 * Returns the preview status stream that belongs to a story detail, so an operator such as flatMap
 * or switchMap can follow status updates for each story it receives.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.story.entity.StoryDetail

internal object PreviewStatusFunction : Function<StoryDetail, ObservableSource<out StoryPreviewStatus>> {
    override fun apply(it: StoryDetail): ObservableSource<out StoryPreviewStatus> {
        return it.statusObservable
    }
}
