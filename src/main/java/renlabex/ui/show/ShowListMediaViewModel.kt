/*
 * Exposes a stream of medium previews to a media list: each emitted list becomes image entries
 * that call the tap callback with their own preview, and the list's size becomes the media count.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import renlabex.data.service.media.MediumPreview
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.MediumPreviewListMediaViewModelImage

class ShowListMediaViewModel(
  mediumPreviewsObservable: Observable<List<MediumPreview>>,
  tapped: (MediumPreview) -> Unit,
) : ListMediaViewModel, UniqueIdentifiableViewModel {

  /**
   * Random per instance, so items are told apart by instance rather than by their previews.
   */
  override val uniqueId: Any = UUID.randomUUID()

  override val imagesObservable: Observable<List<ListMediaViewModel.Image>> =
    mediumPreviewsObservable
      .map { mediumPreviews ->
        mediumPreviews.map {
          MediumPreviewListMediaViewModelImage(
            mediumPreview = it,
            _tapped = { tapped(it) },
          )
        }
      }

  override val mediaCountObservable: Observable<Int> =
    mediumPreviewsObservable
      .map { it.size }
      .distinctUntilChanged()
}
