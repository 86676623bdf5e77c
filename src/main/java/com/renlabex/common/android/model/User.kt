/*
 * A mutable user model that can be filled from several sources: two service preview types, the
 * storage entity for a user or a child, or another User. asEntity turns it back into a storage
 * entity. Nested Permissions and Purchases wrap their own entity types and fill in defaults when
 * values are missing. getFullName picks the best available label. equals and hashCode compare the
 * same set of fields, and profileMedium is not among them.
 */
package com.renlabex.common.android.model

import android.text.TextUtils
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.ActiveUserPreview
import com.renlabex.common.android.data.service.user.ExtendedUserPreview
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.UserAnnouncement
import com.renlabex.common.android.model.entity.UserPermissions
import com.renlabex.common.android.model.entity.UserPurchases
import com.renlabex.common.android.utility.CollectionUtils
import com.renlabex.common.android.utility.Optional

/**
 * Fields start as null or as fixed defaults, and each constructor fills in only the fields its
 * source provides. A user built from a preview or from a child entity therefore keeps defaults for
 * everything else.
 */
class User : Model {

    var id: String? = null
    var renlabexId: String? = null
    var imageUrl: String? = null
    var profileMedium: Media? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var accountState: String? = null // one of the ACCOUNT_STATE_* values
    var children: List<Child>? = null
    var family: List<User>? = null
    var pendingInvitations: List<Invitation>? = null
    /**
     * Never null: a user built without permission data gets ALL_FALSE, so both resend and delete
     * read false.
     */
    var permissions: Permissions = Permissions.ALL_FALSE
    /**
     * Never null: a user built without purchase data gets NONE, an empty artwork list.
     */
    var purchases: Purchases = Purchases.NONE
    var announcements: List<UserAnnouncement>? = null
    var intercom: IntercomHmacs? = null
    var mutuallyExclusiveRecipient: Boolean = false

    /**
     * Immutable value with generated equals and hashCode, so User.equals compares permissions by
     * value rather than by instance.
     */
    data class Permissions(
        val resend: Boolean,
        val delete: Boolean) : Model() {

        /**
         * A null flag in the entity counts as denied. For example, resend null and delete true
         * gives Permissions(false, true).
         */
        constructor(entity: UserPermissions) : this(
            resend = entity.resend() ?: false,
            delete = entity.delete() ?: false)

        companion object {
            val ALL_TRUE = Permissions(true, true)
            val ALL_FALSE = Permissions(false, false)
        }

        /**
         * Writes both flags back as plain booleans, so a null read in through the entity
         * constructor comes back out as false.
         */
        fun asEntity(): UserPermissions {
            return UserPermissions.builder()
                .setResend(resend)
                .setDelete(delete)
                .build()
        }
    }

    data class Purchases(
        val artwork: List<String>
    ) : Model() {
        /**
         * A null artwork list in the entity becomes an empty list, so artwork is never null.
         */
        constructor(entity: UserPurchases) : this(entity.artwork() ?: emptyList())

        companion object {
            val NONE = Purchases(emptyList())
        }

        fun asEntity(): UserPurchases {
            return UserPurchases.builder()
                .setArtwork(artwork)
                .build()
        }
    }

    constructor() : super()

    /**
     * Fills identity, names, account state, children and family. Pending invitations, permissions,
     * purchases, announcements and intercom keep their defaults.
     */
    @Deprecated(message = "", replaceWith = ReplaceWith(""))
    constructor(user: ActiveUserPreview) : this() {

        this.id = user.userDescriptor().id()
        this.renlabexId = user.renlabexId
        // The image URL is taken from the profile medium, so it is null whenever that medium is
        // absent.
        this.imageUrl = user.profileMedium?.imageUrl

        // Builds a Media whose original and feature URLs are both set to the single image URL the
        // preview carries.
        this.profileMedium = if (user.profileMedium != null) {
            Media.builder()
                .setId(user.profileMedium?.mediumDescriptor?.id)
                .setOriginalUrl(user.profileMedium?.imageUrl)
                .setFeatureUrl(user.profileMedium?.imageUrl)
                .build()
        } else null

        this.email = user.email
        this.firstName = user.firstName
        this.lastName = user.lastName
        this.displayName = user.displayName
        this.accountState = user.accountState
        this.children = user.children?.map { Child(it) }
        // Each family element is converted by whichever User constructor matches its type, so
        // nested members get the same field coverage as their source allows.
        this.family = user.family?.map { User(it) }
    }

    @Deprecated(message = "", replaceWith = ReplaceWith(""))
    constructor(user: ExtendedUserPreview) : this() {
        this.id = user.userDescriptor().id()
        this.imageUrl = user.profileMedium?.imageUrl

        this.profileMedium = if (user.profileMedium != null) {
            Media.builder()
                .setId(user.profileMedium?.mediumDescriptor?.id)
                .setOriginalUrl(user.profileMedium?.imageUrl)
                .setFeatureUrl(user.profileMedium?.imageUrl)
                .build()
        } else null
        this.email = user.email
        this.firstName = user.firstName
        this.lastName = user.lastName
        this.displayName = user.displayName
    }

    /**
     * Assigns references, so the copy shares the lists, media and other objects of its source.
     * Only reassigning a field on one User leaves the other unaffected.
     */
    constructor(user: User) : this() {
        this.id = user.id
        this.renlabexId = user.renlabexId
        this.imageUrl = user.imageUrl
        this.profileMedium = user.profileMedium
        this.email = user.email
        this.firstName = user.firstName
        this.lastName = user.lastName
        this.displayName = user.displayName
        this.accountState = user.accountState
        this.children = user.children
        this.family = user.family
        this.pendingInvitations = user.pendingInvitations
        this.permissions = user.permissions
        this.purchases = user.purchases
        this.announcements = user.announcements
        this.intercom = user.intercom
        this.mutuallyExclusiveRecipient = user.mutuallyExclusiveRecipient
    }

    @Deprecated(message = "", replaceWith = ReplaceWith(""))
    constructor(child: com.renlabex.common.android.model.entity.Child) : this() {
        this.id = child.id()
        this.renlabexId = child.renlabexId()
        this.imageUrl = child.imageUrl()
        this.profileMedium = child.profileMedium()
        this.firstName = child.firstName()
        this.lastName = child.lastName()
        this.displayName = child.displayName()
    }

    /**
     * The most complete source. Missing permissions or purchases become ALL_FALSE or NONE, and a
     * null mutuallyExclusiveRecipient becomes false.
     */
    constructor(entity: com.renlabex.common.android.model.entity.User) : this() {
        this.id = entity.id()
        this.renlabexId = entity.renlabexId()
        this.imageUrl = entity.imageUrl()
        this.profileMedium = entity.profileMedium()
        this.email = entity.email()
        this.firstName = entity.firstName()
        this.lastName = entity.lastName()
        this.displayName = entity.displayName()
        this.accountState = entity.accountState()
        this.children = entity.children()?.map { Child(it) }
        this.family = entity.family()?.map { User(it) }
        this.pendingInvitations = entity.pendingInvitations()?.map { Invitation(it) }
        this.permissions = entity.permissions()?.let { Permissions(it) } ?: Permissions.ALL_FALSE
        this.purchases = entity.purchases()?.let { Purchases(it) } ?: Purchases.NONE
        this.announcements = entity.announcements()
        this.intercom = entity.intercom()
        this.mutuallyExclusiveRecipient = entity.mutuallyExclusiveRecipient() ?: false
    }

    /**
     * Returns the first pending invitation whose type is among the given types, in list order. For
     * example, invitations typed [a, b, c] asked for ("c", "b") yield the one typed b. No types,
     * or null pending invitations, yield empty.
     */
    fun firstInvitationOf(vararg types: String): Optional<Invitation> {
        val typesSet = CollectionUtils.asSet(*types)
        val invitation = this.pendingInvitations?.firstOrNull {
            typesSet.contains(it.type)
        }

        return invitation?.let { Optional.of(it) } ?: Optional.empty()
    }

    /**
     * A null id is written as "", so converting back through the entity constructor gives id ""
     * rather than null.
     */
    fun asEntity(): com.renlabex.common.android.model.entity.User {
        return com.renlabex.common.android.model.entity.User.builder()
            .setId(this.id ?: "")
            .setRenlabexId(this.renlabexId)
            .setImageUrl(this.imageUrl)
            .setProfileMedium(this.profileMedium)
            .setEmail(this.email)
            .setFirstName(this.firstName)
            .setLastName(this.lastName)
            .setDisplayName(this.displayName)
            .setAccountState(this.accountState)
            .setChildren(this.children?.map { it.asEntity() })
            .setFamily(this.family?.map { it.asEntity() })
            .setPendingInvitations(this.pendingInvitations?.map { it.asEntity() })
            .setPermissions(this.permissions.asEntity())
            .setPurchases(this.purchases.asEntity())
            .setAnnouncements(this.announcements)
            .setIntercom(this.intercom)
            .setMutuallyExclusiveRecipient(this.mutuallyExclusiveRecipient)
            .build()
    }

    /**
     * Uses displayName when it is non-empty. Otherwise it joins first and last name with a space,
     * or uses whichever one is non-empty, or falls back to email, or to "". For example, first
     * "Ana" and last "Lee" give "Ana Lee"; first "" and last "Lee" give "Lee".
     */
    fun getFullName(): String {
        if (!TextUtils.isEmpty(displayName)) {
            // TextUtils.isEmpty is true for null, so displayName is non-null on this branch.
            return displayName!!
        } else {
            val firstEmpty = TextUtils.isEmpty(firstName)
            val lastEmpty = TextUtils.isEmpty(lastName)
            return when {
                // Reached only when both names are non-empty, so the result never contains the
                // text "null".
                !(firstEmpty || lastEmpty) -> firstName + " " + lastName
                !firstEmpty -> firstName!!
                !lastEmpty -> lastName!!
                else -> email ?: ""
            }
        }
    }

    /**
     * Lists are compared element by element with their own equals. Permissions and purchases are
     * compared by value as data classes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (renlabexId != other.renlabexId) return false
        if (imageUrl != other.imageUrl) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (displayName != other.displayName) return false
        if (accountState != other.accountState) return false
        if (children != other.children) return false
        if (family != other.family) return false
        if (pendingInvitations != other.pendingInvitations) return false
        if (permissions != other.permissions) return false
        if (purchases != other.purchases) return false
        if (announcements != other.announcements) return false
        if (intercom != other.intercom) return false
        if (mutuallyExclusiveRecipient != other.mutuallyExclusiveRecipient) return false

        return true
    }

    /**
     * Uses the same fields as equals, with null as 0 and a 31 multiplier at each step, so equal
     * users produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (renlabexId?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (accountState?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (family?.hashCode() ?: 0)
        result = 31 * result + (pendingInvitations?.hashCode() ?: 0)
        result = 31 * result + permissions.hashCode()
        result = 31 * result + purchases.hashCode()
        result = 31 * result + (announcements?.hashCode() ?: 0)
        result = 31 * result + (intercom?.hashCode() ?: 0)
        result = 31 * result + mutuallyExclusiveRecipient.hashCode()
        return result
    }

    /**
     * The accountState values the model names. accountState is a plain String, so other values are
     * not rejected.
     */
    companion object {
        const val ACCOUNT_STATE_INVITED = "invited"
        const val ACCOUNT_STATE_ACTIVE = "active"
        const val ACCOUNT_STATE_ONBOARDING = "onboarding"
    }
}
