/*
 * Moment-specific preview cell view model that binds BasicPreviewCellViewModel's type parameters
 * to MomentsPreviewService and MomentDescriptor and passes every argument straight through.
 */
package renlabex.ui.preview.variant.moment

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.preview.MomentsPreviewService
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel

/**
 * The same-named factory function that takes a Context builds authorViewModelObservable and then
 * calls this constructor.
 */
class MomentPreviewCellViewModel(
   momentDescriptor: MomentDescriptor,
   momentsPreviewService: MomentsPreviewService,
   authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
   _tapped: () -> Unit
) : BasicPreviewCellViewModel<MomentsPreviewService, MomentDescriptor>(
   momentDescriptor,
   momentsPreviewService,
   authorViewModelObservable,
   _tapped = _tapped
)
