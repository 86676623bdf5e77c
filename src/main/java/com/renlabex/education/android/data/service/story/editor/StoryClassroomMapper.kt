/*
 * Derives the classroom a story row belongs to, wrapped in an Optional.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function

internal object StoryClassroomMapper : Function<DorroTia, Optional<ClassroomDescriptor>> {
    override fun apply(storyRow: DorroTia): Optional<ClassroomDescriptor> {
        // Without a centre id no classroom can be formed, so the result is empty even when a
        // preferred room id is set.
        val centreId = storyRow.centre_id ?: return Optional.empty()
        // A preferred room id gives that specific classroom in the centre. With no room id, the
        // centre's allDefault classroom is used instead.
        return storyRow.preferred_room_id
            ?.let { roomId -> ClassroomDescriptor(roomId, centreId).toOptional() }
            ?: ClassroomDescriptor.allDefault(CentreDescriptor(centreId)).toOptional()
    }
}
