/*
 * Converts invitations between this app-side model and the entity type from the entity package.
 * Each class copies fields from an entity in a secondary constructor and rebuilds one through the
 * entity builder in asEntity. The conversion recurses into the nested guardian and family parts
 * and their child lists. Invitation owns an optional Guardian and Family, both of which are Models
 * and so Serializable. Equality and hashing are value-based over every field, with null equal only
 * to null, and toString is overridden here in place of Model's JSON form.
 */
package com.renlabex.common.android.model

import androidx.annotation.StringDef
import com.renlabex.common.android.model.entity.FamilyInvitation
import com.renlabex.common.android.model.entity.GuardianInvitation
import com.renlabex.common.android.utility.Sequence
import com.renlabex.common.android.model.entity.Invitation as Entity

class Invitation(val id: String,
                 val type: String?,
                 val user: User?,
                 val guardian: Guardian?,
                 val family: Family?)
    : Model()
{

    /**
     * Converts the entity's type with toString and wraps each nested entity that is present in its
     * model class; a missing user, guardian or family stays null.
     */
    constructor(entity: Entity) : this(entity.id(),
            entity.type().toString(),
            entity.user()?.let { User(it) },
            entity.guardian()?.let { Guardian(it) },
            entity.family()?.let { Family(it) })

    /**
     * Does the reverse of the entity constructor: nested models go back through their own
     * asEntity, and a part that is null reaches the builder as null.
     */
    fun asEntity(): Entity {
        return Entity.builder()
                .setId(id)
                .setType(type)
                .setUser(user?.asEntity())
                .setGuardian(guardian?.asEntity())
                .setFamily(family?.asEntity())
                .build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        // The class check above has already rejected null, so the non-null assertions that follow
        // cannot fail.
        val that = other as Invitation?

        if (!id!!.equals(that!!.id)) {
            return false
        }
        if (type != that.type) {
            return false
        }
        // Compares without failing on null: two nulls count as equal, a null and a non-null do
        // not, and otherwise the User equals decides; guardian and family below follow the same
        // pattern.
        if (if (user != null) user != that.user else that.user != null) {
            return false
        }
        if (if (guardian != null) guardian != that.guardian else that.guardian != null) {
            return false
        }
        return !if (family != null) family != that.family else that.family != null
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares, multiplying by 31 at each step and adding 0
        // for a null field; with all four optional fields null the result is id.hashCode() times
        // 31^4, that is 923521, wrapping on overflow.
        var result = id!!.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (guardian?.hashCode() ?: 0)
        result = 31 * result + (family?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Builds a readable form instead of Model's JSON output; nested parts print through their
        // own toString.
        return "Invitation(id='" + id + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", user=" + user +
                ", guardian=" + guardian +
                ", family=" + family +
                ')'.toString()
    }

    /**
     * Guardian part of an invitation: a centre id and name plus a child list; the constructor
     * parameter dependants is stored as children.
     */
    class Guardian(centreId: String?, centreName: String?, dependants: List<Child>?) : Model() {
        val centreId: String?
        val centreName: String?
        val children: List<Child>?

        init {
            this.centreId = centreId
            this.centreName = centreName
            this.children = dependants
        }

        /**
         * Maps each child entity to a Child through Sequence; a null list stays null rather than
         * becoming empty, so asEntity hands back the same absence.
         */
        constructor(entity: GuardianInvitation) : this(
                entity.centreId(),
                entity.centreName(),
                if (entity.children() != null) Sequence.of(entity.children()).map<Child> { child -> Child(child) } else null) {
        }

        /**
         * Rebuilds the entity, turning each Child back into an entity with its own asEntity and
         * keeping a null list null.
         */
        fun  asEntity(): GuardianInvitation {
            return GuardianInvitation.builder()
                    .setCentreId(centreId)
                    .setCentreName(centreName)
                    .setChildren(if (children != null) Sequence.of(children).map { child -> child.asEntity() } else null)
                    .build()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (javaClass != other?.javaClass) {
                return false
            }

            // Non-null is guaranteed by the class check, and each field is then compared so that
            // two nulls match.
            val guardian = other as Guardian?

            if (if (centreId != null) centreId != guardian!!.centreId else guardian!!.centreId != null) {
                return false
            }
            if (if (centreName != null) centreName != guardian.centreName else guardian.centreName != null) {
                return false
            }
            return !if (children != null) children != guardian.children else guardian.children != null
        }

        override fun hashCode(): Int {
            // Uses the same field order as equals; a Guardian with all three fields null hashes to
            // 0.
            var result = if (centreId != null) centreId!!.hashCode() else 0
            result = 31 * result + if (centreName != null) centreName!!.hashCode() else 0
            result = 31 * result + if (children != null) children!!.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Guardian(centreId='" + centreId + '\''.toString() +
                    ", centreName='" + centreName + '\''.toString() +
                    ", children=" + children +
                    ')'.toString()
        }
    }

    /**
     * Family part of an invitation, holding only an optional child list.
     */
    class Family(children: List<Child>?) : Model() {
        val children: List<Child>?

        init {
            this.children = children
        }

        /**
         * A null child list is kept null; otherwise each entity child becomes a Child.
         */
        constructor(entity: FamilyInvitation) : this(
                if (entity.children() != null) Sequence.of(entity.children()).map<Child> { child -> Child(child) } else null) {
        }

        fun  asEntity(): FamilyInvitation {
            return FamilyInvitation.builder()
                    .setChildren(if (children != null) Sequence.of(children).map { child -> child.asEntity() } else null)
                    .build()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (javaClass != other?.javaClass) {
                return false
            }

            // Equal when both child lists are null or when the lists compare equal element by
            // element.
            val family = other as Family?

            return !if (children != null) children != family!!.children else family!!.children != null
        }

        override fun hashCode(): Int {
            // Matches equals: the list's own hash, or 0 when there is no list.
            return if (children != null) children!!.hashCode() else 0
        }

        override fun toString(): String {
            return "Family(children=$children)"
        }
    }

    companion object {
        /**
         * Allowed values for an invitation type; the Type annotation lets lint flag other strings
         * wherever it is applied, and it is kept only in source.
         */
        const val TYPE_GUARDIAN = "guardian"
        const val TYPE_TEACHER = "teacher"
        const val TYPE_CENTRE = "centre"
        const val TYPE_FAMILY = "family"

        @StringDef(TYPE_GUARDIAN, TYPE_TEACHER, TYPE_CENTRE, TYPE_FAMILY)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
