package renlabex.ui.editor.note.contentLinker

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.preview.PreviewIndexService
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel

/**
 * Adds per-cell selection state to the basic preview cell. The caller supplies both streams, so
 * selection stays owned outside the cell.
 */
class ContentLinkerPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor : Any>(
    descriptor: Descriptor,
    previewService: Service,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
    isSelectedObservable: Observable<Boolean>,
    isSelectableObservable: Observable<Boolean>,
    _tapped: () -> Unit
) : BasicPreviewCellViewModel<Service, Descriptor>(
    descriptor = descriptor,
    previewService = previewService,
    authorViewModelObservable = authorViewModelObservable,
    _tapped = _tapped,
) {
    /**
     * Passed straight through from the constructor instead of being derived from the descriptor.
     */
    override val isSelectedObservable: Observable<Boolean> = isSelectedObservable
    override val isSelectableObservable: Observable<Boolean> = isSelectableObservable
}
