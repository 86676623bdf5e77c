/*
 * Builds classroom previews for the stories index from a classroom, a centre or a centre preview.
 * A classroom keeps its own id. The two centre-based constructors create a whole-centre entry
 * whose id joins the centre's default classroom id, an underscore and the centre id.
 * getClassroomDescriptor turns the stored id back into a descriptor on each call.
 */
package com.renlabex.education.android.data.service.story.index

import centre.data.Centre

import classroom.data.Classroom

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.data.service.media.EmptyMediumPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.education.android.data.service.centre.centreDescriptor
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

class ConcreteClassroomPreview : ClassroomPreview {
    override val id: String
    /**
     * Kept separately so a descriptor can be rebuilt for both real classrooms and whole-centre
     * entries, since the id alone does not carry the centre.
     */
    val centreId: String
    override val name: String
    override val medium: MediumPreview

    // Ids starting with "_all" stand for the whole-centre entry
    override fun getClassroomDescriptor(): ClassroomDescriptor =
        if (id.startsWith("_all")) ClassroomDescriptor.allDefault(CentreDescriptor(centreId))
        else ClassroomDescriptor(id, centreId)

    constructor(classroom: Classroom) {
        id = classroom.id
        centreId = classroom.centre_id
        name = classroom.name
        medium = classroom.profile_medium.concreteMediumPreview
    }

    constructor(centre: Centre) {
        id = ClassroomDescriptor.allDefault(centre.centreDescriptor).id + "_" + centre.id
        centreId = centre.id
        name = centre.name
        medium = centre.profile_medium.concreteMediumPreview
    }

    constructor(centrePreview: CentrePreview) {
        id = ClassroomDescriptor.allDefault(centrePreview.centreDescriptor).id + "_" + centrePreview.centreDescriptor.id
        centreId = centrePreview.centreDescriptor.id
        // A missing name becomes an empty string and a missing medium becomes the empty preview,
        // so both fields stay non-null.
        name = centrePreview.displayName ?: ""
        medium = centrePreview.medium ?: EmptyMediumPreview
    }
}
