/*
 * Drives the classroom selector header from the latest select service through its centre filter
 * service. The title follows the selected centre's name, while the subtitle and enabled state
 * follow whether any classrooms exist, each switching to the newest service or centre.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomCentreFilterService
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService
import com.renlabex.education.android.ui.userSelector.UserSelectorTitleViewModel

import io.reactivex.rxjava3.core.Observable

class ClassroomSelectorTitleViewModel(
    selectServiceObservable: Observable<SelectClassroomService>,
    context: Context
) : UserSelectorTitleViewModel {
    /**
     * replayingShare lets the title and classroom-count chains share one mapping and gives new
     * subscribers the last centre service.
     */
    private val centreServiceObservable: Observable<SelectClassroomCentreFilterService> =
        selectServiceObservable
            .map { it.centreService }
            .replayingShare()

    /**
     * Pairs the centre with the service that emitted it, so the preview lookup below asks that
     * same service; equal pairs are not re-emitted.
     */
    private val centreObservable: Observable<Pair<SelectClassroomCentreFilterService, CentreDescriptor>> =
        centreServiceObservable.switchMap {
            val selectCentreService = it
            selectCentreService.selectedCentreObservable.map { selectCentreService to it }
        }.distinctUntilChanged()

    private val centrePreviewObservable = centreObservable
        .switchMap { (selectCentreService, descriptor) ->
            selectCentreService.centrePreviewObservable(descriptor)
        }
        .observeOnMain()
        .replayingShare()

    /**
     * A null display name becomes empty text rather than an empty Optional.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        centrePreviewObservable.map { (it.displayName ?: "").toOptional() }

    /**
     * startWithItem(false) treats the centre as having classrooms until a count arrives. A count
     * of 0 then gives true, which hides the subtitle and disables the header, while a count of 3
     * gives false.
     */
    private val noClassroomsObservable: Observable<Boolean> = centreServiceObservable
        .switchMap { it.itemCountObservable.map { count -> count < 1 }.startWithItem(false) }
        .distinctUntilChanged()
        .replayingShare()
        .observeOnMain()

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        noClassroomsObservable.map {
            when (it) {
                true -> Optional.empty()
                false -> context.getString(R.string.child_selector_change_group_title).toOptional()
            }
        }

    override val enabledObservable: Observable<Boolean> = noClassroomsObservable.map { !it }

    private val tappedRelay = PublishRelay.create<Unit>()

    override fun tapped() = tappedRelay.accept(Unit)
}
