/*
 * Contract for the editor's classroom picker. It lists the classrooms, gives a preview stream per
 * classroom and the active classroom, and takes requests to change the active one. Factory builds
 * an instance around an EditorClassroomInformationService, which supplies the centre and the
 * preferred room.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview

interface EditorClassroomService : FeatureScopedServiceType, CountableService {

  fun classroomPreviewObservable(
    descriptor: ClassroomDescriptor
  ): Observable<ClassroomPreview>

  val activeClassroomObservable: Observable<ClassroomDescriptor>
  val classroomsObservable: Observable<List<ClassroomDescriptor>>

  fun setActive(classroom: ClassroomDescriptor)

  interface Factory {
    fun create(informationService: EditorClassroomInformationService): EditorClassroomService
  }
}
