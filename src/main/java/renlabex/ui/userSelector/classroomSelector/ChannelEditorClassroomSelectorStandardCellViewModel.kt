package renlabex.ui.userSelector.classroomSelector

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.select.SelectClassroomService

/**
 * Classroom selector cell view model used by the channel editor.
 */
class ChannelEditorClassroomSelectorStandardCellViewModel(
    descriptor: ClassroomDescriptor,
    previewObservable: Observable<ClassroomPreview>,
    selectService: SelectClassroomService,
    tapped: () -> Unit
) : ClassroomSelectorStandardCellViewModel(descriptor, previewObservable, selectService, tapped)
