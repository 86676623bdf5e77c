package renlabex.ui.userSelector.classroomSelector

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.select.SelectClassroomService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Cell for one classroom, built on the shared preview stream. The checkmark shows only while the
 * selected classroom equals this descriptor; distinctUntilChanged keeps it from re-emitting when
 * some other selection changes. Name and image are mapped separately from the same preview, so
 * each row subscribes to the preview twice.
 */
class ClassroomSelectorStandardCellViewModel(
    descriptor: ClassroomDescriptor,
    previewObservable: Observable<ClassroomPreview>,
    selectService: SelectClassroomService,
    tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
    content = descriptor,
    primaryTextObservable = previewObservable.map { it.name.toOptional() }
        .observeOnMain(),
    image = previewObservable.map { preview -> preview.medium.imageUrl?.let(::ImageUrl).toOptional() }
        .observeOnMain(),
    stateObservable = Observable.just(ViewState.Normal),
    accessoryObservable = Observable.just(SimpleCheckmarkStandardAccessoryViewModel(
        selectService.selectedClassroomObservable.map { it.unwrap() == descriptor }
            .distinctUntilChanged()
            .observeOnMain()
    ).toOptional()),
    tapped = tapped
)
