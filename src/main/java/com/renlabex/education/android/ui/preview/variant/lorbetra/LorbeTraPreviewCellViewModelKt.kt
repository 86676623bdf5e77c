/*
 * Builds a LorbeTraPreviewCellViewModel from a descriptor and the planning cycles preview service,
 * and fills in the author row itself. The factory subscribes to the service's preview for the
 * descriptor and shares it. From it, the factory derives the author's user and a formatted date
 * subtitle, and wraps both in a single UserPreviewAuthorViewModel.
 */
@file:JvmName("LorbeTraPreviewCellViewModelKt")

package com.renlabex.education.android.ui.preview.variant.lorbetra

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.preview.PlanningCyclesPreviewService
import com.renlabex.education.android.ui.preview.previewDateString
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel

import io.reactivex.rxjava3.core.Observable

fun LorbeTraPreviewCellViewModel(
        lorbeTraDescriptor: LorbeTraDescriptor,
        planningCyclesPreviewService: PlanningCyclesPreviewService,
        context: Context,
        _tapped: () -> Unit
): LorbeTraPreviewCellViewModel {
    // replayingShare keeps one upstream subscription for both derived streams and replays the
    // latest preview to late subscribers.
    val previewObservable = planningCyclesPreviewService.previewObservable(lorbeTraDescriptor)
            .replayingShare()
            .observeOnMain()

    val authorNameObservable: Observable<Optional<UserPreview>> = previewObservable.map { it.user.toOptional() }
    // distinctUntilChanged means the date string is formatted only when the preview's date
    // changes, not on every preview emission.
    val authorInfoObservable: Observable<Optional<out CharSequence>> = previewObservable
            .map { it.date }
            .distinctUntilChanged()
            .map { previewDateString(it, context).toOptional() }

    val authorViewModelObservable = Observable.just(
            UserPreviewAuthorViewModel(authorNameObservable, authorInfoObservable).toOptional()
    )

    return LorbeTraPreviewCellViewModel(
            lorbeTraDescriptor,
            planningCyclesPreviewService,
            authorViewModelObservable,
            _tapped
    )
}
