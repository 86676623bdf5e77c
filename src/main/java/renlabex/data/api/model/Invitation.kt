/*
 * Converts invitations between the API entity classes and Kotlin models, in both directions. Each
 * secondary constructor reads an entity and wraps its nested parts. Each asEntity rebuilds the
 * entity through a builder. Family and Guardian nest inside Invitation and define their own
 * equality, hashing and text form.
 */
package renlabex.data.api.model

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import renlabex.data.api.model.entity.FamilyInvitation
import renlabex.data.api.model.entity.GuardianInvitation

data class Invitation(
    val id: String,
    val type: String,
    val user: User?,
    val guardian: Guardian?,
    val family: Family?
) : Model() {

    /**
     * A nested part stays null when the entity lacks it, and the entity's type is stored as its
     * string form.
     */
    constructor(entity: renlabex.data.api.model.entity.Invitation) : this(
        entity.id,
        entity.type.toString(),
        entity.user?.let { User(it) },
        entity.guardian?.let { Guardian(it) },
        entity.family?.let { Family(it) }
    )

    /**
     * A null model part is passed to the builder as null rather than skipped.
     */
    fun asEntity() = renlabex.data.api.model.entity.Invitation.Builder()
        .setId(id)
        .setType(type)
        .setUser(user?.asEntity())
        .setGuardian(guardian?.asEntity())
        .setFamily(family?.asEntity())
        .build()

    class Family(val children: List<Child>?) : Model() {

        constructor(entity: FamilyInvitation) : this(
            entity.children?.map { Child(it) }
        )

        fun asEntity() = FamilyInvitation.builder()
            .setChildren(children?.map { it.asEntity() })
            .build()

        // Equal only for the exact same class with equal children lists; two null lists count as
        // equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Family

            if (children != other.children) return false
            return true
        }

        // A null list hashes to 0, matching the null case in equals.
        override fun hashCode(): Int = children?.hashCode() ?: 0

        override fun toString(): String = "Family(children=$children)"
    }

    class Guardian(val centreId: String?, val centreName: String?, val children: List<Child>?) : Model() {

        constructor(entity: GuardianInvitation) : this(
            entity.centreId,
            entity.centreName,
            entity.children?.map { Child(it) }
        )

        fun asEntity() = GuardianInvitation.Builder()
            .setCentreId(centreId)
            .setCentreName(centreName)
            .setChildren(children?.map { it.asEntity() })
            .build()

        /**
         * Compares all three fields, so Guardians that differ only in centreName are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Guardian

            if (centreId != other.centreId) return false
            if (centreName != other.centreName) return false
            if (children != other.children) return false
            return true
        }

        /**
         * Folds the fields in order with multiplier 31, treating null as 0: a centreId hash h with
         * the other fields null gives 31*31*h, and all nulls give 0.
         */
        override fun hashCode(): Int {
            var result = centreId?.hashCode() ?: 0
            result = 31 * result + (centreName?.hashCode() ?: 0)
            result = 31 * result + (children?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Guardian(centreId=$centreId, centreName=$centreName, children=$children)"
    }

    companion object {
        const val TYPE_GUARDIAN = "guardian"
        const val TYPE_FAMILY = "family"

        const val TYPE_CENTRE = "centre"
        const val TYPE_TEACHER = "teacher"

        /**
         * A source-only string set that lets lint check values where Type is applied; the type
         * field itself is a plain String.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(TYPE_GUARDIAN, TYPE_FAMILY, TYPE_CENTRE, TYPE_TEACHER)
        annotation class Type

        @JvmStatic
        fun create(id: String, type: String, user: User?, guardian: Guardian?, family: Family?) = Invitation(
            id,
            type,
            user,
            guardian,
            family
        )
    }
}
