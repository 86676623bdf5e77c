/*
 * Builds the view model for one classroom selector row from a preview stream and the shared
 * selection service. The preview's name and medium image URL become the title and image, and the
 * checkmark follows the current selection.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService
import com.renlabex.education.android.data.service.story.index.ClassroomPreview

import io.reactivex.rxjava3.core.Observable

/**
 * A null image URL yields an empty Optional, so no image is shown. The checkmark is active only
 * while the selected classroom equals this descriptor. distinctUntilChanged drops repeats, so
 * moving from A to B emits one false for A's row and one true for B's.
 */
open class ClassroomSelectorStandardCellViewModel(
    descriptor: ClassroomDescriptor,
    previewObservable: Observable<ClassroomPreview>,
    selectService: SelectClassroomService,
    tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
    descriptor = descriptor,
    titleObservable = previewObservable.map { it.name.toOptional() }.observeOnMain(),
    viewStateObservable = Observable.just(ViewState.Normal),
    imageViewModelObservable = previewObservable
        .map { (it.medium.imageUrl?.run(::ImageUrl)).toOptional() }
        .observeOnMain(),
    accessoryViewModelObservable = Observable.just(
        SimpleCheckmarkStandardAccessoryViewModel(
            active = selectService.selectedClassroomObservable
                .map { it.unwrap() == descriptor }
                .distinctUntilChanged()
                .observeOnMain()
        ).toOptional()
    ),
    onSelect = tapped
)
