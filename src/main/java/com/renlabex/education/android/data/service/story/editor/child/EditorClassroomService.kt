/*
 * Declares the editor's classroom service, which offers streams of the active classroom, of all
 * classrooms and of one classroom's preview, and lets the caller change the active classroom. The
 * nested factory builds it from an information service.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable

interface EditorClassroomService : FeatureScopedServiceType, CountableService {
    val activeClassroomObservable: Observable<ClassroomDescriptor>
    val classroomsObservable: Observable<List<ClassroomDescriptor>>

    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>
    fun setActive(classroom: ClassroomDescriptor)

    interface Factory {
        // The information service is passed in here, so one must exist before this service is
        // created.
        fun create(informationService: EditorClassroomInformationService): EditorClassroomService
    }
}
