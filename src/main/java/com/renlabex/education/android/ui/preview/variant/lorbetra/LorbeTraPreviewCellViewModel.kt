/*
 * Declares the preview cell view model for a LorbeTra descriptor, which adds nothing of its own to
 * BasicPreviewCellViewModel.
 */
package com.renlabex.education.android.ui.preview.variant.lorbetra

import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.PlanningCyclesPreviewService
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel

import io.reactivex.rxjava3.core.Observable

/**
 * Passes the descriptor, the service and the author stream straight to the base class, and passes
 * the tap callback by name.
 */
class LorbeTraPreviewCellViewModel(
        lorbeTraDescriptor: LorbeTraDescriptor,
        planningCyclesPreviewService: PlanningCyclesPreviewService,
        authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
        _tapped: () -> Unit
) : BasicPreviewCellViewModel<PlanningCyclesPreviewService, LorbeTraDescriptor>(
        lorbeTraDescriptor,
        planningCyclesPreviewService,
        authorViewModelObservable,
        _tapped = _tapped
)
