/*
 * Builds the preview cell model for a moment. A factory function turns the service's preview
 * stream into an author view model that carries the preview's user and formatted date. It then
 * hands that model, the descriptor, the service and the tap callback to a class that only forwards
 * them to BasicPreviewCellViewModel.
 */
package com.renlabex.education.android.ui.preview.variant.moment

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.preview.MomentsPreviewService
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import com.renlabex.education.android.ui.preview.previewDateString
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel
import io.reactivex.rxjava3.core.Observable

class MomentPreviewCellViewModel(
    momentDescriptor: MomentDescriptor,
    momentsPreviewService: MomentsPreviewService,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
    _tapped: () -> Unit,
) : BasicPreviewCellViewModel<MomentsPreviewService, MomentDescriptor>(
    momentDescriptor,
    momentsPreviewService,
    authorViewModelObservable,
    _tapped = _tapped
)

fun MomentPreviewCellViewModel(
    momentDescriptor: MomentDescriptor,
    momentsPreviewService: MomentsPreviewService,
    context: Context,
    _tapped: () -> Unit,
): MomentPreviewCellViewModel {
    /**
     * replayingShare lets the user and date streams below share one service subscription, and it
     * hands the latest preview to any later subscriber straight away.
     */
    val preview = momentsPreviewService.previewObservable(momentDescriptor)
        .replayingShare()
        .observeOnMain()

    val authorUserObservable = preview
        .map { it.user.toOptional() }

    /**
     * distinctUntilChanged skips reformatting when a new preview carries the same date as the
     * previous one.
     */
    val dateStringObservable = preview
        .map { it.date }
        .distinctUntilChanged()
        .map { previewDateString(it, context).toOptional() }

    /**
     * The author model is emitted once and never replaced; later user or date changes reach the
     * cell through the two streams it wraps.
     */
    val authorObservable = Observable.just(
        UserPreviewAuthorViewModel(
            authorUserObservable,
            dateStringObservable
        ).toOptional()
    )

    return MomentPreviewCellViewModel(
        momentDescriptor,
        momentsPreviewService,
        authorObservable,
        _tapped
    )
}
