/*
 * Holds a mutable user model that is filled from a user entity, another User, a child entity or
 * one of two preview types, and turned back into an entity by asEntity. Each constructor copies
 * only what its source offers and leaves the rest at the defaults. Permissions and purchases are
 * never null: missing values fall back to the shared ALL_FALSE and NONE instances, both when
 * reading and when writing an entity. Nested family members and invitations are converted
 * recursively in both directions.
 */
package renlabex.data.api.model

import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.UserAnnouncement
import renlabex.data.api.model.entity.UserPermissions
import renlabex.data.api.model.entity.UserPurchases
import renlabex.data.service.user.ExtendedUserPreview

@Suppress("DEPRECATION")
class User : Model {
    /**
     * Non-null defaults so that asEntity can call permissions.asEntity() and purchases.asEntity()
     * without null checks.
     */
    var permissions: Permissions = Permissions.ALL_FALSE
    var purchases: Purchases = Purchases.NONE

    var id: String? = null
    var renlabexId: String? = null
    var imageUrl: String? = null
    var profileMedium: Media? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var accountState: String? = null
    var children: List<renlabex.data.api.model.entity.Child>? = null
    var family: List<User>? = null
    var pendingInvitations: List<Invitation>? = null
    var announcements: List<UserAnnouncement>? = null
    var intercom: IntercomHmacs? = null
    var mutuallyExclusiveRecipient: Boolean = false

    constructor()

    /**
     * Copy constructor. Lists and nested objects are assigned by reference, so the copy and the
     * source share the same list instances.
     */
    constructor(user: User) {
        id = user.id
        renlabexId = user.renlabexId
        imageUrl = user.imageUrl
        profileMedium = user.profileMedium
        email = user.email
        firstName = user.firstName
        lastName = user.lastName
        displayName = user.displayName
        accountState = user.accountState
        children = user.children
        family = user.family
        pendingInvitations = user.pendingInvitations
        permissions = user.permissions
        purchases = user.purchases
        announcements = user.announcements
        intercom = user.intercom
        mutuallyExclusiveRecipient = user.mutuallyExclusiveRecipient
    }

    /**
     * Only identity and name fields are copied; email, accountState, children and family stay
     * null, and permissions and purchases keep their defaults.
     */
    @Deprecated("")
    constructor(child: renlabex.data.api.model.entity.Child) {
        id = child.id
        renlabexId = child.renlabexId
        imageUrl = child.imageUrl
        profileMedium = child.profileMedium
        firstName = child.firstName
        lastName = child.lastName
        displayName = child.displayName
    }

    /**
     * A null element inside family or pendingInvitations throws a NullPointerException through the
     * !! in the mapping lambdas.
     */
    constructor(user: renlabex.data.api.model.entity.User) {
        id = user.id
        renlabexId = user.renlabexId
        imageUrl = user.imageUrl
        profileMedium = user.profileMedium
        email = user.email
        firstName = user.firstName
        lastName = user.lastName
        displayName = user.displayName
        accountState = user.accountState
        children = user.children
        family = user.family?.map { User(it!!) }
        pendingInvitations = user.pendingInvitations?.map { Invitation(it!!) }
        // A missing permissions block becomes ALL_FALSE, and a present one with null flags becomes
        // false per flag; purchases follows the same pattern.
        permissions = user.permissions?.let(::Permissions) ?: Permissions.ALL_FALSE
        purchases = user.purchases?.let(::Purchases) ?: Purchases.NONE
        announcements = user.announcements
        intercom = user.intercom
        mutuallyExclusiveRecipient = user.mutuallyExclusiveRecipient ?: false
    }

    @Deprecated("")
    constructor(user: renlabex.data.service.user.ActiveUserPreview) {
        id = user.userDescriptor().id
        renlabexId = user.renlabexId
        imageUrl = user.profileMedium?.imageUrl
        // The preview carries only one image URL, so it is used as both the original and the
        // feature URL of the built Media.
        profileMedium = user.profileMedium?.let {
            Media.builder()
                    .setId(it.mediumDescriptor.id)
                    .setOriginalUrl(it.imageUrl)
                    .setFeatureUrl(it.imageUrl)
                    .build()
        }
        email = user.email
        firstName = user.firstName
        lastName = user.lastName
        displayName = user.displayName
        accountState = user.accountState
        children = user.children
        family = user.family?.map(::User)
    }

    @Deprecated("")
    constructor(user: ExtendedUserPreview) {
        id = user.userDescriptor().id
        imageUrl = user.profileMedium?.imageUrl
        profileMedium = user.profileMedium?.let {
            Media.builder()
                    .setId(it.mediumDescriptor.id)
                    .setOriginalUrl(it.imageUrl)
                    .setFeatureUrl(it.imageUrl)
                    .build()
        }
        email = user.email
        firstName = user.firstName
        lastName = user.lastName
        displayName = user.displayName
    }

    /**
     * A null id is sent as an empty string, so the builder always receives a non-null id. Because
     * of the defaults, permissions and purchases are always written out, even if the source entity
     * had none.
     */
    fun asEntity(): renlabex.data.api.model.entity.User {
        return renlabex.data.api.model.entity.User.Builder()
                .setId(id ?: "")
                .setRenlabexId(renlabexId)
                .setImageUrl(imageUrl)
                .setProfileMedium(profileMedium)
                .setEmail(email)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setDisplayName(displayName)
                .setAccountState(accountState)
                .setChildren(children)
                .setFamily(family?.map { it.asEntity() })
                .setPendingInvitations(pendingInvitations?.map { it.asEntity() })
                .setPermissions(permissions.asEntity())
                .setPurchases(purchases.asEntity())
                .setAnnouncements(announcements)
                .setIntercom(intercom)
                .setMutuallyExclusiveRecipient(mutuallyExclusiveRecipient)
                .build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check rather than an exact class comparison, so a subclass instance can equal
        // a User.
        if (other !is User) return false

        val user = other as User?

        if (id != user!!.id) return false
        if (renlabexId != user.renlabexId) return false
        if (imageUrl != user.imageUrl) return false
        if (email != user.email) return false
        if (firstName != user.firstName) return false
        if (lastName != user.lastName) return false
        if (displayName != user.displayName) return false
        if (accountState != user.accountState) return false
        if (children != user.children) return false
        if (family != user.family) return false
        if (pendingInvitations != user.pendingInvitations) return false
        if (permissions != user.permissions) return false
        if (purchases != user.purchases) return false
        if (announcements != user.announcements) return false
        if (intercom != user.intercom) return false
        return mutuallyExclusiveRecipient == user.mutuallyExclusiveRecipient

    }

    /**
     * Combines the same fields as equals, profileMedium excluded, which keeps equal users on equal
     * hash codes.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (renlabexId != null) renlabexId!!.hashCode() else 0
        result = 31 * result + if (imageUrl != null) imageUrl!!.hashCode() else 0
        result = 31 * result + if (email != null) email!!.hashCode() else 0
        result = 31 * result + if (firstName != null) firstName!!.hashCode() else 0
        result = 31 * result + if (lastName != null) lastName!!.hashCode() else 0
        result = 31 * result + if (displayName != null) displayName!!.hashCode() else 0
        result = 31 * result + if (accountState != null) accountState!!.hashCode() else 0
        result = 31 * result + if (children != null) children!!.hashCode() else 0
        result = 31 * result + if (family != null) family!!.hashCode() else 0
        result = 31 * result + if (pendingInvitations != null) pendingInvitations!!.hashCode() else 0
        result = 31 * result + permissions.hashCode()
        result = 31 * result + purchases.hashCode()
        result = 31 * result + if (announcements != null) announcements!!.hashCode() else 0
        result = 31 * result + if (intercom != null) intercom!!.hashCode() else 0
        // Boolean.hashCode() gives 1231 for true and 1237 for false.
        result = 31 * result + mutuallyExclusiveRecipient.hashCode()
        return result
    }

    /**
     * A data class, so equality and hashing go by the two flags.
     */
    data class Permissions(val resend: Boolean, val delete: Boolean) : Model() {
        /**
         * Each flag missing from the entity counts as false; for example, resend = true with
         * delete = null becomes Permissions(true, false).
         */
        constructor(entity: UserPermissions) : this(entity.resend ?: false, entity.delete ?: false)

        fun asEntity() = UserPermissions.Builder().setResend(resend).setDelete(delete).build()

        companion object {
            // Shared instances are safe to reuse because the properties are read-only vals.
            val ALL_TRUE = Permissions(true, true)
            val ALL_FALSE = Permissions(false, false)
        }
    }

    data class Purchases(val artwork: List<String>) : Model() {
        /**
         * A null artwork list becomes an empty list, so the result equals NONE.
         */
        constructor(entity: UserPurchases) : this(entity.artwork ?: emptyList())
        fun asEntity() = UserPurchases.Builder().setArtwork(artwork).build()

        companion object {
            val NONE = Purchases(emptyList())
        }
    }
}
