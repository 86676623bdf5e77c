/*
 * Supplies the classroom editor with the current centre and preferred room as streams, and stores
 * a newly chosen preferred room through a database it is given.
 */
package renlabex.data.service.story.editor.child

import centre.data.Centre
import io.reactivex.rxjava3.core.Observable
import renlabex.Database
import renlabex.data.service.Service
import renlabex.data.service.feature.classroom.ClassroomDescriptor

interface EditorClassroomInformationService : Service {

  val centreObservable: Observable<Centre>

  fun updatePreferredRoom(classroomDescriptor: ClassroomDescriptor, database: Database)

  val preferredRoomObservable: Observable<ClassroomDescriptor>
}
