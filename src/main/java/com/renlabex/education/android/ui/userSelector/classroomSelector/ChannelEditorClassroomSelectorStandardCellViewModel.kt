/*
 * Specialises the classroom selector standard cell view model for the channel editor without
 * adding behaviour: every constructor argument goes unchanged to
 * ClassroomSelectorStandardCellViewModel, so all state and tap handling come from that base class.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable

class ChannelEditorClassroomSelectorStandardCellViewModel(
    descriptor: ClassroomDescriptor,
    previewObservable: Observable<ClassroomPreview>,
    selectService: SelectClassroomService,
    tapped: () -> Unit
) : ClassroomSelectorStandardCellViewModel(descriptor, previewObservable, selectService, tapped)
