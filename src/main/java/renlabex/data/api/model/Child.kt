/*
 * Holds a child profile and converts it to and from entity.Child. The entity constructor replaces
 * null flags with false and null permissions with ChildPermissions.DEFAULT, so going from entity
 * to model and back can turn nulls into those defaults. childDescriptor keeps only the id.
 * childDescriptor and asEntity both require a non-null id and throw IllegalArgumentException when
 * it is null.
 */
package renlabex.data.api.model

import renlabex.data.api.model.entity.ChildPermissions
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildDescriptorConvertible

data class Child(
    val id: String?,
    val renlabexId: String?,
    val imageUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val birthday: String?,
    val gender: String?,
    val isAdmin: Boolean,
    val renlabexChild: Boolean,
    val consented: Boolean,
    val permissions: ChildPermissions,
    val familyIds: List<String>?,
    val adminFamilyIds: List<String>?,
    val centreIds: List<String>?
) : Model(), ChildDescriptorConvertible {


    /**
     * For example, an entity with isAdmin = null and permissions = null gives isAdmin = false and
     * ChildPermissions.DEFAULT here. The list fields are passed through as they are, so they may
     * stay null.
     */
    constructor(entity: renlabex.data.api.model.entity.Child) : this(
        entity.id,
        entity.renlabexId,
        entity.imageUrl,
        entity.firstName,
        entity.lastName,
        entity.displayName,
        entity.birthday,
        entity.gender,
        entity.isAdmin ?: false,
        entity.renlabexChild ?: false,
        entity.consented ?: false,
        entity.permissions ?: ChildPermissions.DEFAULT,
        entity.familyIds,
        entity.adminFamilyIds,
        entity.centreIds
    )

    /**
     * This is a lossy operation
     */
    // TODO Define a more appropriate, lossless representation
    override val childDescriptor: ChildDescriptor
        get() = ChildDescriptor(id ?: throw IllegalArgumentException("id must be set"))

    /**
     * Only id is checked. Every other field, including the defaulted flags and the list
     * references, is passed by name into the entity as it stands.
     */
    fun asEntity(): renlabex.data.api.model.entity.Child {
        return renlabex.data.api.model.entity.Child(
            id = id ?: throw IllegalArgumentException("id must be set"),
            renlabexId = renlabexId,
            imageUrl = imageUrl,
            firstName = firstName,
            lastName = lastName,
            displayName = displayName,
            birthday = birthday,
            gender = gender,
            adminFamilyIds = adminFamilyIds,
            familyIds = familyIds,
            centreIds = centreIds,
            isAdmin = isAdmin,
            renlabexChild = renlabexChild,
            consented = consented,
            permissions = permissions
        )
    }
}
