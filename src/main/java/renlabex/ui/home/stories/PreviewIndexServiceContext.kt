/*
 * Holds either a stories or a moments preview service as one value, so callers can reach a
 * PreviewIndexService through erasedService without knowing which kind it is.
 */
package renlabex.ui.home.stories

import renlabex.data.service.preview.MomentsPreviewService
import renlabex.data.service.preview.PreviewIndexService
import renlabex.data.service.preview.StoriesPreviewService

internal sealed class PreviewIndexServiceContext {
    class Stories(val storiesPreviewService: StoriesPreviewService) : PreviewIndexServiceContext()
    class Moments(val momentsPreviewService: MomentsPreviewService) : PreviewIndexServiceContext()

    /**
     * The when needs no else branch, because the sealed class has exactly these two subclasses.
     */
    val erasedService: PreviewIndexService<*>
        get() =
            when (this) {
                is Stories -> storiesPreviewService
                is Moments -> momentsPreviewService
            }
}
