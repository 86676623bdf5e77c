/*
 * Builds one classroom row for the selector list. The row's title and avatar come from the
 * classroom's preview stream. A checkmark accessory shows whether the selection service's current
 * classroom equals this row's descriptor. Every changing stream is moved to the main thread, and
 * the view state stays normal.
 */
package renlabex.ui.userSelector.classroomSelector

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.select.SelectClassroomService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * The descriptor also serves as the row's unique id. The avatar is empty when the preview has no
 * medium image URL. The checkmark stream skips repeated values, so moving the selection from one
 * classroom to another emits one false here.
 */
open class ClassroomSelectorStandardCellViewModel(
    descriptor: ClassroomDescriptor,
    previewObservable: Observable<ClassroomPreview>,
    selectService: SelectClassroomService,
    tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
    uniqueId = descriptor,
    titleObservable = previewObservable.map<Optional<out CharSequence>> { it.name.toOptional() }
        .observeOnMain(),
    avatarImageObservable = previewObservable.map<Optional<ImageSource>> { preview -> preview.medium.imageUrl?.let(::ImageUrl).toOptional() }
        .observeOnMain(),
    viewStateObservable = Observable.just(ViewState.Normal),
    endAccessoryViewModelObservable = Observable.just(SimpleCheckmarkStandardAccessoryViewModel(
        selectService.selectedClassroomObservable.map { it.unwrap() == descriptor }
            .distinctUntilChanged()
            .observeOnMain()
    ).toOptional()),
    tapped = tapped
)
