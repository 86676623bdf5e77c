/*
 * Holds an educator's user preview, built from either a Gson-mapped ConcreteEducatorPreviewRow or
 * an API CentreTeacher. Both paths copy the id and the display name, and they convert the profile
 * medium only when one is present. The id is kept so that userDescriptor can build a descriptor
 * from it on demand.
 */
package renlabex.data.service.storieseducator

import renlabex.data.UserDescriptor
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.user.UserPreview

open class ConcreteEducatorPreview :
    UserPreview {

    val id: String
    /**
     * The lateinit is safe to read after construction because both constructors assign it.
     */
    override lateinit var displayName: String
    override var profileMedium: MediumPreview? = null

    constructor(concreteEducatorPreviewRow: ConcreteEducatorPreviewRow) {
        id = concreteEducatorPreviewRow.id
        displayName = concreteEducatorPreviewRow.displayName
        profileMedium =
            concreteEducatorPreviewRow.profileMedium?.concreteMediumPreview
    }

    constructor(centreTeacher: CentreTeacher) {
        this.id = centreTeacher.id
        this.displayName = centreTeacher.displayName
        this.profileMedium =
            centreTeacher.profileMedium?.concreteMediumPreview
    }

    override fun userDescriptor(): UserDescriptor {
        return UserDescriptor.create(id)
    }
}
