/*
 * Builds ClassroomPreview values either from a real Classroom or, as a centre-wide entry, from a
 * Centre or a CentrePreview. The centre forms take the centre's name and medium and build a
 * synthetic id from allDefault's id plus "_" and the centre id. classroomDescriptor maps any id
 * starting with "_all" back to the allDefault descriptor for centreId, instead of using the stored
 * id.
 */
package renlabex.data.service.feature.classroom

import centre.data.Centre
import classroom.data.Classroom
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.media.EmptyMediumPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview

class ConcreteClassroomPreview : ClassroomPreview {
    override val id: String
    val centreId: String
    override val name: String
    override val medium: MediumPreview

    constructor(classroom: Classroom) {
        id = classroom.id
        centreId = classroom.centre_id
        name = classroom.name
        medium = classroom.profile_medium.concreteMediumPreview
    }

    constructor(centre: Centre) {
        // If allDefault yields id X for centre "c1", this preview's id is "X_c1".
        id = ClassroomDescriptor.allDefault(centre.centreDescriptor).id + "_${centre.id}"
        centreId = centre.id
        name = centre.name
        medium = centre.profile_medium.concreteMediumPreview
    }

    constructor(centrePreview: CentrePreview) {
        id = ClassroomDescriptor.allDefault(centrePreview.centreDescriptor).id + "_${centrePreview.centreDescriptor.id}"
        centreId = centrePreview.centreDescriptor.id
        // A missing name becomes "" and a missing medium becomes EmptyMediumPreview.
        name = centrePreview.displayName ?: ""
        medium = centrePreview.medium ?: EmptyMediumPreview
    }

    override val classroomDescriptor: ClassroomDescriptor get() {
        // Any id with this prefix takes this path, including one that came from a Classroom.
        if (id.startsWith("_all")) {
            return ClassroomDescriptor.allDefault(CentreDescriptor(centreId))
        }
        return ClassroomDescriptor(id, centreId)
    }
}
