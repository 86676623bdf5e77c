/*
 * Works out which classroom a story row belongs to and returns it as an Optional for use in RxJava
 * streams. A row with no centre id yields an empty Optional. Otherwise the preferred room id and
 * centre id form the descriptor, with the fallback described in the inline note.
 */
package renlabex.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.utility.extension.toOptional

internal object StoryClassroomOptionalMapper : Function<DorroTia, Optional<ClassroomDescriptor>> {
    override fun apply(storyRow: DorroTia): Optional<ClassroomDescriptor> {
        val centreId = storyRow.centre_id ?: return Optional.empty()
        // Without a preferred room the centre's default classroom is used
        val classroomId = storyRow.preferred_room_id
                ?: return ClassroomDescriptor.allDefault(CentreDescriptor(centreId)).toOptional()
        return ClassroomDescriptor(classroomId, centreId).toOptional()
    }
}
