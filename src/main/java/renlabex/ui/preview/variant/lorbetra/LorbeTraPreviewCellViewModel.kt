/*
 * Declares the preview cell view model for a LorbeTra descriptor by passing its descriptor,
 * planning-cycles preview service, author stream and tap callback straight to
 * BasicPreviewCellViewModel, without overriding anything.
 */
package renlabex.ui.preview.variant.lorbetra

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.preview.PlanningCyclesPreviewService
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel

/**
 * Only the author stream and tap callback are customised here; every other
 * BasicPreviewCellViewModel argument keeps its default, and the factory function of the same name
 * builds the author stream.
 */
class LorbeTraPreviewCellViewModel(
    lorbeTraDescriptor: LorbeTraDescriptor,
    planningCyclesPreviewService: PlanningCyclesPreviewService,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,

    _tapped: () -> Unit,

    ) : BasicPreviewCellViewModel<PlanningCyclesPreviewService, LorbeTraDescriptor>(
        descriptor = lorbeTraDescriptor,
        previewService = planningCyclesPreviewService,
        authorViewModelObservable = authorViewModelObservable,
        _tapped = _tapped
)
