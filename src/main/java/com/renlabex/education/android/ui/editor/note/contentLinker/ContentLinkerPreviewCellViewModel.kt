package com.renlabex.education.android.ui.editor.note.contentLinker

import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.PreviewIndexService
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * Preview cell whose selected and selectable states come from the caller's observables instead of
 * the base class defaults.
 */
class ContentLinkerPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor>(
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
    tapped = _tapped
) {
    /**
     * Kept as a property so each call to isSelectedObservable returns the same stream instance.
     */
    private val selectedObservable = isSelectedObservable
    override fun isSelectedObservable(): Observable<Boolean> {
        return selectedObservable
    }

    private val selectableObservable = isSelectableObservable
    override fun isSelectableObservable(): Observable<Boolean> {
        return selectableObservable
    }
}
