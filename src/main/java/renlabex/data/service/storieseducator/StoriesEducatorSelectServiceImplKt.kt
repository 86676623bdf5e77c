package renlabex.data.service.storieseducator

import renlabex.Database
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.service.preview.teacherRow

/**
 * Stores a centre's teacher together with the row that lists it in that centre.
 */
internal fun Database.insert(centreId: String, teacher: CentreTeacher) {
    teacherQueries.insert(teacher.teacherRow)
    centreTeacherQueries.insert(centre.data.CentreTeacher(centreId, teacher.id))
}
