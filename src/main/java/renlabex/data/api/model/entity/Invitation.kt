/*
 * Describes an invitation with a required id, plus an optional type string and optional user,
 * guardian and family parts. It is parcelable so it can be passed between Android components.
 * Instances come from the constructor, create, or a Builder, and the companion names four string
 * values for type.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Invitation(
    val id: String,
    val type: String? = null,
    val user: User? = null,
    val guardian: GuardianInvitation? = null,
    val family: FamilyInvitation? = null
) : Parcelable {


    class Builder {

        /**
         * This field is nullable even though the class requires an id, so a missing id only
         * surfaces when build is called.
         */
        private var id: String? = null
        private var type: String? = null
        private var user: User? = null
        private var guardian: GuardianInvitation? = null
        private var family: FamilyInvitation? = null

        fun setId(id: String): Invitation.Builder = apply { this.id = id }
        fun setType(type: String?): Invitation.Builder = apply { this.type = type }
        fun setUser(user: User?): Invitation.Builder = apply { this.user = user }
        fun setGuardian(guardian: GuardianInvitation?): Invitation.Builder = apply { this.guardian = guardian }
        fun setFamily(family: FamilyInvitation?): Invitation.Builder = apply { this.family = family }

        fun build(): Invitation {
            // checkNotNull throws IllegalStateException with this message if setId was never
            // called.
            val id = checkNotNull(id) { "Id must be set" }
            return Invitation(id, type, user, guardian, family)
        }

    }

    companion object {

        const val TYPE_FAMILY: String = "family"
        const val TYPE_CENTRE: String = "centre"
        const val TYPE_GUARDIAN: String = "guardian"
        const val TYPE_TEACHER: String = "teacher"

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic
        fun create(id: String, type: String?, user: User?, guardian: GuardianInvitation?, family: FamilyInvitation?): Invitation {
            return Invitation(id, type, user, guardian, family)
        }

    }

}
