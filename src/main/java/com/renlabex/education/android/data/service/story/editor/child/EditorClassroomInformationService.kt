/*
 * Declares what an editor classroom scope can read, namely the preferred classroom and the centre
 * as streams, and how it asks for the preferred classroom to be changed against a given database.
 */
package com.renlabex.education.android.data.service.story.editor.child

import centre.data.Centre
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.core.Observable

/**
 * Provides classrooms info to editor classroom scope
 */
interface EditorClassroomInformationService : Service {
    val preferredRoomObservable: Observable<ClassroomDescriptor>
    val centreObservable: Observable<Centre>

    fun updatePreferredRoom(classroomDescriptor: ClassroomDescriptor, database: Database)
}
