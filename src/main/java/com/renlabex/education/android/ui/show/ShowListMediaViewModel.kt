/*
 * Turns a stream of medium previews into list-media images plus a media count. Each preview is
 * wrapped so that tapping its image calls the supplied callback with that preview.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModelImage
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

class ShowListMediaViewModel(
    mediumPreviewsObservable: Observable<List<MediumPreview>>,
    tapped: (MediumPreview) -> Unit
) : ListMediaViewModel, UniqueIdentifiableViewModel {

    /**
     * A random id per instance, so two view models over identical previews remain distinct items.
     */
    override val uniqueId: Any = UUID.randomUUID()

    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
        mediumPreviewsObservable
            .map { mediumPreviews ->
                mediumPreviews
                    .map { mediumPreview ->
                        MediumPreviewListMediaViewModelImage(mediumPreview) {
                            tapped(mediumPreview)
                        }
                    }
            }

    /**
     * Emits only when the size changes; for example, lists of sizes 3, 3, 4 yield 3, then 4.
     */
    override val mediaCountObservable: Observable<Int> =
        mediumPreviewsObservable
            .map { it.size }
            .distinctUntilChanged()
}
